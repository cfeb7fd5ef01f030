/*
 * Shows a grid of services from a list supplied by ServiceListActivity, one home_girdview_item row
 * per entry with logo, price and service name. onCreateViewHolder inflates the row and
 * HomeServiceHolder looks up its views once. onBindViewHolder fills those views for a position and
 * wires a click that opens CommodityDetailsActivity for that service. The list is held by
 * reference, so the activity has to notify this adapter after changing it.
 */
package www.chenhua.com.cn.scienceplatformservice.adapter.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.networkbean.servicebean.ServiceListBean;
import www.chenhua.com.cn.scienceplatformservice.ui.home.CommodityDetailsActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.home.ServiceListActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.ImageUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

public class HomeServiceListAdapter extends RecyclerView.Adapter<HomeServiceListAdapter.HomeServiceHolder> {

    /**
     * Held by reference and may be null, in which case getItemCount reports zero rows.
     */
    private List<ServiceListBean.DataBean.DataListBean> mServiceList;
    /**
     * Serves both as the Context for the details Intent and as the component that starts it.
     */
    private ServiceListActivity act;

    public HomeServiceListAdapter(ServiceListActivity serviceListActivity, List<ServiceListBean.DataBean.DataListBean> serviceList) {
        this.mServiceList = serviceList;
        this.act = serviceListActivity;
    }

    @Override
    public HomeServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflate = LayoutInflater.from(parent.getContext());
        View view = inflate.inflate(R.layout.home_girdview_item, parent, false);
        return new HomeServiceHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeServiceHolder holder, final int position) {
        ImageUtil.loadImage(mServiceList.get(position).getLogo(), holder.mImageView);
        // Prices under 1 get a fixed label instead of a number: a price of 0 shows 面议, while 1 or
        // more shows the ￥ sign followed by the Utils.getFormatMoney text.
        if (mServiceList.get(position).getPrice() < 1){
            holder.price.setText("面议");
        }else{
            holder.price.setText("￥"+ Utils.getFormatMoney(mServiceList.get(position).getPrice()));
        }
        holder.title.setText(mServiceList.get(position).getServiceName());
        // position is the bind-time index captured by the final parameter, and the click reads the
        // list at that index when it fires.
        holder.parentLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // id and type are turned into strings by concatenation, so
                // CommodityDetailsActivity receives both as Strings under the keys "id" and
                // "type".
                bundle.putString("id", mServiceList.get(position).getId() + "");
                bundle.putString("type", mServiceList.get(position).getType() + "");
                intent.putExtras(bundle);
                intent.setClass(act, CommodityDetailsActivity.class);
                act.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mServiceList == null) {
            return 0;
        }
        return mServiceList.size();
    }

    /**
     * Caches the four row views so that binding a recycled row does no findViewById lookups.
     */
    class HomeServiceHolder extends RecyclerView.ViewHolder {
        private final ImageView mImageView;
        private final TextView price;
        private final TextView title;
        private final LinearLayout parentLL;

        public HomeServiceHolder(View itemView) {
            super(itemView);
            this.mImageView = (ImageView) itemView.findViewById(R.id.home_hotservice_img);
            this.price = (TextView) itemView.findViewById(R.id.home_hotservice_price);
            this.title = (TextView) itemView.findViewById(R.id.home_hotservice_title);
            this.parentLL = (LinearLayout) itemView.findViewById(R.id.parentLl);
        }
    }
}
