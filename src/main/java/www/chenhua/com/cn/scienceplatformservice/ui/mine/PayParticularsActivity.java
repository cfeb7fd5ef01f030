/*
 * Shows one order's details and lets the user cancel it or open the payment choice popup. onCreate
 * takes the order from the "pay" extra, binds the views and requests the order details with
 * request code 108. onSuccess fills the status, contact, price and service fields from that reply
 * and keeps it in data. The cancel button sends a request with code 12, and a successful reply
 * closes the screen. The confirm button shows BuyPopWindow2 with the discounted price taken from
 * the detail reply.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.networkbean.CommitBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.shopping.OrderParticularsBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.DeteleIntendBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.IndentBean;
import www.chenhua.com.cn.scienceplatformservice.popupwindow.BuyPopWindow2;
import www.chenhua.com.cn.scienceplatformservice.ui.service.ServiceDealActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.ImageUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

/**
 * 订单详情
 */
public class PayParticularsActivity extends TitleBarActivity implements View.OnClickListener, BuyPopWindow2.onBuyModeOnClickLinener {
    private TextView waitPay;
    private TextView residueDayTime;
    private TextView payUserName;
    private TextView payUserPhone;
    private TextView payUserSite;
    private ImageView settingSite;
    private ImageView commodityIcon;
    private TextView commodityName;
    private TextView commodityPayCourse;
    private TextView commodityPayParticulars;
    private TextView commodityMoney;
    private TextView commodityMun;
    private TextView countMoney;
    private TextView payDiscounts;
    private TextView indentCountMoney;
    private TextView cancelIntent;
    private TextView ok_pay;
    /**
     * Order passed in under "pay". Its id, service id and linkman id are used for the detail
     * request, the cancel request and the service deal page.
     */
    private IndentBean.DataBean.DataListBean dataListBean;
    private String TAG = "PayParticularsActivity";
    String linkmanId;
    /**
     * Created in initView with this activity as both context and listener, so the popup's payment
     * choices come back to aliyunBuy, weixinBuy and yinLian.
     */
    private BuyPopWindow2 popWindow2;
    private LinearLayout noPayLinearLayout;
    private TextView ordernumTv;
    private TextView dealIdTv;
    private TextView currentTimeTv;
    private TextView lookServiceTv;
    private TextView lookServiceTv1;
    /**
     * Detail reply kept from the 108 response. commitIntent reads its discounted price, so
     * confirming payment relies on that response having succeeded first.
     */
    private OrderParticularsBean.DataBean data;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarText("订单详情");
        setContentView(R.layout.activity_pay);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            dataListBean = (IndentBean.DataBean.DataListBean) b.getSerializable("pay");
        }
        // Views are bound before the request is sent so that onSuccess has them to fill.
        initView();
        sendOrderParticulars();
    }
    //获取订单等信息
    private void sendOrderParticulars() {
        Map<String, String> params = new HashMap<>();

        // Relies on the "pay" extra being present, since the order id is read here without a
        // check.
        params.put("orderId", dataListBean.getId());
        params.put("userId", SharedPreferenceUtil.getUserBean(1).getData().getId());
        postEnqueue(108, "http://admin.example/m/personal/1318", params);
    }

    private void initView() {
        popWindow2 = new BuyPopWindow2(this, this, this);
        ordernumTv = (TextView) findViewById(R.id.ordernum_id);
        dealIdTv = (TextView) findViewById(R.id.deal_id);
        currentTimeTv = (TextView) findViewById(R.id.currenttime_id);
        noPayLinearLayout = (LinearLayout) findViewById(R.id.NOPay_Ll);
        waitPay = (TextView) findViewById(R.id.wait_pay);
        residueDayTime = (TextView) findViewById(R.id.residue_dayTime);
        payUserName = (TextView) findViewById(R.id.pay_user_name);
        payUserPhone = (TextView) findViewById(R.id.pay_user_phone);
        payUserSite = (TextView) findViewById(R.id.pay_user_site);
        settingSite = (ImageView) findViewById(R.id.setting_usersite);
        commodityIcon = (ImageView) findViewById(R.id.commodity_icon);
        commodityName = (TextView) findViewById(R.id.commodity_pay_name);
        commodityPayCourse = (TextView) findViewById(R.id.commodity_pay_course);
        commodityPayParticulars = (TextView) findViewById(R.id.commodity_pay_particulars);
        commodityMoney = (TextView) findViewById(R.id.commodity_pay_money);
        commodityMun = (TextView) findViewById(R.id.commodity_pay_num);
        lookServiceTv1 = (TextView) findViewById(R.id.look_service);
        lookServiceTv1.setOnClickListener(this);

        countMoney = (TextView) findViewById(R.id.pay_count_money);
        payDiscounts = (TextView) findViewById(R.id.pay_discounts);
        indentCountMoney = (TextView) findViewById(R.id.indent_count_money);
        ok_pay = (TextView) findViewById(R.id.ok_Pay);
        cancelIntent = (TextView) findViewById(R.id.cancel_intent);
        cancelIntent.setOnClickListener(this);
        ok_pay.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_intent://取消订单
                // Asks the server to cancel the order under request code 12. The screen stays open
                // until onSuccess sees a success flag.
                Map<String, String> params = new HashMap<>();
                params.put("userId", "" + SharedPreferenceUtil.getUserBean(1).getData().getId());
                params.put("orderId", dataListBean.getId());
                postEnqueue(12, "http://admin.example/m/personal/1305", params);
                break;
            case R.id.ok_Pay://确认支付
                commitIntent();
                break;
            case R.id.look_service:
                Intent intent = new Intent(mContext, ServiceDealActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("serviceId", dataListBean.getServiceId() + "");
                bundle.putString("linkmanId", dataListBean.getLinkmanId() + "");
                bundle.putString("orderId", dataListBean.getId());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    private void commitIntent() {//订单提交
        CommitBean.DataBean dataBean = new CommitBean.DataBean();
        // The bean handed to the popup carries only a total price, which is the discounted price
        // from the detail reply.
        dataBean.setTotalPrice(data.getDiscountPrice());
        // Shows the popup centred over the whole window, then passes it the amount.
        popWindow2.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popWindow2.setMoney(dataBean);
    }

    @Override
    public void onSuccess(Response<String> response, int what) {

        // One Gson instance serves both replies; the request code decides which bean the body is
        // parsed into.
        Gson gson = new Gson();
        if (what == 12) {

            Log.e(TAG, response.body());

            DeteleIntendBean deteleIntendBean = gson.fromJson(response.body(), new DeteleIntendBean().getClass());
            if (deteleIntendBean != null) {


                // A successful cancel shows a toast and finishes this screen. On failure, a
                // non-zero error code shows the server message; otherwise a generic "cancel
                // failed" text is shown.
                if (deteleIntendBean.isSuccess()) {
                    ToastUtil.show(mContext, "取消订单成功");
                    PayParticularsActivity.this.finish();
                } else {
                    if (deteleIntendBean.getErrCode() != 0) {
                        ToastUtil.show(mContext, deteleIntendBean.getMessage());
                    } else {
                        ToastUtil.show(mContext, "取消订单失败");
                    }
                }
            }
        } else if (what == 108) {
            Log.e(TAG + "订单详情~~~~", response.body());

            OrderParticularsBean orderParticularsBean = gson.fromJson(response.body(), OrderParticularsBean.class);
            // Fields are filled only when parsing yields a bean, its success flag is set and data
            // is present. In every other case the screen keeps its layout defaults and shows no
            // toast.
            if (orderParticularsBean != null) {
                if (orderParticularsBean.isSuccess()) {
                    if (orderParticularsBean.getData() != null) {
                        data = orderParticularsBean.getData();
                        residueDayTime.setText(data.getEndTime());
                        payUserName.setText(data.getLinkman());
                        payUserPhone.setText(Utils.settingphone(data.getMobile()));
                        payUserSite.setText(data.getAddress());
                        // Amounts are shown with a yuan sign, and the discount also gets a leading
                        // minus. For example, values of 100, 20 and 80 appear as ￥100, -￥20 and
                        // ￥80.
                        countMoney.setText("￥"+data.getCostPrice());
                        payDiscounts.setText("-￥"+data.getDiscountAmount());
                        indentCountMoney. setText("￥"+data.getDiscountPrice());

                        ordernumTv.setText(data.getOrdernum());
                        // The deal id field is always set to empty text rather than filled from
                        // the reply.
                        dealIdTv.setText("");
                        currentTimeTv.setText(data.getCreateTime());
                        // The order image comes from this reply's logo, not from the passed-in
                        // order as on the progress screen.
                        ImageUtil.loadImage(data.getLogo(), commodityIcon);
                        commodityName.setText(data.getServiceName());
                        commodityPayParticulars.setText(data.getTitle());
                        commodityMoney.setText("￥" + data.getDiscountPrice());
                        commodityMun.setText(data.getServiceNum() + "");
                    }

                }

            }

        }
    }

    /**
     * Callback from BuyPopWindow2 for the first payment method offered in the popup.
     */
    @Override
    public void aliyunBuy() {

    }

    @Override
    public void weixinBuy() {

    }

    @Override
    public void yinLian() {

    }
}
