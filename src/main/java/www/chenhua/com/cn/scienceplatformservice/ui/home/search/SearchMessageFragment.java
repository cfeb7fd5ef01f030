/*
 * Shows a paged list of search results of one category (request type 2) for the keyword supplied
 * by the hosting SearchResultActivity, and lets each row either open its article or toggle spoken
 * reading of it. sendSearch resets or advances the page counter and posts request 23; onSuccess
 * appends the returned page to dataList, which the adapter renders, and switches between the list
 * and the empty view. Tapping a row's speak control posts request 118 for the article body, and
 * the reply starts SpeechSynthesizerUtils and fills its static playback fields. The id of the
 * article being read is kept in MyApplication, and EventBus events, onStop and row clicks update
 * it before rebinding the rows.
 */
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
 * Handles both click callbacks of RecyclerItemClickListener: the one-argument form opens an
 * article, and the typed form drives reading aloud.
 */
public class SearchMessageFragment extends BaseAppFragment implements RecyclerItemClickListener {

    private XRecyclerView recyclerView;
    /**
     * A 1-based page number that is advanced before a load-more request and stepped back when that
     * request fails, so the next load-more asks for the same page again.
     */
    private int num = 1;//页数
    private LinearLayout noDataIv;
    /**
     * Taken from each successful reply; load-more only sends a request while this is greater than
     * num.
     */
    private int totalPage;
    /**
     * Only mutated in place (cleared, then appended to), so the adapter built on it below always
     * sees the current rows.
     */
    private List<SearchListBean.DataBean.DataListBean> dataList = new ArrayList<>();
    private SearchUnscrambleAdapter adapter = new SearchUnscrambleAdapter(dataList, this);
    private String keyword;
    private ArrayList<CalendarModel> calendarModels = new ArrayList<>();
    /**
     * Row position of the last article whose reading was requested, or -1 after a stop event; a
     * second tap on the same row is compared against it.
     */
    private int pon = -1;
    /**
     * Id of the article whose body was last requested; copied into SpeechSynthesizerUtils.news_id
     * when that body arrives.
     */
    private String newsId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires this fragment to be hosted by SearchResultActivity; any other host
        // throws ClassCastException.
        SearchResultActivity ac = (SearchResultActivity) getActivity();
        // The guard is needed because EventBus throws if the same subscriber registers twice, and
        // onCreateView can run again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        keyword = ac.getData();
        // The first page is requested before the view exists; its reply is handled in onSuccess,
        // which uses the views that initView assigns.
        sendSearch(true);
        return inflater.inflate(R.layout.fragment_home_search_message, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initView(view);
    }

