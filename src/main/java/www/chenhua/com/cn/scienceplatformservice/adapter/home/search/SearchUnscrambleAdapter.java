/*
 * Lists SearchListBean entries as home_search_unscramble_hlder rows with a title, time text, an
 * optional source and a play icon. Taps on the row body and on the play icon both go to one
 * RecyclerItemClickListener, told apart by the one-argument and two-argument onRecyclerItemClicked
 * calls. The play icon follows a shared id read from MyApplication: the row whose id matches shows
 * the pause image and every other row shows the play image. The caller therefore has to refresh
 * the adapter whenever that id changes.
 */
package www.chenhua.com.cn.scienceplatformservice.adapter.home.search;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import www.chenhua.com.cn.scienceplatformservice.MyApplication;
import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.listener.RecyclerItemClickListener;
import www.chenhua.com.cn.scienceplatformservice.networkbean.homebean.SearchListBean;

public class SearchUnscrambleAdapter extends RecyclerView.Adapter<SearchUnscrambleAdapter.MyViewHolder> {
    private List<SearchListBean.DataBean.DataListBean> data;
    private RecyclerItemClickListener mlistener;


    public SearchUnscrambleAdapter(List<SearchListBean.DataBean.DataListBean> mdata, RecyclerItemClickListener listener) {
        this.data = mdata;
        this.mlistener = listener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_search_unscramble_hlder, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.title.setText(data.get(position).getTitle());
        holder.time.setText(data.get(position).getTimeDiff());
        // A null source hides the view; the else branch is needed because a recycled holder may
        // still show a previous row's source.
        if (data.get(position).getSource() != null) {
            holder.sourceTv.setText(data.get(position).getSource());
            holder.sourceTv.setVisibility(View.VISIBLE);
        } else {
            holder.sourceTv.setVisibility(View.GONE);
        }
        holder.newLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The one-argument call means the row itself was tapped.
                mlistener.onRecyclerItemClicked(position);
            }
        });
        holder.playIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two-argument call with 1 marks a tap on the play icon rather than on the
                // row.
                mlistener.onRecyclerItemClicked(position, 1);
            }
        });
        // Show the pause icon on the item that is currently playing
        for(int i =0 ;i <data.size();i++){
            // Compares this row's id with the id held by MyApplication, so getId() must not be
            // null here or equals throws. Both branches set an image so that a recycled holder
            // does not keep the other icon.
            if (data.get(position).getId().equals(MyApplication.getInstance().getNewsHeadrId())) {
                holder.playIv.setImageResource(R.mipmap.play_pauser);
            } else {
                holder.playIv.setImageResource(R.mipmap.play);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Logs the count on every call, or 0 when data is null.
        Log.e("SearchServiceFragment", (data == null ? 0 : data.size()) + "-------------");
        return data == null ? 0 : data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView time;
        private ImageView playIv;
        private LinearLayout newLL;
        private final TextView sourceTv;


        public MyViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.messager);
            this.time = (TextView) itemView.findViewById(R.id.time);
            this.playIv = (ImageView) itemView.findViewById(R.id.play);
            this.newLL = (LinearLayout) itemView.findViewById(R.id.ll_news);
            this.sourceTv=(TextView)  itemView.findViewById(R.id.source_tv);

        }
    }
}
