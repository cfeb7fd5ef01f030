/*
 * Logs debug and error messages under one tag; String.valueOf turns a null message into the text
 * "null" instead of failing.
 */
package www.chenhua.com.cn.scienceplatformservice.utils;

import android.util.Log;

public class LLog {
    private static final String TAG = "scienceplatform";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
