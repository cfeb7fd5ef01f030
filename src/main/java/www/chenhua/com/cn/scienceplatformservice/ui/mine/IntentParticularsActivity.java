/*
 * Shows one order picked from the order list, fetches its full details from the server, and offers
 * the actions that fit its status. onCreate reads the serialized list entry and the status label
 * from the intent, binds the views and sends the detail request. It then relabels the two action
 * buttons by status. onClick picks an action from a button's current text, not from the status, so
 * the labels set in onCreate decide what a tap does. onSuccess routes each response by request
 * code: 108 fills the detail views, 12 handles delete and 1234 handles cancel, and the last two
 * close the screen on success.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.content.Intent;
import android.graphics.Color;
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
import www.chenhua.com.cn.scienceplatformservice.networkbean.CancleInentBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.CommitBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.DeteleIntendBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.IndentBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.IntentParticularBean;
import www.chenhua.com.cn.scienceplatformservice.popupwindow.BuyPopWindow2;
import www.chenhua.com.cn.scienceplatformservice.ui.home.CommodityDetailsActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.service.ServiceDealActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.ImageUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

public class IntentParticularsActivity extends TitleBarActivity implements View.OnClickListener, BuyPopWindow2.onBuyModeOnClickLinener {
    /**
     * Log tag used for every Log.e call in this activity.
     */
    private String TAG = "IntentParticularsActivity";
    // 获取主界面的订单的数据
    private IndentBean.DataBean.DataListBean dataListBean;
    // 获取订单状态的数据
    private String orderStatus;
    // 待支付LinearLayout
    private LinearLayout noPayLinearLayout;
    // 待支付页面
    private TextView waitPay;
    // 剩余支付时间
    private TextView residueDayTime;
    // 收货人姓名
    private TextView payUserName;
    // 收货人电话
    private TextView payUserPhone;
    // 收货地址详细
    private
    TextView payUserSite;
    // 收货地址设置图图标
    private ImageView settingSite;
    // 商品图片
    private ImageView commodityIcon;
    // 商品名字
    private TextView commodityName;
    // 商品描述
    private TextView commodityPayCourse;
    // 商品的详情
    private TextView commodityPayParticulars;
    // 商品的钱
    private TextView commodityMoney;
    // 商品的个数
    private TextView commodityMun;
    // 查看服务说明

    private TextView lookServiceTv1;
    // 优惠减掉的
    private TextView payDiscounts;
    // 订单金额
    private TextView countMoney;
    // 实付款
    private TextView indentCountMoney;
    // 立即付款
    private TextView ok_pay;
    // 取消订单
    private TextView cancelIntent;
    // 订单的编号
    private TextView ordernum;
    // 创建时间
    private TextView createTimer;
    // 交易号
    private TextView thirdPayId;
    private TextView lookServiceTv;
    // 调用商品详情
    private LinearLayout particularLL;
    // 调用编号
    private LinearLayout indentNumberLL;

    /**
     * Copied from the list entry in onCreate. For a finished order, 0 shows the evaluate button
     * and any other value hides ok_pay.
     */
    private int isComment;
    // 金额
    private String moneyDiscountPrice = "";
    // 订单的服务id
    private String serviceId = "";
    // 服务下的联系人编号
    String linkmanId;
    // 支付方式的弹出
    private BuyPopWindow2 popWindow2;

    // 商品数量
    private String commondityCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title is set before setContentView, then the intent is read. isComment must be known
        // before the status branches below run.
        super.onCreate(savedInstanceState);
        setTitleBarText("订单详情");
        setContentView(R.layout.activity_intent_particulars);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        orderStatus = intent.getStringExtra("orderStatus");
        Log.e(TAG, orderStatus);
        if (extras != null) {
            dataListBean = (IndentBean.DataBean.DataListBean) extras.getSerializable("bigLinearL");
            isComment = dataListBean.getIsComment();
            Log.e(TAG, "是否已经评价了???" + isComment);
            Log.e(TAG, "状态---" + orderStatus);

        }
        // Views must be bound before the request goes out and before the status branches relabel
        // the buttons. The response callback and the branches both write into these views.
        initView();
        sendRequest();
        // The popup is created after the request is sent. It is only needed when "支付" is tapped.
        popWindow2 =
                new BuyPopWindow2(IntentParticularsActivity.this, IntentParticularsActivity.this, this);
        // Each status sets the texts that onClick later matches. For example, "已完成" with isComment
        // 0 gives cancelIntent "删除订单" and ok_pay "评价", so a tap deletes or evaluates. A status
        // outside this chain keeps the layout's default labels.
        if (orderStatus.equals("待确认")) {
            waitPay.setText("等待买家付款");
            ok_pay.setText("支付");
            ok_pay.setTextColor(Color.WHITE);
            ok_pay.setBackgroundResource(R.drawable.rectangle_line_primary);
            cancelIntent.setText("取消订单");
        } else if (orderStatus.equals("进行中")) {
            waitPay.setText("您的订单正在进行中，请积极配合我们");
            ok_pay.setText("申请退款");
            cancelIntent.setText("查看进程");
        } else if (orderStatus.equals("已完成") && isComment == 0) {
            waitPay.setText("您的订单已完成");
            cancelIntent.setText("删除订单");
            ok_pay.setText("评价");
            ok_pay.setTextColor(Color.WHITE);
            ok_pay.setBackgroundResource(R.drawable.rectangle_line_primary2);

        } else if (orderStatus.equals("已完成") && isComment != 0) {
            waitPay.setText("您的订单已完成");
            cancelIntent.setText("删除订单");
            ok_pay.setVisibility(View.GONE);

        } else if (orderStatus.equals("已取消")) {
            waitPay.setText("您的订单已取消");
            ok_pay.setText("删除订单");
            cancelIntent.setVisibility(View.GONE);

        } else if (orderStatus.equals("已退款")) {
            waitPay.setText("您的订单已完成");
            ok_pay.setText("删除订单");
            cancelIntent.setVisibility(View.GONE);

        }

    }

    // 发起请求
    private void sendRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", dataListBean.getId());
        // The user id comes from the user bean held by SharedPreferenceUtil, turned into a string
        // by the "" prefix.
        map.put("userId", "" + SharedPreferenceUtil.getUserBean(1).getData().getId());
        postEnqueue(108, "http://api.example/m/personal/1318", map);
    }

    /**
     * Binds every view. Only the details row, the service link and the two action buttons get this
     * activity as click listener.
     */
    private void initView() {
        // 查看详情的调用
        particularLL = (LinearLayout) findViewById(R.id.intent_particularsLL);
        particularLL.setOnClickListener(this);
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
        // 查看服务说明的
        lookServiceTv1 = (TextView) findViewById(R.id.look_service);
        lookServiceTv1.setOnClickListener(this);
        countMoney = (TextView) findViewById(R.id.pay_count_money);
        payDiscounts = (TextView) findViewById(R.id.pay_discounts);
        indentCountMoney = (TextView) findViewById(R.id.indent_count_money);
        ok_pay = (TextView) findViewById(R.id.ok_Pay);
        cancelIntent = (TextView) findViewById(R.id.cancel_intent);
        ordernum = (TextView) findViewById(R.id.ordernum);
        createTimer = (TextView) findViewById(R.id.createTime);
        thirdPayId = (TextView) findViewById(R.id.thirdPayId);
        ok_pay.setOnClickListener(this);
        cancelIntent.setOnClickListener(this);
        indentNumberLL = (LinearLayout) findViewById(R.id.indentNumberLL);
        // The logo comes from the list entry straight away, not from the detail response.
        if (dataListBean != null) {
            ImageUtil.loadImage(dataListBean.getServiceLogo(), commodityIcon);
        }
    }

    @Override
    public void onSuccess(Response<String> response, int requestCode) {
        Gson gson;
        switch (requestCode) {
            case 12:
                Log.e(TAG, response.body());
                gson = new Gson();
                // Gson returns null for an empty body, and then nothing is shown.
                DeteleIntendBean deteleIntendBean = gson.fromJson(response.body(), new DeteleIntendBean().getClass());
                if (deteleIntendBean != null) {
                    if (deteleIntendBean.isSuccess()) {
                        ToastUtil.show(mContext, "删除成功");
                        finish();
                    } else {
                        // A nonzero error code shows the server's message. Otherwise a generic
                        // delete-failed toast is shown.
                        if (deteleIntendBean.getErrCode() != 0) {
                            ToastUtil.show(mContext, deteleIntendBean.getMessage());
                        } else {
                            ToastUtil.show(mContext, "删除失败");
                        }
                    }
                }
                break;
            case 108:
                Log.e(TAG + "---------------", response.body());
                gson = new Gson();
                IntentParticularBean intentParticularBean = gson.fromJson(response.body(), new IntentParticularBean().getClass());

                // Views are filled only when parsing worked and the server reports success. A
                // failed reply leaves the layout as it was.
                if (intentParticularBean != null && intentParticularBean.isSuccess()) {
                    IntentParticularBean.DataBean data = intentParticularBean.getData();
                    serviceId = "" + data.getServiceId();
                    commondityCount = "" + data.getServiceNum();
                    payUserName.setText(data.getLinkman());
                    // The phone number goes through Utils.settingphone before display.
                    payUserPhone.setText(Utils.settingphone(data.getMobile()));
                    payUserSite.setText(data.getAddress());
                    countMoney.setText("￥" + Utils.getFormatMoney(data.getCostPrice()));
                    payDiscounts.setText("- ￥" + Utils.getFormatMoney(data.getDiscountAmount()));
                    indentCountMoney.setText("￥" + Utils.getFormatMoney(data.getDiscountPrice()));
                    moneyDiscountPrice = "" + data.getDiscountPrice();
                    ordernum.setText(data.getOrdernum());
                    createTimer.setText(data.getCreateTime());
                    thirdPayId.setText(data.getThirdPayId());
                    commodityMun.setText(data.getServiceNum() + "");
                    commodityMoney.setText("￥" + Utils.getFormatMoney(data.getDiscountPrice()));
                    commodityPayParticulars.setText(data.getTitle());
                    commodityName.setText(data.getServiceName());
                    // Only a "待确认" order shows its end time here. Every other status shows a fixed
                    // contact line instead.
                    if (orderStatus.equals("待确认")) {
                        residueDayTime.setText(data.getEndTime());
                    } else {
                        residueDayTime.setText("有问题请随时联系：000-00000000");
                    }
                }
                break;
            case 1234:
                Log.e(TAG + "取消订单----", response.body());
                gson = new Gson();
                // Parses into CancleInentBean and follows the same success, error-code and
                // fallback pattern as delete.
                CancleInentBean cancleInentBean = gson.fromJson(response.body(), CancleInentBean.class);
                if (cancleInentBean != null && cancleInentBean.isSuccess()) {
                    ToastUtil.show(mContext, "取消成功");
                    finish();
                } else {
                    if (cancleInentBean != null && cancleInentBean.getErrCode() != 0) {
                        ToastUtil.show(mContext, cancleInentBean.getMessage());
                    } else {
                        ToastUtil.show(mContext, "取消失败");
                    }
                }
                break;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_intent:
                String canTv = cancelIntent.getText().toString();
                if (canTv.equals("删除订单")) {
                    deleteIntent();
                } else if (canTv.equals("查看进程")) {
                    Intent intent = new Intent(mContext, PayCourseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("jincheng", dataListBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (canTv.equals("取消订单")) {
                    cancelIntent();
                }
                break;
            case R.id.ok_Pay:
                // The text is already a String, so equals compares it with the label literals
                // directly.
                CharSequence okTv = ok_pay.getText().toString();
                if (okTv.equals("删除订单")) {
                    deleteIntent();
                } else if (okTv.equals("评价")) {
                    // The flag is read from SharedPreferenceUtil under "contentId" plus the
                    // service id. When it is true, a toast is shown and the evaluate screen is not
                    // opened.
                    boolean contentId = SharedPreferenceUtil.getBoolean("contentId" + dataListBean.getServiceId());
                    if (contentId) {
                        ToastUtil.show(mContext, "该商品您已评价过");
                    } else {
                        Intent intent = new Intent(mContext, EvaluateActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("pingjia", dataListBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else if (okTv.equals("申请退款")) {
                    // Passes the whole list entry to the refund screen under "tuikun".
                    Intent intent = new Intent(mContext, RefundActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("tuikun", dataListBean);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else if (okTv.equals("支付")) {
                    commitIntent();

                }
                break;
            case R.id.intent_particularsLL:
                // Opens the product page with the service id and type "0".
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("id", dataListBean.getServiceId() + "");
                bundle.putString("type", "0");
                intent.putExtras(bundle);
                intent.setClass(this, CommodityDetailsActivity.class);
                startActivity(intent);
                break;
            case R.id.look_service:
                // 跳转查看服务
                Intent mIntent = new Intent(mContext, ServiceDealActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("serviceId", "" + dataListBean.getServiceId());

                mBundle.putString("linkmanId", "" + dataListBean.getLinkmanId());
                mBundle.putString("orderId", dataListBean.getId());
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                break;
        }
    }

    /**
     * Shares its endpoint with deleteIntent. operaType 1 marks a cancel, and request code 1234
     * routes the reply.
     */
    private void cancelIntent() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + SharedPreferenceUtil.getUserBean(1).getData().getId());
        map.put("orderId", dataListBean.getId());
        map.put("operaType", 1 + "");
        postEnqueue(1234, "http://api.example/m/personal/1305", map);
    }

    private void commitIntent() {
        // Builds a CommitBean.DataBean from the list entry's discounted price and order number. It
        // shows the popup centred on the decor view and then hands it the amount.
        CommitBean.DataBean databean = new CommitBean.DataBean();
        databean.setTotalPrice(dataListBean.getDiscountPrice());
        databean.setOrderNum(dataListBean.getOrdernum());
        popWindow2.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popWindow2.setMoney(databean);

    }

    /**
     * Same endpoint as cancelIntent, with operaType 0 for delete. Request code 12 routes the
     * reply, which closes the screen on success.
     */
    private void deleteIntent() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + SharedPreferenceUtil.getUserBean(1).getData().getId());
        map.put("orderId", dataListBean.getId());
        map.put("operaType", 0 + "");
        postEnqueue(12, "http://api.example/m/personal/1305", map);
    }

    // 微信支付
    @Override
    public void weixinBuy() {

    }

    @Override
    public void aliyunBuy() {

    }

    @Override
    public void yinLian() {

    }
}
