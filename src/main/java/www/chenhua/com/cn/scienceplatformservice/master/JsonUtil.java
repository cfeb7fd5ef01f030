/*
 * Each call uses a new Gson instance.
 */
package www.chenhua.com.cn.scienceplatformservice.master;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Gson parsing that answers null for null, empty or invalid JSON.
 */
public class JsonUtil {

    public static <T> T parseJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
