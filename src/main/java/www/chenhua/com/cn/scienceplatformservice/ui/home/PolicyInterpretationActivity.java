/*
 * Lists items page by page from request 27 and lets the user open one in NewsActivity with type
 * "3" or have it read aloud. num holds the page last asked for and totalpage the page count from
 * the last good reply. sendHL changes num before posting, and a failed reply sets it back before
 * both list indicators are closed. Reading aloud is driven by row clicks that post request 118,
 * whose reply fills the static fields of SpeechSynthesizerUtils. MyApplication's news id marks the
 * playing item and is cleared by stop clicks, EventBus events, onStop and the back key.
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
 * 政策解读
 */
public class PolicyInterpretationActivity extends TitleBarActivity implements
		HomeThreeAdapter.OnRecyclerItmeClickLiener {

	private XRecyclerView piaXRecycler;
	/**
	 * Tag for this activity's log lines, used in every Log.e call that does not pass its own tag.
	 */
	private String TAG = "PolicyInterpretationActivity";
	private LinearLayout noData;
	/**
	 * Page number of the last request; rollbacks are guarded by num > 1, so it never goes below 1.
	 */
	private int num = 1;
	private int entry = 10;
	private List<HomeThreeBean.DataBean.DataListBean> toplineList = new ArrayList<HomeThreeBean.DataBean.DataListBean>();
	private HomeThreeAdapter htApt = new HomeThreeAdapter(toplineList, this);
	/**
	 * Stays 0 until a page succeeds, so load-more sends nothing before the first good reply.
	 */
	private int totalpage;

	ArrayList<CalendarModel> calendarModels = new ArrayList<CalendarModel>();
	/**
	 * Position of the row last started, or -1 once a stop event has arrived.
	 */
	private int pon = -1;
	private String newsId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarText("政策解读");
		setContentView(R.layout.home_headline_list);
		// Registered here and unregistered in onDestroy, so both @Subscribe methods only receive
		// events while the activity exists.
		EventBus.getDefault().register(this);
		// onSuccess needs noData and piaXRecycler from initView on the next line, so the reply has
		// to arrive after onCreate returns.
		sendHL(true);
		initView();
	}

	private void initView() {
		noData = (LinearLayout) findViewById(R.id.no_data);
		piaXRecycler = (XRecyclerView) findViewById(R.id.pia_xrecycler);
		piaXRecycler.setLayoutManager(new LinearLayoutManager(this));
		piaXRecycler.setAdapter(htApt);
		// Pull-down asks for page 1 again; scrolling to the end asks for num + 1.
		piaXRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				sendHL(true);
			}

			@Override
			public void onLoadMore() {
				// With totalpage 4 and num 4, nothing is posted; the footer is closed and a
				// no-data toast is shown.
				if (totalpage > num) {
					sendHL(false);
				} else {
					piaXRecycler.loadMoreComplete();
					Utils.noDataToast(mContext);
				}
			}
		});
	}

	/**
	 * isRefresh true clears the list and goes back to page 1; false moves num to the next page. Both
	 * post request 27, handled in onSuccess.
	 */
	private void sendHL(boolean isRefresh) {
		if (isRefresh) {
			toplineList.clear();
			num = 1;
			htApt.notifyDataSetChanged();
		} else {
			// Raised before the reply; a failed page is rolled back in onSuccess or onError, so it
			// is asked for again next time.
			num++;
			htApt.notifyDataSetChanged();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageNum", num + "");
		map.put("pageSize", entry + "");
		// Request id 27 routes the reply to the first case in onSuccess.
		postEnqueue(27, "http://admin.example/m/news/1103", map);
	}

	@Override
	public void onSuccess(Response<String> response, int reqId) {
		// Request 27 returns a list page; request 118 returns one item's title and text for
		// reading aloud.
		switch (reqId) {
		case 27:
			Log.e("首页头条列表信息", "-----》" + response.body());
			Gson gson = new Gson();
			HomeThreeBean toplineListBean = gson.fromJson(response.body(),
					new HomeThreeBean().getClass());
			// A null parse result skips both branches, but the visibility update and indicator
			// closing below still run.
			if (toplineListBean != null) {
				if (toplineListBean.isSuccess()) {
					toplineList.addAll(toplineListBean.getData().getDataList());
					htApt.notifyDataSetChanged();
					// Taken from every successful page, so onLoadMore always compares against the
					// latest count.
					totalpage = toplineListBean.getData().getTotalPage();
				} else {
					// Undoes the num++ from a load-more; a failed page 1 leaves num at 1.
					if (num > 1) num--;
					if (toplineListBean.getErrCode() != 0) {
						ToastUtil.show(mContext, toplineListBean.getMessage());
					}
				}
			}
			// Also runs after failures, so an empty list after any reply shows the noData view.
			if (toplineList.size() == 0) {
				noData.setVisibility(View.VISIBLE);
				piaXRecycler.setVisibility(View.GONE);
			} else {
				noData.setVisibility(View.GONE);
				piaXRecycler.setVisibility(View.VISIBLE);
			}
			// Both are closed because the same reply may answer a refresh or a load-more.
			piaXRecycler.loadMoreComplete();
			piaXRecycler.refreshComplete();
			break;
			// newsId and pon were stored when the row was clicked; the speech util gets them with
			// the title and text, and the list is redrawn afterwards.
			case 118:
				Log.e(TAG, response.body());
				NeasHeadBean neasBeanData = new Gson().fromJson(response.body(),
						NeasHeadBean.class);
				if (neasBeanData != null && neasBeanData.isSuccess()
						&& neasBeanData.getData() != null) {
					String newsContentText = neasBeanData.getData().getContent();
					String newsTitle_text = neasBeanData.getData().getTitle();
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
					piaXRecycler.getAdapter().notifyDataSetChanged();
				}
				break;
		default:
			break;

		}
	}

	@Override
	public void onError(Response<String> response) {
		super.onError(response);
		// There is no request id here, so any failed request, list page or read-aloud text, rolls
		// num back and closes both indicators.
		if (num > 1) num--;
		piaXRecycler.loadMoreComplete();
		piaXRecycler.refreshComplete();
	}

	@Override
	public void onRecyclerItmeClickLiener(int position) {
		Intent intent = new Intent(this, NewsActivity.class);
		intent.putExtra("id", toplineList.get(position).getId());
		intent.putExtra("type", "3");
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
				piaXRecycler.getAdapter().notifyDataSetChanged();

			}
			Log.e(TAG, event.getNewsId() + "--------" + event.isNewsStart()+"~~~~~"+event.isNewsStop());
		}
	}
