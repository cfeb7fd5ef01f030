// Stand-in for the ShareSDK share and sign-in service: one share/sign-in platform (WeChat, QQ, Weibo...).
// Nothing is sent anywhere. A share reports onComplete; sign-in is never authorised and reports onError.
// Listeners are called on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Always false here, where the real platform answers true once a sign-in has stored a valid
     * token.
     */
    public boolean isAuthValid() {
        return false;
    }

    /**
     * A new, empty record on every call, where the real platform returns its stored account data.
     */
    public PlatformDb getDb() {
        return new PlatformDb();
    }

    // There is no stored account to remove.
    public void removeAccount(boolean removeCookie) {
    }

    public void authorize() {
        refuse(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        refuse(ACTION_USER_INFOR);
    }

    /**
     * The params are never read, so even empty content reports onComplete, and with no listener
     * set nothing happens at all.
     */
    public void share(ShareParams params) {
        final Platform platform = this;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }

    private void refuse(final int action) {
        final Platform platform = this;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, action, new IllegalStateException(name + " 客户端未安装或未授权"));
            }
        });
    }

    private void post(Runnable report) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(report);
        }
    }

    // What is shared; kept with the request only, as nothing leaves the device.
    public static class ShareParams {

        private String title;
        private String titleUrl;
        private String text;
        private String imageUrl;
        private String url;
        private String site;
        private String siteUrl;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
