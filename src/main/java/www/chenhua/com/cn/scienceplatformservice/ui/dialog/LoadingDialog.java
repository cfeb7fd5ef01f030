/*
 * A loading dialog that adds nothing to CustomProgressDialog; it only gives that dialog a name in
 * this package.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.dialog;

import android.content.Context;

import www.chenhua.com.cn.scienceplatformservice.dialog.CustomProgressDialog;

public class LoadingDialog extends CustomProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
