/*
 * Binds the user's coupon list to a RecyclerView, one inflated mine_ticket_holder row per entry.
 * For each row it fills the name, source, type and validity period, then uses the coupon's isUse
 * value to pick the status tag's text and the row colours. A tap anywhere on the row goes to the
 * OnItemClickListener given to the constructor, with the row's position.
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
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.TicketBean;

public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.TicketHolder> {
    /**
     * The caller's list, held by reference, so later changes to it show up once rows are rebound.
     * A null list gives zero rows.
     */
    private List<TicketBean.DataBean.DataListBean> list;
    private OnItemClickListener onItemClickListener;

    /**
     * Only stores the two references; nothing is copied or checked.
     */
    public TicketAdapter(List<TicketBean.DataBean.DataListBean> mList, OnItemClickListener listener) {
        this.onItemClickListener = listener;
        list = mList;
    }

    @Override
    public TicketHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for layout params but does not attach, since RecyclerView
        // attaches the row itself.
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mine_ticket_holder, parent, false);
        return new TicketHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(TicketHolder holder, final int position) {
        holder.couponName.setText(list.get(position).getCouponName());
        holder.formTv.setText(list.get(position).getSource());
        holder.serviceTv.setText(list.get(position).getType());
        // Joins the two period values with a hyphen, so values "A" and "B" show as "A-B".
        holder.timeTv.setText(list.get(position).getStartTime() + "-" + list.get(position).getEndTime());
        // isUse 0 gives the red "未使用" tag and the layout's name and type colours. 1 and 2 grey out
        // the name, type and tag, showing "已使用" or "已过期". Any other value leaves the tag as the
        // reused view had it.
        if (list.get(position).getIsUse() == 0) {
            holder.couponName.setTextColor(0xffe53935);
            holder.serviceTv.setTextColor(0xff333333);
            holder.isShiy.setText("未使用");
            holder.isShiy.setTextColor(Color.RED);
            holder.isShiy.setBackgroundResource(R.drawable.mine_top_bgshape_red2);
        } else if (list.get(position).getIsUse() == 1) {
            holder.couponName.setTextColor(0xff9e9e9e);
            holder.serviceTv.setTextColor(0xff9e9e9e);
            holder.isShiy.setText("已使用");
            holder.isShiy.setTextColor(0xff9e9e9e);
            holder.isShiy.setBackgroundResource(R.drawable.home_search_text_background2);
        } else if (list.get(position).getIsUse() == 2) {
            holder.couponName.setTextColor(0xff9e9e9e);
            holder.serviceTv.setTextColor(0xff9e9e9e);
            holder.isShiy.setText("已过期");
            holder.isShiy.setTextColor(0xff9e9e9e);
            holder.isShiy.setBackgroundResource(R.drawable.home_search_text_background2);
        }
        // A new listener is set on every bind, so a recycled row never reports the position it had
        // before. The position captured here is the one passed on a click.
        holder.ticketHolderL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClickListener(v, position);
            }
        });
    }

    /**
     * Finds the row's views once per inflated row, so later binds only set values.
     */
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
            // The status tag in the layout; onBindViewHolder sets its text, colour and background.
            isShiy = (TextView) itemView.findViewById(R.id.cancel_intent);
            ticketHolderL = (LinearLayout) itemView.findViewById(R.id.ticket_holderL);
        }
    }

    /**
     * Implemented by the screen that owns the list, to react to a tapped coupon by its position.
     */
    public interface OnItemClickListener {
        public void onItemClickListener(View v, int pos);

    }
}
