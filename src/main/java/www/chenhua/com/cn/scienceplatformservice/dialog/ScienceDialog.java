/*
 * Builds a two-button confirm dialog from the labels and message given to setData, which must run
 * before the dialog is first created because onCreate reads those strings once to fill its views.
 * Cancel only dismisses. Submit goes to the clean listener when the message equals one fixed
 * string and to the click listener otherwise; neither path dismisses the dialog.
 */
package www.chenhua.com.cn.scienceplatformservice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import www.chenhua.com.cn.scienceplatformservice.R;

public class ScienceDialog extends Dialog {
    private String submitStr;
    private  String cancelStr;
    private String textStr;
    private Button cancel_btn;
    private Button submit_btn;
    private TextView content;
    /**
     * Called by submit for any message other than the fixed one; it may stay null.
     */
    private DialogButtonClickListener listener;
    private DialogButtonCleanClickListener cleanListener;
    public ScienceDialog(Context context) {
        super(context);
    }
    public ScienceDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * submitText labels the submit button, cancelText the cancel button, and text is the message.
     * text must not be null, because onCreate calls equals on it.
     */
    public void setData(String submitText, String cancelText, String text){
        submitStr = submitText;
        cancelStr = cancelText;
        textStr = text;
    }

    public void setListenrt(DialogButtonClickListener listener,DialogButtonCleanClickListener clear) {
        this.listener = listener;
        this.cleanListener=clear;
    }
    /**
     * Sets only the click listener; the second assignment writes cleanListener back to itself, so
     * a clean listener set earlier stays in place.
     */
    public void setSubmitListenrt(DialogButtonClickListener listener) {
        this.listener =listener;
        this.cleanListener=cleanListener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_science_layout);
        cancel_btn=(Button)findViewById(R.id.cancel_btn);
        submit_btn=(Button)findViewById(R.id.submit_btn);
        content=(TextView)findViewById(R.id.content) ;
        cancel_btn.setText(cancelStr);
        submit_btn.setText(submitStr);
        content.setText(textStr);
        // Cancel closes without calling either listener.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The branch is chosen once, here; a later setData changes neither the shown texts nor
        // which listener submit calls.
        if(textStr.equals("是否确定清除")){
            submit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing and the dialog stays open.
                    if(cleanListener!=null){
                        cleanListener.OnDialogBtnclean();
                    }
                }
            });
        }else {
            submit_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.OnDialogBtnClick();
                        }

                    }
                });
            }

        }
    public interface  DialogButtonClickListener{
        void OnDialogBtnClick();
    }
    public interface DialogButtonCleanClickListener{
        void OnDialogBtnclean();
    }
}
