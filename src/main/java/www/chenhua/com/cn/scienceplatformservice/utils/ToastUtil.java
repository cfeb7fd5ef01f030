/*
 * Shows short or long toasts through the application context, so a toast outlasting its activity
 * does not hold that activity.
 */
package www.chenhua.com.cn.scienceplatformservice.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** seconds: 3 or more shows the long toast. */
    public static void ShowToastCommon(Context context, String text, int seconds) {
        Toast.makeText(context.getApplicationContext(), text, seconds >= 3 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
