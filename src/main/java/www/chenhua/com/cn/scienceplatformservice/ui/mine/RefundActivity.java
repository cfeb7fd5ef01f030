/*
 * Shows one order item on a refund screen and lets the user open its handling screen, call
 * customer service, or open the item's detail page. onCreate reads the order entity from the
 * launch intent's extras under the "tuikun" key before initView fills the views from it. onClick
 * then uses the same entity to build extras for the next screen, so every click path relies on the
 * entity captured at creation.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.IndentBean;
import www.chenhua.com.cn.scienceplatformservice.ui.home.CommodityDetailsActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.service.ServiceDealActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.ImageUtil;
import www.chenhua.com.cn.scienceplatformservice.view.dialog.NormalDialog;
import www.chenhua.com.cn.scienceplatformservice.view.dialog.listener.OnBtnClickL;

/**
 * 申请退款
 */

public class RefundActivity extends TitleBarActivity implements View.OnClickListener {
    private TextView lookService, lookserviceTv, recfundCommodityName, recfundParticulars, recfundMoney, recfundNum, consult;
    private ImageView recfundIcon;
    /**
     * Order entity passed in by the launching screen; stays null when the intent has no extras,
     * and the detail views then keep their layout defaults.
     */
    private IndentBean.DataBean.DataListBean bean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarText("申请退款");
        setContentView(R.layout.activity_recfund);
        // getExtras returns null when nothing was put into the intent, hence the check before the
        // cast.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            //订单列表 实体
            bean = (IndentBean.DataBean.DataListBean) extras.get("tuikun");
        }
        // Must run after the entity is read, because initView copies its fields into the views.
        initView();
    }

    private void initView() {
        LinearLayout ll = (LinearLayout) findViewById(R.id.shangpin_ll);
        // The whole item row is clickable and is routed to the shangpin_ll case in onClick.
        ll.setOnClickListener(this);
        lookserviceTv = (TextView) findViewById(R.id.look_service);
        lookserviceTv.setOnClickListener(this);
        recfundIcon = (ImageView) findViewById(R.id.recfund_commodity_icon);
        recfundCommodityName = (TextView) findViewById(R.id.recfund_commodity_pay_name);
        recfundParticulars = (TextView) findViewById(R.id.recfund_commodity_pay_particulars);
        recfundMoney = (TextView) findViewById(R.id.recfund_commodity_pay_money);
        recfundNum = (TextView) findViewById(R.id.recfund_commodity_pay_num);
        consult = (TextView) findViewById(R.id.consult);
        consult.setOnClickListener(this);

        if (bean != null) {
            ImageUtil.loadImage(bean.getServiceLogo(), recfundIcon);
            recfundCommodityName.setText(bean.getServiceName());
            recfundParticulars.setText(bean.getTitle());
            recfundMoney.setText("￥" + bean.getDiscountPrice());
            // Appending "" turns the count into text; TextView.setText with a bare int would be
            // taken as a string resource id instead.
            recfundNum.setText(bean.getServiceNum() + "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.look_service://查看处理
                Intent intent = new Intent(mContext, ServiceDealActivity.class);
                Bundle bundle = new Bundle();
                // Ids are passed as strings, with the numeric getters converted by concatenation,
                // so the handling screen reads all three with getString.
                bundle.putString("serviceId", bean.getServiceId() + "");
                bundle.putString("linkmanId", bean.getLinkmanId() + "");
                bundle.putString("orderId", bean.getId());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.consult:// 拨打咨询
                NormalDialog dialog = new NormalDialog(mContext);
                // Neither an outside touch nor the back key closes the dialog, so the user has to
                // pick one of its two buttons.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.content("是否确认拨打客服电话")
                        .style(0)
                        .btnNum(2)
                        .btnText("取消", "呼叫")
                        .show();
                // Listeners are attached after show() and in button order: the first belongs to
                // "取消" and only dismisses, the second to "呼叫".
                dialog.setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                //取消
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                                //呼叫
                                Intent phone = new Intent();
                                // ACTION_CALL places the call at once without stopping in the
                                // dialer, which Android allows only with the CALL_PHONE
                                // permission.
                                phone.setAction(Intent.ACTION_CALL);
                                phone.setData(Uri.parse("tel:000-0000-0000"));
                                startActivity(phone);
                            }
                        });
                break;
            case R.id.shangpin_ll://跳转到商品
                Intent intent1 = new Intent();
                Bundle bundle1 = new Bundle();
                bundle1.putString("id", bean.getServiceId() + "");
                // The detail screen receives the service id plus a fixed type of "0" alongside it.
                bundle1.putString("type", "0");
                intent1.putExtras(bundle1);
                intent1.setClass(RefundActivity.this, CommodityDetailsActivity.class);
                startActivity(intent1);
                break;
        }
    }

}
