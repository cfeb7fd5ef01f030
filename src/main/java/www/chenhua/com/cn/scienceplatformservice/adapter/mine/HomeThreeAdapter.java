/*
 * Binds a list of headline items to rows that show a title, an elapsed time, an optional source
 * and a play icon. The adapter keeps the caller's list and one click callback. onBindViewHolder
 * fills each row from the item at its position and wires two taps to that callback: one for the
 * whole row, and one for the play icon that also passes a type argument. The play icon shows the
 * pause image when the item's id equals the id held by MyApplication, so the caller must refresh
 * rows after that id changes for the icons to switch.
 */
package www.chenhua.com.cn.scienceplatformservice.adapter.mine;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import www.chenhua.com.cn.scienceplatformservice.MyApplication;
import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.networkbean.homebean.HomeThreeBean;

/**
 * 更多头条Adapter
 */

public class HomeThreeAdapter extends RecyclerView.Adapter<HomeThreeAdapter.HomeThreeHolder> {


    /**
     * The constructor stores the caller's list reference, so changes the caller makes to it appear
     * here after a refresh.
     */
    private List<HomeThreeBean.DataBean.DataListBean> mList;
    private OnRecyclerItmeClickLiener onRecyclerItmeClickLiener;

    public HomeThreeAdapter(List<HomeThreeBean.DataBean.DataListBean> toplineList, OnRecyclerItmeClickLiener onRecyclerItmeClickLiener) {
        this.mList = toplineList;
        this.onRecyclerItmeClickLiener = onRecyclerItmeClickLiener;
    }


    @Override
    public HomeThreeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_headine_list_item, parent, false);
        return new HomeThreeHolder(inflate);
    }

    @Override
    public void onBindViewHolder(HomeThreeHolder holder, final int position) {
        holder.title.setText(mList.get(position).getTitle());
        holder.time.setText(mList.get(position).getTimeDiff());
        // A non-null source is shown with its text; a null one hides the label.
        if (mList.get(position).getSource()!=null){
            holder.sourceTv.setText(mList.get(position).getSource());
            holder.sourceTv.setVisibility(View.VISIBLE);
        } else {
            holder.sourceTv.setVisibility(View.GONE);
        }
        // A row tap reports only the position, while the play icon reports the position with type
        // 1, so one callback can tell the two apart.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecyclerItmeClickLiener.onRecyclerItmeClickLiener(position);
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecyclerItmeClickLiener.onRecyclerItmeClickLiener(position, 1);
            }
        });

                for (int i = 0; i < mList.size(); i++) {
                    // Both branches set an image, so a recycled holder never keeps the previous
                    // item's icon.
                    if (mList.get(position).getId().equals(MyApplication.getInstance().getNewsHeadrId())) {
                        holder.imageView.setImageResource(R.mipmap.play_pauser);
                    }else {
                        holder.imageView.setImageResource(R.mipmap.play);
                    }
                }
    }



    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }


    class HomeThreeHolder extends RecyclerView.ViewHolder {

        public TextView title, time;
        private ImageView imageView;
        private final TextView sourceTv;

        public HomeThreeHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.home_headline_title);
            time = itemView.findViewById(R.id.home_headline_time);
            imageView = itemView.findViewById(R.id.home_headline_play);
            sourceTv = itemView.findViewById(R.id.source_tv);

        }
    }

    /**
     * Implementations handle both overloads: the one-argument form comes from row taps and the
     * two-argument form from the play icon.
     */
    public interface OnRecyclerItmeClickLiener {
        void onRecyclerItmeClickLiener(int pos);

        void onRecyclerItmeClickLiener(int pos, int type);

    }
}
