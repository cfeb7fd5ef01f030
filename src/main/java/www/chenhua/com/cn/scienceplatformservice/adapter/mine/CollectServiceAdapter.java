/*
 * Supplies a RecyclerView with rows inflated from holder_mine_collect_service. Binding sets
 * nothing, so every row shows the layout exactly as it was inflated.
 */
package www.chenhua.com.cn.scienceplatformservice.adapter.mine;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import www.chenhua.com.cn.scienceplatformservice.R;

public class CollectServiceAdapter extends RecyclerView.Adapter<CollectServiceAdapter.CollectServiceHolder> {

    @Override
    public CollectServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_mine_collect_service, parent, false);
        return new CollectServiceHolder(inflate);
    }

    @Override
    public void onBindViewHolder(CollectServiceHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is a constant, so the list shows ten rows whatever data exists elsewhere.
        return 10;
    }

    class CollectServiceHolder extends RecyclerView.ViewHolder {

        public CollectServiceHolder(View itemView) {
            super(itemView);
        }
    }
}
