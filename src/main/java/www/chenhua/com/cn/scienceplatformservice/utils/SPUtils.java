/*
 * Stores and reads values in the same preference file that SharedPreferenceUtil uses. The typed
 * setter or getter is chosen from the runtime type of the value or of the default.
 */
package www.chenhua.com.cn.scienceplatformservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of any stored type, read with a default of the same type.
 */
public class SPUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SharedPreferenceUtil.FILE, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, String included, is stored as text, and a null value becomes the
            // text "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, and reads see the new value right away.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Boolean) {
            // The result comes back boxed, so callers cast it back, as Utils.getPushAble does with
            // its true default.
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Any other default, null included, goes to the String getter.
        return sp.getString(key, (String) defaultValue);
    }
}
