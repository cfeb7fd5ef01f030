/*
 * Lists collected service entries in home_search_service_hlder rows that show logo, title and
 * price. Binding fills the three views cached by SearchServiceHolder. Taps are forwarded with the
 * row's position to the OnItemClickListener given at construction, which decides what a tap does.
 */
package www.chenhua.com.cn.scienceplatformservice.adapter.home.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.CollectServiceBean;
import www.chenhua.com.cn.scienceplatformservice.ui.OnItemClickListener;
import www.chenhua.com.cn.scienceplatformservice.utils.ImageUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

public class SearchServiceAdapter extends RecyclerView.Adapter<SearchServiceAdapter.SearchServiceHolder> {
    private List<CollectServiceBean.DataBean.DataListBean> listData;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Keeps the list by reference, so later changes to it need a notify call on this adapter.
     */
    public SearchServiceAdapter(List<CollectServiceBean.DataBean.DataListBean> mList, OnItemClickListener onItemClickListener) {
        this.listData = mList;
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Leaves the list and the listener null, so getItemCount reports zero, no row is bound and no
     * click can reach the null listener.
     */
    public SearchServiceAdapter() {
    }

    @Override

    public SearchServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchServiceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_search_service_hlder, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchServiceHolder holder, final int position) {
        ImageUtil.loadImage(listData.get(position).getLogo(), holder.icon);
        holder.message.setText(listData.get(position).getTitle());
        // Prices under 1 show the fixed 面议 label; a price of 0 gives the label, while 1 or more
        // gives ￥ plus the Utils.getFormatMoney text.
        if (listData.get(position).getPrice() < 1) {
            holder.gold.setText("面议");
        } else {
            holder.gold.setText("￥" + Utils.getFormatMoney(listData.get(position).getPrice()));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the clicked view and the index captured at bind time.
                mOnItemClickListener.OnItemClickListener(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (listData == null) {
            return 0;
        }
        return listData.size();
    }

    /**
     * Looks up the three row views once per holder, and binding reuses them each time the holder
     * is recycled.
     */
    class SearchServiceHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView gold;
        private final TextView message;

        public SearchServiceHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.search_service_icon);
            this.gold = (TextView) itemView.findViewById(R.id.search_service_gold);
            this.message = (TextView) itemView.findViewById(R.id.search_service_message);
        }
    }
}
