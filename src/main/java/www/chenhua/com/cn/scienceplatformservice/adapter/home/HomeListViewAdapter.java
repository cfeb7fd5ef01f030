/*
 * Lists top-line news items in a ListView and reflects the playback state kept globally in
 * MyApplication. init() swaps in the item list and publishes every item id, in list order, to
 * MyApplication. getView then shows the pause icon on the row whose id equals MyApplication's
 * current news id and the play icon on all the others. Tapping a row's icon reports its position
 * to the RecyclerItemClickListener, with 1 as the second argument. Until init is called, the empty
 * default list gives zero rows.
 */
package www.chenhua.com.cn.scienceplatformservice.adapter.home;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import www.chenhua.com.cn.scienceplatformservice.MyApplication;
import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.listener.RecyclerItemClickListener;
import www.chenhua.com.cn.scienceplatformservice.networkbean.homebean.HomeBean;

public class HomeListViewAdapter extends BaseAdapter{
	private List<HomeBean.DataBean.TopLineBean> data = new ArrayList<HomeBean.DataBean.TopLineBean>();


	/**
	 * Must be non-null before a row's icon is tapped, because the click calls it directly.
	 */
	private RecyclerItemClickListener recyclerItemClickListener=null;
	private  Boolean isSetele = false;
	private String TAG = "HomeListViewAdapter";
	private ArrayList<String> homeId=new ArrayList<>();
	LayoutInflater mLayoutInflater;
	Context context;
	public HomeListViewAdapter(Context context, RecyclerItemClickListener recyclerItemClickListener) {
		this.context = context ;
		this.recyclerItemClickListener=recyclerItemClickListener;
		mLayoutInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Keeps the given list by reference, and a null list throws at data.size(). homeId is cleared
	 * and refilled, so the same list instance is passed to setHomeNewsId on every call.
	 */
	public void init(List<HomeBean.DataBean.TopLineBean> data){
		this.data = data  ;
		homeId.clear();
		for (int i = 0; i <data.size() ; i++) {
			homeId.add(data.get(i).getId());
		}
		MyApplication.getInstance().setHomeNewsId(homeId);
	}

	@Override
	public int getCount() {
		// No null check here, so data must never be set to null.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the bean; callers that need the item must read it from data
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) { 
		ViewHolder holder = null  ;
		// Inflates and caches the views only for a new row; a recycled view gets its holder back
		// from the tag.
		if (view == null ){
			holder = new ViewHolder() ;
			view = mLayoutInflater.inflate(R.layout.home_news_item, null);
			holder.title = (TextView) view.findViewById(R.id.home_news_title)  ;
			holder.time = (TextView) view.findViewById(R.id.home_news_time)  ;
			holder.img = (ImageView) view.findViewById(R.id.home_news_play)  ;
			holder.sourceTv= (TextView) view.findViewById(R.id.source_tv);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag() ;
		}
		
		holder.title.setText(data.get(position).getTitle()) ;
		holder.time.setText(data.get(position).getTimeDiff());
		// A null source hides the label. Visibility is set in both branches because rows are
		// recycled.
		if (data.get(position).getSource()!=null){
			holder.sourceTv.setText(data.get(position).getSource());
			holder.sourceTv.setVisibility(View.VISIBLE);
		}else{
			holder.sourceTv.setVisibility(View.GONE);

		}
		// The listener is replaced on every bind so that it reports the row's current position.
		holder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				recyclerItemClickListener.onRecyclerItemClicked(position,1);
			}
		});
		Log.e("NewsActivity","--------12@#$$---adater" +    MyApplication.getInstance().getNewsHeadrId());
		//判断全局id
		if (data.get(position).getId().equals(MyApplication.getInstance().getNewsHeadrId())){
			// The icon is set on every bind, so a change to the global id shows once the list
			// redraws. getId() must be non-null, because equals is called on it.
			holder.img.setImageResource(R.mipmap.play_pauser);
		}else{
			holder.img.setImageResource(R.mipmap.play);

		}
		return view;
	}
	
	public class ViewHolder{
		public TextView title ;
		public TextView time  ;
		public ImageView img ;
		public TextView sourceTv;
	}

}
