/*
 * Builds its content in code, a horizontal row holding a spinner and a fixed loading text, so no
 * layout resource is needed.
 */
package www.chenhua.com.cn.scienceplatformservice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The waiting spinner shown while a request runs.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // These paddings are raw pixels, not dp, so the spacing looks different on screens of
        // different density.
        layout.setPadding(40, 30, 40, 30);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setPadding(30, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
        // Touching outside does not dismiss it; the back key still does, since a Dialog stays
        // cancelable by default.
        setCanceledOnTouchOutside(false);
    }
}
