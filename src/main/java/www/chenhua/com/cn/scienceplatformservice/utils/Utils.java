/*
 * Helpers for the screens: status-bar styling through ImmersionBar, number and text formatting,
 * input checks, the password cipher, the push setting, the stored user, and the login and update
 * dialogs with version comparison. Stored values go through SPUtils and SharedPreferenceUtil.
 * checkUpdate hands the download to the system DownloadManager and leaves installing to whatever
 * reads the saved id.
 */
package www.chenhua.com.cn.scienceplatformservice.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import www.chenhua.com.cn.scienceplatformservice.model.mine.LoginModel;
import www.chenhua.com.cn.scienceplatformservice.networkbean.UserLoginBean;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.LoginActivity;

public class Utils {

    /** Colours the status bar and its icons. */
    public static void setStatusBar(Activity activity, ImmersionBar bar, boolean fitsSystemWindows, int colorRes, boolean darkFont) {
        // ImmersionBar applies the chained settings only when init is called.
        bar.fitsSystemWindows(fitsSystemWindows).statusBarColor(colorRes).statusBarDarkFont(darkFont).init();
    }

    public static void setTextColor(ImmersionBar bar, int colorRes, boolean darkFont) {
        bar.statusBarColor(colorRes).statusBarDarkFont(darkFont).init();
    }

    /** A price with two decimals, readable back as a number. */
    public static String getFormatMoney(double money) {
        // Locale.US keeps a dot as the separator so the text parses back; 3.456 becomes "3.46" and
        // 2 becomes "2.00".
        return String.format(Locale.US, "%.2f", money);
    }

    public static void toastError(Context context, String text) {
        ToastUtil.show(context, text);
    }

    public static void noDataToast(Context context) {
        ToastUtil.show(context, "暂无更多数据");
    }

    /** A mobile number with its middle four digits hidden. */
    public static String settingphone(String mobile) {
        return hidePhone(mobile);
    }

    public static String hidePhone(String mobile) {
        // Anything that is not exactly 11 characters long is returned unchanged, null included.
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        // Keeps the first three and the last four characters, so "13800000000" becomes
        // "138****0000".
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public static int dip2px(float dp, Context context) {
        // Rounds to the nearest pixel the same way LabelsView does.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isMobileNO(String mobile) {
        // Eleven digits, the first 1 and the second 3 to 9; matches requires the whole string to
        // fit.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** An 18-digit ID card number whose last character is its check digit. */
    public static boolean isIdCard(String id) {
        // Only 17 digits followed by a digit or an X in either case reach the checksum.
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is multiplied by its weight and summed. sum % 11 then
            // picks the expected last character from the 11-character string, and the comparison
            // ignores case.
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** The password as it is sent: AES of the text with the key, in Base64. */
    public static String Encrypt(String text, String key) throws Exception {
        // The key's UTF-8 bytes are used directly as the AES key, so the key must be 16, 24 or 32
        // bytes long or init throws.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        // NO_WRAP gives a single line with no newline, so the result can go into a request as it
        // is.
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static boolean getPushAble(Context context) {
        // Push counts as on until savePushAble stores false.
        return (boolean) SPUtils.get(context, "push_able", true);
    }

    public static void savePushAble(boolean able, Context context) {
        SPUtils.put(context, "push_able", able);
    }

    /** The logged-in user as a LoginModel, or null when nobody is logged in. */
    public static LoginModel getUserLogin(Context context) {
        UserLoginBean bean = SharedPreferenceUtil.getUserBean(1);
        if (bean.getData() == null) {
            return null;
        }
        Gson gson = new Gson();
        // Round-trips the data through JSON to copy it into a LoginModel by matching field names.
        return gson.fromJson(gson.toJson(bean.getData()), LoginModel.class);
    }

    /** Tells the user to log in first, with the way to the login screen. */
    public static void no_loginHint(final Activity activity, final boolean finish) {
        new AlertDialog.Builder(activity)
                .setMessage("你还没有登录,请先登录")
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        // With finish true, the current screen closes once login opens, so Back
                        // from login does not return to it.
                        if (finish) {
                            activity.finish();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static void hideKeyBoard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Offers a newer version than the installed one and downloads it; the download's id is kept
     * where DownLoadCompleteReceiver reads it, which installs it when the download completes.
     */
    public static void checkUpdate(final Activity activity, boolean force, final String versionName, String content, final String downloadPath) {
        String installed;
        try {
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // If the installed version cannot be read, no dialog is shown.
            return;
        }
        // Only a strictly newer version is offered; "1.2.10" beats "1.2.9" because the parts
        // compare as numbers, not as text.
        if (compareVersion(versionName, installed) <= 0) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本" + versionName)
                .setMessage(content)
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadPath));
                        request.setTitle("科技服务平台" + versionName);
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        request.setDestinationInExternalFilesDir(activity, "Download/downapp", "app.apk");
                        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                        long id = manager.enqueue(request);
                        // Only the latest id is kept, so a second download replaces the first
                        // one's id.
                        activity.getSharedPreferences("downloadapp", Context.MODE_PRIVATE).edit().putLong("downloadid", id).apply();
                        ToastUtil.show(activity, "正在下载新版本");
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    /** Compares dotted version names part by part as numbers. */
    static int compareVersion(String a, String b) {
        // The pattern escapes the dot, so the names split on literal dots.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // A missing part counts as 0, so "1.2" equals "1.2.0".
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            // trim lets " 3" read as 3, while "3a" or an empty part reads as 0.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
