/*
 * Builds ShareSDK share parameters and sends them to a named platform. The four web-page methods
 * all pass through shareWeb with their platform's NAME, while the weibo method sends only text and
 * an image. Every image path goes through imageUrl first, so callers may pass relative, absolute
 * or empty paths. Login registers its listener before asking for authorisation, so failure and
 * cancellation reach the toast.
 */
package www.chenhua.com.cn.scienceplatformservice.shared.wbapi;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import www.chenhua.com.cn.scienceplatformservice.MyApplication;
import www.chenhua.com.cn.scienceplatformservice.network.APIContans;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;

/**
 * Sharing to one platform, and sign-in through a platform's authorisation.
 */
public class ShareSDKUtils {

    public static void shareQzone(String title, String text, String imageUrl, String url) {
        shareWeb(QZone.NAME, title, text, imageUrl, url);
    }

    public static void shareQQ(String title, String text, String imageUrl, String url) {
        shareWeb(QQ.NAME, title, text, imageUrl, url);
    }

    public static void shareWX(String title, String text, String imageUrl, String url) {
        shareWeb(Wechat.NAME, title, text, imageUrl, url);
    }

    public static void shareWXM(String title, String text, String imageUrl, String url) {
        shareWeb(WechatMoments.NAME, title, text, imageUrl, url);
    }

    public static void shareSina(String title, String imageUrl, Context context) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setText(title);
        // Sina gets no title, link or share type, only the text and the resolved image.
        params.setImageUrl(imageUrl(imageUrl));
        ShareSDK.getPlatform(SinaWeibo.NAME).share(params);
    }

    /** Asks the platform to authorise; the user is told when it fails or is cancelled. */
    public static void Login(final String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // The listener is set before authorize() so the callbacks of this attempt go to it.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                // the server has no sign-in by platform account
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // platformName is final so the anonymous listener can read it; the toast uses the
                // application instance because Login takes no Context.
                ToastUtil.show(MyApplication.getInstance(), "授权失败：" + platformName);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastUtil.show(MyApplication.getInstance(), "授权已取消：" + platformName);
            }
        });
        platform.authorize();
    }

    private static void shareWeb(String platformName, String title, String text, String imageUrl, String url) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(title);
        // The same url is used as both the title link and the page link.
        params.setTitleUrl(url);
        params.setText(text);
        params.setImageUrl(imageUrl(imageUrl));
        params.setUrl(url);
        ShareSDK.getPlatform(platformName).share(params);
    }

    /** Server image paths are relative; the app logo stands in for a missing one. */
    private static String imageUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return APIContans.BASE_URL_BITMAP;
        }
        return path.startsWith("http") ? path : APIContans.BASE_BITMAP_URL + path;
    }
}
