/*
 * Inflates search-history rows but binds no data: getItemCount is fixed at 10 and onBindViewHolder
 * is empty, so ten rows always appear with the layout's default content.
 */
package www.chenhua.com.cn.scienceplatformservice.adapter.mine;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import www.chenhua.com.cn.scienceplatformservice.R;

/**
 * 搜索历史记录Adapter
 */

public class OldRecordAdapter extends RecyclerView.Adapter<OldRecordAdapter.OldRecorHolder> {
    @Override
    public OldRecorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_search_service_hlder, parent, false);
        return new OldRecorHolder(inflate);
    }

    @Override
    public void onBindViewHolder(OldRecorHolder holder, final int position) {

    }


    @Override
    public int getItemCount() {

        // This constant does not depend on any data, and the holder's icon, gold and message views
        // are looked up but never filled.
        return 10;
    }

    /**
     * 最近浏览ViewHolder
     */
    class OldRecorHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView gold;
        private TextView message;

        public OldRecorHolder(View itemView) {

            super(itemView);
            icon = itemView.findViewById(R.id.search_service_icon);
            gold = itemView.findViewById(R.id.search_service_gold);
            message = itemView.findViewById(R.id.search_service_message);
        }
    }
}
