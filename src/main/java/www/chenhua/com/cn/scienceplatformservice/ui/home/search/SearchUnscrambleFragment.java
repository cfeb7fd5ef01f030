package www.chenhua.com.cn.scienceplatformservice.ui.home.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import www.chenhua.com.cn.scienceplatformservice.adapter.home.search.SearchUnscrambleAdapter;
import www.chenhua.com.cn.scienceplatformservice.eventbus.NewsIsStartBean;
import www.chenhua.com.cn.scienceplatformservice.eventbus.StopSpeakBean;
import www.chenhua.com.cn.scienceplatformservice.listener.RecyclerItemClickListener;
import www.chenhua.com.cn.scienceplatformservice.model.calendar.CalendarModel;
import www.chenhua.com.cn.scienceplatformservice.networkbean.NeasHeadBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.homebean.SearchListBean;
import www.chenhua.com.cn.scienceplatformservice.ui.common.BaseAppFragment;
import www.chenhua.com.cn.scienceplatformservice.ui.home.NewsActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.SpeechSynthesizerUtils;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.UserUtils;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

/**
 * Lists type "3" search results for the activity's keyword in a single column with pull-to-refresh
 * and paging, using the same num and totalPage scheme as the service tab. It can also read an item
 * aloud: a speak click picks or stops an item, request 118 fetches its text, and onSuccess hands
 * the text to SpeechSynthesizerUtils. The item being spoken is tracked in MyApplication's news
 * header id and in pon, the clicked position. NewsIsStartBean and StopSpeakBean events, received
 * through EventBus between onCreateView and onDestroy, update that state and redraw the rows.
 */
public class SearchUnscrambleFragment extends BaseAppFragment implements RecyclerItemClickListener {
    private XRecyclerView recyclerView;
    private int num = 1;
    private int totalPage;
    private List<SearchListBean.DataBean.DataListBean> dataList=new ArrayList<>();
    private SearchUnscrambleAdapter adapter = new SearchUnscrambleAdapter(dataList, this);
    private LinearLayout noDataIv;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        SearchResultActivity ac = (SearchResultActivity) getActivity();
        // EventBus rejects registering the same subscriber twice, and onCreateView can run again
        // for this fragment when its view is rebuilt.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        keyword = ac.getData();
        sendSearch(true);
        return inflater.inflate(R.layout.fragment_home_search_unscramble, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        initView(view);

    }

    private String keyword;