@Override
	protected void onResume() {
		super.onResume();
	if (MyApplication.getInstance().isSpeakStop()) {
		piaXRecycler.getAdapter().notifyDataSetChanged();
	}
		// Redrawn on every resume so rows match any playback change made while away.
		piaXRecycler.getAdapter().notifyDataSetChanged();
	}
	@Override
	protected void onStop() {
		super.onStop();

		Log.e(TAG, "-----onStop----------"+MyApplication.getInstance().isBack());
		// Stops speech on leaving only when isBack is set and the playing id is not among
		// getHomeNewsId's, then clears the shared id and sets speakStop.
		if (MyApplication.getInstance().isBack()&& !MyApplication.getInstance().getHomeNewsId().contains(MyApplication.getInstance().getNewsHeadrId())) {
			SpeechSynthesizerUtils.pauseSpeaking();
			SpeechSynthesizerUtils.is_player=false;
			MyApplication.getInstance().setNewsHeadrId("");
			piaXRecycler.getAdapter().notifyDataSetChanged();
			MyApplication.getInstance().setSpeakStop(true);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with the playing id outside getHomeNewsId's stops speech first; the key is always
		// passed on to super.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& KeyEvent.KEYCODE_BACK == keyCode) {
			if (MyApplication.getInstance().getHomeNewsId().contains(MyApplication.getInstance().getNewsHeadrId())){
				return super.onKeyDown(keyCode, event);
			}else {
				SpeechSynthesizerUtils.pauseSpeaking();
				SpeechSynthesizerUtils.is_player=false;
				MyApplication.getInstance().setNewsHeadrId("");
				piaXRecycler.getAdapter().notifyDataSetChanged();
				MyApplication.getInstance().setSpeakStop(true);
			}
			}
		return super.onKeyDown(keyCode, event);

	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDataSynEvent2(StopSpeakBean event) {
		if (event.isStopSpeak()){
			piaXRecycler.getAdapter().notifyDataSetChanged();
			pon = -1;

		}
	}
	/**
	 * Returns the last row index whose id equals newsId, or -1 if none; newsId must not be null,
	 * since equals is called on it.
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
				Log.e(TAG, position+"~~~~~~~~~~position");
				Log.e(TAG, pon+"!!!!!!!!!!!!!");
				if (toplineList.get(position).getId().equals(MyApplication.getInstance().getNewsHeadrId())) {
					SpeechSynthesizerUtils.pauseSpeaking();
					SpeechSynthesizerUtils.is_player=false;
					MyApplication.getInstance().setNewsHeadrId("");
					piaXRecycler.getAdapter().notifyDataSetChanged();
					MyApplication.getInstance().setSpeakStop(true);
					return;
				}
				if (pon==position&&SpeechSynthesizerUtils.is_player) {
					SpeechSynthesizerUtils.pauseSpeaking();
					SpeechSynthesizerUtils.is_player=false;
					setMyApplicationNewsId("");
					piaXRecycler.getAdapter().notifyDataSetChanged();
					MyApplication.getInstance().setSpeakStop(true);
					return;
				}
				// A started row is marked as playing at once, before its text arrives by request
				// 118.
				pon = position;
				newsId = toplineList.get(position).getId();
				setMyApplicationNewsId(newsId);
				sendHeartNews(newsId);
				break;
		}
	}

	/**
	 * Sends an empty userId when not logged in; type "3" is the same type given to NewsActivity.
	 */
	public void sendHeartNews(String id) {
		String userId="";
		if (UserUtils.isLogin()) {
			userId = SharedPreferenceUtil.getUserBean(1).getData().getId();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("newsId", id);
		map.put("type", "3");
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
