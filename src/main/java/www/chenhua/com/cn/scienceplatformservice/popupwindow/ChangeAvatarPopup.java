/*
 * Shows a full-screen popup that offers two choices, taking a photo or picking one from the album,
 * and reports the choice to an OnDialogListener before closing. The constructor inflates the
 * layout and routes both options, the cancel button and the outside area to onClick. It also
 * builds a 250 ms animator that writes its current value into the host window's alpha.
 * showAtLocation runs that animator from 1 to 0.3 to dim the screen, and dismiss runs it back to
 * 1. The context must be an Activity, because it is cast to one to reach the window it dims.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import www.chenhua.com.cn.scienceplatformservice.R;

/**
 * 创建poupWindow选择头像
 *
 */
public class ChangeAvatarPopup extends PopupWindow implements View.OnClickListener {
    private View mPopView;
    private OnDialogListener listener;
    private ValueAnimator alphaAnimator;
    /**
     * Header label; it keeps the layout's own text until setHeadDate is called.
     */
    private final TextView headView;

    public ChangeAvatarPopup(Context context, OnDialogListener listener) {
        super(context);
        this.listener = listener;
        // Inflated with no parent, so the MATCH_PARENT width and height set next decide the
        // popup's size.
        mPopView = LayoutInflater.from(context).inflate(R.layout.item_popupwindows_take_photo, null);
        setContentView(mPopView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        TextView btn_take_photo = (TextView) mPopView.findViewById(R.id.takephoto);
        TextView btn_choose_photo = (TextView) mPopView.findViewById(R.id.photo);
        final TextView btn_cancel = (TextView) mPopView.findViewById(R.id.complete);
        View outsideView = mPopView.findViewById(R.id.view_liuyan_outside);
        headView = mPopView.findViewById(R.id.setting);
        //  click
        outsideView.setOnClickListener(this);
        btn_take_photo.setOnClickListener(this);
        btn_choose_photo.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        //popwindow的属性配置
        setFocusable(true);
        setTouchable(true);//可点击的Nutton
        setOutsideTouchable(false);//外部区域是否可以触摸
        setAnimationStyle(R.style.AnimPopupWindow); //设置动画效果
        // Colour 0 is fully transparent; the darkening seen behind the popup comes from the window
        // alpha animation, not from this drawable.
        setBackgroundDrawable(new ColorDrawable(0));//设置背景

        //窗口的透明度动画
        final Window window = ((Activity) context).getWindow();
        // One params object is captured and changed on every animation frame, then pushed back
        // with setAttributes so each new alpha takes effect.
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

    //为弹窗设置文字内容
    public void setHeadDate() {
        headView.setText("上传证件照");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete://退出
                dismiss();
                break;
            case R.id.view_liuyan_outside://退出
                dismiss();
                break;
            case R.id.photo://从相册选取
                listener.onChoosePhoto();
                break;
            case R.id.takephoto://拍照
                listener.onTakePhoto();
                break;
        }
        // Runs after every case, so picking a photo source also closes the popup once the listener
        // has been called.
        dismiss();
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

    public interface OnDialogListener {
        void onTakePhoto();//拍照

        void onChoosePhoto();//选择图片
    }

}
