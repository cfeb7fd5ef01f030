/*
 * Lets the user pick one of three payment rows for an order and pay the amount set through
 * setMoney. Tapping a row moves the checkmark, informs the onBuyModeOnClickLinener and records
 * buyType. The pay button then posts the order number to the server and dismisses the popup at
 * once. For Alipay the reply's order string goes to PayTask on a worker thread, and the result
 * comes back through mHandler; on success a second request reports the payment, and
 * BuySuccessActivity then opens. For WeChat the reply's parameters are handed to the WeChat
 * client. Showing and dismissing fade the host window's alpha between 1 and 0.3.
 */
package www.chenhua.com.cn.scienceplatformservice.popupwindow;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.buy.BuySuccessActivity;
import www.chenhua.com.cn.scienceplatformservice.buy.PayResult;
import www.chenhua.com.cn.scienceplatformservice.eventbus.NotificationMinItentEven;
import www.chenhua.com.cn.scienceplatformservice.eventbus.WxBuyEvent;
import www.chenhua.com.cn.scienceplatformservice.networkbean.CommitBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.NotifiBrgBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.buy.AliBuyBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.buy.WeixinBuyBean;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.MineIndentActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

/**
 * 此类用于 订单 立即购买 选择付款  弹窗
 */

public class BuyPopWindow2 extends PopupWindow implements View.OnClickListener {

