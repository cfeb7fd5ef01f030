/*
 * Shows the progress of one order. The order passed in under the "jincheng" extra supplies the
 * service image and the ids for a server request. The reply then fills the contact, service and
 * price fields and builds a vertical list of progress entries. onCreate reads the extra, binds the
 * views in initView and sends the request in sendReqesd, and onSuccess handles the reply for
 * request code 106. The order bean stays as shared state that onClick reads again to open either
 * the service detail page or the service deal page.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.IndentBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.IndentJinChengBean;
import www.chenhua.com.cn.scienceplatformservice.ui.home.CommodityDetailsActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.service.ServiceDealActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.ImageUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;
import www.chenhua.com.cn.scienceplatformservice.view.UnderLineLinearLayout;

public class PayCourseActivity extends TitleBarActivity implements View.OnClickListener {
    private ImageView commodityIcon;
    private TextView commodityName;
    private TextView commodityParticulars;
    private TextView commodityPayMoney;
    private TextView commodityPayNum;
    private TextView userName;
    private TextView userPhone;
    private TextView linkName;
    private TextView linkPhone;
    private TextView addressTv;
    private TextView noDataCourseTv;
    private UnderLineLinearLayout mUnderLineLinearLayout;
    private TextView lookServiceTv;
    /**
     * Order passed in by the caller. Besides the image, its id, service id and linkman id feed the
     * request and both click targets.
     */
    private IndentBean.DataBean.DataListBean dataListBean;
    private String TAG = "PayCourseActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleBarText("进程详情");
        setContentView(R.layout.activity_pay_course);
        // The order must arrive under the "jincheng" key, because sendReqesd and onClick read its
        // fields directly.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            dataListBean = (IndentBean.DataBean.DataListBean) b.getSerializable("jincheng");
        }
        // initView has to run before sendReqesd so that the text fields and the timeline container
        // that onSuccess writes to already exist when the reply comes in.
        initView();
        sendReqesd();
    }

    private void initView() {
        // The whole order block is clickable and leads to the service detail page through onClick.
        LinearLayout parentL = (LinearLayout) findViewById(R.id.parentLl);
        parentL.setOnClickListener(this);
        noDataCourseTv = (TextView) findViewById(R.id.no_datacourse);
        lookServiceTv = (TextView) findViewById(R.id.look_service);
        lookServiceTv.setOnClickListener(this);
        commodityIcon = (ImageView) findViewById(R.id.commodity_icon);
        commodityName = (TextView) findViewById(R.id.commodity_pay_name);
        commodityParticulars = (TextView) findViewById(R.id.commodity_particulars);
        commodityPayMoney = (TextView) findViewById(R.id.commodity_pay_money);
        commodityPayNum = (TextView) findViewById(R.id.commodity_pay_num);
        userName = (TextView) findViewById(R.id.user_name);
        userPhone = (TextView) findViewById(R.id.user_phone);
        linkName = (TextView) findViewById(R.id.pay_user_name);
        linkPhone = (TextView) findViewById(R.id.pay_user_phone);
        addressTv = (TextView) findViewById(R.id.pay_user_site);
        // Only the image comes from the passed-in order; every text field waits for the server
        // reply.
        if (dataListBean != null) {
            ImageUtil.loadImage(dataListBean.getServiceLogo(), commodityIcon);//图片加载
        }

        mUnderLineLinearLayout = (UnderLineLinearLayout) findViewById(R.id.underline_layout);

    }

    private void sendReqesd() {
        Map<String, String> params = new HashMap<>();

        // The user id comes from the stored user bean and the order id from the passed-in order.
        // The empty-string prefix turns the id into a String for the parameter map.
        params.put("userId", "" + SharedPreferenceUtil.getUserBean(1).getData().getId());
        params.put("orderId", dataListBean.getId());

        // Request code 106 is the value onSuccess checks to pick out this reply; any other code
        // reaching onSuccess is ignored by this activity.
        postEnqueue(106, "http://admin.example/m/personal/1304", params);
    }

    @Override
    public void onSuccess(Response<String> response, int what) {
        if (what == 106) {
            Log.e(TAG+"````````````````", response.body());
            Gson gson = new Gson();
            // Parses the raw body into IndentJinChengBean. The success flag then decides between
            // filling the screen and showing a toast.
            IndentJinChengBean indentJinChengBean = gson.fromJson(response.body(), new IndentJinChengBean().getClass());
            if (indentJinChengBean.isSuccess()) {
                IndentJinChengBean.DataBean data = indentJinChengBean.getData();
                if (data != null) {
                    linkName.setText(data.getLinkman());
                    // The mobile number goes through Utils.settingphone before it is displayed.
                    linkPhone.setText(Utils.settingphone(data.getMobile()));
                    addressTv.setText(data.getAddress());
                    commodityName.setText(data.getServiceName());
                    commodityParticulars.setText(data.getTitle());
                    commodityPayMoney.setText(data.getDiscountPrice() + "");
                    commodityPayNum.setText(data.getServiceNum() + "");
                    List<IndentJinChengBean.DataBean.DataListBean> dataList = data.getDataList();
                    // An empty progress list hides the timeline and shows the no-data text; a
                    // non-empty list shows the timeline and hides that text.
                    if (dataList.size() > 0) {
                        mUnderLineLinearLayout.setVisibility(View.VISIBLE);
                        noDataCourseTv.setVisibility(View.GONE);
                    } else {
                        mUnderLineLinearLayout.setVisibility(View.GONE);
                        noDataCourseTv.setVisibility(View.VISIBLE);
                    }
                    // Builds one row per progress entry, fills it with the entry's content and
                    // creation time, and appends it to the timeline in list order. For example,
                    // with three entries three rows are added, and only the first row's action
                    // text is turned red.
                    for (int i = 0; i < dataList.size(); i++) {
                        // Passing the timeline as parent with attachToRoot false gives the row
                        // matching layout params without attaching it yet; addView below attaches
                        // it.
                        View view = LayoutInflater.from(this).inflate(R.layout.item_vertical, mUnderLineLinearLayout, false);
                        ((TextView) view.findViewById(R.id.tx_action)).setText(dataList.get(i).getContent());
                        ((TextView) view.findViewById(R.id.tx_action_time)).setText(dataList.get(i).getCreateTime());
                        if (i == 0)
                            ((TextView) view.findViewById(R.id.tx_action)).setTextColor(Color.RED);
                        mUnderLineLinearLayout.addView(view);
                    }
                }

            } else {
                // A non-zero error code shows the server's own message. Otherwise a generic
                // "failed to get data" toast is shown.
                if (indentJinChengBean.getErrCode() != 0) {
                    ToastUtil.show(mContext, indentJinChengBean.getMessage());
                } else {
                    ToastUtil.show(mContext, "获取数据失败");
                }
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the service detail page with the order's service id and the type "0", both as
            // strings.
            case R.id.parentLl:
                Intent intent1 = new Intent();
                Bundle bundle1 = new Bundle();
                bundle1.putString("id", dataListBean.getServiceId() + "");
                bundle1.putString("type", "0");
                intent1.putExtras(bundle1);
                intent1.setClass(this, CommodityDetailsActivity.class);
                startActivity(intent1);
                break;
            // Opens the service deal page with the service, linkman and order ids of the passed-in
            // order.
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
}
