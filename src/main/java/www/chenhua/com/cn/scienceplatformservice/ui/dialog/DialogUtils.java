/*
 * Builds a message dialog with a positive and a negative button and shows it at once. It returns
 * the shown AlertDialog so a caller can dismiss it, and a null listener leaves its button only
 * closing the dialog.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

    public static AlertDialog showConfirmDialog(Context context, String message, String positiveText, String negativeText,
                                                DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, onPositive)
                .setNegativeButton(negativeText, onNegative)
                .show();
    }
}
