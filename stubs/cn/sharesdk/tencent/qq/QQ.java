// Stand-in for the ShareSDK share and sign-in service: the name of the QQ platform.
package cn.sharesdk.tencent.qq;

/**
 * Only holds the name, where the real QQ is itself a Platform.
 */
public final class QQ {

    public static final String NAME = "QQ";

    private QQ() {
    }
}
