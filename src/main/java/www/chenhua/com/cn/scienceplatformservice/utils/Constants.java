/*
 * App-wide values: static flags that other classes read and write, the avatar folder on external
 * storage, and the text-size choices.
 */
package www.chenhua.com.cn.scienceplatformservice.utils;

import android.os.Environment;

public class Constants {
    /** Key of the password cipher (Utils.Encrypt). */
    public static final String cKey = "sciplatform_2017";
    /** Whether a user is logged in; kept by SharedPreferenceUtil.setUserBean. */
    public static boolean isLogin;
    public static boolean isNetwork = true;
    /** Folder of the avatar photos taken and cropped. */
    public static final String LOCAL_PIC_PATH = Environment.getExternalStorageDirectory().getPath() + "/scienceplatform/pic";
    public static String readMode = "";
    /** Article text sizes, in the order of the settings' action sheet. */
    public static final String[] txtSizes = {"中", "大", "小"};
}
