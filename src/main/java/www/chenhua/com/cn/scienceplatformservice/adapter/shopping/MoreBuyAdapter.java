/*
 * Binds each service in a multi-service order to a holder_more_buy row. Each row shows the logo,
 * name, title, unit price, quantity and the discounted subtotal. Coupon counting uses selMap,
 * which maps service ids to chosen coupon ids. A coupon chosen by a different service is not
 * counted as usable for this one, and the count is written back to the bean. Taps on the coupon
 * and service-info areas go to OnMoreInteriorClickListener with the holder, and "look service"
 * goes to OnItemClickListener.
 */
package www.chenhua.com.cn.scienceplatformservice.adapter.shopping;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.networkbean.CheckSpBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.CouponsBean;
import www.chenhua.com.cn.scienceplatformservice.ui.OnItemClickListener;
import www.chenhua.com.cn.scienceplatformservice.ui.home.search.MoreBuyActivirty;
import www.chenhua.com.cn.scienceplatformservice.utils.ImageUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

public class MoreBuyAdapter extends RecyclerView.Adapter<MoreBuyAdapter.MoreHolder> {
    private List<CheckSpBean.DataBean.ServiceBean> mList;     //显示数据集合
    private MoreBuyActivirty act;
    private OnMoreInteriorClickListener onMoreInteriorClickListener;
    private OnItemClickListener onItemClickListener;
    /**
     * Keys are service ids as text and values are the chosen coupon ids; null means no choice has
     * been made and all coupons count.
     */
    private HashMap<String, String> selMap;
    private String ticketName;
    private String ticketId;
    private int canTicket;

    public HashMap<String, String> getSelMap() {
        return selMap;
    }

    /**
     * Stores the map reference; counts and names change only when rows are next bound.
     */
    public void setSelMap(HashMap<String, String> selMap) {
        this.selMap = selMap;
    }

    /**
     * Keeps the caller's service list as is; the activity reference is stored alongside the two
     * listeners.
     */
    public MoreBuyAdapter(List<CheckSpBean.DataBean.ServiceBean> serviceBeanList, MoreBuyActivirty act, OnMoreInteriorClickListener onmoreInteriorClickListener, OnItemClickListener listener) {
        this.act = act;
        this.mList = serviceBeanList;
        onMoreInteriorClickListener = onmoreInteriorClickListener;
        this.onItemClickListener = listener;
    }

