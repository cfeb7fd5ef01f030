// Stand-in for the ShareSDK share and sign-in service: the name of the QQ zone platform.
package cn.sharesdk.tencent.qzone;

/**
 * Only holds the name, where the real QZone is itself a Platform.
 */
public final class QZone {

    public static final String NAME = "QZone";

    private QZone() {
    }
}
