/*
 * Fills a grid of hot-service cells, each with a logo, a price and a name, from HomeBean
 * hot-service entries. init() replaces the list by reference. getView reuses cached holders, loads
 * the logo through ImageUtil and chooses a price text. Before init the list is empty, and a null
 * list gives zero cells.
 */
package www.chenhua.com.cn.scienceplatformservice.adapter.home;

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
import www.chenhua.com.cn.scienceplatformservice.networkbean.homebean.HomeBean;
import www.chenhua.com.cn.scienceplatformservice.utils.ImageUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

public class HomeServiceGridViewAdapter extends BaseAdapter{
	private List<Integer> list  ;
	private List<HomeBean.DataBean.HotServiceBean> data = new ArrayList<HomeBean.DataBean.HotServiceBean>();

	private Context context;
	LayoutInflater layoutInflater;
	
	public HomeServiceGridViewAdapter(Context context){
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}


	/**
	 * null is accepted; getCount then reports 0 cells.
	 */
	public void init( List<HomeBean.DataBean.HotServiceBean> data ) {
		this.data = data;
	}

	@Override
	public int getCount() {
		if(data==null){
			return 0;
		}
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the entry, so callers read the bean from their own
		// list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	 
	
	/*====处理展示信息====*/
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//声明控件定义
		ViewHolder holder =null;	
		// Inflates and finds the views only once per new cell; recycled cells reuse the holder
		// stored in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.home_girdview_item2, null);
			holder.mImageView = (ImageView) convertView.findViewById(R.id.home_hotservice_img);
			holder.price = (TextView) convertView.findViewById(R.id.home_hotservice_price);
			holder.title = (TextView) convertView.findViewById(R.id.home_hotservice_title);
			convertView.setTag(holder);
		}else {
			//取出保存的信息
			holder = (ViewHolder) convertView.getTag();
		}
		
		ImageUtil.loadImage(data.get(position).getLogo(), holder.mImageView) ; 
		// Prices under 1, such as 0 or 0.5, show 面议 instead of a number. 1 and above get the ￥
		// prefix followed by Utils.getFormatMoney's output.
		if (data.get(position).getPrice()<1){
			holder.price.setText("面议");
		}else {
			holder.price.setText("￥" + Utils.getFormatMoney(data.get(position).getPrice()));
		}
		holder.title.setText(data.get(position).getServiceName());
		return convertView;
	}

 
	public class  ViewHolder{
		public ImageView mImageView;
		public TextView price;
		public TextView title;
	}
}
