/*
 * Shows a paged list of headline news fetched from a server, and lets the user open an item or
 * have its text read aloud. sendHL posts a page request with code 21, and onSuccess appends that
 * page to the list shared with the adapter. A type-1 item tap posts a content request with code
 * 118, whose response is handed to SpeechSynthesizerUtils. The id being read is kept in
 * MyApplication through setNewsHeadrId. EventBus events, onStop and the back key update that id or
 * pause speech, then redraw the list.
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
 * Receives item taps from HomeThreeAdapter through both onRecyclerItmeClickLiener overloads.
 */
public class HeadLineActivity extends TitleBarActivity implements HomeThreeAdapter.OnRecyclerItmeClickLiener {
    /**
     * The adapter is built over this same list object, so clear/addAll followed by
     * notifyDataSetChanged is how the view is updated.
     */
    private List<HomeThreeBean.DataBean.DataListBean> toplineList = new ArrayList<>();
    private HomeThreeAdapter htApt = new HomeThreeAdapter(toplineList, this);
    private LinearLayout noData;
    private XRecyclerView recyclerView;
    /**
     * totalpage comes from the latest successful page response; num is the 1-based page last
     * requested.
     */
    private int totalpage;
    private int num;
    private String newsId;
    private String newsType;

    private ArrayList<CalendarModel> calendarModels = new ArrayList<>();
    private String TAG = "HeadLineActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribers run on the main thread; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        setTitleBarText("头条资讯");
        setContentView(R.layout.home_headline_list);
        // onSuccess and onError use recyclerView and noData, which are assigned in initView.
        sendHL(true);
        initView();
    }

    private void initView() {
        noData = (LinearLayout) findViewById(R.id.no_data);
        recyclerView = (XRecyclerView) findViewById(R.id.pia_xrecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(HeadLineActivity.this));
        recyclerView.setAdapter(htApt);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendHL(true);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalpage 3 and num 3, nothing is requested, a no-data toast shows
                // and the footer spinner is stopped.
                if (totalpage > num) {
                    sendHL(false);
                } else {
                    Utils.noDataToast(mContext);
                    recyclerView.loadMoreComplete();
                }

            }
        });
    }

    /**
     * A refresh empties the list and restarts at page 1, while load-more advances num before
     * posting. Failed responses step num back in onSuccess and onError.
     */
    private void sendHL(boolean isRefresh) {
        if (isRefresh) {
            toplineList.clear();
            num = 1;
            htApt.notifyDataSetChanged();
        } else {
            num++;
            htApt.notifyDataSetChanged();
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", num + "");
        // Page size is fixed at 10.
        map.put("pageSize", 10 + "");
        // Code 21 routes the response to the list branch of onSuccess.
        postEnqueue(21, "http://admin.platform.example/m/index/1002", map);
    }

    @Override
    public void onSuccess(Response<String> response, int requestCode) {
        super.onSuccess(response, requestCode);
        Log.e(TAG + "头条", response.body());
        if (requestCode == 21) {
            Gson gson = new Gson();
            HomeThreeBean homeThreeBean = gson.fromJson(response.body(), new HomeThreeBean().getClass());
            //得到新闻数据
            if (homeThreeBean != null && homeThreeBean.isSuccess()) {
                // Stored on every successful page so onLoadMore can compare it with num.
                totalpage = homeThreeBean.getData().getTotalPage();
                toplineList.addAll(homeThreeBean.getData().getDataList());
                htApt.notifyDataSetChanged();
            } else if (homeThreeBean != null) {
                // Rolls back the page counter so the next load-more asks for the same page again.
                // For example, a failed page 3 leaves num at 2, and the next onLoadMore raises it
                // to 3 again.
                if (num > 1) num--;
                ToastUtil.show(mContext, homeThreeBean.getMessage());
            }
            // An empty list after any response swaps the list for the no-data view.
            if (toplineList.size() == 0) {
                noData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                noData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            // Both completions are called because this branch cannot tell whether a
            // pull-to-refresh or a load-more started the request.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        } else if (requestCode == 118) {
            //得到新闻播放详情
            Log.e(TAG, response.body());
            Gson gson2 = new Gson();
            // Response to sendHeartNews: the title and content of the item chosen for playback.
            NeasHeadBean neasHeadBean = gson2.fromJson(response.body(), NeasHeadBean.class);
            if (neasHeadBean != null && neasHeadBean.isSuccess() && neasHeadBean.getData() != null) {
                String newsContentText = neasHeadBean.getData().getContent();
                String newsTitle_text = neasHeadBean.getData().getTitle();
                // Speech starts with the item's content, and the static fields record what is
                // playing for other screens that read SpeechSynthesizerUtils.
                SpeechSynthesizerUtils.is_spearking_title = newsTitle_text;
                SpeechSynthesizerUtils.start(mContext, newsContentText);
                SpeechSynthesizerUtils.is_Homeplay = false;
                //点击相应的item条的时候设置该标志量为true
                SpeechSynthesizerUtils.is_listplayer = true;
                SpeechSynthesizerUtils.news_id = newsId;
                SpeechSynthesizerUtils.play_type = 0;
                // pon was set in the type-1 click handler before the request was sent.
                SpeechSynthesizerUtils.Position = pon;
                SpeechSynthesizerUtils.navid = "calendar";
                SpeechSynthesizerUtils.CarrayList = calendarModels;
                SpeechSynthesizerUtils.SetArrayList(SpeechSynthesizerUtils.CarrayList, null, 0);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        // onError gets no request code, so this rollback and the completion calls run for every
        // failed request.
        if (num > 1) num--;
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void onRecyclerItmeClickLiener(int position) {
        Intent intent = new Intent(HeadLineActivity.this, NewsActivity.class);
        intent.putExtra("id", toplineList.get(position).getId());
        intent.putExtra("type", toplineList.get(position).getType());
        intent.putExtra("title", toplineList.get(position).getTitle());
        MyApplication.getInstance().setBack(false);
        startActivity(intent);
    }
    /**
     * Position of the item last chosen for playback; -1 means none.
     */
    private int pon=-1;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(NewsIsStartBean event) {
        // Only events for ids present in this list change the shared playing id; others are
        // ignored apart from the log line.
        if (event != null && getPosition(event.getNewsId()) != -1) {
            if (event.isNewsStart()) {
                setMyApplicationNewsId(event.getNewsId());
            } else {
                setMyApplicationNewsId("");
            }
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        Log.e(TAG, event.getNewsId() + "--------" + event.isNewsStart() + "~~~~~" + event.isNewsStop());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent2(StopSpeakBean event) {
        // After a stop, the list is redrawn and the remembered position is cleared, so the next
        // tap on that item starts fresh.
        if(event.isStopSpeak()){
            recyclerView.getAdapter().notifyDataSetChanged();
            pon=-1;
        }
    }

    /**
     * Linear scan that returns the last index whose id equals newsId, or -1 when none matches.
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
    protected void onResume() {
        super.onResume();
        if (MyApplication.getInstance().isSpeakStop()) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isBack is false after an item tap opened NewsActivity, and then nothing is stopped.
        // Otherwise speech is paused unless the home news id contains the current headline id.
        if (MyApplication.getInstance().isBack()) {
            if (MyApplication.getInstance().getHomeNewsId().contains(MyApplication.getInstance().getNewsHeadrId())) {

            } else {
                SpeechSynthesizerUtils.pauseSpeaking();
                SpeechSynthesizerUtils.is_player = false;
                MyApplication.getInstance().setNewsHeadrId("");
                recyclerView.getAdapter().notifyDataSetChanged();
                MyApplication.getInstance().setSpeakStop(true);
                Log.e(TAG, "------------停止播放----------");
            }

        } else {
            Log.e(TAG, "-----------进入详情啦-----");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key applies the same stop rule as onStop, then falls through to default
        // handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN)//按下
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                if (MyApplication.getInstance().getHomeNewsId().contains(MyApplication.getInstance().getNewsHeadrId())) {

                } else {
                    SpeechSynthesizerUtils.pauseSpeaking();
                    SpeechSynthesizerUtils.is_player = false;
                    MyApplication.getInstance().setNewsHeadrId("");
                    recyclerView.getAdapter().notifyDataSetChanged();
                    MyApplication.getInstance().setSpeakStop(true);
                    Log.e(TAG, "------------停止播放----------~~~~~");
                }
            }

            // Runs for every key and action, not only back.
            return super.onKeyDown(keyCode, event);

    }
    @Override
    public void onRecyclerItmeClickLiener(int position, int type) {
        // Type 1 is the playback toggle; the shown code does nothing for other types.
        if (type == 1) {
            // Tapping the item recorded as playing pauses it and clears the shared id.
            if (toplineList.get(position).getId().equals(MyApplication.getInstance().getNewsHeadrId())) {
                SpeechSynthesizerUtils.pauseSpeaking();
                SpeechSynthesizerUtils.is_player = false;
                MyApplication.getInstance().setNewsHeadrId("");
                recyclerView.getAdapter().notifyDataSetChanged();
                MyApplication.getInstance().setSpeakStop(true);
            }else {



            newsId = toplineList.get(position).getId();
            setMyApplicationNewsId(newsId);
            // Covers a tap on the remembered position while speech is still flagged as playing,
            // which pauses instead of re-requesting. The shared id was already set just above, so
            // it is cleared again here.
            if(pon==position&&SpeechSynthesizerUtils.is_player){
                SpeechSynthesizerUtils.pauseSpeaking();
                SpeechSynthesizerUtils.is_player = false;
                setMyApplicationNewsId("");
                recyclerView.getAdapter().notifyDataSetChanged();
                MyApplication.getInstance().setSpeakStop(true);
                return;
            }
            // Saved before the request so the 118 response can copy it into
            // SpeechSynthesizerUtils.Position.
            pon=position;
            newsType = toplineList.get(position).getType() + "";
            sendHeartNews(newsId, newsType);
        }
        }
    }

    /**
     * Posts the content request for one item; playback itself begins in onSuccess.
     */
    public void sendHeartNews(String newsId, String newsType) {
        //请求新闻播放匹配的json
        String userId = "";
        if (UserUtils.isLogin()) {
            // Guests send an empty userId.
            userId = SharedPreferenceUtil.getUserBean(1).getData().getId();
        }
        Map<String, String> map2 = new HashMap<>();
        map2.put("newsId", newsId);
        map2.put("type", newsType);
        map2.put("userId", userId);
        postEnqueue(118, "http://admin.platform.example/m/news/1104", map2);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Single place where this screen writes the shared playing id that onStop, onKeyDown and the
     * click handler compare against.
     */
    private void setMyApplicationNewsId(String newsHeadrId) {
        MyApplication.getInstance().setNewsHeadrId(newsHeadrId);
    }
}
