/*
 * Lists OldRecordBean entries in home_search_service_hlder rows that show logo, title and price.
 * Binding fills the views cached by SearchServiceHolder and attaches two handlers to each row. A
 * tap goes to OnItemClickListener and a long press goes to OnLongDeteleClickListener, both with
 * the row's bind-time position. Both listeners come from the constructor and must be non-null once
 * rows are shown.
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
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.OldRecordBean;
import www.chenhua.com.cn.scienceplatformservice.ui.OnItemClickListener;
import www.chenhua.com.cn.scienceplatformservice.utils.ImageUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

public class SearchServiceAdapter2 extends RecyclerView.Adapter<SearchServiceAdapter2.SearchServiceHolder> {
    private List<OldRecordBean.DataBean.DataListBean> listData;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Receives long presses; the adapter does not read its boolean result.
     */
    private OnLongDeteleClickListener mlistener ;

    public SearchServiceAdapter2(List<OldRecordBean.DataBean.DataListBean> mList, OnItemClickListener onItemClickListener, OnLongDeteleClickListener listener) {
        this.listData = mList;
        this.mOnItemClickListener = onItemClickListener;
        this.mlistener =listener;
    }
    @Override

    public SearchServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchServiceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_search_service_hlder, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchServiceHolder holder, final int position) {
        ImageUtil.loadImage(listData.get(position).getLogo(), holder.icon);
        holder.message.setText(listData.get(position).getTitle());
        // Prices under 1 show the 面议 label; a price of 0 shows it, while 1 or more shows ￥
        // followed by the Utils.getFormatMoney text.
        if (listData.get(position).getPrice() < 1) {
            holder.gold.setText("面议");
        } else {
            holder.gold.setText("￥" + Utils.getFormatMoney(listData.get(position).getPrice()));
        }
        // Both listeners are replaced on every bind, so a recycled holder never reports the
        // position of its earlier item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.OnItemClickListener(v, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mlistener.onLongDeteleClickListener(v,position) ;
                // Returning true consumes the long press, so the tap listener does not also fire
                // when the finger lifts.
                return true;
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
     * Implemented by the caller to act on a long-pressed row; the View parameter is the row view
     * that was pressed.
     */
    public interface OnLongDeteleClickListener {
        public boolean onLongDeteleClickListener (View View, int position);
    }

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
