/*
 * Shows a paged list of items fetched with request 26, and lets the user either open an item in
 * NewsActivity or have its text read aloud through SpeechSynthesizerUtils. Paging state is num,
 * the last page asked for, and total, the page count from the last good reply. sendHL moves num
 * before posting, and onSuccess or onError moves it back when a page fails, then closes both list
 * indicators. Playback state is shared through MyApplication's news id and the static fields of
 * SpeechSynthesizerUtils. A speak click posts request 118, whose reply hands the text to speech,
 * while EventBus events, onStop and the back key clear that state and redraw the list.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.chenhua.com.cn.scienceplatformservice.MyApplication;
import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.adapter.mine.HomeThreeAdapter;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.eventbus.NewsIsStartBean;
import www.chenhua.com.cn.scienceplatformservice.eventbus.StopSpeakBean;
import www.chenhua.com.cn.scienceplatformservice.model.calendar.CalendarModel;
import www.chenhua.com.cn.scienceplatformservice.networkbean.NeasHeadBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.homebean.HomeThreeBean;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.SpeechSynthesizerUtils;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.UserUtils;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

/**
 * 政策信息
 */
public class PolicyInformationActivity extends TitleBarActivity implements
		HomeThreeAdapter.OnRecyclerItmeClickLiener {

	private LinearLayout noData;
	private XRecyclerView recyclerView;
	/**
	 * Starts at 1 and never drops below 1, because each rollback is guarded by num > 1.
	 */
	private int num = 1;
	private int entry = 10;
	/**
	 * Stays 0 until a first page succeeds, so a load-more before then sends nothing.
	 */
	private int total;
	private List<HomeThreeBean.DataBean.DataListBean> toplineList = new ArrayList<HomeThreeBean.DataBean.DataListBean>();
	/**
	 * The adapter gets toplineList and this activity as its click listener; the list is changed in
	 * place and then notified, never reassigned.
	 */
	private HomeThreeAdapter htApt = new HomeThreeAdapter(toplineList, this);
	private String newsContentText;
	private String newsTitle_text;
	/**
	 * Id of the row last chosen for reading; copied into SpeechSynthesizerUtils.news_id when reply
	 * 118 arrives.
	 */
	private String newsId;
	/**
	 * Position of the row last chosen for reading, or -1 after a stop event.
	 */
	private int pon = -1;
	ArrayList<CalendarModel> calendarModels = new ArrayList<CalendarModel>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy, so events reach both subscriber methods only
		// while the activity exists.
		EventBus.getDefault().register(this);
		setTitleBarText("政策信息");
		setContentView(R.layout.home_headline_list);
		// onSuccess uses noData and recyclerView, which initView assigns on the next line, so the
		// reply must be delivered after onCreate has finished.
		sendHL(true);
		initView();
	}

	private void initView() {
		noData = (LinearLayout) findViewById(R.id.no_data);
		recyclerView = (XRecyclerView) findViewById(R.id.pia_xrecycler);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(htApt);

		// Pull-down refresh reloads from page 1, and reaching the end of the list asks for the
		// next page.
		recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				sendHL(true);
			}

			@Override
			public void onLoadMore() {
				// total is the page count from the last successful reply, and num is the last page
				// requested, taken back when it failed. With total 3 and num 3 no request is sent,
				// and the footer is closed here instead.
				if (total > num) {
					sendHL(false);
				} else {
					recyclerView.loadMoreComplete();
					Utils.noDataToast(mContext);
				}
			}
		});
	}

	/**
	 * isRefresh true restarts at page 1 and empties the list; false asks for the next page. Both paths
	 * post request 26, whose reply is handled in onSuccess.
	 */
	private void sendHL(boolean isRefresh) {
		// Clearing and notifying before the request makes the old rows disappear at once, not when
		// the reply comes.
		if (isRefresh) {
			num = 1;
			toplineList.clear();
			htApt.notifyDataSetChanged();
		} else {
			// For example, num goes from 2 to 3 here; if page 3 fails it is set back to 2, so the
			// next load-more asks for 3 again.
			num++;
			htApt.notifyDataSetChanged();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageNum", num + "");
		map.put("pageSize", entry + "");
		postEnqueue(26, "http://admin.example/m/news/1102", map);
	}

	@Override
	public void onSuccess(Response<String> response, int reqId) {
		// One callback serves both requests: 26 brings a list page and 118 brings the text of an
		// item to be read.
		switch (reqId) {
		case 26:
			Log.e("政策信息", "-----》" + response.body());
			Gson gson = new Gson();
			HomeThreeBean toplineBean = gson.fromJson(response.body(),
					new HomeThreeBean().getClass());
			// If Gson yields null, both branches are skipped, but the visibility switch and the
			// indicator closing below still run.
			if (toplineBean != null) {
				if (toplineBean.isSuccess()) {
					// Page count is taken again on every success, so the next onLoadMore check
					// uses the newest value.
					total = toplineBean.getData().getTotalPage();
					toplineList.addAll(toplineBean.getData().getDataList());
					htApt.notifyDataSetChanged();
				} else {
					// Takes back the increment made by sendHL(false); after a failed page 1, num
					// stays 1.
					if (num > 1) num--;
					if (toplineBean.getErrCode() != 0) {
						ToastUtil.show(mContext, toplineBean.getMessage());
					}
				}
			}
			// Runs after failed replies too, so a failed first page shows the noData view instead
			// of an empty list.
			if (toplineList.size() == 0) {
				noData.setVisibility(View.VISIBLE);
				recyclerView.setVisibility(View.GONE);
			} else {
				noData.setVisibility(View.GONE);
				recyclerView.setVisibility(View.VISIBLE);
			}
			// Both indicators are closed whatever the result, since the reply may answer either a
			// refresh or a load-more.
			recyclerView.refreshComplete();
			recyclerView.loadMoreComplete();
			break;
		// The title and text go to the speech util together with newsId and pon, both saved when
		// the row was clicked, and the list is redrawn after that state is set.
		case 118:
			Log.e(TAG, response.body());
			NeasHeadBean neasBeanData = new Gson().fromJson(response.body(),
					NeasHeadBean.class);
			if (neasBeanData != null && neasBeanData.isSuccess()
					&& neasBeanData.getData() != null) {
				newsContentText = neasBeanData.getData().getContent();
				newsTitle_text = neasBeanData.getData().getTitle();
				SpeechSynthesizerUtils.is_spearking_title = newsTitle_text;
				SpeechSynthesizerUtils.start(mContext, newsContentText);
				SpeechSynthesizerUtils.is_Homeplay = false;
				SpeechSynthesizerUtils.is_listplayer = true;
				SpeechSynthesizerUtils.news_id = newsId;
				SpeechSynthesizerUtils.play_type = 0;
				SpeechSynthesizerUtils.Position = pon;
				SpeechSynthesizerUtils.navid = "calendar";
				SpeechSynthesizerUtils.CarrayList = calendarModels;
				SpeechSynthesizerUtils.SetArrayList(calendarModels, null, 0);
				recyclerView.getAdapter().notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(Response<String> response) {
		super.onError(response);
		// onError gets no request id, so this rollback and the indicator closing run for any
		// failed request.
		if (num > 1) num--;
		recyclerView.refreshComplete();
		recyclerView.loadMoreComplete();
	}

	@Override
	public void onRecyclerItmeClickLiener(int position) {
		Intent intent = new Intent(this, NewsActivity.class);
		intent.putExtra("id", toplineList.get(position).getId());
		intent.putExtra("type", "2");
		intent.putExtra("title", toplineList.get(position).getTitle());
		MyApplication.getInstance().setBack(false);
		startActivity(intent);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDataSynEvent(NewsIsStartBean event) {

		if(event!=null) {
			if (getPosition(event.getNewsId()) != -1) {
				if (event.isNewsStart()) {
					setMyApplicationNewsId(event.getNewsId());
				} else {
					setMyApplicationNewsId("");
				}
				recyclerView.getAdapter().notifyDataSetChanged();

			}

			Log.e(TAG, event.getNewsId() + "--------" + event.isNewsStart()+"~~~~~"+event.isNewsStop());
		}
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDataSynEvent2(StopSpeakBean event) {
		if (event.isStopSpeak()){
			recyclerView.getAdapter().notifyDataSetChanged();
			pon = -1;

		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		if (MyApplication.getInstance().isSpeakStop()) {
			recyclerView.getAdapter().notifyDataSetChanged();
		}
		// The list is redrawn on every resume, so rows show playback changes made while another
		// screen was in front.
		recyclerView.getAdapter().notifyDataSetChanged();
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Speech is stopped only when isBack is set and the playing id is not among
		// getHomeNewsId's; the item click clears isBack first, so opening NewsActivity keeps
		// speech going.
		if (MyApplication.getInstance().isBack()&& !MyApplication.getInstance().getHomeNewsId().contains(MyApplication.getInstance().getNewsHeadrId())) {
			SpeechSynthesizerUtils.pauseSpeaking();
			SpeechSynthesizerUtils.is_player=false;
			MyApplication.getInstance().setNewsHeadrId("");
			recyclerView.getAdapter().notifyDataSetChanged();
			MyApplication.getInstance().setSpeakStop(true);
			Log.e(TAG, "------------停止播放----------");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the playing id is not among getHomeNewsId's, speech is stopped first; either way
		// the key goes on to super, so Back still works.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& KeyEvent.KEYCODE_BACK == keyCode) {
			if (MyApplication.getInstance().getHomeNewsId().contains(MyApplication.getInstance().getNewsHeadrId())){
				return super.onKeyDown(keyCode, event);
			}else {
				SpeechSynthesizerUtils.pauseSpeaking();
				SpeechSynthesizerUtils.is_player=false;
				MyApplication.getInstance().setNewsHeadrId("");
				recyclerView.getAdapter().notifyDataSetChanged();
				MyApplication.getInstance().setSpeakStop(true);
				Log.e(TAG, "------------停止播放----------");
			}
		}
		return super.onKeyDown(keyCode, event);

	}
	/**
	 * Scans every row and keeps the last index whose id equals newsId, or -1; newsId must not be
	 * null, because equals is called on it.
	 */
	private int getPosition(String newsId) {
		int position = -1;
		for (int j = 0; j <toplineList.size(); j++) {
			String homenewsid=toplineList.get(j).getId();
			if(newsId.equals(homenewsid))
			{
				position=j;
			}
		}

		return position;
	}
	@Override
	public void onRecyclerItmeClickLiener(int position, int type) {
		switch (type) {
			case 1:
				if (toplineList.get(position).getId().equals(MyApplication.getInstance().getNewsHeadrId())) {
					SpeechSynthesizerUtils.pauseSpeaking();
					SpeechSynthesizerUtils.is_player=false;
					MyApplication.getInstance().setNewsHeadrId("");
					recyclerView.getAdapter().notifyDataSetChanged();
					MyApplication.getInstance().setSpeakStop(true);
					return;
				}
				Log.e(TAG, position+"~~~~~~~~~~position");
				Log.e(TAG, pon+"!!!!!!!!!!!!!");
				if (pon==position&&SpeechSynthesizerUtils.is_player) {
					SpeechSynthesizerUtils.pauseSpeaking();
					SpeechSynthesizerUtils.is_player=false;
					setMyApplicationNewsId("");
					recyclerView.getAdapter().notifyDataSetChanged();

					MyApplication.getInstance().setSpeakStop(true);
					return;
				}
				// Otherwise a new row starts: it is marked as playing in MyApplication at once,
				// and its text is fetched with request 118.
				pon = position;
				newsId = toplineList.get(position).getId();
				setMyApplicationNewsId(newsId);
				sendHeartNews(newsId);
				break;
		}
	}

	/**
	 * userId is sent empty when nobody is logged in; type "2" matches the type given to
	 * NewsActivity.
	 */
	public void sendHeartNews(String id) {
		String userId="";
		if (UserUtils.isLogin()) {
			userId = SharedPreferenceUtil.getUserBean(1).getData().getId();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("newsId", id);
		map.put("type", "2");
		map.put("userId",userId);
		postEnqueue(118, "http://admin.example/m/news/1104", map);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	private void setMyApplicationNewsId(String newsHeadrId){
		MyApplication.getInstance().setNewsHeadrId(newsHeadrId);
	}
}