    @Override
    public MoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.holder_more_buy, parent, false);
        return new MoreHolder(view);
    }

    @Override
    public void onBindViewHolder(final MoreHolder holder, final int position) {
        // Logs each bound service at error level.
        Log.e("getDiscount---------", mList.get(position).toString());
        CheckSpBean.DataBean.ServiceBean serviceBean = mList.get(position);

        /* 商品数据展示*/
        ImageUtil.loadImage(serviceBean.getLogo(), holder.commondityIv);
        holder.commondityName.setText(serviceBean.getServiceName());    //设置商品名称
        holder.commondityTitle.setText(serviceBean.getTitle());         //设置商品描述
        /*设置商品单价*/
        holder.commondityPrice.setText("￥" + Utils.getFormatMoney(serviceBean.getPrice()));
        holder.commondityCount.setText("x" + serviceBean.getServiceNum());   //设置商品数量
        /*设置服务的服务数量*/
        holder.serviceCount.setText("共" + serviceBean.getServiceNum() + "份服务");  //设置服务数量
        /*计算商品的优惠折扣价格*/
        holder.oneMoneyTv.setText("￥" + Utils.getFormatMoney(getDiscount(serviceBean)));
        /*判断商品优惠卷的可用数量*/
        if (selMap != null) {
            List<CouponsBean> coupons = serviceBean.getCoupons();
            int count = coupons.size();
            for (CouponsBean coupon : coupons) {
                // A coupon is taken away when some service has chosen it and that service is not
                // this one. For example, service 7 has coupons A, B and C, and selMap is {"7":"A",
                // "9":"B"}. B counts as taken, so the row shows "2张可用".
                if (selMap.containsValue(coupon.getId()) && !coupon.getId().equals(selMap.get("" + serviceBean.getServiceId()))) {
                    count--;
                }
            }
            holder.tickedCount.setText(count + "张可用");
            // No coupon left: the label says so instead of naming one.
            if (count == 0) {
                holder.ticketTv.setText("暂无优惠劵可用");
            } else {
                // The row names the coupon this service has chosen, if any.
                holder.ticketTv.setText("");
                for (CouponsBean coupon : coupons) {
                    if (coupon.getId().equals(selMap.get("" + serviceBean.getServiceId()))) {
                        holder.ticketTv.setText(coupon.getCouponName());
                    }
                }
            }
            // Records the usable count on the bean, so the figure is kept apart from the view.
            serviceBean.setCount(count);
        } else {
            // Without a selection map, every coupon of the service counts as usable and no name is
            // shown.
            holder.tickedCount.setText(mList.get(position).getCoupons().size() + "张可用");      // 显示有多少张优惠卷可用的
            if (mList.get(position).getCoupons().size() == 0) {
                holder.ticketTv.setText("暂无可用优惠劵");
            } else {
                holder.ticketTv.setText("");
            }
            serviceBean.setCount(mList.get(position).getCoupons().size());
        }
        // Each bind sets fresh listeners that capture this binding's position and holder.
        holder.lookService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(v, position);
            }
        });
        /*使用优惠卷的 事件监听*/
        holder.tickedLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreInteriorClickListener.ontickedClick(holder, position);
            }
        });
        /*填写服务信息的事件监听*/
        holder.invoiceMessLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreInteriorClickListener.onMessageClick(holder, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * holder机制创建
     */
    public class MoreHolder extends RecyclerView.ViewHolder {
        private final ImageView commondityIv;
        private final TextView commondityName;
        private final TextView commondityTitle;
        private final TextView commondityPrice;
        private final TextView commondityCount;
        private final LinearLayout tickedLL;
        public final TextView tickedCount;
        private final LinearLayout invoiceMessLL;
        private final TextView lookService;
        private final TextView serviceCount;
        private final TextView oneMoneyTv;
        public final TextView typeMessage;
        public final TextView ticketTv;

        public MoreHolder(View itemView) {// 控件初始化
            super(itemView);
            this.commondityIv = (ImageView) itemView.findViewById(R.id.commondityIv);
            this.commondityName = (TextView) itemView.findViewById(R.id.commondityname);
            this.commondityTitle = (TextView) itemView.findViewById(R.id.tilte_tv);
            this.commondityPrice = (TextView) itemView.findViewById(R.id.commondityprice);
            this.commondityCount = (TextView) itemView.findViewById(R.id.commonditycount);
            this.tickedLL = (LinearLayout) itemView.findViewById(R.id.buy_coupon_add);
            this.tickedCount = (TextView) itemView.findViewById(R.id.ticket_count);
            this.invoiceMessLL = (LinearLayout) itemView.findViewById(R.id.buy_invoice_add);
            this.lookService = (TextView) itemView.findViewById(R.id.look_service);
            this.serviceCount = (TextView) itemView.findViewById(R.id.service_count);
            this.oneMoneyTv = (TextView) itemView.findViewById(R.id.one_money);
            this.ticketTv = (TextView) itemView.findViewById(R.id.ticketTv);
            this.typeMessage = (TextView) itemView.findViewById(R.id.typeMessage);
        }
    }

    /**
     * Implemented by the order screen: one call opens coupon choice for a row and the other opens
     * the info entry for that row.
     */
    public interface OnMoreInteriorClickListener {
        void ontickedClick(MoreHolder holder, int position);/*点击事件监听*/

        void onMessageClick(MoreHolder holder, int position);/*获取用户填写的消息*/
    }

    /**
     * 计算展示折扣
     *
     * @param serviceBean
     * @return
     */

    private double getDiscount(CheckSpBean.DataBean.ServiceBean serviceBean) {
        double countMoney = 0;
        if (serviceBean != null) {//判断当前的返回内容
            double discount = serviceBean.getDiscount();
            Log.e("getDiscount----", discount + "");
            countMoney = serviceBean.getServiceNum() * serviceBean.getPrice() * discount;
        }
        Log.e("小计~~~~", countMoney + "-----------");
        return countMoney;
    }

}
