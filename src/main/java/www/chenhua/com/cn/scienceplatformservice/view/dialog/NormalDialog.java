/*
 * A dialog built in code from a message and a row of equal-width buttons. The builder-style
 * setters only record values. show() then rebuilds the buttons from the current count, texts and
 * listeners, so settings made before each show take effect.
 */
package www.chenhua.com.cn.scienceplatformservice.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.view.dialog.listener.OnBtnClickL;

/**
 * A message with buttons (left first); each button calls the listener given for it, or closes.
 */
public class NormalDialog extends Dialog {
    private final TextView content;
    private final LinearLayout buttons;
    private int btnNum = 2;
    private String[] btnTexts = {"取消", "确定"};
    /**
     * Empty by default, so every button closes the dialog until listeners are set.
     */
    private OnBtnClickL[] listeners = new OnBtnClickL[0];

    public NormalDialog(Context context) {
        super(context, R.style.ScienceDialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        content = new TextView(context);
        content.setGravity(Gravity.CENTER);
        content.setPadding(40, 50, 40, 50);
        layout.addView(content);
        buttons = new LinearLayout(context);
        layout.addView(buttons);
        setContentView(layout);
    }

    public NormalDialog content(String text) {
        content.setText(text);
        return this;
    }

    /** Only one style: the message centred. */
    public NormalDialog style(int style) {
        return this;
    }

    public NormalDialog btnNum(int num) {
        btnNum = num;
        return this;
    }

    public NormalDialog btnText(String... texts) {
        btnTexts = texts;
        return this;
    }

    /**
     * Listeners match buttons by position. A shorter array or a null entry leaves that button
     * closing the dialog.
     */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners;
    }

    @Override
    public void show() {
        // Cleared first so that repeated show calls do not stack up buttons.
        buttons.removeAllViews();
        // The button count is the smaller of btnNum and the number of texts; for example,
        // btnNum(2) with btnText("确定") gives one button.
        for (int i = 0; i < btnNum && i < btnTexts.length; i++) {
            final int index = i;
            Button button = new Button(getContext());
            button.setText(btnTexts[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A button with a listener does not close the dialog itself; the listener must
                    // call dismiss if the dialog should close.
                    if (index < listeners.length && listeners[index] != null) {
                        listeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        super.show();
    }
}
