// Stand-in for the ShareSDK share and sign-in service: the name of the Sina Weibo platform.
package cn.sharesdk.sina.weibo;

/**
 * Only holds the name, where the real SinaWeibo is itself a Platform.
 */
public final class SinaWeibo {

    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
