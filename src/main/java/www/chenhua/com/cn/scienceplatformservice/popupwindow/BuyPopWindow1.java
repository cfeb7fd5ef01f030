/*
 * Lets the user choose between two payment plans for an order and then close the popup. Tapping a
 * plan row first notifies the OnPaymentItemClickListener given to the constructor, then moves the
 * checkmark to that row. setSeceltItem lets the caller preset the checkmark from a label text.
 * Showing and dismissing share one ValueAnimator that fades the host Activity window's alpha
 * between 1 and 0.3 over 200 ms, so the screen behind dims while the popup is up.
 */
package www.chenhua.com.cn.scienceplatformservice.popupwindow;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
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
 * 此类用于 订单 立即购买 选择付款或分期付款 弹窗
 */

public class BuyPopWindow1 extends PopupWindow implements View.OnClickListener{
    /**
     * Checkmark of the second plan row; it and disposable1Ok are always set as a pair, so exactly
     * one of them shows choice_on.
     */
    private final ImageView payLater1Ok;
    private final ImageView disposable1Ok;
    private final Button payment1Ok;
    private Context context;
    private LinearLayout disposableLL;
    private LinearLayout payLaterL;
    private TextView close;
    private ValueAnimator alphaAnimator; // 属性动画--浮层后面界面 暗淡显示

    /**
     * The listener is stored before any click can arrive and is called without a null check, so
     * passing null makes a tap on either plan row throw.
     */
    public BuyPopWindow1(Context context, final OnPaymentItemClickListener onPaymentItemClickListener) {
        super(context);
        this.context = context;
        mOnPaymentItemClickListener = onPaymentItemClickListener;
        View view = LayoutInflater.from(context).inflate(R.layout.buy_popwindow1, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        close = (TextView) view.findViewById(R.id.buy_pop1_close);

        disposableLL = (LinearLayout) view.findViewById(R.id.disposableLL);
        payLaterL = (LinearLayout) view.findViewById(R.id.payLaterL);
        payLater1Ok = (ImageView) view.findViewById(R.id.payLaterLOk);
        disposable1Ok = (ImageView) view.findViewById(R.id.disposable_ok);
        payment1Ok = (Button) view.findViewById(R.id.paymentOk);


        View popPrice = (View) view.findViewById(R.id.pop_price);

        payment1Ok.setOnClickListener(this);
        close.setOnClickListener(this);
        disposableLL.setOnClickListener(this);
        payLaterL.setOnClickListener(this);
        popPrice.setOnClickListener(this);
        this.setFocusable(true);
        this.setTouchable(true);
        // Touches outside do not close the popup; the close text, pop_price and the confirm button
        // are the click paths that do.
        this.setOutsideTouchable(false);
        this.setAnimationStyle(R.style.AnimPopupWindow);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The cast fails for any context that is not an Activity; the LayoutParams object read
        // here is the same one changed on every animation frame and written back to the window.
        final Window window = ((Activity) context).getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        //alpha属性动画
        alphaAnimator = new ValueAnimator();
        alphaAnimator.setDuration(200);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                params.alpha = (float) valueAnimator.getAnimatedValue();
                window.setAttributes(params);
            }
        });
        update();
        Log.e("tag---BuyPopWindow1--", "BuyPopWindow1: ");
    }

    private OnPaymentItemClickListener mOnPaymentItemClickListener;
    public  interface OnPaymentItemClickListener{
        void onDisposableLL();
        void onPayLaterL();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.buy_pop1_close:
                dismiss();
                break;
            case R.id.pop_price:
                dismiss();
                break;
            //一次性支付
            case R.id.disposableLL:
                mOnPaymentItemClickListener.onDisposableLL();
                disposable1Ok.setImageResource(R.mipmap.choice_on);
                payLater1Ok.setImageResource(R.mipmap.choice_un);
                break;
            //分期付款
            case R.id.payLaterL:
                mOnPaymentItemClickListener.onPayLaterL();
                disposable1Ok.setImageResource(R.mipmap.choice_un);
                payLater1Ok.setImageResource(R.mipmap.choice_on);
                break;
            // The confirm button only closes the popup; the chosen plan was already reported to
            // the listener when its row was tapped.
            case R.id.paymentOk: // 支付
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The range must be set before each start because the same animator runs the reverse range
        // in dismiss; here it goes 1 to 0.3, e.g. about 0.65 halfway through the 200 ms.
        alphaAnimator.setFloatValues(1f, 0.3f);
        alphaAnimator.start();
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // Every click path that closes the popup ends here, so the fade back from 0.3 to 1 runs
        // however it closes; the animator keeps running after super.dismiss returns.
        alphaAnimator.setFloatValues(0.3f, 1f);
        alphaAnimator.start();
        super.dismiss();
    }

    //获取选择的类别
    public void setSeceltItem(CharSequence text) {
        if (text == null){
            return;
        }
        // Only the exact second label selects the second row; the first label and any other text
        // both select the one-time row.
        if (text.equals("一次付清")){
            disposable1Ok.setImageResource(R.mipmap.choice_on);
            payLater1Ok.setImageResource(R.mipmap.choice_un);
        }else if (text.equals("风险代理")){
            disposable1Ok.setImageResource(R.mipmap.choice_un);
            payLater1Ok.setImageResource(R.mipmap.choice_on);
        }else {
            disposable1Ok.setImageResource(R.mipmap.choice_on);
            payLater1Ok.setImageResource(R.mipmap.choice_un);
        }
    }
}
