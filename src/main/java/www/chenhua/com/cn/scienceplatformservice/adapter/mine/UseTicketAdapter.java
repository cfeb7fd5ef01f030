/*
 * Binds coupons offered for an order to a RecyclerView, using the same row layout as the coupon
 * list. The screen can mark one coupon as chosen through selCouponId. A row whose id matches shows
 * "已选择" in place of its isUse status; every other row's tag follows isUse. Taps go to the listener
 * with the row position.
 */
package www.chenhua.com.cn.scienceplatformservice.adapter.mine;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.networkbean.CouponsBean;

public class UseTicketAdapter extends RecyclerView.Adapter<UseTicketAdapter.TicketHolder> {
    private List<CouponsBean> list;
    private UseTicketAdapter.OnItemClickListener onItemClickListener;
    /**
     * Id of the chosen coupon, compared as text with each coupon's id; null means nothing is
     * chosen.
     */
    private String selCouponId;

    public String getSelCouponId() {
        return selCouponId;
    }

    /**
     * Only stores the id; rows show the new choice the next time they are bound.
     */
    public void setSelCouponId(String selCouponId) {
        this.selCouponId = selCouponId;
    }

    /**
     * Keeps the caller's list itself, so its later changes appear on rebinding.
     */
    public UseTicketAdapter(UseTicketAdapter.OnItemClickListener listener, List<CouponsBean> listBeans) {
        this.onItemClickListener = listener;
        list = listBeans;
    }

    @Override
    public UseTicketAdapter.TicketHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mine_ticket_holder, parent, false);
        return new UseTicketAdapter.TicketHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(UseTicketAdapter.TicketHolder holder, final int position) {
        CouponsBean couponsBean = list.get(position);
        holder.couponName.setText(couponsBean.getCouponName());
        holder.formTv.setText(couponsBean.getSource());
        holder.serviceTv.setText(couponsBean.getType());
        holder.timeTv.setText(couponsBean.getStartTime() + "-" + couponsBean.getEndTime());
        // Appending "" turns any id type into text for the comparison, so selCouponId "12" matches
        // a coupon whose getId() gives 12. The chosen tag wins over the isUse status.
        if (selCouponId != null && selCouponId.equals(couponsBean.getId() + "")) {
            holder.isShiy.setText("已选择");
            holder.isShiy.setTextColor(Color.RED);
            holder.isShiy.setBackgroundResource(R.drawable.mine_top_bgshape_red2);
        } else {
            // For isUse 0 only the tag is set; 1 and 2 also grey the name and type. Any other
            // value leaves the tag as the reused row had it.
            if (couponsBean.getIsUse() == 0) {
                holder.isShiy.setText("未使用");
                holder.isShiy.setTextColor(Color.RED);
                holder.isShiy.setBackgroundResource(R.drawable.mine_top_bgshape_red2);
            } else if (couponsBean.getIsUse() == 1) {
                holder.couponName.setTextColor(0xff9e9e9e);
                holder.serviceTv.setTextColor(0xff9e9e9e);
                holder.isShiy.setText("已使用");
                holder.isShiy.setTextColor(0xff9e9e9e);
                holder.isShiy.setBackgroundResource(R.drawable.home_search_text_background2);
            } else if (couponsBean.getIsUse() == 2) {
                holder.couponName.setTextColor(0xff9e9e9e);
                holder.serviceTv.setTextColor(0xff9e9e9e);
                holder.isShiy.setText("已过期");
                holder.isShiy.setTextColor(0xff9e9e9e);
                holder.isShiy.setBackgroundResource(R.drawable.home_search_text_background2);
            }
        }
        // A new listener on each bind, so the position reported matches the current binding.
        holder.ticketHolderL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClickListener(v, position);
            }
        });
    }

    class TicketHolder extends RecyclerView.ViewHolder {
        private final TextView couponName;
        private final TextView formTv;
        private final TextView serviceTv;
        private final TextView timeTv;
        private final TextView isShiy;
        private final LinearLayout ticketHolderL;

        public TicketHolder(View itemView) {
            super(itemView);
            couponName = (TextView) itemView.findViewById(R.id.left_tv);
            formTv = (TextView) itemView.findViewById(R.id.form_tv);
            serviceTv = (TextView) itemView.findViewById(R.id.sercertype_tv);
            timeTv = (TextView) itemView.findViewById(R.id.time);
            isShiy = (TextView) itemView.findViewById(R.id.cancel_intent);
            ticketHolderL = (LinearLayout) itemView.findViewById(R.id.ticket_holderL);
        }
    }

    public interface OnItemClickListener {
        public void onItemClickListener(View v, int pos);

    }
}
