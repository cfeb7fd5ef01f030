/*
 * Opens the ShareSDK one-key share panel for a page, with a title, a link and an image hosted on
 * the app's server. Both static methods build an OnekeyShare the same way: SSO authorization off,
 * title, text, title link, page link, site name taken from app_name, and an image URL. That URL is
 * either the server's default logo, when img is null or empty, or the server host with img
 * appended. A ShareContentCustomizeCallback then rewrites the text and image only when the chosen
 * platform is SinaWeibo; other platforms keep the shared settings.
 */
package www.chenhua.com.cn.scienceplatformservice.popupwindow;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import www.chenhua.com.cn.scienceplatformservice.R;

/**
 * 分享
 */

public class CHShare {
    public static void showShare(Context context, String title, String warpUrl,String img) {

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // img is appended straight after the host with no separator added; null and empty both
        // fall back to the default logo.
        if (TextUtils.isEmpty(img)) {
            oks.setImageUrl("http://admin.service.example/uploadfiles/appLogo/sdkjs_logo.png");
            Log.e("ShareSdk","imageUrlhttp://admin.service.example/uploadfiles/appLogo/sdkj_logo.png");
        } else {
            oks.setImageUrl("http://admin.service.example"+img);
            Log.e("ShareSdk","imageUrlhttp://admin.service.example"+img);
        }
        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(warpUrl);
        // text是分享文本
        oks.setText(title);
        // 单独设置 SinaWeibo  分享的内容
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // For Weibo the text stays the title, the same as on other platforms, and the
                // image choice is made again inside the callback.
                if (platform.getName().equals("SinaWeibo")){
                    //新浪微博分享
                    paramsToShare.setText(title
                    );
                    if (TextUtils.isEmpty(img)) {
                        paramsToShare.setImageUrl("http://admin.service.example/uploadfiles/appLogo/sdkjs_logo.png");
                        Log.e("ShareSdk","imageUrlhttp://admin.service.example/uploadfiles/appLogo/sdkj_logo.png");
                    } else {
                        paramsToShare.setImageUrl("http://admin.service.example"+img);
                        Log.e("ShareSdk","imageUrlhttp://admin.service.example"+img);
                    }
                }
            }
        });


        // url是分享链接
        oks.setUrl(warpUrl);
        // site是分享此内容的网站名称
        oks.setSite(context.getResources().getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(warpUrl);
        oks.show(context);

    }
    public static void showRecommendShare(Context context, String title,String text, String warpUrl,String img) {

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(warpUrl);
        // text是分享文本
        oks.setText(text);

        // Same test as TextUtils.isEmpty in the callback below: null or empty selects the default
        // logo.
        if (img!=null&&!img.equals("")) {
            oks.setImageUrl("http://admin.service.example"+img);
        } else {
            oks.setImageUrl("http://admin.service.example/uploadfiles/appLogo/sdkjs_logo.png");
        }

        // 单独设置 SinaWeibo  分享的内容
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                 // Weibo text carries the link in its body. With no text it is the title, a
                 // newline, then the link. Otherwise it is at most the first 50 characters of text
                 // followed directly by the link; e.g. a 60-character text keeps characters 0 to
                 // 49, then the link with no space between.
                 if (platform.getName().equals("SinaWeibo")){
                    //新浪微博分享
                    if (TextUtils.isEmpty(text)){
                        paramsToShare.setText(title+"\n"+warpUrl);
                    }else {
                        if (text.length()>50)
                        paramsToShare.setText(text.substring(0,50)+warpUrl);
                        else
                            paramsToShare.setText(text+warpUrl);
                    }
                    if (TextUtils.isEmpty(img)) {
                        paramsToShare.setImageUrl("http://admin.service.example/uploadfiles/appLogo/sdkjs_logo.png");
                        Log.e("ShareSdk","imageUrlhttp://admin.service.example/uploadfiles/appLogo/sdkj_logo.png");
                    } else {
                        paramsToShare.setImageUrl("http://admin.service.example"+img);
                        Log.e("ShareSdk","imageUrlhttp://admin.service.example"+img);
                    }
                }
            }
        });

        // url是分享链接
        oks.setUrl(warpUrl);
        // site是分享此内容的网站名称
        oks.setSite(context.getResources().getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(warpUrl);
        oks.show(context);

    }
}
