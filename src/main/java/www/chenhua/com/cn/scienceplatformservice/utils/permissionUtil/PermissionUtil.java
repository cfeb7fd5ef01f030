/*
 * Requests runtime permissions for an activity, asking only for those the system does not already
 * report as granted.
 */
package www.chenhua.com.cn.scienceplatformservice.utils.permissionUtil;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /** Asks for those of the permissions that are not granted yet. */
    public static void requestPermissions(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // Request code 1 is fixed, so the answer reaches the activity's
            // onRequestPermissionsResult with that code. Nothing is asked when every permission is
            // already granted.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        }
    }
}
