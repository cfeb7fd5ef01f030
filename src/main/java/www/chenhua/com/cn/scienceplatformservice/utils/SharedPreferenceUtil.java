/*
 * Opens one private preference file through the application instance, so callers need no Context.
 * The user is kept as Gson JSON under one key. setUserBean also sets Constants.isLogin, so storing
 * through this class keeps the flag and the stored user in step.
 */
package www.chenhua.com.cn.scienceplatformservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import www.chenhua.com.cn.scienceplatformservice.MyApplication;
import www.chenhua.com.cn.scienceplatformservice.networkbean.UserLoginBean;

/**
 * The app's preferences, through the application context; also the one store of the logged-in user.
 */
public class SharedPreferenceUtil {
    public static final String FILE = "shandongkejifuwu";
    private static final String USER = "userBean";

    private static SharedPreferences sp() {
        return MyApplication.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * flag 1: the stored user (never null; its data is null when nobody is logged in);
     * flag 0: an empty bean, stored to log out.
     */
    public static UserLoginBean getUserBean(int flag) {
        String json = sp().getString(USER, "");
        // An empty string means no user was ever stored, and flag 0 ignores whatever is stored.
        if (flag == 0 || json.isEmpty()) {
            return new UserLoginBean();
        }
        return new Gson().fromJson(json, UserLoginBean.class);
    }

    public static void setUserBean(UserLoginBean bean) {
        sp().edit().putString(USER, new Gson().toJson(bean)).apply();
        // Storing an empty bean, such as one from getUserBean(0), sets the flag to false.
        Constants.isLogin = bean.getData() != null;
    }

    public static String getString(String key) {
        // A missing key reads as the empty string here and as false in getBoolean.
        return sp().getString(key, "");
    }

    public static void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
