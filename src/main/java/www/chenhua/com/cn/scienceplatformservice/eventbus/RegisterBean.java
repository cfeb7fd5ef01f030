/*
 * Carries one login flag, a public field plus accessors, false by default.
 */
package www.chenhua.com.cn.scienceplatformservice.eventbus;

public class RegisterBean {
    public boolean isLogin;

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }
}
