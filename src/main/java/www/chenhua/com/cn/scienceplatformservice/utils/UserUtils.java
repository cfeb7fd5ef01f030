/*
 * Decides login from the stored user bean and not from Constants.isLogin, so a stored user whose
 * id is null or empty counts as logged out.
 */
package www.chenhua.com.cn.scienceplatformservice.utils;

import android.text.TextUtils;

import www.chenhua.com.cn.scienceplatformservice.networkbean.UserLoginBean;

public class UserUtils {

    /** True while a user with an id is stored. */
    public static boolean isLogin() {
        UserLoginBean bean = SharedPreferenceUtil.getUserBean(1);
        return bean.getData() != null && !TextUtils.isEmpty(bean.getData().getId());
    }
}