    private void initView(View view) {
        noDataIv = (LinearLayout) view.findViewById(R.id.no_dataiv);
        recyclerView = (XRecyclerView) view.findViewById(R.id.search_message_recycler);
        // One span in a vertical staggered grid gives a plain single-column list.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendSearch(true);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3 and num 3 no request is sent, so the load-more spinner
                // is ended here instead of by onSuccess or onError.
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
     * A refresh starts again at page 1 with an empty list; otherwise num is advanced first, so
     * after page 2 has loaded the request carries pageNum 3.
     */
    private void sendSearch(boolean isRefresh) {
        if (isRefresh) {
            dataList.clear();
            num = 1;
            // Notifying right after the clear keeps the adapter consistent with the emptied list
            // while the reply is pending.
            adapter.notifyDataSetChanged();
        } else {
            num++;
            adapter.notifyDataSetChanged();
        }
        Map<String, String> map1 = new HashMap<>();
        map1.put("keyword", keyword);
        // Type 2 selects this tab's category; SearchNoticeFragment sends 1 to the same endpoint.
        map1.put("type", 2 + "");
        map1.put("pageNum", "" + num);
        map1.put("pageSize", 10 + "");
        // Request code 23 routes the reply to the search case of onSuccess.
        postEnqueue(23, "http://admin.science-service.example/m/index/1004", map1);
    }

    @Override
    public void onSuccess(Response<String> response, int requestCode) {
        // Replies are told apart only by request code: 23 carries a result page, 118 carries an
        // article body to read aloud.
        switch (requestCode) {
            case 23:
                Log.e("政策信息获取数据", "-----》" + response.body());
                Gson gson = new Gson();
                SearchListBean searchListBean = gson.fromJson(response.body(), new SearchListBean().getClass());
                // On success the page is appended rather than swapped in, so load-more pages
                // accumulate under the earlier ones.
                if (searchListBean != null && searchListBean.isSuccess()) {
                    List<SearchListBean.DataBean.DataListBean> pageList = searchListBean.getData().getDataList();
                    if (pageList != null) {
                        dataList.addAll(pageList);
                        adapter.notifyDataSetChanged();
                    }
                    totalPage = searchListBean.getData().getTotalPage();
                } else if (searchListBean != null && searchListBean.getErrCode() != 0) {
                    // Rolls back the advance made by sendSearch; the floor of 1 keeps a failed
                    // first page at 1. Example: load-more from page 2 to 3 fails, so num returns
                    // to 2.
                    if (num > 1) num--;
                    ToastUtil.show(getActivity(), searchListBean.getMessage());
                } else {
                    if (num > 1) num--;
                    ToastUtil.show(getActivity(), "数据加载失败！");
                }
                // Runs after success and failure alike, so an empty result or a failed first page
                // shows the empty view instead of the list.
                if (dataList.size() == 0) {
                    noDataIv.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    noDataIv.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                break;
            case 118:
                Log.e("JieCaoVideoPlayer", response.body());
                NeasHeadBean neasHeadBean = new Gson().fromJson(response.body(), NeasHeadBean.class);
                // A failed or empty body reply is ignored without a message and no reading starts.
                if (neasHeadBean == null || !neasHeadBean.isSuccess() || neasHeadBean.getData() == null) {

                } else {
                    String newsContentText = neasHeadBean.getData().getContent();
                    String newsTitle_text = neasHeadBean.getData().getTitle();
                    SpeechSynthesizerUtils.is_spearking_title = newsTitle_text;
                    // Reading begins here; the assignments after it record the list, position and
                    // id that other screens read from SpeechSynthesizerUtils.
                    SpeechSynthesizerUtils.start(getActivity(), newsContentText);//执行播放
                    SpeechSynthesizerUtils.is_Homeplay = false;
                    SpeechSynthesizerUtils.is_listplayer = true;
                    SpeechSynthesizerUtils.news_id = newsId;
                    SpeechSynthesizerUtils.play_type = 0;
                    SpeechSynthesizerUtils.Position = pon;
                    SpeechSynthesizerUtils.navid = "calendar";
                    SpeechSynthesizerUtils.CarrayList = calendarModels;
                    SpeechSynthesizerUtils.SetArrayList(SpeechSynthesizerUtils.CarrayList, null, 0);
                    // Rebinds the rows so the adapter can mark the article now being read.
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                break;
        }
        // Both spinners are ended after every reply, whichever request or action triggered it.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        // Same rollback as a failed reply in onSuccess, so a later load-more retries the page.
        if (num > 1) num--;
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void onRecyclerItemClicked(int position) {
        Intent intent = new Intent(getActivity(), NewsActivity.class);
        intent.putExtra("id", dataList.get(position).getId());
        intent.putExtra("type", "2");
        intent.putExtra("title", dataList.get(position).getTitle());
        // Clearing the back flag before leaving makes onStop skip pausing speech while
        // NewsActivity covers this screen.
        MyApplication.getInstance().setBack(false);
        getActivity().startActivity(intent);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(NewsIsStartBean event) {
        // Events for ids not in this list are ignored; the log line below runs for every event.
        if (event == null || getPosition(event.getNewsId()) == -1) {
        } else {
            if (event.isNewsStart()) {
                // A start event marks its id as the one being read, and a stop event clears the
                // mark, before the rows are rebound.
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
        if (MyApplication.getInstance().isSpeakStop()) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        // Rows are rebound on every resume so the reading marks reflect changes made while another
        // screen was shown.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Speech is paused only when the screen is left other than through a row click and the id
        // being read is not contained in the home news ids.
        if (MyApplication.getInstance().isBack()) {
            if (!MyApplication.getInstance().getHomeNewsId().contains(MyApplication.getInstance().getNewsHeadrId())) {


                SpeechSynthesizerUtils.pauseSpeaking();
                SpeechSynthesizerUtils.is_player = false;
                MyApplication.getInstance().setNewsHeadrId("");
                recyclerView.getAdapter().notifyDataSetChanged();
                MyApplication.getInstance().setSpeakStop(true);
                Log.e("JieCaoVideoPlayer", "------------停止播放----------");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent2(StopSpeakBean event) {
        // Resetting pon means the next tap on the same row starts reading again instead of being
        // treated as a pause.
        if (event.isStopSpeak()) {
            recyclerView.getAdapter().notifyDataSetChanged();
            pon = -1;
        }
    }

    /**
     * A linear scan that returns the last index whose id matches, or -1 when none does.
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

    @Override
    public void onRecyclerItemClicked(int position, int type) {
        if (type == 1) {
            Log.e("JieCaoVideoPlayer", position + "~~~~~~~~~~position");
            Log.e("JieCaoVideoPlayer", pon + "!!!!!!!!!!!!!");
            // Tapping the row already being read pauses it, clears the global id and marks speech
            // as stopped.
            if (dataList.get(position).getId().equals(MyApplication.getInstance().getNewsHeadrId())) {
                SpeechSynthesizerUtils.pauseSpeaking();
                SpeechSynthesizerUtils.is_player = false;
                MyApplication.getInstance().setNewsHeadrId("");
                recyclerView.getAdapter().notifyDataSetChanged();
                MyApplication.getInstance().setSpeakStop(true);
            } else {
                // Tapping the last requested row again while the player flag is set pauses reading
                // and clears the id.
                if (pon == position && SpeechSynthesizerUtils.is_player) {
                    SpeechSynthesizerUtils.pauseSpeaking();
                    SpeechSynthesizerUtils.is_player = false;
                    setMyApplicationNewsId("");
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    // Otherwise the row is marked as being read before its body arrives, and
                    // reading starts when the 118 reply reaches onSuccess.
                    pon = position;
                    newsId = dataList.get(position).getId();
                    setMyApplicationNewsId(newsId);
                    sendHeartNews(newsId);
                }
            }
        }
    }

    /**
     * Sends an empty userId when nobody is logged in; type 2 matches this fragment's category.
     */
    public void sendHeartNews(String newsId) {
        String userId = "";
        if (UserUtils.isLogin()) {
            userId = SharedPreferenceUtil.getUserBean(1).getData().getId();
        }
        Map<String, String> map = new HashMap<>();
        map.put("newsId", newsId);
        map.put("type", "2");
        map.put("userId", userId);
        postEnqueue(118, "http://admin.science-service.example/m/news/1104", map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so events stop arriving once the fragment
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores the id of the article being read in MyApplication, where the rows and other screens
     * compare against it.
     */
    private void setMyApplicationNewsId(String newsHeadrId) {
        MyApplication.getInstance().setNewsHeadrId(newsHeadrId);
    }
}
