/*
 * Lists SearchServiceBean service entries in the home_search_service_hlder row layout, showing
 * logo, formatted price and service name. A tap on a row forwards its bind-time position to the
 * RecyclerItemClickListener given at construction, through the one-argument onRecyclerItemClicked.
 */
package www.chenhua.com.cn.scienceplatformservice.adapter.home.search;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.listener.RecyclerItemClickListener;
import www.chenhua.com.cn.scienceplatformservice.model.home.search.SearchServiceBean;
import www.chenhua.com.cn.scienceplatformservice.utils.ImageUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

public class SearchUnscrambleAdapter2 extends RecyclerView.Adapter<SearchUnscrambleAdapter2.MyViewHolder> {
    private List<SearchServiceBean.DataBean.DataListBean> data;

    private RecyclerItemClickListener mlistener;

    public SearchUnscrambleAdapter2(List<SearchServiceBean.DataBean.DataListBean> mdata, RecyclerItemClickListener listener) {
        this.data = mdata;
        this.mlistener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_search_service_hlder, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ImageUtil.loadImage(data.get(position).getLogo(), holder.icon);
        // Every price, including 0, is shown as ¥ followed by the Utils.getFormatMoney result.
        holder.gold.setText("¥" + Utils.getFormatMoney(data.get(position).getPrice()));
        holder.message.setText(data.get(position).getServiceName());
        // Replaced on each bind, so a recycled holder reports its current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mlistener.onRecyclerItemClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Logs the count each time RecyclerView asks for it, or 0 when data is null.
        Log.e("SearchServiceFragment", (data == null ? 0 : data.size()) + "-------------");
        return data == null ? 0 : data.size();
    }

    /**
     * Caches the three row views, found by ID when the holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView gold;
        private final TextView message;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.search_service_icon);
            this.gold = (TextView) itemView.findViewById(R.id.search_service_gold);
            this.message = (TextView) itemView.findViewById(R.id.search_service_message);
        }
    }
}
