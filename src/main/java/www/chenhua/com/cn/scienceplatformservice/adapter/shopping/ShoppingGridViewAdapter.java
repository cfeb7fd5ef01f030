/*
 * Fills a grid with hot services, one home_girdview_item cell each, showing a logo, a price and a
 * name. init swaps in the list. getView reuses recycled cells through a ViewHolder tag and binds
 * the service at that position. The logo is read as a local file path and decoded into a bitmap.
 */
package www.chenhua.com.cn.scienceplatformservice.adapter.shopping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.networkbean.homebean.HomeBean;

public class ShoppingGridViewAdapter extends BaseAdapter {


    private List<Integer> list;
    /**
     * Starts empty so getCount is 0 before init.
     */
    private List<HomeBean.DataBean.HotServiceBean> data = new ArrayList<HomeBean.DataBean.HotServiceBean>();
    private Context context;
    LayoutInflater layoutInflater;

    public ShoppingGridViewAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 初始化数据
     *
     * @param list
     */
    public void init(List<HomeBean.DataBean.HotServiceBean> list) {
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.home_girdview_item, null);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.home_hotservice_img);
            holder.price = (TextView) convertView.findViewById(R.id.home_hotservice_price);
            holder.title = (TextView) convertView.findViewById(R.id.home_hotservice_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String path = data.get(position).getLogo();

        // decodeFile reads the path from the device's storage on the calling thread and returns
        // null when it cannot decode a file. setImageBitmap(null) then clears the cell's picture,
        // so a reused cell never keeps an old logo.
        Bitmap bm = BitmapFactory.decodeFile(path);
        holder.mImageView.setImageBitmap(bm);
        // The price is shown as given, after "￥ ", with no formatting or "面议" case.
        holder.price.setText("￥ " + data.get(position).getPrice());
        holder.title.setText(data.get(position).getServiceName());

        return convertView;
    }

    public class ViewHolder {
        public ImageView mImageView;
        public TextView price;
        public TextView title;
    }
}
