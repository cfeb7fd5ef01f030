/*
 * Shows the order-confirmation screen for buying one service, filled from extras the caller
 * passes: service id, image, name, unit price, count, activity id and a preformatted total.
 * onCreate reads those extras, binds the views, then sends two posts through postEnqueue: one for
 * the user's contacts (code 101) and one for service details at the computed price (code 31).
 * onSuccess dispatches on those codes to pick a default contact and load the coupon list. Contact,
 * invoice and coupon sub-screens report back through onActivityResult into fields. The pay button
 * then builds the order from those fields and posts it, while popWindow1 switches between
 * pay-at-once and risk-agency mode.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.networkbean.CommitBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.ContactsBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.CouponsBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.DetailcBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.UseTicketActivity;
import www.chenhua.com.cn.scienceplatformservice.networkbean.UserLoginBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.shopping.CommitIntentBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.AddContactBean;
import www.chenhua.com.cn.scienceplatformservice.popupwindow.BuyPopWindow1;
import www.chenhua.com.cn.scienceplatformservice.popupwindow.BuyPopWindow2;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.ContactsActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.service.ServiceDealActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.ImageUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

/**
 * 购买页面
 */

public class BuyActivity extends TitleBarActivity implements View.OnClickListener, BuyPopWindow1.OnPaymentItemClickListener, BuyPopWindow2.onBuyModeOnClickLinener {

    /**
     * Log tag; some log calls append a suffix to it.
     */
    private String TAG = "BuyActivity";
    /**
     * The four request codes must stay distinct, because onActivityResult tells the replying
     * sub-screen apart only by them.
     */
    private static final int GETBUYCODE = 1009;           //开票信息
    private static final int AddLikManRcode = 1001;       //添加联系人
    private static final int USETICKET = 1008;            //使用优惠券
    private static final int ChANGECONTACT = 1007;        //修改联系人

    private TextView bottonTvRed;                         //底部总计文字
    private TextView lookServiceTv;                       //查看服务内容
    private Button buy_buy;               //支付按钮
    private TextView paymentType;         //割线上面的支付方式   默认一次付清，0:一次付清，1：风险代理

    private ImageView commondityIv;       //商品图片
    private TextView commondityTitle;     //商品title
    private ImageView changeCommodityIv;  //切换商品按钮
    private TextView commondityprice;     //商品价格
    private TextView commonditycount;     //商品数量
    private TextView commodityMoney;      //商品价格

    private LinearLayout linkManLL;       //选择联系人
    /**
     * Position of the chosen contact. It is sent to ContactsActivity under "data" and updated from
     * the "checkItem" result extra. It starts at 0 until a contact is changed there.
     */
    private int checkItem;                //选择第几个联系人
    private TextView linkManName;         //联系人姓名
    private TextView linkManPhone;        //联系人电话
    private TextView linkManDTv;          //联系人地址

    private TextView ticketTv;            //优惠券
    private TextView typeMessage;         //发票类型介绍
    private TextView ticketCount;         //可用优惠券数量
    private TextView countMoney;          //总的价格

    private LinearLayout coupon;         //选择优惠券
    private LinearLayout invoice;        //选择发票
    private LinearLayout cooperation;    //风险代理
    private LinearLayout contact_add;    //添加联系人

    //popwindow
    private BuyPopWindow1 popWindow1;  //一次付清和风险代理
    private BuyPopWindow2 popWindow2;  //微信，支付宝，银联

