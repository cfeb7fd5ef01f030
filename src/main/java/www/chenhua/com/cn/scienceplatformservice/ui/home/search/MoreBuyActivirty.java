/*
 * Confirms an order for several services passed in by intent, then submits them as one request. It
 * shows a contact header, one list row per service with coupon and invoice buttons, and a footer
 * for choosing the payment mode, with the total price at the bottom. Coupon, invoice and contact
 * screens are opened for a result, and onActivityResult routes their answers back by request code
 * into shared fields. Those fields are selCouponsId and selCoupons keyed by service id, the
 * invoice fields, linkManId and the last tapped row holder. sendRequestMoreBuy later copies those
 * fields into one order entry per service and, on success, shows the payment popup.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.home.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.adapter.shopping.MoreBuyAdapter;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.networkbean.CheckSpBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.CommitBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.ContactsBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.CouponsBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.MoreBuyBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.UseTicketActivity;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.AddContactBean;
import www.chenhua.com.cn.scienceplatformservice.popupwindow.BuyPopWindow1;
import www.chenhua.com.cn.scienceplatformservice.popupwindow.BuyPopWindow2;
import www.chenhua.com.cn.scienceplatformservice.ui.OnItemClickListener;
import www.chenhua.com.cn.scienceplatformservice.ui.home.AddContactActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.home.BuyInvoiceActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.ContactsActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.service.ServiceDealActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

public class MoreBuyActivirty extends TitleBarActivity implements View.OnClickListener, MoreBuyAdapter.OnMoreInteriorClickListener, BuyPopWindow1.OnPaymentItemClickListener, BuyPopWindow2.onBuyModeOnClickLinener, OnItemClickListener {
private final String TAG = "MoreBuyActivirty";
    private LinearLayout noLinkManL;
    private LinearLayout linkManL;
    private LinearLayout cooperationL;
    private XRecyclerView moreRecycler;
    private MoreBuyAdapter adapter;
    //服务侠传的ArrayList
    private List<CheckSpBean.DataBean.ServiceBean> beanList;
    private TextView booutonTv;
    private Button butBuy;
    private TextView countMoneyTv;
    //选择合作方式
    private BuyPopWindow1 popWindow1;
    private BuyPopWindow2 popWindow2;
    private String title="";
   /**
    * Invoice kind code sent with every order entry: "0", "1" or "2", set from the invoice screen's
    * type text; it stays "0" until that screen returns.
    */
   private String invoiceType="0";
   /**
    * Invoice title kind code, "0" or "1", mapped from the invoice screen's title text in
    * onActivityResult.
    */
   private String titleType="0";
   //多个订单买(0 -一次付清 1-风险代理)
   private String operateType="0";

    /**
     * linkman
     */
    private TextView linkName;
    private TextView linkPhone;
    private TextView linkManDizhiTv;
    private CheckSpBean.DataBean.LinkmanBean linkmanBean;
    /**
     * -1 means no contact is chosen; the buy button refuses to act while it holds this value.
     */
    private int linkManId=-1;
    //保存选择优惠券的id
    private HashMap<String, String> selCouponsId = new HashMap<>();
    /**
     * Keyed by the same service id string as selCouponsId; getCountMoney sums the face values of
     * these coupons as the discount.
     */
    private HashMap<String, CouponsBean> selCoupons = new HashMap<>();
    private int selPosition;
    private static final int AddLikManRcode = 1001;
    private static final int ChANGECONTACT = 1002;
    private static final int USETICKET = 1003;
    private static final int GETBUYCODE = 1004;
    /**
     * Row whose coupon or invoice button was tapped last; onActivityResult writes the returned
     * coupon name or invoice type into its text views.
     */
    private MoreBuyAdapter.MoreHolder holder;
    /**
     * Index of the chosen contact, sent to the contacts screen and replaced by the index it
     * returns.
     */
    private int checkItem;
    private int canTickct;
    private TextView paymentType;

    /**
     * Invoice details, empty until the invoice screen returns; the same values are then copied
     * into every order entry.
     */
    private String codes="";
    private String addressDi="";
    private String addressPhone="";
    private String bankN="";
    private String bankAccount="";
    /**
     * Last invoice type and title texts, handed back to the invoice screen when it is opened
     * again.
     */
    private String tickLooks;
    private String typeTick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_more);
        setTitleBarText("确认订单");
        Intent intent = getIntent();
        popWindow1 = new BuyPopWindow1(MoreBuyActivirty.this,MoreBuyActivirty.this);
        popWindow2 = new BuyPopWindow2(MoreBuyActivirty.this,this,MoreBuyActivirty.this);
        // Both extras must be read before inintView, which sums beanList for the total and fills
        // the header from linkmanBean.
        beanList = (List<CheckSpBean.DataBean.ServiceBean>) intent.getSerializableExtra("serviceBeanList");
        linkmanBean = (CheckSpBean.DataBean.LinkmanBean) intent.getSerializableExtra("LinkmanBean");
        inintView();
    }

    private void inintView() {
        booutonTv = (TextView) findViewById(R.id.button_tv_red);
        butBuy = (Button) findViewById(R.id.buy_buy);
        butBuy.setOnClickListener(this);
        countMoneyTv = (TextView) findViewById(R.id.count_money);
        // The starting total has no coupons applied: the sum of serviceNum × price × discount,
        // e.g. 2 × 100 × 0.8 = 160.
        countMoneyTv.setText(Utils.getFormatMoney(noDiscountsMoney()));
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_more_buy_hread, moreRecycler, false);
        View footView = LayoutInflater.from(this).inflate(R.layout.activity_more_buy_foot, moreRecycler, false);
        moreRecycler = (XRecyclerView) findViewById(R.id.more_buy_recycler);
        moreRecycler.setLayoutManager(new LinearLayoutManager(this));
        moreRecycler.addHeaderView(headerView);
        initHeader(headerView);
        initFoot(footView);
        //上拉加载更多
        moreRecycler.setFootView(footView, new CustomFooterViewCallBack() {
            @Override
            public void onLoadingMore(View yourFooterView) {
            }

            @Override
            public void onLoadMoreComplete(View yourFooterView) {
            }

            @Override
            public void onSetNoMore(View yourFooterView, boolean noMore) {
            }
        });
        // Pull-to-refresh is turned off, so the list only holds the services passed in.
        moreRecycler.setPullRefreshEnabled(false);
        moreRecycler.setLoadingMoreEnabled(true);
        if (beanList != null) {
            Log.e(TAG, beanList.size()+"~~~~" );
            // The activity is handed to the adapter three times; it implements the adapter's
            // row-click interface and OnItemClickListener, whose handlers appear further down.
            adapter = new MoreBuyAdapter(beanList, this, this, this);
            moreRecycler.setAdapter(adapter);
        }
    }

    private void initFoot(View footView) {
        cooperationL = (LinearLayout) footView.findViewById(R.id.buy_cooperation_way);
        cooperationL.setOnClickListener(this);
        paymentType = (TextView) footView.findViewById(R.id.paymentType);
    }

    private void initHeader(View headerView) {
        noLinkManL = (LinearLayout) headerView.findViewById(R.id.no_LinkManL);
        noLinkManL.setOnClickListener(this);
        linkManL = (LinearLayout) headerView.findViewById(R.id.linkman_dizhi);
        linkManL.setOnClickListener(this);
        linkName = (TextView) headerView.findViewById(R.id.linkman_name);
        linkPhone = (TextView) headerView.findViewById(R.id.linkman_phone);
        linkManDizhiTv = (TextView) headerView.findViewById(R.id.linkman_dizhiTv);
        // Only one of the two header rows is shown: the add-contact row when no default contact
        // came in, otherwise the filled contact row, whose id becomes linkManId.
        if (linkmanBean == null) {
            noLinkManL.setVisibility(View.VISIBLE);
            linkManL.setVisibility(View.GONE);
        } else {
            linkManL.setVisibility(View.VISIBLE);
            noLinkManL.setVisibility(View.GONE);
            linkName.setText(linkmanBean.getLinkman());
            linkPhone.setText(Utils.settingphone(linkmanBean.getMobile()));
            linkManDizhiTv.setText(linkmanBean.getAddress());
            linkManId=linkmanBean.getId();
            Log.e(TAG, "默认linkmanid"+linkManId);
        }
    }
    /**
     * Guards the pay action: each onResume sets it, and sending a payment request clears it, so
     * further taps send nothing until the screen is resumed again.
     */
    private boolean isCheckBuy;
    boolean isSuccess;
    @Override
    protected void onResume() {
        super.onResume();
        isCheckBuy=true;
        Log.e(TAG, "-----isCheckBuy----" + isCheckBuy);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, but only the payment mode case uses it, to preselect the current
        // mode in the popup.
        CharSequence textType = paymentType.getText().toString();
        switch (v.getId()) {
            case R.id.buy_cooperation_way:
                popWindow1.showAtLocation(v, Gravity.CENTER, 0, 0);
                popWindow1.setSeceltItem(textType);
                break;
            case R.id.linkman_dizhi:
                Intent contactsIntent = new Intent(this, ContactsActivity.class);
                // Sends the current contact index so the contacts screen can mark it.
                contactsIntent.putExtra("data", checkItem);
                contactsIntent.setFlags(1211);
                startActivityForResult(contactsIntent, ChANGECONTACT);
                break;
            case R.id.no_LinkManL:
                Intent addContactIntent = new Intent(this, AddContactActivity.class);
                // The intent's type field carries this screen's name; the new contact comes back
                // under AddLikManRcode.
                addContactIntent.setType("MoreBuyActivirty");
                startActivityForResult(addContactIntent, AddLikManRcode);
                break;
            case R.id.buy_buy:
                CharSequence text = butBuy.getText();
                // Without a contact, both the pay action and the phone action stop here with a
                // message.
                if(linkManId==-1){
                    ToastUtil.show(mContext, "请添加联系人");
                    return;
                }
                // The button text picks the action: onDisposableLL sets "支付" and onPayLaterL sets
                // "电话咨询". The texts are compared exactly.
                if (text.equals("支付")&&isCheckBuy) {
                    isCheckBuy=false;
                   sendRequestMoreBuy();
                } else if (text.equals("电话咨询")) {
                    Intent intent = new Intent();
                    // ACTION_CALL dials at once instead of opening the dialer, which Android
                    // allows only with the call permission.
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:0000-00000000"));
                    startActivity(intent);
                }
                break;
        }
    }
    private void sendRequestMoreBuy() {
     Gson gson = new Gson();
     ArrayList<Map<String, String>> orderInfo = new ArrayList<>();
        // Builds one order entry per service, in list order, each with its own service id,
        // quantity, coupon and activity.
        for (int i = 0; i < beanList.size(); i++) {
            Map<String, String> orderInfoParm = new HashMap<>();
            int serviceId = beanList.get(i).getServiceId();
            // The coupon is looked up by the service id as a string, the key the coupon result
            // uses; a service without a coupon sends an empty string.
            String couponId = selCouponsId.get(serviceId+"");
            String activityId = beanList.get(i).getActivityId();
            orderInfoParm.put("serviceId", serviceId + "");
            orderInfoParm.put("couponId", couponId==null?"":couponId);
            // The invoice fields come from the single invoice screen, so every entry carries the
            // same invoice details.
            orderInfoParm.put("invoiceType", invoiceType);
            orderInfoParm.put("titleType", titleType);
            orderInfoParm.put("title", title);
            orderInfoParm.put("idCard",codes);
            orderInfoParm.put("address",addressDi);
            orderInfoParm.put("tel",addressPhone);
            orderInfoParm.put("accountBank",bankN);
            orderInfoParm.put("accountNumber",bankAccount);
            orderInfoParm.put("serviceNum", beanList.get(i).getServiceNum() + "");
            orderInfoParm.put("serviceClassify","0");
            orderInfoParm.put("activityId" , activityId==null?"":activityId);
            orderInfo.add(orderInfoParm);
        }
        Log.e(TAG, new Gson().toJson(orderInfo)+"~~~结算json");
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceUtil.getUserBean(1).getData().getId());
        map.put("linkmanId", linkManId+"");
        map.put("operateType", operateType);
        map.put("orderSource", "1");
        map.put("orderInfo", orderInfo);
        Map<String, String> dataParam = new HashMap<>();
        // The whole order goes as one form field named data holding JSON; JSONObject turns the
        // orderInfo list of maps into a JSON array of objects.
        dataParam.put("data", new JSONObject(map).toString());
        Log.e("多个订单post~~~~",new JSONObject(map).toString());
        // When offline, nothing is sent and no message is shown; isCheckBuy stays false until the
        // next onResume.
        if (NetworkUtils.isConnected()) {
            // Tagging the request with this activity lets onDestroy cancel it.
            PostRequest<String> postRequest = OkGo.<String>post("https://admin.example/m/service/1208").tag(this);
            postRequest.params(dataParam);
            postRequest.execute(new StringCallback() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                }

                @Override
                public void onSuccess(Response<String> response) {
                    Log.e(TAG, response.body());
                    Gson gson = new Gson();
                    CommitBean commitBean = gson.fromJson(response.body(), CommitBean.class);
                    // A message is shown only when the body parsed; success also needs non-null
                    // data, which the payment popup shows as the amount.
                    if(commitBean==null||!commitBean.isSuccess()||commitBean.getData()==null){
                        if (commitBean != null) {
                            ToastUtil.show(mContext, commitBean.getMessage());
                        }
                    }else {
                        popWindow2.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        popWindow2.setMoney(commitBean.getData());
                    }

                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // On error the raw response body is shown as the message.
                    ToastUtil.show(mContext, response.body());
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from any opened screen are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == AddLikManRcode) {
                AddContactBean.DataBean address = (AddContactBean.DataBean) data.getSerializableExtra("AddRess");
                String linkManDizhi = data.getStringExtra("linkManDizhi");
                // Both extras are needed; the address line shows the linkManDizhi text followed by
                // the street address.
                if (address != null&&linkManDizhi!=null) {
                    noLinkManL.setVisibility(View.GONE);
                    linkManL.setVisibility(View.VISIBLE);
                    linkName.setText(address.getLinkman());
                    linkPhone.setText(Utils.settingphone(address.getMobile()));
                    linkManDizhiTv.setText(linkManDizhi+address.getAddress());
                    linkManId = address.getId();
                    Log.e(TAG, "修改之后的linkmanid" + linkManId);
                }
            } else if (requestCode == ChANGECONTACT) {
                ContactsBean.DataBean.DataListBean contactbean = (ContactsBean.DataBean.DataListBean) data.getExtras().getSerializable("changeContact");
                linkName.setText(contactbean.getLinkman());
                linkPhone.setText(Utils.settingphone(contactbean.getMobile()));
                linkManDizhiTv.setText(contactbean.getAddress());
                linkManId = contactbean.getId();
                // The returned index is kept so that opening the contacts list again marks this
                // contact.
                checkItem = data.getExtras().getInt("checkItem");
                Log.e(TAG, "修改之后的linkmanid" + linkManId);
            } else if (requestCode == USETICKET) {
                CouponsBean ticketBean = (CouponsBean) data.getSerializableExtra("TikedBean");
                // Keyed by service id, so picking a second coupon for the same service replaces
                // the first; at most one coupon per service counts.
                selCouponsId.put(ticketBean.getSelServiceId(),ticketBean.getId()+"");
                selCoupons.put(ticketBean.getSelServiceId(),ticketBean);
                adapter.setSelMap(selCouponsId);
                // holder is the row whose coupon button was tapped, set in ontickedClick before
                // the coupon screen opened; a screen created again meanwhile has none.
                if (holder != null) {
                    holder.ticketTv.setText(ticketBean.getCouponName());
                }
                // Recomputed with coupons subtracted, e.g. services worth 160 and 50 with a 20
                // coupon give 190.
                double countMoney = getCountMoney();
                countMoneyTv.setText(Utils.getFormatMoney(countMoney));
                adapter.notifyDataSetChanged();
            } else if (requestCode == GETBUYCODE) {
                // Invoice choice: the type and title texts are mapped to codes below, and text
                // that matches none leaves the previous code.
                String type = data.getStringExtra("type");
                String titletype = data.getStringExtra("looktype");
                title = data.getStringExtra("titleText");
                codes = data.getStringExtra("code");
                addressDi = data.getStringExtra("addressDi");
                addressPhone = data.getStringExtra("addressPhone");
                bankN = data.getStringExtra("bankN");
                bankAccount = data.getStringExtra("bankAccount");
                typeTick=type;
                tickLooks=titletype;
                if (holder != null) {
                    holder.typeMessage.setText(type+"("+titletype+")");
                }
                if(type.equals("普通发票")){
                    invoiceType="0";
                }else if(type.equals("专用发票")){
                    invoiceType="1";
                }else if(type.equals("增值税发票")){
                    invoiceType="2";
                }
                if(titletype.equals("个人")){
                    titleType="0";
                }else if(titletype.equals("单位")){
                    titleType="1";
                }
                Log.e(TAG, title+"-"+codes+"-"+addressDi+"-"+addressPhone+"-"+bankN+"-"+bankAccount);
             }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity, so its callbacks no longer run after
        // the screen is gone.
        OkGo.getInstance().cancelTag(this);
    }


    @Override
    public void onSuccess(Response<String> response, int requestCode) {
        Gson gson = new Gson();
        if (requestCode == 113) {
            Log.e(TAG, "结算@!!!!" + response.body());
            MoreBuyBean moreBuyBean = gson.fromJson(response.body(), MoreBuyBean.class);
            if (moreBuyBean == null || !moreBuyBean.isSuccess()) {
                if (moreBuyBean != null) {
                    ToastUtil.show(mContext, moreBuyBean.getMessage());
                }
            } else {
                popWindow2.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }
    }


    @Override
    public void ontickedClick(MoreBuyAdapter.MoreHolder moreHolder, int position) {
        holder = moreHolder;
        selPosition = position;
        CheckSpBean.DataBean.ServiceBean serviceBean = beanList.get(position);
        List<CouponsBean> coupons = serviceBean.getCoupons();
        if (coupons != null&&coupons.size()==0) {
            ToastUtil.show(mContext, "暂无可用优惠券");
            return;
        }
        if(serviceBean.getCount()==0){
            ToastUtil.show(mContext, "暂无可用优惠券");
            return;
        }
        Bundle bundle = new Bundle();
        if (coupons != null) {
            bundle.putSerializable("coupons", (Serializable) coupons);
            // The coupon screen gets the current choices for all services, plus this service's id.
            bundle.putSerializable("selMap", selCouponsId);
            bundle.putString("serviceId",serviceBean.getServiceId()+"");
        }
        Intent ticketIntent = new Intent(this, UseTicketActivity.class);
        ticketIntent.putExtras(bundle);
        startActivityForResult(ticketIntent, USETICKET);
    }

    @Override
    public void onMessageClick(MoreBuyAdapter.MoreHolder moreHolder, int position) {
        holder = moreHolder;
        Intent invoiceIntent = new Intent(this, BuyInvoiceActivity.class);
        Bundle invoiceBundle = new Bundle();
        invoiceBundle.putString("typeTick", typeTick);
        invoiceBundle.putString("tickLooks", tickLooks);
        invoiceIntent.putExtras(invoiceBundle);
        startActivityForResult(invoiceIntent, GETBUYCODE);
    }


    /**
     * 选择一次性付款
     */
    @Override
    public void onDisposableLL() {
        paymentType.setText("一次付清");
        operateType="0";
        booutonTv.setText("总计:");
        countMoneyTv.setVisibility(View.VISIBLE);
        butBuy.setText("支付");
    }

    /**
     * 选择风险代理
     */
    @Override
    public void onPayLaterL() {
        // With this mode the total is hidden and the buy button places a phone call instead of
        // sending the order.
        paymentType.setText("风险代理");
        operateType="1";
        booutonTv.setText("总计: 面议");
        countMoneyTv.setVisibility(View.INVISIBLE);
        butBuy.setText("电话咨询");
    }

    /**
     * Discounted total: serviceNum × price × discount for each service, minus the face value of
     * each chosen coupon. It has no floor at zero, so coupons worth more than the total give a
     * negative result.
     */
    public double getCountMoney() {
        double countMoney = 0;
        double discountMoney=0;
        for (int i = 0; i <beanList.size(); i++) {
            countMoney = countMoney + beanList.get(i).getServiceNum() * beanList.get(i).getPrice() * beanList.get(i).getDiscount();
          }
        Collection<CouponsBean> values = selCoupons.values();
        for (CouponsBean bean:values) {
            discountMoney=discountMoney+bean.getFacevalue();
        }
        return countMoney-discountMoney;
    }

    /**
     * Same sum as getCountMoney without the coupon subtraction; onCreate uses it for the first
     * total.
     */
    public double noDiscountsMoney() {
        double countMoney = 0;
        for (int i = 0; i <beanList.size(); i++) {
            countMoney = countMoney + beanList.get(i).getServiceNum() * beanList.get(i).getPrice() * beanList.get(i).getDiscount();
        }
        return countMoney;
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
    public void OnItemClickListener(View v, int position) {
        Intent intent = new Intent(mContext, ServiceDealActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("serviceId", beanList.get(position).getServiceId()+"");
        bundle.putString("linkmanId", linkManId + "");
        bundle.putString("orderId", "");
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
