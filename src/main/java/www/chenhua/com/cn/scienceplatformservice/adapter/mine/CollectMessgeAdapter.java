/*
 * Feeds a RecyclerView with collected-message rows. Each row is inflated from
 * holder_mine_collect_message, shows the item's title and creation time, and reports a tap to the
 * OnItemClickListener given to the constructor, along with the row's adapter position. The list is
 * stored by reference, not copied, so rows reflect whatever the caller's list holds when the
 * RecyclerView next binds.
 */
package www.chenhua.com.cn.scienceplatformservice.adapter.mine;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.CollectMessageBean;
import www.chenhua.com.cn.scienceplatformservice.ui.OnItemClickListener;

public class CollectMessgeAdapter extends RecyclerView.Adapter<CollectMessgeAdapter.CollectServiceHolder> {
    /**
     * Backing rows for the adapter; when this is null, getItemCount reports zero and no binding
     * happens.
     */
    private List<CollectMessageBean.DataBean.DataListBean> mList;
    private OnItemClickListener onItemClickListeners;

    public CollectMessgeAdapter(List<CollectMessageBean.DataBean.DataListBean> data, OnItemClickListener onItemClickListener) {
        this.mList = data;
        this.onItemClickListeners = onItemClickListener;
    }

    @Override
    public CollectServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_mine_collect_message, parent, false);
        return new CollectServiceHolder(inflate);
    }

    @Override
    public void onBindViewHolder(CollectServiceHolder holder, final int position) {
        // Both texts come from the same row object.
        holder.titleTv.setText(mList.get(position).getTitle());
        holder.timerTv.setText(mList.get(position).getCreateTime());
        // The listener is replaced on each bind, so a recycled holder reports the position it was
        // most recently bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the tapped view and the position captured for this bind.
                onItemClickListeners.OnItemClickListener(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    class CollectServiceHolder extends RecyclerView.ViewHolder {

        private final TextView titleTv;
        private final TextView timerTv;

        public CollectServiceHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            timerTv = (TextView) itemView.findViewById(R.id.timer_tv);
        }
    }
}
