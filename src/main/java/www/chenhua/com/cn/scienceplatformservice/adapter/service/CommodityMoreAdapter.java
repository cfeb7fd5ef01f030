/*
 * Fills a ListView or GridView with more services, one home_girdview_item2 cell each, showing a
 * logo, a price and a name. init swaps in the list to show. getView reuses recycled cells through
 * a ViewHolder kept as the view's tag, then binds the item at that position. A price below 1 shows
 * "面议" instead of a figure.
 */
package www.chenhua.com.cn.scienceplatformservice.adapter.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.networkbean.servicebean.ServiceDetailsBean;
import www.chenhua.com.cn.scienceplatformservice.utils.ImageUtil;

public class CommodityMoreAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount returns 0 before init is called.
     */
    private List<ServiceDetailsBean.DataBean.MoreServicesBean> data = new ArrayList<ServiceDetailsBean.DataBean.MoreServicesBean>();
    private Context context;
    LayoutInflater layoutInflater;

    public CommodityMoreAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 初始化数据
     *
     * @param list
     */
    public void init(List<ServiceDetailsBean.DataBean.MoreServicesBean> list) {
        this.data = list;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means no recycled cell is on hand: inflate one and cache its views in
        // a holder. Otherwise the holder stored as the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.home_girdview_item2, null);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.home_hotservice_img);
            holder.price = (TextView) convertView.findViewById(R.id.home_hotservice_price);
            holder.title = (TextView) convertView.findViewById(R.id.home_hotservice_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageUtil.loadImage(data.get(position).getLogo(), holder.mImageView);
        // The price text is parsed as a number, so a value that is not a number makes parseDouble
        // throw. For example "0" or "0.5" shows "面议", and "120" shows "￥ 120".
        if (Double.parseDouble(data.get(position).getPrice()) < 1) {
            holder.price.setText("面议");
        } else {
            holder.price.setText("￥ " + data.get(position).getPrice());
        }
        holder.title.setText(data.get(position).getServiceName());
        return convertView;
    }

    public class ViewHolder {
        public ImageView mImageView;
        public TextView price;
        public TextView title;

    }
}
