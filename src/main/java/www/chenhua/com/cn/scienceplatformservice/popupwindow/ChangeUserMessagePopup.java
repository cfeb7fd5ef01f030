/*
 * Shows a full-screen popup for choosing the document type, with two rows, each with an on/off
 * icon. Tapping a row calls the matching listener method and marks that row's icon on and the
 * other off, like a two-way radio group. The popup stays open until the close text, the OK button
 * or the outside view is tapped. setSelectIv lets the caller preset the icons, for example from a
 * type saved earlier. Like the photo popups, it fades the host Activity's window to 0.3 alpha over
 * 250 ms while shown and back to 1 on dismiss.
 */
package www.chenhua.com.cn.scienceplatformservice.popupwindow;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import www.chenhua.com.cn.scienceplatformservice.R;

/**
 * 创建poupWindow选择证件照
 *
 */
public class ChangeUserMessagePopup extends PopupWindow implements View.OnClickListener {
    private View mPopView;
    private OnDialogListener listener;
    private ValueAnimator alphaAnimator;
    /**
     * The two selection icons; onClick and setSelectIv always set them as a pair, one on and one
     * off.
     */
    private final ImageView huZhaoIv;
    private final ImageView shenFZIv;
    /**
     * Close control; it is given its click listener right after lookup, before the other views are
     * wired.
     */
    private final TextView closeTv;

    public ChangeUserMessagePopup(Context context, OnDialogListener listener) {
        super(context);
        this.listener = listener;
        mPopView = LayoutInflater.from(context).inflate(R.layout.certification_popwindow, null);
        setContentView(mPopView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //控件
        //证件类型
        LinearLayout identityCardLL = (LinearLayout) mPopView.findViewById(R.id.identityCardLL);
        LinearLayout passportLL = (LinearLayout) mPopView.findViewById(R.id.passportLL);
        Button OKBtn = (Button) mPopView.findViewById(R.id.certification_ok);
        //选择证件图标
        huZhaoIv = (ImageView) mPopView.findViewById(R.id.huzhaoIV);
        shenFZIv = (ImageView) mPopView.findViewById(R.id.shenfenzhengIV);

        closeTv = (TextView) mPopView.findViewById(R.id.certification_pop_close);
        closeTv.setOnClickListener(this);
        View outsideView = mPopView.findViewById(R.id.pop_view);

        //  click
        identityCardLL.setOnClickListener(this);
        passportLL.setOnClickListener(this);
        OKBtn.setOnClickListener(this);
        outsideView.setOnClickListener(this);
        //popwindow的属性配置
        setFocusable(true);
        setTouchable(true);//可点击的Nutton
        setOutsideTouchable(false);//外部区域是否可以触摸
        setAnimationStyle(R.style.AnimPopupWindow); //设置动画效果
        setBackgroundDrawable(new ColorDrawable(0));//设置背景

        //窗口的透明度动画
        final Window window = ((Activity) context).getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        alphaAnimator = new ValueAnimator();
        alphaAnimator.setDuration(250);
        //监听
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                params.alpha = (Float) valueAnimator.getAnimatedValue();
                window.setAttributes(params);
            }
        });
        update();//刷新
    }

    /**
     * Presets the icons from a type string. Only the two exact Chinese values match. Any other
     * text leaves both icons as they were, and a null type throws because equals is called on it.
     */
    public void setSelectIv(String type) {

        if (type.equals("身份证")) {
            shenFZIv.setImageResource(R.mipmap.choice_on);
            huZhaoIv.setImageResource(R.mipmap.choice_un);

        } else if (type.equals("护照")) {
            shenFZIv.setImageResource(R.mipmap.choice_un);
            huZhaoIv.setImageResource(R.mipmap.choice_on);

        }
    }

    @Override
    public void onClick(View v) {
        // Only the close, OK and outside cases dismiss. Choosing a type leaves the popup open so
        // the user can still change the choice before confirming.
        switch (v.getId()) {
            case R.id.certification_pop_close://退出
                dismiss();
                break;
            case R.id.certification_ok://退出
                dismiss();
                break;
            case R.id.pop_view://退出
                dismiss();
                break;
            // The listener is notified first and the icons are updated after it; both rows follow
            // the same order.
            case R.id.identityCardLL://证件类型-身份证
                listener.onShengFZ();
                shenFZIv.setImageResource(R.mipmap.choice_on);
                huZhaoIv.setImageResource(R.mipmap.choice_un);
                break;
            case R.id.passportLL://证件类型-护照
                listener.onHZ();
                shenFZIv.setImageResource(R.mipmap.choice_un);
                huZhaoIv.setImageResource(R.mipmap.choice_on);
                break;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        alphaAnimator.setFloatValues(1f, 0.3f);
        alphaAnimator.start();
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        alphaAnimator.setFloatValues(0.3f, 1f);
        alphaAnimator.start();
        super.dismiss();
    }

    /**
     * Receives each type tap as it happens. Nothing here reports the final choice on OK, so the
     * host must remember the last callback it received.
     */
    public interface OnDialogListener {
        void onShengFZ();

        void onHZ();
    }

}
