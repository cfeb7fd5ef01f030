// Stand-in for the ShareSDK share and sign-in service: the signed-in account of a platform. No account is
// ever handed out, so it is always empty.
package cn.sharesdk.framework;

public class PlatformDb {

    PlatformDb() {
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getToken() {
        return null;
    }
}
