/*
 * Shows a paged list of project notices and lets the user have a notice read aloud by speech
 * synthesis. Page requests (code 25) go out through sendHL, driven by onCreate and the
 * XRecyclerView pull-to-refresh and load-more callbacks, and onSuccess appends each page to
 * toplineList, which the adapter shares. Tapping a row's play control either stops the current
 * playback or fetches that notice's content (code 118), and the reply starts
 * SpeechSynthesizerUtils. The id of the notice being played lives in MyApplication, shared with
 * other screens, and EventBus events, onResume, onStop and the back key keep the rows' play state
 * in step with it. Registration with EventBus in onCreate is paired with unregistering in
 * onDestroy.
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

public class ProjectNoticeActivity extends TitleBarActivity implements HomeThreeAdapter.OnRecyclerItmeClickLiener {

    /**
     * num is the 1-based page last requested; a failed load-more takes it back. totalpage comes
     * from the last successful response and stays 0 until one arrives.
     */
    private int num = 1;
    private int totalpage;
    private LinearLayout noData;
    private XRecyclerView recyclerView;
    //每页展示个数
    private int entry = 10;

    private List<HomeThreeBean.DataBean.DataListBean> toplineList = new ArrayList<>();
    /**
     * The adapter is built on this same list instance, so clearing or appending to toplineList
     * followed by notifyDataSetChanged is all the view needs.
     */
    private HomeThreeAdapter htApt = new HomeThreeAdapter(toplineList, this);
    /**
     * Id of the notice last sent to sendHeartNews; it is copied into
     * SpeechSynthesizerUtils.news_id only when the content reply arrives.
     */
    private String newsId;
    private String newsTitle_text;
    private String newsContentText;
    /**
     * Passed to SpeechSynthesizerUtils as its playlist each time playback starts from this screen.
     */
    ArrayList<CalendarModel> calendarModels = new ArrayList<>();
    /**
     * Row position whose speech was last requested from this screen; -1 means none, and a
     * StopSpeakBean event puts it back to -1.
     */
    private int pon = -1;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarText("项目通知");
        setContentView(R.layout.home_headline_list);
        // Registered before the first request so play-state events are not missed; both subscriber
        // methods run on the main thread.
        EventBus.getDefault().register(this);
        inintView();
        sendHL(true);
    }

    private void inintView() {
        noData = findViewById(R.id.no_data);
        recyclerView = findViewById(R.id.pia_xrecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(htApt);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendHL(true);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalpage 3 and num 3 the last page is already shown, so the
                // spinner is closed and a toast shown instead of a request. Until a first page
                // succeeds, totalpage is 0 and load-more never requests.
                if (totalpage > num) {
                    sendHL(false);
                } else {
                    recyclerView.loadMoreComplete();
                    Utils.noDataToast(mContext);
                }
            }
        });
    }


    /**
     * isRefresh true restarts at page 1 with an emptied list. False advances num before the request is
     * sent, so num already names the page being fetched.
     */
    private void sendHL(boolean isRefresh) {
        if (isRefresh) {
            // Emptying the list and notifying right away keeps old rows from showing while page 1
            // loads.
            toplineList.clear();
            num = 1;
            htApt.notifyDataSetChanged();
        } else {
            num++;
            htApt.notifyDataSetChanged();
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", num + "");
        map.put("pageSize", entry + "");
        // Code 25 routes the reply to the matching case in onSuccess; the page parameters are sent
        // as strings.
        postEnqueue(25, "http://platform.example/m/news/1101", map);
    }


    @Override
    public void onSuccess(Response<String> response, int requestCode) {
        switch (requestCode) {
            case 25:
                Log.e("首页头条列表信息", "-----》" + response.body());
                Gson gs = new Gson();
                // Gson gives null for an empty body, so a null bean is handled like a failed
                // reply.
                HomeThreeBean ownInformation = gs.fromJson(response.body(), new HomeThreeBean().getClass());
                if (ownInformation == null || !ownInformation.isSuccess()) {
                    // Undoes the increment from sendHL so the next load-more asks for the same
                    // page again. Example: page 3 fails, num drops to 2, the next load-more raises
                    // it back to 3. Page 1 is never taken below 1.
                    if (num > 1) num--;
                    if (ownInformation != null) {
                        ToastUtil.show(mContext, ownInformation.getMessage());
                    }
                } else {
                    // totalpage is updated from every successful reply, so onLoadMore always
                    // compares against the latest count.
                    totalpage = ownInformation.getData().getTotalPage();
                    toplineList.addAll(ownInformation.getData().getDataList());
                    htApt.notifyDataSetChanged();
                }
                // Runs after failures too, so a failed first load shows the no-data view rather
                // than an empty list.
                if (toplineList.size() == 0) {
                    noData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // One handler serves both refresh and load-more, so both spinners are closed.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                break;
            case 118:
                Log.e(TAG, response.body());
                Gson gson = new Gson();
                NeasHeadBean neasHeadBean = gson.fromJson(response.body(), NeasHeadBean.class);
                // Reply to sendHeartNews: speaks the notice content and records in the shared
                // SpeechSynthesizerUtils fields what is playing (list playback, not home, this id
                // and row) so other screens and the adapter can draw the play state.
                if (neasHeadBean != null && neasHeadBean.isSuccess() && neasHeadBean.getData() != null) {
                    newsContentText = neasHeadBean.getData().getContent();
                    newsTitle_text = neasHeadBean.getData().getTitle();
                    SpeechSynthesizerUtils.is_spearking_title = newsTitle_text;
                    SpeechSynthesizerUtils.start(mContext, newsContentText);
                    SpeechSynthesizerUtils.is_Homeplay = false;
                    SpeechSynthesizerUtils.is_listplayer = true;
                    SpeechSynthesizerUtils.news_id = newsId;
                    SpeechSynthesizerUtils.play_type = 0;
                    SpeechSynthesizerUtils.Position = pon;
                    SpeechSynthesizerUtils.navid = "calendar";
                    // The assignment inside the call stores calendarModels in CarrayList and
                    // passes the same list on.
                    SpeechSynthesizerUtils.SetArrayList(SpeechSynthesizerUtils.CarrayList = calendarModels, null, 0);
                    recyclerView.getAdapter().notifyDataSetChanged();

                }
                break;
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        // onError has no request code, so this rollback runs for a failed request of either kind
        // on this screen.
        if (num > 1) num--;
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void onRecyclerItmeClickLiener(int position) {
        Intent intent = new Intent(this, NewsActivity.class);
        // The adapter position indexes toplineList directly, since both share the list.
        intent.putExtra("id", toplineList.get(position).getId());
        intent.putExtra("type", "1");
        intent.putExtra("title", toplineList.get(position).getTitle());
        // Clearing the back flag before leaving keeps onStop from stopping playback when only the
        // detail screen is opened.
        MyApplication.getInstance().setBack(false);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(NewsIsStartBean event) {
        // Update UI
        if (event != null) {
            // Only events for a notice in this list change the shared playing id; others are
            // ignored.
            if (getPosition(event.getNewsId()) != -1) {
                if (event.isNewsStart()) {
                    setMyApplicationNewsId(event.getNewsId());
                } else {
                    setMyApplicationNewsId("");
                }
                //刷新recycleview
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
        Log.e(TAG, event.getNewsId() + "--------" + event.isNewsStart() +
                "~~~~~" + event.isNewsStop());

    }

    @Override
    protected void onResume() {
        // Rows are redrawn on every resume so play state changed on other screens shows here.
        super.onResume();
        if (MyApplication.getInstance().isSpeakStop()) {
            //刷新recycleview
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        //刷新recycleview
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback is stopped only when the screen is left with the back flag set;
        // onRecyclerItmeClickLiener clears it before opening a notice.
        if (MyApplication.getInstance().isBack()) {
            //离开页面时停止播放
            if (!MyApplication.getInstance().getHomeNewsId().contains(MyApplication.getInstance().getNewsHeadrId())) {
                SpeechSynthesizerUtils.pauseSpeaking();
                SpeechSynthesizerUtils.is_player = false;
                MyApplication.getInstance().setNewsHeadrId("");
                recyclerView.getAdapter().notifyDataSetChanged();
                MyApplication.getInstance().setSpeakStop(true);
                Log.e(TAG, "------------停止播放----------");
            }
        }
        Log.e(TAG, "--------onStop-----------");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Same stop check as onStop, but done on every back press without looking at
                    // the back flag.
                    if (!MyApplication.getInstance().getHomeNewsId().contains(MyApplication.getInstance().getNewsHeadrId())) {
                        SpeechSynthesizerUtils.pauseSpeaking();
                        SpeechSynthesizerUtils.is_player = false;
                        MyApplication.getInstance().setNewsHeadrId("");
                        recyclerView.getAdapter().notifyDataSetChanged();
                        MyApplication.getInstance().setSpeakStop(true);
                        Log.e(TAG, "------------停止播放----------");
                    }
                    break;
            }
        }
        // The default handling still runs, so back still finishes the activity.
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent2(StopSpeakBean event) {
        // Update UI
        if (event.isStopSpeak()) {
            recyclerView.getAdapter().notifyDataSetChanged();
            // With pon reset, the next tap on the same row starts a new fetch instead of taking
            // the pause branch.
            pon = -1;
        }
    }

    /**
     * Linear scan where a later match overwrites an earlier one; -1 when the id is not in the
     * list.
     */
    private int getPosition(String newsId) {
        int position = -1;
        for (int i = 0; i < toplineList.size(); i++) {
            String id = toplineList.get(i).getId();
            if (newsId.equals(id)) {
                position = i;
            }
        }
        return position;
    }

    @Override
    public void onRecyclerItmeClickLiener(int position, int isLike) {
        // Only action 1, the play control, is handled; other values do nothing.
        if (isLike == 1) {
            Log.e(TAG, position + "~~~~~~~~~~position");
            Log.e(TAG, pon + "!!!!!!!!!!!!!");
            // Tapping the notice that is currently playing stops it and clears the shared id.
            if (toplineList.get(position).getId().equals(MyApplication.getInstance().getNewsHeadrId())) {
                SpeechSynthesizerUtils.pauseSpeaking();
                SpeechSynthesizerUtils.is_player = false;
                MyApplication.getInstance().setNewsHeadrId("");
                recyclerView.getAdapter().notifyDataSetChanged();
                MyApplication.getInstance().setSpeakStop(true);
            } else {
                // The same row tapped again while speech is still on, but no longer the shared
                // playing id: pause and uncheck it.
                if (pon == position && SpeechSynthesizerUtils.is_player) {
                    SpeechSynthesizerUtils.pauseSpeaking();
                    setMyApplicationNewsId("");
                    toplineList.get(position).setIs_check(false);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    MyApplication.getInstance().setSpeakStop(true);
                } else {
                    // Starting a new notice: the row and id are recorded and the shared id set
                    // before the content request, so the row shows as active while it loads.
                    pon = position;
                    newsId = toplineList.get(position).getId();
                    setMyApplicationNewsId(newsId);
                    sendHeartNews(newsId);
                }
            }
        }
    }

    public void sendHeartNews(String newsId) {
        Log.e(TAG, "~!@#$%^&%$!~");
        String userId = "";
        // A logged-out user sends an empty userId.
        if (UserUtils.isLogin()) {
            userId = SharedPreferenceUtil.getUserBean(1).getData().getId();
        }
        Map<String, String> map = new HashMap<>();
        map.put("newsId", newsId);
        map.put("type", "1");
        map.put("userId", userId);
        // The reply is handled under case 118 in onSuccess.
        postEnqueue(118, "http://platform.example/m/news/1104", map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setMyApplicationNewsId(String newsHeadrId) {
        MyApplication.getInstance().setNewsHeadrId(newsHeadrId);
    }
}