    //传递参数
    private String serviceId;
    private String commondityLog;
    private String commondityName;
    private String commondityPrice;
    /**
     * Numeric form of commondityPrice, parsed once in onCreate and later multiplied by the count
     * in sendRequestDetails.
     */
    private double pricemoney;
    private String commondityCount;
    /**
     * -1 means no contact is known yet, and commitIntent refuses to submit while it is -1. It is
     * set from the first listed contact, from the detail reply (only while still -1), or from the
     * add/change contact screens.
     */
    private int linkmanId = -1;
    /**
     * Order mode sent as operateType: "0" is set by onDisposableLL and "1" by onPayLaterL.
     */
    private String operateType = "0";
    private String activityId;
    /**
     * Stays empty, and is sent empty, until the coupon screen returns a couponid.
     */
    private String couponid = "";
    /**
     * Invoice defaults, sent when no invoice screen result has arrived. invoiceType is "0", "1" or
     * "2", titleType is "0" or "1", and title holds the returned header text.
     */
    private String invoiceType = "0";
    private String titleType = "0";
    private String title = "0";
    /**
     * tickLooks and typeTick keep the last invoice choice so it can be passed back into
     * BuyInvoiceActivity on the next visit.
     */
    private String tickLooks;
    private String typeTick;
    /**
     * Coupons from the detail reply. Its size drives the "available" count text and blocks opening
     * the coupon screen when zero.
     */
    private List<CouponsBean> couponsTickList = new ArrayList<>();
    /**
     * Passed to setFlags on the intent that opens ContactsActivity.
     */
    private int buShoppingtToContacts = 1211;
    /**
     * Preformatted total text from the caller. It is shown as-is in both the goods-amount and
     * total views and is not recalculated here.
     */
    private String allDity = "";
    private boolean isSuccess;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarText("确认订单");
        setContentView(R.layout.activity_buy);
        //服务id
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        serviceId = bundle.getString("serviceId");
        commondityLog = bundle.getString("commondityLog");
        commondityName = bundle.getString("commondityName");
        commondityPrice = bundle.getString("commondityPrice");
        commondityCount = bundle.getString("commondityCount");
        activityId = bundle.getString("activityId");
        allDity = bundle.getString("allDity");
        // commondityPrice must be a numeric string; Double.valueOf throws on null or non-numeric
        // text. This parse must come before sendRequestDetails, which uses pricemoney.
        pricemoney = Double.valueOf(commondityPrice);
        // initView runs after the extras are read because it writes the name, price, count and
        // total into the views.
        initView();
        sendRequestGetCommondity();
        sendRequestDetails();

