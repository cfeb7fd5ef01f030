/*
 * Shows the coupons handed over by the calling screen and returns the one the user picks for a
 * single service. onCreate reads three intent extras: the coupon list, a map from service id to
 * the coupon id already chosen for it, and the current service id. From these it keeps the coupons
 * that are free plus the one this service already holds, and gives that selection to the adapter.
 * A tap checks the coupon's use status. A usable pick is saved in the ShoppingManager singleton
 * and sent back with RESULT_OK before the screen closes.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.adapter.mine.UseTicketAdapter;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.webutil.ShoppingManager;

/**
 * 优惠券页面
 */
public class UseTicketActivity extends TitleBarActivity implements UseTicketAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private UseTicketAdapter adapter;
    private List<CouponsBean> couponsBeanList = new ArrayList<>();
    /**
     * Maps each service id to the coupon id chosen for it, held as a string; the lookups below
     * build that string with "" + id.
     */
    private HashMap<String, String> selMap;
    private String serviceId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarText("使用优惠劵");
        setContentView(R.layout.activity_use_ticket);
        /**
         * 数据直接从上一个展示优惠卷的页面获取，
         * 已被其他服务选中的优惠劵不再展示
         */
        List<CouponsBean> cList = (List<CouponsBean>) getIntent().getSerializableExtra("coupons");
        // selMap is read below with no null check, so the caller must always pass it, even as an
        // empty map.
        selMap = (HashMap<String, String>) getIntent().getSerializableExtra("selMap");
       serviceId = getIntent().getStringExtra("serviceId");
        if (cList != null) {
            for (int i = 0; i < cList.size(); i++) {
                CouponsBean couponsBean = cList.get(i);
                // Example: with selMap {A:"5"}, coupon 5 is kept when serviceId is A but hidden
                // when serviceId is B, so one coupon never serves two services.
                if (!selMap.containsValue("" + couponsBean.getId())) {
                    couponsBeanList.add(couponsBean);
                } else {
                    if (couponsBean.getId().equals(selMap.get(serviceId))) {
                        couponsBeanList.add(couponsBean);
                    }
                }
            }
        }
        if (couponsBeanList != null) {
            adapter = new UseTicketAdapter(this, couponsBeanList);
            // Null when this service has no coupon chosen yet.
            String selCouponsId = selMap.get(serviceId);
            adapter.setSelCouponId(selCouponsId);
        }
        initView();
    }

    private void initView() {
        // Needs setContentView to have run first, or findViewById finds no list.
        recyclerView = (RecyclerView) findViewById(R.id.use_ticket);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onItemClickListener(View v, int position) {
        Log.e(TAG, "第" + position + "个条目被点击啦");
        CouponsBean couponsBean = couponsBeanList.get(position);
        // Status codes: 0 usable, 1 already used, 2 expired; any other value gets no response.
        if (couponsBean.getIsUse() == 0) {
            // A coupon already in selMap may be picked again only by the service that holds it.
            if (selMap.containsValue(""+couponsBean.getId())) {
                if (!selMap.get(serviceId).equals(couponsBean.getId())) {
                    //该优惠券已被使用，不能再被选中了
                    ToastUtil.show(mContext, "该优惠劵已使用");
                } else {
                    ShoppingManager.getInstance().setTicketId(couponsBean.getId());
                    Log.e("优惠劵传递给--->MoreBuyActivirtyadapter", "" + couponsBean.getId());
                    String couponName = couponsBean.getCouponName();
                    String couponId = "" + couponsBean.getId();
                    double facevalue = couponsBean.getFacevalue();
                    Intent intent = new Intent();
                    intent.putExtra("couponName", couponName);
                    intent.putExtra("couponid", couponId);
                    intent.putExtra("facevalue", facevalue);
                    Bundle bundle = new Bundle();
                    // Tags the coupon with the current service so the caller can record it in its
                    // own selMap.
                    couponsBean.setSelServiceId(serviceId);
                    bundle.putSerializable("TikedBean", couponsBean);
                    intent.putExtras(bundle);
                    // The result has to be set before finish so the calling screen receives it.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                // The coupon belongs to no service yet, so it is returned directly.
                ShoppingManager.getInstance().setTicketId(couponsBean.getId());
                Log.e("优惠劵传递给--->MoreBuyActivirtyadapter", "" + couponsBean.getId());
                String couponName = couponsBean.getCouponName();
                String couponId = "" + couponsBean.getId();
                double facevalue = couponsBean.getFacevalue();
                Intent intent = new Intent();
                intent.putExtra("couponName", couponName);
                intent.putExtra("couponid", couponId);
                intent.putExtra("facevalue", facevalue);
                Bundle bundle = new Bundle();
                couponsBean.setSelServiceId(serviceId);
                bundle.putSerializable("TikedBean", couponsBean);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (couponsBean.getIsUse() == 1) {
            //该优惠券已使用
            ToastUtil.show(mContext, "该优惠劵已使用");
        } else if (couponsBean.getIsUse() == 2) {
            ToastUtil.show(mContext, "该优惠劵已过期");
        }
    }
}
