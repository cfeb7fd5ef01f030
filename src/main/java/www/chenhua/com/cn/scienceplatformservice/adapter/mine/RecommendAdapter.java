/*
 * Lists the user's recommendation records, with each row showing the recommendation time, company
 * name, update time and reward amount next to an avatar. The avatar comes from the stored user
 * bean rather than from the item, so every row shows the same picture.
 */
package www.chenhua.com.cn.scienceplatformservice.adapter.mine;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.RecommendBean;
import www.chenhua.com.cn.scienceplatformservice.utils.ImageUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.view.CircleImageView;

/**
 * 我的推荐Adapter
 */

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendHolder> {
    private static final String TAG = "RecommendAdapter";
    private List<RecommendBean.DataBean.DataListBean> mList;

    /**
     * The list must be non-null here because its size is logged, even though getItemCount
     * tolerates a null list.
     */
    public RecommendAdapter(List<RecommendBean.DataBean.DataListBean> list) {
        mList = list;

        Log.e(TAG, mList.size() + "~~~~");
    }

    @Override
    public RecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_recommend, parent, false);
        return new RecommendHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecommendHolder holder, final int position) {
        // The logo is reloaded on every bind from the user bean returned by
        // SharedPreferenceUtil.getUserBean(1), so all rows show the same image.
        ImageUtil.loadImageHeader(SharedPreferenceUtil.getUserBean(1).getData().getLogo(), holder.circleImageView);
        holder.recommendTime.setText(mList.get(position).getRecomentTime());
        holder.messageName.setText(mList.get(position).getCompanyName());
        holder.xiaDanTimer.setText(mList.get(position).getUpdateTime());
        // Prefixing an empty string turns the amount into a String, so setText shows it as text;
        // if the amount is an int, this keeps setText from treating it as a resource id.
        holder.awardTv.setText(""+mList.get(position).getRewardAmount());
    }


    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    class RecommendHolder extends RecyclerView.ViewHolder {

        private final TextView recommendTime;
        private final CircleImageView circleImageView;
        private final TextView messageName;
        private final TextView xiaDanTimer;
        private final TextView awardTv;

        public RecommendHolder(View itemView) {

            super(itemView);
            recommendTime = itemView.findViewById(R.id.recommend_timer);
            circleImageView = itemView.findViewById(R.id.user_logos);
            messageName = itemView.findViewById(R.id.messageName);
            xiaDanTimer = itemView.findViewById(R.id.xiadanTimer);
            awardTv = itemView.findViewById(R.id.isAward);

        }
    }
}