        // Both popups report back to this activity: popWindow1 through onDisposableLL and
        // onPayLaterL, and popWindow2 through the payment-channel methods.
        popWindow1 = new BuyPopWindow1(this, this);
        // 实例化popwindow2
        popWindow2 = new BuyPopWindow2(this, this, this);
    }

    /**
     * Invoice detail fields, filled only by the invoice screen result and sent as empty strings if
     * no invoice was chosen.
     */
    private String codes = "";
    private String addressDi = "";
    private String addressPhone = "";
    private String bankN = "";
    private String bankAccount = "";

    /**
     * Builds and posts the order. It is reached only when the pay button shows the pay label, that
     * is, in pay-at-once mode.
     */
    private void commitIntent() {
        if (linkmanId == -1) {
            ToastUtil.show(mContext, "请添加联系人地址");
            return;
        }
        // orderInfo is a list holding a single service map, so the server always receives an array
        // with one entry.
        ArrayList<Map<String, String>> orderInfo = new ArrayList<>();
        Map<String, String> orderInfoParm = new HashMap<>();
        orderInfoParm.put("serviceId", serviceId);     //服务id
        orderInfoParm.put("couponId", couponid);
        orderInfoParm.put("invoiceType", invoiceType);
        orderInfoParm.put("titleType", titleType);
        orderInfoParm.put("title", title);
        orderInfoParm.put("idCard", codes);
        orderInfoParm.put("address", addressDi);
        orderInfoParm.put("tel", addressPhone);
        orderInfoParm.put("accountBank", bankN);
        orderInfoParm.put("accountNumber", bankAccount);
        orderInfoParm.put("serviceNum", commondityCount);
        orderInfoParm.put("serviceClassify", "0");
        orderInfoParm.put("activityId", activityId);
        orderInfo.add(orderInfoParm);

        Map<String, Object> map = new HashMap<>();
        // The user id comes from the login bean stored in preferences; a missing stored login
        // fails here before anything is sent.
        map.put("userId", SharedPreferenceUtil.getUserBean(1).getData().getId());
        map.put("linkmanId", linkmanId);
        map.put("operateType", operateType);            //订单类型   0：一次付清 1：风险代理
        map.put("orderSource", "0");                    //客户端
        map.put("orderInfo", orderInfo);                //服务数组
        Log.e(TAG, "~~~" + new Gson().toJson(map));
        // The post is sent only when NetworkUtils reports a connection; otherwise the method ends
        // without sending or showing anything.
        if (!NetworkUtils.isConnected()) {
        } else {
            // The whole map is serialised to JSON into one "data" form field. tag(this) lets
            // onDestroy cancel the request.
            OkGo.<String>post("https://admin.platform.example/m/service/1208")
                    .tag(this)
                    .params("data", new Gson().toJson(map))
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e(TAG, response.body());
                            Gson gson = new Gson();
                            // The reply body is parsed into CommitBean. The popup opens only when
                            // the reply reports success and carries data.
                            CommitBean commitBean = gson.fromJson(response.body(), CommitBean.class);
                            if (commitBean != null) {
                                if (commitBean.isSuccess()) {
                                    //在布局中心弹出支付选项支付宝微信银联
                                    if (commitBean != null && commitBean.getData() != null) {
                                        // popWindow2 is centred on the window's decor view, and
                                        // the returned data is then passed to it through setMoney.
                                        popWindow2.showAtLocation(BuyActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                        popWindow2.setMoney(commitBean.getData());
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
     * 服务详情
     */
    private void sendRequestDetails() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferenceUtil.getUserBean(1).getData().getId());
        map.put("serviceId", serviceId);
        // Total price is the unit price times the count; for example "12.5" and "3" give 37.5,
        // sent as "37.5". A whole result such as 12.0 times 2 is sent as "24.0". The count must
        // parse as an integer.
        map.put("price", ((pricemoney) * (Integer.valueOf(commondityCount))) + "");
        postEnqueue(31, "http://admin.platform.example/m/service/1207", map);
    }

    /**
     * 获取联系人列表
     */
    private void sendRequestGetCommondity() {
        // Asks for the first page of at most 10 contacts; onSuccess uses only the first entry.
        UserLoginBean userBean = SharedPreferenceUtil.getUserBean(1);
        String userId = userBean.getData().getId();
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId + "");
        map.put("pageNum", "1");
        map.put("pageSize", "10");
        postEnqueue(101, "http://admin.platform.example/m/personal/1312", map);
    }

    private void initView() {
        bottonTvRed = findViewById(R.id.button_tv_red);
        lookServiceTv = findViewById(R.id.look_servicetv);
        lookServiceTv.setOnClickListener(this);
        commondityIv = findViewById(R.id.commondityIv);
        commondityTitle = findViewById(R.id.commondityname);
        commondityprice = findViewById(R.id.commondityprice);
        commonditycount = findViewById(R.id.commonditycount);
        linkManLL = findViewById(R.id.linkman_dizhi);
        linkManLL.setOnClickListener(this);
        linkManName = findViewById(R.id.linkman_name);
        linkManPhone = findViewById(R.id.linkman_phone);
        linkManDTv = findViewById(R.id.linkman_dizhiTv);
        typeMessage = findViewById(R.id.typeMessage);         //发票介绍
        ticketTv = findViewById(R.id.ticketTv);               //优惠券
        changeCommodityIv = findViewById(R.id.changeCommodityIv);     //切换商品
        ticketCount = findViewById(R.id.ticket_count);        //优惠券
        // Loads the goods image from the commondityLog extra into commondityIv.
        ImageUtil.loadImage(commondityLog, commondityIv);
        commondityTitle.setText(commondityName);
        commondityprice.setText(commondityPrice);
        commonditycount.setText("X" + commondityCount);
        invoice = findViewById(R.id.buy_invoice_add);
        coupon = findViewById(R.id.buy_coupon_add);
        cooperation = findViewById(R.id.buy_cooperation_add);
        contact_add = findViewById(R.id.buy_contact_add);
        buy_buy = findViewById(R.id.buy_buy);
        paymentType = findViewById(R.id.paymentType);
        commodityMoney = findViewById(R.id.commodityMoney);
        countMoney = findViewById(R.id.count_money);
        // The caller's total text appears in both the goods-amount and total views.
        commodityMoney.setText(allDity);
        countMoney.setText(allDity);
        contact_add.setOnClickListener(this);
        buy_buy.setOnClickListener(this);
        invoice.setOnClickListener(this);
        coupon.setOnClickListener(this);
        cooperation.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Read before the switch so the cooperation case can tell popWindow1 which mode is
        // currently selected.
        CharSequence textType = paymentType.getText().toString();
        Intent intent;
        switch (view.getId()) {
            case R.id.buy_buy:
                // The button label decides the action. onDisposableLL sets it to the pay label,
                // which submits the order; onPayLaterL sets it to the phone label, which dials.
                CharSequence text = buy_buy.getText();
                if (text.equals("支付")) {
                    commitIntent();
                } else if (text.equals("电话咨询")) {
                    Intent intentp = new Intent();
                    // ACTION_CALL places the call directly rather than opening the dialer, so
                    // Android requires the CALL_PHONE permission for it.
                    intentp.setAction(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + "0000-00000000");
                    intentp.setData(data);
                    startActivity(intentp);
                }
                break;
            case R.id.buy_contact_add:
                intent = new Intent(this, AddContactActivity.class);
                // The intent carries the type string "BuyActivity" for AddContactActivity; its
                // reply arrives under AddLikManRcode.
                intent.setType("BuyActivity");
                startActivityForResult(intent, AddLikManRcode);
                break;
            case R.id.buy_invoice_add:                                 //选择发票
                intent = new Intent(this, BuyInvoiceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("typeTick", typeTick);
                bundle.putString("tickLooks", tickLooks);
                intent.putExtras(bundle);
                startActivityForResult(intent, GETBUYCODE);  //发票类型
                break;
            case R.id.buy_coupon_add:                                     //选择优惠券
                // With no coupons loaded, only a toast is shown. Returning here ends onClick the
                // same way break would.
                if (couponsTickList.size() == 0) {
                    ToastUtil.show(mContext, "暂无可用优惠券");
                    return;
                }
                intent = new Intent(this, UseTicketActivity.class);
                Bundle coupons = new Bundle();
                // couponsTickList is an ArrayList, so the cast to Serializable holds. An empty
                // selMap is sent alongside it.
                coupons.putSerializable("coupons", (Serializable) couponsTickList);
                coupons.putSerializable("selMap", new HashMap<String, String>());
                intent.putExtras(coupons);
                startActivityForResult(intent, USETICKET);    //优惠券
                break;
            case R.id.buy_cooperation_add:                //合作
                popWindow1.showAtLocation(view, Gravity.CENTER, 0, 0);
                popWindow1.setSeceltItem(textType);
                break;
            case R.id.linkman_dizhi:                    //选择联系人地址
                intent = new Intent(this, ContactsActivity.class);
                intent.setFlags(buShoppingtToContacts);
                intent.putExtra("data", checkItem);
                startActivityForResult(intent, ChANGECONTACT);
                break;
            case R.id.look_servicetv:               //查看服务内容
                Intent intentSer = new Intent(mContext, ServiceDealActivity.class);
                Bundle bundles = new Bundle();
                bundles.putString("serviceId", serviceId);
                // The contact id goes as text, so "-1" is sent when no contact is known yet.
                bundles.putString("linkmanId", linkmanId + "");
                bundles.putString("orderId", "");
                intentSer.putExtras(bundles);
                startActivity(intentSer);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled; a cancelled sub-screen leaves every field and view
        // as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AddLikManRcode) {
                // Both extras must be present. The shown address is linkManDizhi followed by the
                // detail address, and the contact block then replaces the add button.
                AddContactBean.DataBean address = (AddContactBean.DataBean) data.getSerializableExtra("AddRess");
                String linkManDizhi = data.getStringExtra("linkManDizhi");
                if (address != null && linkManDizhi != null) {
                    contact_add.setVisibility(View.GONE);
                    linkManLL.setVisibility(View.VISIBLE);
                    linkManName.setText(address.getLinkman());
                    linkManPhone.setText(Utils.settingphone(address.getMobile()));
                    linkManDTv.setText(linkManDizhi + address.getAddress());
                    linkmanId = address.getId();
                }
            } else if (requestCode == GETBUYCODE) {
                // The type and looktype extras must be present, since equals is called on them. A
                // label outside the listed ones leaves invoiceType or titleType unchanged.
                String type = data.getStringExtra("type");
                String titletype = data.getStringExtra("looktype");
                typeTick = type;
                tickLooks = titletype;
                typeMessage.setText(type + "(" + titletype + ")");
                if (type.equals("普通发票")) {
                    invoiceType = "0";
                } else if (type.equals("专用发票")) {
                    invoiceType = "1";
                } else if (type.equals("增值税发票")) {
                    invoiceType = "2";
                }
                if (titletype.equals("个人")) {
                    titleType = "0";
                } else if (titletype.equals("单位")) {
                    titleType = "1";
                }
                // These extras overwrite the stored invoice fields on every invoice result,
                // whatever the chosen type.
                title = data.getStringExtra("titleText");//抬头
                codes = data.getStringExtra("code");        //税号
                addressDi = data.getStringExtra("addressDi");  //地址
                addressPhone = data.getStringExtra("addressPhone");       //电话
                bankN = data.getStringExtra("bankN");         //开户行
                bankAccount = data.getStringExtra("bankAccount");  //银行账号
            } else if (requestCode == USETICKET) {
                // The coupon name is only displayed; couponid is the value later sent with the
                // order.
                String couponName = data.getStringExtra("couponName");
                ticketTv.setText(couponName);
                couponid = data.getStringExtra("couponid");
            } else if (requestCode == ChANGECONTACT) {
                // The change-contact reply must carry the "changeContact" bean and "checkItem". It
                // replaces the shown contact and linkmanId and remembers the position for the next
                // visit.
                ContactsBean.DataBean.DataListBean contactbean = (ContactsBean.DataBean.DataListBean) data.getExtras().getSerializable("changeContact");
                linkManName.setText(contactbean.getLinkman());
                linkManPhone.setText(Utils.settingphone(contactbean.getMobile()));
                linkManDTv.setText(contactbean.getAddress());
                linkmanId = contactbean.getId();
                checkItem = data.getExtras().getInt("checkItem");
            }

        }

    }

    //一次付清
    @Override
    public void onDisposableLL() {
        // Pay-at-once mode: shows the total, and the button label becomes the one that submits
        // through commitIntent.
        paymentType.setText("一次付清");
        operateType = "0";
        bottonTvRed.setText("总计:");
        countMoney.setVisibility(View.VISIBLE);
        buy_buy.setText("支付");
    }

    //风险代理
    @Override
    public void onPayLaterL() {
        // Risk-agency mode: the price is shown as negotiable and the total is hidden. INVISIBLE
        // keeps its layout space. The button turns into a phone call, so no order is posted in
        // this mode.
        paymentType.setText("风险代理");
        operateType = "1";
        bottonTvRed.setText("总价:面议");
        countMoney.setVisibility(View.INVISIBLE);
        buy_buy.setText("电话咨询");
    }

    //控制网络返回数据
    @Override
    public void onSuccess(Response<String> response, final int requestCode) {
        final Gson gson = new Gson();
        switch (requestCode) {
            case 101:                        //获取联系人
                Log.e(TAG + "获取联系人" + "------>", response.body());
                ContactsBean contactsBean = gson.fromJson(response.body(), new ContactsBean().getClass());
                if (contactsBean != null && contactsBean.getData() != null) {
                    List<ContactsBean.DataBean.DataListBean> dataList = contactsBean.getData().getDataList();
                    Log.e(TAG, (dataList == null ? 0 : dataList.size()) + "~~~");
                    // A non-empty list shows the first contact and takes its id; an empty list
                    // shows the add-contact button instead.
                    if (dataList != null && dataList.size() != 0) {
                        contact_add.setVisibility(View.GONE);
                        linkManLL.setVisibility(View.VISIBLE);
                        linkManName.setText(dataList.get(0).getLinkman());
                        linkManPhone.setText(Utils.settingphone(dataList.get(0).getMobile()));
                        linkManDTv.setText(dataList.get(0).getAddress());
                        linkmanId = dataList.get(0).getId();
                    } else {
                        contact_add.setVisibility(View.VISIBLE);
                        linkManLL.setVisibility(View.GONE);
                    }
                }
                break;
            // Both requests are sent together in onCreate, so either reply may arrive first.
            case 31:
                Log.e(TAG + "serviceId", response.body());
                DetailcBean detailcBean = gson.fromJson(response.body(), new DetailcBean().getClass());
                if (detailcBean != null && detailcBean.isSuccess()) {  //成功
                    // The detail reply's contact is used only if no contact id is known yet, so a
                    // contact already taken from the list or a sub-screen wins.
                    if (detailcBean.getData().getLinkman() != null && linkmanId == -1) {
                        linkmanId = detailcBean.getData().getLinkman().getId();
                    }
                    List<CouponsBean> coupons = detailcBean.getData().getCoupons();
                    // Coupons are appended to the list, and the count text reads "N张可用". With zero
                    // coupons, the coupon row also says none are available.
                    couponsTickList.addAll(coupons);
                    Log.e(TAG, couponsTickList.size() + "~~~~优惠劵~~~");
                    ticketCount.setText(couponsTickList.size() + "张可用");
                    if (couponsTickList.size() == 0) {
                        ticketTv.setText("暂无可用优惠劵");
                    }
                } else if (detailcBean != null) {
                    ToastUtil.show(mContext, detailcBean.getMessage());  //错误
                }
                break;
            // Code 113 parses an order-commit reply into CommitIntentBean. isSuccess records a
            // successful commit, and a failure reply shows the server message.
            case 113:
                Log.e(TAG, "提交订单" + "~~~" + response.body());
                CommitIntentBean commitIntentBean = gson.fromJson(response.body(), new CommitIntentBean().getClass());
                if (commitIntentBean != null) {
                    if (commitIntentBean.isSuccess()) {
                        if (commitIntentBean != null) {
                            if (commitIntentBean.isSuccess()) {
                                isSuccess = true;
                            } else {
                                isSuccess = false;
                                ToastUtil.show(mContext, "c");
                            }
                        }
                    } else {
                        ToastUtil.show(mContext, commitIntentBean.getMessage());
                    }
                }
                break;
        }
    }

    @Override
    public void aliyunBuy() {

    }

    @Override
    public void weixinBuy() {

    }

    @Override
    public void yinLian() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every OkGo request tagged with this activity, such as the order post, so no
        // reply arrives after the screen is gone.
        OkGo.getInstance().cancelTag(this);
    }
}