    private void initView(View view) {
        noDataIv=(LinearLayout)view.findViewById(R.id.no_dataiv);
        recyclerView = (XRecyclerView) view.findViewById(R.id.search_unsrcamble_recly);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(
                1, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendSearch(true);
            }

            @Override
            public void onLoadMore() {
                if (totalPage > num) {
                    sendSearch(false);
                } else {
                    Utils.noDataToast(getActivity());
                    recyclerView.loadMoreComplete();
                }
            }
        });


    }

    /**
     * Same paging as the service tab: refresh clears and restarts at page 1, load more asks for
     * num plus 1, always with type "3" and 10 items a page.
     */
    private void sendSearch(boolean isRefresh) {
        if (isRefresh) {
            dataList.clear();
            num = 1;
            adapter.notifyDataSetChanged();
        } else {
            num++;
            adapter.notifyDataSetChanged();
        }
        Map<String, String> map1 = new HashMap<>();
        map1.put("keyword", keyword);
        map1.put("type", "3");
        map1.put("pageNum", num + "");
        map1.put("pageSize", "10");
        postEnqueue(23, "http://api.service.example/m/index/1004", map1);
    }

    @Override
    public void onSuccess(Response<String> response, int requestCode) {
        if (requestCode == 23) {
            Log.e("政策信息获取数据", "-----》" + response.body());
            Gson gson = new Gson();
            // Parses the body into SearchListBean; a success flag, not only present data, decides
            // the first branch.
            SearchListBean searchListBean = gson.fromJson(response.body(), new SearchListBean().getClass());

            if (searchListBean!=null&&searchListBean.isSuccess()){
                List<SearchListBean.DataBean.DataListBean> pageList = searchListBean.getData().getDataList();
                if (pageList != null) {
                    dataList.addAll(pageList);
                    adapter.notifyDataSetChanged();
                }
                // totalPage is updated even when the page list is missing, so load more still
                // knows the page count.
                totalPage = searchListBean.getData().getTotalPage();
            }else
            if (searchListBean != null && searchListBean.getErrCode() != 0) {
                if (num > 1) num--;
                ToastUtil.show(getActivity(), searchListBean.getMessage());
            } else {
                if (num > 1) num--;
                ToastUtil.show(getActivity(), "数据加载失败！");
            }
            // Only the search response switches between the list and the no-data view; a speech
            // response leaves it as it is.
            if (dataList.size() == 0) {
                noDataIv.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                noDataIv.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 118) {
            Log.e("JieCaoVideoPlayer", response.body());
            NeasHeadBean neasHeadBean = new Gson().fromJson(response.body(), NeasHeadBean.class);
            if (neasHeadBean!=null&&neasHeadBean.isSuccess()&&neasHeadBean.getData()!=null){
                String newsContentText = neasHeadBean.getData().getContent();
                String newsTitle_text = neasHeadBean.getData().getTitle();
                // Sets the shared speech state before and after starting: the title, list mode
                // rather than home mode, the news id, the clicked position pon and the list of
                // calendar models, so other screens can tell what is playing.
                SpeechSynthesizerUtils.is_spearking_title = newsTitle_text;
                SpeechSynthesizerUtils.start(getActivity(), newsContentText);
                SpeechSynthesizerUtils.is_Homeplay = false;
                SpeechSynthesizerUtils.is_listplayer = true;
                SpeechSynthesizerUtils.news_id = newsId;
                SpeechSynthesizerUtils.play_type = 0;
                SpeechSynthesizerUtils.Position = pon;
                SpeechSynthesizerUtils.navid = "calendar";
                SpeechSynthesizerUtils.SetArrayList(SpeechSynthesizerUtils.CarrayList = calendarModels, null, 0);
                // Redraws the rows so the chosen item can show its playing state.
                recyclerView.getAdapter().notifyDataSetChanged();
            }

        }
        // Runs for both request codes, so a speech response also ends any refresh or load
        // indicator.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        // A network failure takes back the page number so the next load more retries the same
        // page.
        if (num > 1) num--;
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void onRecyclerItemClicked(int position) {
        Intent intent=new Intent(getActivity(), NewsActivity.class);
        intent.putExtra("id",dataList.get(position).getId());
        intent.putExtra("type", "3");
        intent.putExtra("title", dataList.get(position).getTitle());
        // Clears the back flag before leaving, so the onStop that follows does not stop speech
        // while the news page is open.
        MyApplication.getInstance().setBack(false);
        getActivity().startActivity(intent);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(NewsIsStartBean event) {
            // Only events for an item in this list change state; a start sets the app-wide header
            // id to that item and anything else clears it, and the rows are then redrawn.
            if (event != null && getPosition(event.getNewsId()) != -1) {
                if (event.isNewsStart()) {
                    setMyApplicationNewsId(event.getNewsId());
                } else {
                    setMyApplicationNewsId("");
                }
                recyclerView.getAdapter().notifyDataSetChanged();
            }

        Log.e("JieCaoVideoPlayer", event.getNewsId() + "--------" + event.isNewsStart() + "~~~~~" + event.isNewsStop());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows on every return so play icons match any speech change made on another
        // screen.
        if (MyApplication.getInstance().isSpeakStop()) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
            recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs only when the back flag is set, which onRecyclerItemClicked clears before opening a
        // news page; then, unless the spoken item is a home news id, speech is paused and the
        // shared state cleared.
        if (MyApplication.getInstance().isBack()) {
            if (!MyApplication.getInstance().getHomeNewsId().contains(MyApplication.getInstance().getNewsHeadrId())) {
                SpeechSynthesizerUtils.pauseSpeaking();
                SpeechSynthesizerUtils.is_player = false;
                MyApplication.getInstance().setNewsHeadrId("");
                recyclerView.getAdapter().notifyDataSetChanged();
                MyApplication.getInstance().setSpeakStop(true);
                Log.e("JieCaoVideoPlayer","------------停止播放----------");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent2(StopSpeakBean event) {
        // After a stop, pon is reset to -1, so the next speak click on that row starts reading
        // again instead of pausing.
        if (event.isStopSpeak()) {
            recyclerView.getAdapter().notifyDataSetChanged();
            pon = -1;
        }
    }

    /**
     * Scans the whole list and returns the last index whose id equals newsId, or -1 when none
     * does; calling equals on newsId lets items with a null id simply not match.
     */
    private int getPosition(String newsId) {
        int position = -1;
        for (int i = 0; i < dataList.size(); i++) {
            String id = dataList.get(i).getId();
            if (newsId.equals(id)) {
                position = i;
            }
        }
        return position;
    }

    private String newsId;
    /**
     * Position of the item last chosen for speech, or -1 when none is.
     */
    private int pon = -1;

    @Override
    public void onRecyclerItemClicked(int position, int ptype) {
        if (ptype == 1) {
            Log.e("JieCaoVideoPlayer", position + "~~~~~~~~~~position");
            Log.e("JieCaoVideoPlayer", pon + "!!!!!!!!!!!!!");
            if (dataList.get(position).getId().equals(MyApplication.getInstance().getNewsHeadrId())) {
                SpeechSynthesizerUtils.pauseSpeaking();
                SpeechSynthesizerUtils.is_player = false;
                MyApplication.getInstance().setNewsHeadrId("");
                recyclerView.getAdapter().notifyDataSetChanged();
                MyApplication.getInstance().setSpeakStop(true);
            } else {
                if (pon == position && SpeechSynthesizerUtils.is_player) {
                    SpeechSynthesizerUtils.pauseSpeaking();
                    SpeechSynthesizerUtils.is_player = false;
                    setMyApplicationNewsId("");
                    recyclerView.getAdapter().notifyDataSetChanged();
                    MyApplication.getInstance().setSpeakStop(true);
                } else {
                    pon = position;
                    newsId = dataList.get(position).getId();
                    setMyApplicationNewsId(newsId);
                    sendHeartNews(newsId);
                }
            }
        }
    }
    private ArrayList<CalendarModel> calendarModels = new ArrayList<>();

    public void sendHeartNews(String newsId) {
        // A user id is sent only when logged in; otherwise the empty string goes in the request.
        String userId = "";
        if (UserUtils.isLogin()) {
            userId = SharedPreferenceUtil.getUserBean(1).getData().getId();
        }
        Map<String, String> map = new HashMap<>();
        map.put("newsId", newsId);
        map.put("type", "3");
        map.put("userId", userId);
        // Request code 118 sends the response to the speech branch of onSuccess.
        postEnqueue(118, "http://api.service.example/m/news/1104", map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreateView, so events stop reaching this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
    /**
     * The header id is app-wide state, also read by the activity's back key handling and by onStop
     * to decide whether to stop speech.
     */
    private void setMyApplicationNewsId(String newsHeadrId) {
        MyApplication.getInstance().setNewsHeadrId(newsHeadrId);

    }
}
