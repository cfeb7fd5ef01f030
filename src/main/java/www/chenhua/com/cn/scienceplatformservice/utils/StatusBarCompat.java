/*
 * Adds or clears the translucent-status flag on the activity's window; while it is set, the layout
 * reaches behind the status bar, so content at the top may need its own padding.
 */
package www.chenhua.com.cn.scienceplatformservice.utils;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarCompat {

    /** Lets the content draw under a translucent status bar, or gives the bar back its own space. */
    public static void translucentStatusBar(Activity activity, boolean translucent) {
        if (translucent) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
