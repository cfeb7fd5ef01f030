/*
 * Shows collected news items with their content and creation time, and supports a delete mode in
 * which each row carries a checkbox. The owner switches the mode with setCollectDelete and reads
 * getCollectCheckedCount to learn how many rows are ticked. The adapter counts toggles itself and
 * also writes the checked flag into each item, so the flag survives scrolling and rebinding.
 * setCollectDelete does not refresh any rows, so the owner must notify the adapter afterwards for
 * the checkboxes to appear or disappear.
 */
package www.chenhua.com.cn.scienceplatformservice.adapter.mine;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.NewsBean;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.MineInformationActivity;

/**
 * 资讯列表Apadter
 */

public class InformationAdapter extends RecyclerView.Adapter<InformationAdapter.InformationHolder> {

    private List<NewsBean.DataBean.DataListBean> listData;
    private boolean isCollectDelete=false;
    private String TAG = "MineInformationActivity";
    private MineInformationActivity mAct;
    /**
     * Number of rows ticked in delete mode; apart from the setter, only row taps change it, so the
     * owner resets it through the setter when it clears selections.
     */
    private int collectCheckedCount=0;
    @Override
    public int getItemCount() {
        if (listData == null) {
            return 0;
        } else {
            return listData.size();
        }
    }

    public boolean isCollectDelete() {
        return isCollectDelete;
    }

    public void setCollectDelete(boolean collectDelete) {
        isCollectDelete = collectDelete;
        Log.e(TAG, isCollectDelete+"~~~~~~~");
    }

    public int getCollectCheckedCount() {
        return collectCheckedCount;
    }

    public void setCollectCheckedCount(int collectCheckedCount) {
        this.collectCheckedCount = collectCheckedCount;
    }

    public InformationAdapter(MineInformationActivity act, List<NewsBean.DataBean.DataListBean> mList) {
        mAct = act;

        listData = mList;
    }

    @Override
    public InformationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_information, parent, false);
        return new InformationHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final InformationHolder holder, final int position) {
        holder.textCollect.setText(listData.get(position).getContent());
        holder.collectionTime.setText(listData.get(position).getCreateTime());
        // In delete mode the checkbox mirrors the item's stored flag and ignores direct taps, so
        // the whole row acts as the toggle.
        if (isCollectDelete) {
            Log.e(TAG, "isCollectD~~~~~~~~~");
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setClickable(false);
            // Restoring the item's stored flag stops a recycled holder from showing another item's
            // tick.
            holder.delete.setChecked(listData.get(position).isSetChecked());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap flips the checkbox, the item's flag and the count together; for
                    // example, ticking two rows and then unticking one leaves the count at 1.
                    if (holder.delete.isChecked()) {
                        Log.e(TAG, "iteme onClick" + holder.delete.isChecked());
                        collectCheckedCount--;
                        holder.delete.setChecked(false);
                        listData.get(position).setSetChecked(false);
                    } else {
                        collectCheckedCount++;
                        holder.delete.setChecked(true);
                        listData.get(position).setSetChecked(true);
                    }
                }
            });

        } else {
            // Normal mode clears and hides the checkbox, and a row tap no longer toggles it.
            holder.delete.setChecked(false);
            holder.delete.setVisibility(View.GONE);
            // Clearing the listener matters because a recycled holder may still carry the
            // delete-mode listener from an earlier bind.
            holder.itemView.setOnClickListener(null);
        }

    }


    class InformationHolder extends RecyclerView.ViewHolder {
        TextView textCollect;
        TextView collectionTime;
        CheckBox delete;

        public InformationHolder(View itemView) {
            super(itemView);
            textCollect = itemView.findViewById(R.id.textCollect);
            collectionTime = itemView.findViewById(R.id.tv_collection_time);
            delete = itemView.findViewById(R.id.ck_collect_delete);
        }
    }
}
