/*
 * Shows the same full-screen photo-source popup as the avatar picker, with the same layout, but
 * sets its header to the ID-photo text as soon as it is built. It reports the choice through
 * OnDialogListener2's two callbacks. Every click, including taking or choosing a photo, ends in
 * dismiss. Showing the popup fades the host Activity's window from alpha 1 to 0.3 over 250 ms, and
 * dismissing fades it back. The context must be an Activity for the cast on the window.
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
public class ChangeAvatarPopup2 extends PopupWindow implements View.OnClickListener {
    private View mPopView;
    private OnDialogListener2 listener;
    private ValueAnimator alphaAnimator;
    private final TextView headView;

    public ChangeAvatarPopup2(Context context, OnDialogListener2 listener) {
        super(context);
        this.listener = listener;
        mPopView = LayoutInflater.from(context).inflate(R.layout.item_popupwindows_take_photo, null);
        setContentView(mPopView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        TextView btn_take_photo = (TextView) mPopView.findViewById(R.id.takephoto);
        TextView btn_choose_photo = (TextView) mPopView.findViewById(R.id.photo);
        TextView btn_cancel = (TextView) mPopView.findViewById(R.id.complete);
        View outsideView = mPopView.findViewById(R.id.view_liuyan_outside);
        outsideView.setOnClickListener(this);
        headView = mPopView.findViewById(R.id.setting);
        // The header text is set here in the constructor, so no setter call is needed before
        // showing.
        headView.setText("上传证件照");
        //  click
        btn_take_photo.setOnClickListener(this);
        btn_choose_photo.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        //popwindow的属性配置
        setFocusable(true);
        setTouchable(true);//可点击的Nutton
        setOutsideTouchable(false);//外部区域是否可以触摸
        setAnimationStyle(R.style.AnimPopupWindow); //设置动画效果
        setBackgroundDrawable(new ColorDrawable(0));//设置背景

        //窗口的透明度动画
        final Window window = ((Activity) context).getWindow();
        // These window attributes are captured once and reused by every frame the animator
        // produces, both for dimming and for restoring.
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
                // The callbacks have different names from those in the avatar popup, so one host
                // can implement both listener interfaces and tell the two popups apart.
                listener.onChoosePhotoFan();
                break;
            case R.id.takephoto://拍照
                listener.onTakePhotoFan();
                break;
        }
        // Shared exit after the switch: the popup closes after a listener callback as well as on
        // cancel or an outside tap.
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

    /**
     * Implemented by the host to receive the user's photo source; neither method is given a
     * result, only told which option was tapped.
     */
    public interface OnDialogListener2 {
        void onTakePhotoFan();//拍照

        void onChoosePhotoFan();//选择图片
    }

}