    /**
     * Checkmarks of the three rows; onClick always sets all three, so only the tapped row shows
     * choice_on.
     */
    private final ImageView zhifubaoIv;
    private final ImageView weixinIv;
    private final ImageView yinlianIv;
    private final Button zhifuBtn;
    private Context context;
    private TextView close;
    private onBuyModeOnClickLinener onBuyModeOnClickLinener;
    private Activity act;
    /**
     * Only the values 1 and 2 make the pay button start a request; 3 is stored when the third row
     * is tapped.
     */
    private int buyType = 1; //记录选择购买的支付方式,默认选择支付宝
    /**
     * The what-code that carries the Alipay result map from the worker thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Order data stored by setMoney; every request reads its order number, so setMoney must run
     * before the pay button is tapped.
     */
    private CommitBean.DataBean moneys;
    private String buyActivity;
    /**
     * Set through setTag; it decides where a cancelled Alipay payment leads and whether a WeChat
     * reply posts an event.
     */
    private String tags;
    private String TAG = "BuyPopWindow2";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Statuses other than the two tested below fall through with no Toast, no
                    // navigation and no server call.
                    String resultStatus = payResult.getResultStatus();
                    Log.e("resultStatus","resultStatus："+resultStatus);
                    // 6001 为支付取消，9000 为支付成功
                    if (TextUtils.equals(resultStatus, "6001")) {
                        Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
                        // With no tag, a cancel opens the order list screen. With the tag
                        // MineIndentActivity it posts a sticky event instead, which still reaches
                        // a subscriber that registers later. Any other tag does nothing more.
                        if (tags==null){
                            context.startActivity(new Intent(context, MineIndentActivity.class));
                        }else if (tags!=null ){
                            if (tags.equals("MineIndentActivity")){
                                NotificationMinItentEven bean = new NotificationMinItentEven();
                                bean.setBuyCancle(true);
                                EventBus.getDefault().postSticky(bean);
                            }
                        }
                    } else if (TextUtils.equals(resultStatus, "9000")) {
                        // Only status 9000 reaches the server report; the reply to that report
                        // alone decides whether the success screen opens.
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        //支付成功通知后台
                        NotificationSend();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付成功后， 通知后台服务器
     */
    private void NotificationSend() {
        // The form field data is one JSON object of userId, orderNum and payType. For example,
        // {"userId":"12","orderNum":"A1","payType":"0"}; key order may vary because a HashMap is
        // used. Appending "" turns the numeric id into a string.
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferenceUtil.getUserBean(1).getData().getId()+"");
        map.put("orderNum", moneys.getOrderNum());
        map.put("payType", "0");
        Map<String, String> parmMap = new HashMap<>();
        parmMap.put("data", new JSONObject(map).toString());
        Log.e(TAG, new JSONObject(map).toString());
        // Without a connection nothing is sent and nothing is shown, so the success screen never
        // opens for this payment.
        if (NetworkUtils.isConnected()){
            // All three requests in this class carry the same framework attribute id as their tag,
            // so they can be addressed together by that tag.
            PostRequest<String> request = OkGo.<String>post("http://admin.service.example/m/pay/1504").tag(android.R.attr.tag);
            request.params(parmMap)
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e(TAG+"通知后台", response.body());
                            Gson gson = new Gson();
                            // Gson returns null for an empty body, hence the null check. A reply
                            // whose success flag is false leaves the user on the current screen.
                            // On success the screen is started from act, the Activity passed to
                            // the constructor, not from context.
                            NotifiBrgBean notifiBrgBean = gson.fromJson(response.body(), NotifiBrgBean.class);
                            if (notifiBrgBean != null){
                                if (notifiBrgBean.isSuccess()){
                                    Log.e(TAG, "通知后台成功" );
                                    //支付成功通知后台后，跳转到购买成功界面
                                    act.startActivity(new Intent(act,BuySuccessActivity.class));
                                }

                            }

                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    });
        }

    }







    /**
     * context must be an Activity because its window is cast below. activity is what PayTask and
     * the success screen use; both are held for the popup's lifetime.
     */
    public BuyPopWindow2(final Context context, final onBuyModeOnClickLinener onBuyModeOnClickLinener, Activity activity) {
        super(context);
        this.context = context;
        this.onBuyModeOnClickLinener = onBuyModeOnClickLinener;
        act = activity;
        View view = LayoutInflater.from(context).inflate(R.layout.buy_popwindow2, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout zhifubaoL = (LinearLayout) view.findViewById(R.id.zhifubaoL);
        LinearLayout weixinL = (LinearLayout) view.findViewById(R.id.weixinL);
        LinearLayout yinlianL = (LinearLayout) view.findViewById(R.id.yinlianL);

        zhifubaoIv = (ImageView) view.findViewById(R.id.zhifubaoIv);
        weixinIv = (ImageView) view.findViewById(R.id.weixinIv);
        yinlianIv = (ImageView) view.findViewById(R.id.yinlianIv);

        zhifuBtn = (Button) view.findViewById(R.id.zhifumonty);
        // A click on buy_pop or on the close text only dismisses, without starting a payment.
        View buyPop = (View) view.findViewById(R.id.buy_pop);
        buyPop.setOnClickListener(this);
        zhifubaoL.setOnClickListener(this);
        weixinL.setOnClickListener(this);
        yinlianL.setOnClickListener(this);
        zhifuBtn.setOnClickListener(this);

        close = (TextView) view.findViewById(R.id.buy_pop2_close);
        close.setOnClickListener(this);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(false);
        this.setAnimationStyle(R.style.AnimPopupWindow);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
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

    }
    public interface onBuyModeOnClickLinener{
        void aliyunBuy();
        void weixinBuy();
        void yinLian();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.buy_pop:
                dismiss();
                break;
            case R.id.buy_pop2_close:
                dismiss();
                break;
            case R.id.zhifubaoL:
                zhifubaoIv.setImageResource(R.mipmap.choice_on);
                weixinIv.setImageResource(R.mipmap.choice_un);
                yinlianIv.setImageResource(R.mipmap.choice_un);
                // The listener is told after the checkmarks change and before buyType is updated;
                // a null listener makes any row tap throw.
                onBuyModeOnClickLinener.aliyunBuy();
                buyType = 1;
                break;
            case R.id.weixinL:
                zhifubaoIv.setImageResource(R.mipmap.choice_un);
                weixinIv.setImageResource(R.mipmap.choice_on);
                yinlianIv.setImageResource(R.mipmap.choice_un);
                onBuyModeOnClickLinener.weixinBuy();
                buyType = 2;
                break;
            case R.id.yinlianL:
                zhifubaoIv.setImageResource(R.mipmap.choice_un);
                weixinIv.setImageResource(R.mipmap.choice_un);
                yinlianIv.setImageResource(R.mipmap.choice_on);
                onBuyModeOnClickLinener.yinLian();
                buyType = 3;
                break;
            case R.id.zhifumonty: // 支付钱
                // The request is only queued here, and dismiss runs right after. The popup is
                // therefore gone before the server replies and the payment screens open.
                if (buyType == 1){ //支付宝支付
                    aliBuy();
                }else if (buyType == 2){ // 微信支付
                    weiBuy();
                }
                dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * 微信支付
     */
    private void weiBuy() {
        sendRequestWeiXinBuy();
    }

    /**
     * Asks the server for WeChat prepay parameters with payType 1, then hands them to the
     * installed WeChat client.
     */
    private void sendRequestWeiXinBuy() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferenceUtil.getUserBean(1).getData().getId()+"");
        map.put("orderNum", moneys.getOrderNum());
        map.put("payType", "1");
        Map<String, String> parmMap = new HashMap<>();
        parmMap.put("data", new JSONObject(map).toString());
        Log.e(TAG, new JSONObject(map).toString());
        if (NetworkUtils.isConnected()){
            PostRequest<String> request = OkGo.<String>post("http://admin.service.example/m/pay/1503").tag(android.R.attr.tag);
            request.params(parmMap)
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e(TAG+"微信~~~", response.body());
                            Gson gson = new Gson();
                            // When the tag matches, this event is posted on every successful HTTP
                            // reply. It is posted before the body is parsed, whatever the server's
                            // success flag says.
                            if (tags!=null ){
                                if (tags.equals("MineIndentActivity")){
                                    WxBuyEvent bean = new WxBuyEvent();
                                    bean.setIntent(true);
                                    EventBus.getDefault().postSticky(bean);
                                    Log.e("WXPayEntryActivity---","发送通知~~~~~");
                                }
                            }
                            WeixinBuyBean weixinBuyBean = gson.fromJson(response.body(), WeixinBuyBean.class);
                            if (weixinBuyBean != null){
                                if (weixinBuyBean.isSuccess()){
                                    if (weixinBuyBean.getData() != null){
                                        String appId = weixinBuyBean.getData().getAppid();
                                        //1、注册APPID
                                        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
                                        // The app id comes from the server reply rather than a
                                        // constant and is registered before each request. The
                                        // sendReq call below only hands the filled PayReq to the
                                        // WeChat client; no outcome returns through this callback.
                                        api.registerApp(appId);
                                        PayReq req=new PayReq();
                                        //2、准备调微信客户端支付的参数
                                        req.appId= appId;
                                        //商户号
                                        req.partnerId = weixinBuyBean.getData().getPartnerid();
                                        //预支付交易单号
                                        req.prepayId = weixinBuyBean.getData().getPrepayid();
                                        //随机字符串
                                        req.nonceStr = weixinBuyBean.getData().getNoncestr();
                                        //时间戳
                                        req.timeStamp = weixinBuyBean.getData().getTimestamp();
                                        //扩展包
                                        req.packageValue = weixinBuyBean.getData().getPackageX();
                                        //签名
                                        req.sign = weixinBuyBean.getData().getSign();
                                        //3、发起调微信客户端支付
                                        api.sendReq(req);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    });
        }

    }

    /**
     * 支付宝支付
     */
    private void aliBuy() {
        // 调用服务器接口请求 加密过后的订单订单消息
        sendRequestBuy(0);
    }

    //调用服务器接口请求 加密过后的订单订单消息
    private void sendRequestBuy(int buyType) {
        // The parameter shadows the field of the same name: aliBuy passes 0, so payType is "0"
        // here even though the field holds 1.
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferenceUtil.getUserBean(1).getData().getId()+"");
        map.put("orderNum", moneys.getOrderNum());
        map.put("payType", buyType+"");
        Map<String, String> parmMap = new HashMap<>();
        parmMap.put("data", new JSONObject(map).toString());
        Log.e(TAG, new JSONObject(map).toString());
        if (NetworkUtils.isConnected()){
            // Posts to the same endpoint as the WeChat request; the server tells them apart only
            // by payType, 0 here against 1 there.
            PostRequest<String> request = OkGo.<String>post("http://admin.service.example/m/pay/1503").tag(android.R.attr.tag);
            request.params(parmMap)
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e(TAG, response.body());
                            Gson son = new Gson();
                            AliBuyBean aliBuyBean = son.fromJson(response.body(), AliBuyBean.class);
                            if (aliBuyBean != null){
                                if (aliBuyBean.isSuccess()){
                                    if (aliBuyBean.getData() != null){
                                        // The order string from the reply is passed to the SDK
                                        // unchanged; a missing data object or a false success flag
                                        // ends the flow silently.
                                        final String orderStr = aliBuyBean.getData().getOrderStr();
                                        Runnable payRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                PayTask alipay = new PayTask(act);
                                                // payV2 blocks until the Alipay flow ends and
                                                // returns its result map, which is why it runs on
                                                // the new thread started below rather than in this
                                                // callback.
                                                Map<String, String> result = alipay.payV2(orderStr, true);
                                                Log.e(TAG, result.toString());
                                                // The map goes back to mHandler with what set to
                                                // SDK_PAY_FLAG, the only code handleMessage acts on.
                                                Message msg = new Message();
                                                msg.what = SDK_PAY_FLAG;
                                                msg.obj = result;
                                                mHandler.sendMessage(msg);

                                            }
                                        };

                                        // 必须异步调用
                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();

                                    }
                                }
                            }

                        }
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    });
        }
    }

    private ValueAnimator alphaAnimator; // 属性动画--浮层后面界面 暗淡显示

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims the host window from 1 to 0.3 as the popup appears; setFloatValues must precede
        // each start because dismiss reuses the same animator in reverse.
        alphaAnimator.setFloatValues(1f, 0.3f);
        alphaAnimator.start();
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // Every dismiss path, including the pay button right after it queues a request, fades the
        // host window back from 0.3 to 1.
        alphaAnimator.setFloatValues(0.3f, 1f);
        alphaAnimator.start();
        super.dismiss();
    }

    /**
     * Must be called before the pay button is used. It writes the formatted total onto the button
     * and stores the order whose number every request sends; a null money throws at once.
     */
    public void setMoney(CommitBean.DataBean money) {
        zhifuBtn.setText("支付 ￥"+ Utils.getFormatMoney(money.getTotalPrice()));
        moneys = money;
        buyActivity = SharedPreferenceUtil.getString("buyActivity");
    }
    /**
     * Only null and the value MineIndentActivity change behaviour, in mHandler's cancel branch and
     * in the WeChat reply.
     */
    public void setTag(String tag) {
        tags = tag;
    }

}
