/*
 * A single shared instance whose exit finishes the given activity and the activities below it in
 * its task that share its affinity; a context that is not an Activity does nothing.
 */
package www.chenhua.com.cn.scienceplatformservice.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Leaves the app: the second Back on the main tabs.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();

    public static AppManager getAppManager() {
        return instance;
    }

    public void AppExit(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
    }
}
