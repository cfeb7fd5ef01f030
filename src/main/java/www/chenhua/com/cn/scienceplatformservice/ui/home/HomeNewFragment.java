/*
 * Builds and drives the home tab. On the first view creation it inflates the layout, wires the
 * banner, ticker, headline list and hot-service grid to their target screens, then posts request
 * 20. onSuccess parses that reply into parallel lists, and the click handlers later read those
 * lists by position. Tapping a headline row or the play button posts request 118 for one news
 * item, and the reply's text and playback state go to SpeechSynthesizerUtils. EventBus events
 * about speech starting and stopping update the current news id in MyApplication and redraw the
 * list, while the pull-to-refresh scroll offset sets the search bar's background alpha and the
 * status bar style.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ObservableScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.qiujuer.genius.ui.widget.ImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.chenhua.com.cn.scienceplatformservice.MyApplication;
import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.adapter.home.HomeListViewAdapter;
import www.chenhua.com.cn.scienceplatformservice.adapter.home.HomeNewsAdapter;
import www.chenhua.com.cn.scienceplatformservice.adapter.home.HomeServiceGridViewAdapter;
import www.chenhua.com.cn.scienceplatformservice.adapter.home.search.MyHomeAdapter;
import www.chenhua.com.cn.scienceplatformservice.eventbus.InformNewsBean;
import www.chenhua.com.cn.scienceplatformservice.eventbus.NewsIsStartBean;
import www.chenhua.com.cn.scienceplatformservice.eventbus.StopSpeakBean;
import www.chenhua.com.cn.scienceplatformservice.listener.RecyclerItemClickListener;
import www.chenhua.com.cn.scienceplatformservice.model.calendar.CalendarModel;
import www.chenhua.com.cn.scienceplatformservice.networkbean.NeasHeadBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.homebean.HomeBean;
import www.chenhua.com.cn.scienceplatformservice.ui.MainTabActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.common.BaseAppFragment;
import www.chenhua.com.cn.scienceplatformservice.utils.ImageUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.SpeechSynthesizerUtils;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.UserUtils;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;
import www.chenhua.com.cn.scienceplatformservice.view.MyListView;
import www.chenhua.com.cn.scienceplatformservice.view.textview.AutoScrollTextView;

/**
 * Passes itself to HomeListViewAdapter as its RecyclerItemClickListener, so a play tap on a
 * headline row comes back through onRecyclerItemClicked(position, isClick).
 */
public class HomeNewFragment extends BaseAppFragment implements View.OnClickListener,RecyclerItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG="HomeNewFragment";
    /**
     * Set from getActivity() on the first onCreateView and used as the Context for every
     * navigation intent.
     */
    private MainTabActivity activity;
    private View rootView;
    /**
     * Flips each time the fragment becomes visible, so onHiddenChanged passes false, then true,
     * then false on successive shows.
     */
    private boolean isHide = false;
    private HomeListViewAdapter lvApt;
    private HomeServiceGridViewAdapter gvApt;


    /**
     * Static, so it is shared by all instances and set only by newInstance. The scroll listener
     * dereferences act.mImmersionBar, so newInstance must run before the page can scroll.
     */
    private static MainTabActivity act;
    private Banner banner1;
    private LinearLayout hLinearLayout;
    private LinearLayout lLinearLayout;
    private MyHomeAdapter bannerAdapter;
    private List<HomeBean.DataBean.BannerBean> bannerList = new ArrayList<>();
    /**
     * logBanner, logBannerUrl and logBannerText are filled in one loop, so index k in each belongs
     * to banner slide k.
     */
    private List<String> logBanner=new ArrayList<>();
    private List<String> logBannerUrl=new ArrayList<>();
    private List<String> logBannerText=new ArrayList<>();
    private List<HomeBean.DataBean.RecommendBean> recommendList = new ArrayList<>();
    /**
     * recommend and rollNewsId are cleared and refilled together, so ticker position i maps to
     * title i and id i.
     */
    private ArrayList<String> recommend=new ArrayList<>();
    private ArrayList<String> rollNewsId=new ArrayList<>();
    /**
     * Rows of the headline list. The list adapter, the row click handler, getPosition,
     * onRecyclerItemClicked and the play button all index into it.
     */
    private ArrayList<HomeBean.DataBean.TopLineBean> toplineList = new ArrayList<>();
    private List<HomeBean.DataBean.HotServiceBean> hotserviceList = new ArrayList<>();
    /**
     * The five hotService lists are filled in one loop in the same order as the grid adapter's
     * data, so a grid position maps to its id and type here.
     */
    private List<String> hotServicePrice=new ArrayList<>();
    private List<String> hotServiceLogo=new ArrayList<>();
    private List<String> hotServiceName=new ArrayList<>();
    private List<String> hotServiceId=new ArrayList<>();
    private List<String> hotServiceType=new ArrayList<>();
    private MyListView listView;
    private GridView gridView;
    private TextView button;
    private LinearLayout service_ll,headline;
    private LinearLayout notice,inform,interpreta,commentL;
    private android.widget.ImageView homeService;


    private PullToRefreshScrollView mRefreshLayout;

    private GradientDrawable grad;

    private ObservableScrollView scroll;



    private ArrayList<CalendarModel> list;
    private int num=1;
    /**
     * Index in toplineList of the row last picked for speech, with -1 meaning none. It is set by a
     * row tap, set to 0 by the play button, and reset by a stop event or by a reply whose list is
     * too short.
     */
    private int pon=-1;



    private ImageView floating_bt;
    /**
     * Title and content come from the request 118 reply. newsId is written only by
     * onRecyclerItemClicked and is handed on as SpeechSynthesizerUtils.news_id.
     */
    private String newsTitle_text;
    private String newsContentText;
    private String newsId;

    private AutoScrollTextView text_switcher;
    private Button homePlayBut;

    ArrayList<CalendarModel> calendarModels;

    private RecyclerView recyclerView;
    private HomeNewsAdapter newsAdapter;
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;

    // Shows the floating button only when scrolling stops beyond the tenth item
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
            Log.e("firstVisible", "当前位置---->" + firstVisibleItemPosition);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (firstVisibleItemPosition < 10) {
                    floating_bt.setVisibility(View.INVISIBLE);
                } else {
                    floating_bt.setVisibility(View.VISIBLE);
                }
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                floating_bt.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onLoadNextPage(View view) {

        }
    };


    /**
     * Stores both strings in the arguments Bundle. It also keeps mact in the static act field,
     * which the scroll listener needs.
     */
    public static HomeNewFragment newInstance(MainTabActivity mact,String param1, String param2) {
        HomeNewFragment fragment = new HomeNewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        act=mact;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registration runs before the cached-view check, so it is checked on every onCreateView
        // call. The only matching unregister is in onDetach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // When a view is cached, this returns before any setup, so the views, adapters and the
        // sendR request happen once per fragment instance. Re-attaching reuses them without a new
        // fetch.
        if (rootView != null) {
            return rootView;
        }
        getbarHeight();

        activity = (MainTabActivity) getActivity();

        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // The Banner sits inside the home_banner container, so it is looked up within that view.
        banner1 = (Banner) rootView.findViewById(R.id.home_banner).findViewById(R.id.home_bannerZZ);
        banner1.setImageLoader(new GlideImageLoader());

        // Each slide shows for 4000 ms before the banner advances.
        banner1.setDelayTime(4000);


        banner1.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Log.e("HomeNewFragment","-----------"+"点击 轮播--"+position);
                // position indexes the lists filled alongside the images passed to setImages, so
                // the URL and title belong to the tapped slide.
                String url=logBannerUrl.get(position);
                String bannerTitle=logBannerText.get(position);

                // A banner with a null or empty URL stays on this screen when tapped.
                if(url!=null&&!url.equals("")){
                    Intent intent = new Intent(getActivity(), RecommendActivity.class);
                    intent.putExtra("bannerUrl", url);
                    intent.putExtra("bannerTitle",bannerTitle);
                    startActivity(intent);
                }
            }
        });

        text_switcher = (AutoScrollTextView) rootView.findViewById(R.id.text_switcher);
        homePlayBut= (Button) rootView.findViewById(R.id.home_play);
        homePlayBut.setOnClickListener(this);



        hLinearLayout= (LinearLayout) rootView.findViewById(R.id.home_Search);

        // Extend the search bar by the status bar height
        final ViewGroup.LayoutParams layoutParams= hLinearLayout.getLayoutParams();
        // getbarHeight returns -1 when its lookup fails, so in that case the bar ends one pixel
        // shorter instead of taller.
        layoutParams.height=layoutParams.height+getbarHeight();
        hLinearLayout.setLayoutParams(layoutParams);


        lLinearLayout= (LinearLayout) rootView.findViewById(R.id.home_search_ll);
        service_ll= (LinearLayout) rootView.findViewById(R.id.home_service_ll);
        commentL= (LinearLayout) rootView.findViewById(R.id.commodity_details_evaluate_into);

        service_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(activity,ServiceListActivity.class);
                startActivity(in);
            }
        });

        headline= (LinearLayout) rootView.findViewById(R.id.headline);
        headline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(activity,HeadLineActivity.class);
                startActivity(in);
            }
        });


        button = (TextView) rootView.findViewById(R.id.home_button);
        listView = (MyListView) rootView.findViewById(R.id.home_listview);
        gridView = (GridView) rootView.findViewById(R.id.home_gridview);




        // i indexes hotServiceId and hotServiceType, which hold the same order as the data given
        // to gvApt.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int i, long l) {

                Intent intent = new Intent();
                Bundle bu = new Bundle();
                bu.putString("id", hotServiceId.get(i));
                bu.putString("type", hotServiceType.get(i));
                intent.putExtras(bu);
                intent.setClass(getActivity(),
                        CommodityDetailsActivity.class);
                startActivity(intent);
                Log.e("###############","");
            }
        });

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SearchActivity.class);
                startActivity(intent);
            }
        });

        notice=(LinearLayout) rootView.findViewById(R.id.project_notice_ll);
        notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ProjectNoticeActivity.class);
                startActivity(intent);
            }
        });
        inform= (LinearLayout) rootView.findViewById(R.id.project_inform_ll);
        inform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, PolicyInformationActivity.class);
                startActivity(intent);
            }
        });
        interpreta= (LinearLayout) rootView.findViewById(R.id.project_interpreta_ll);
        interpreta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, PolicyInterpretationActivity.class);
                startActivity(intent);
            }
        });




        // The adapter receives this fragment as its row listener now, but it gets its rows only
        // later, through init in onSuccess.
        lvApt = new HomeListViewAdapter(activity,this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(activity,NewsActivity.class);
                // position indexes toplineList, which is the same list given to lvApt.init.
                intent.putExtra("id", toplineList.get(position).getId());
                intent.putExtra("type", toplineList.get(position).getType());
                intent.putExtra("title", toplineList.get(position).getTitle());
                startActivity(intent);
            }
        });

        gvApt = new HomeServiceGridViewAdapter(activity);
        // The home content is requested only here, on the first view creation, and on pull-down
        // refresh.
        sendR();





        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Request code 20 routes the reply to the first branch of onSuccess. The parameter map is
     * empty.
     */
    private void sendR(){
        Map<String, String> map = new HashMap<>();
        postEnqueue(20, "http://admin.platform.example/m/index/1001", map);
    }

    @Override
    public void onSuccess(Response<String> response, int requestCode) {

        switch (requestCode){
            case 20:
                Log.e("首页信息","-----》"+response.body());

                    Gson gson=new Gson();

                    try {
                        // Any exception in this block, from parsing or from a null list, shows a
                        // toast. Steps done before the throw, such as the ticker or banner update,
                        // stay applied.
                        HomeBean homeBean=gson.fromJson(response.body(),new HomeBean().getClass());
                        // Leaves the switch with the previous content still on screen.
                        if(homeBean==null||homeBean.getData()==null){
                            break;
                        }
                        bannerList=homeBean.getData().getBanner();
                        recommendList = homeBean.getData().getRecommend();
                        toplineList=homeBean.getData().getTopLine();

                        // Clears a stored row index that lies past the new list, e.g. pon 7 with 5
                        // rows becomes -1. pon equal to the size is kept.
                        if(pon>toplineList.size()){
                            pon=-1;
                        }

                        hotserviceList=homeBean.getData().getHotService();

                        if(recommend!=null) {
                            recommend.clear();
                            rollNewsId.clear();
                        }
                        for (int k = 0; k < recommendList.size(); k++) {
                            recommend.add(recommendList.get(k).getTitle());
                            rollNewsId.add(recommendList.get(k).getId());
                            Log.e("HomeNewFragment------",recommend.toString());
                        }
                        // Publishes the ticker's id list through MyApplication for use outside
                        // this fragment.
                        MyApplication.getInstance().setRollHomeNewsId(rollNewsId);

                        // The ticker's item click in onResume reads recommendList at the same
                        // position as this title list.
                        text_switcher.setTextList(recommend);
                        text_switcher.startAutoScroll();

                        logBanner.clear();
                        logBannerUrl.clear();
                        logBannerText.clear();
                        for (int k = 0; k < bannerList.size(); k++) {
                            logBanner.add(bannerList.get(k).getLogo());
                            logBannerUrl.add(bannerList.get(k).getUrl());
                            logBannerText.add(bannerList.get(k).getTitle());
                            Log.e("HomeNewFragment","-----------"+"URL"+bannerList.get(k).getUrl());
                        }
                        // setImages must come before start so the banner begins with the new
                        // slides.
                        banner1.setImages(logBanner);
                        banner1.start();

                        toplineList = homeBean.getData().getTopLine();
                        // init hands the rows to the adapter, and setAdapter attaches it, which is
                        // needed after the first reply.
                        lvApt.init(toplineList);
                        listView.setAdapter(lvApt);
                        lvApt.notifyDataSetChanged();
                        hotServiceLogo.clear();
                        hotServicePrice.clear();
                        hotServiceName.clear();
                        hotServiceId.clear();
                        hotServiceType.clear();
                        for (int k = 0; k < hotserviceList.size(); k++) {
                            hotServiceLogo.add(hotserviceList.get(k).getLogo());
                            hotServicePrice.add(hotserviceList.get(k).getPrice()+"");
                            hotServiceName.add(hotserviceList.get(k).getServiceName());
                            hotServiceId.add(hotserviceList.get(k).getId());
                            hotServiceType.add(hotserviceList.get(k).getType());
                        }

                        hotserviceList = homeBean.getData().getHotService();
                        // The grid adapter receives the same hotService list whose ids and types
                        // were copied above, keeping grid positions aligned.
                        gvApt.init(hotserviceList);
                        gridView.setAdapter(gvApt);
                        lvApt.notifyDataSetChanged();

                    }catch (Exception e){
                        ToastUtil.show(context,"网络开小差啦");
                    }

                break;
            // Reply to sendHeartNews, carrying the title and content of the news item to be read
            // aloud.
            case 118:
                Log.e(TAG,response.body());
                try {
                    NeasHeadBean neasHeadBean = new Gson().fromJson(response.body(), NeasHeadBean.class);
                    if (neasHeadBean != null && neasHeadBean.isSuccess()) {
                        if(neasHeadBean.getData()!=null)
                        {
                            // These fields are filled before start so the title published to
                            // SpeechSynthesizerUtils matches the content being spoken.
                            newsContentText = neasHeadBean.getData().getContent();
                            newsTitle_text = neasHeadBean.getData().getTitle();
                            SpeechSynthesizerUtils.is_spearking_title=newsTitle_text;
                            SpeechSynthesizerUtils.start(getActivity(),newsContentText);
                            // Marks a list-driven read of type 0 and records the row index pon,
                            // the news id and the calendar tag in SpeechSynthesizerUtils.
                            SpeechSynthesizerUtils.is_listplayer=true;
                            SpeechSynthesizerUtils.news_id=newsId;
                            SpeechSynthesizerUtils.play_type=0;
                            SpeechSynthesizerUtils.Position=pon;
                            SpeechSynthesizerUtils.navid="calendar";
                            SpeechSynthesizerUtils.CarrayList=calendarModels;
                            SpeechSynthesizerUtils.SetArrayList(calendarModels,null,0);
                            // Redraws the rows so the one whose id matches MyApplication's current
                            // news id shows its new state.
                            lvApt.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.show(context,"网络开小差啦");
                }
                break;

        }
    }


    @Override
    public void onResume() {

        // Restarts the ticker that onPause stopped.
        text_switcher.startAutoScroll();

        // Ticker position i indexes recommendList, which is aligned with the titles given to
        // setTextList.
        text_switcher.setOnItemClickListener(new AutoScrollTextView.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                Log.e("HomeNewFragment",recommendList.get(position).getTitle());
                if (recommendList.get(position).getTitle() != null) {
                    Intent intent = new Intent(getActivity(), NewsActivity.class);
                    // Ticker items always open with type "1", while headline rows pass their own
                    // type.
                    intent.putExtra("type", "1");
                    intent.putExtra("id", recommendList.get(position).getId());
                    intent.putExtra("title", recommendList.get(position).getTitle());
                    startActivity(intent);
                }
            }
        });
        // Redraws rows on return so their play state matches the current news id kept in
        // MyApplication.
        if(lvApt!=null)
            lvApt.notifyDataSetChanged();

        if(MyApplication.getInstance().isSpeakStop()){
            lvApt.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the ticker while the tab is not in front, and onResume starts it again.
        text_switcher.stopAutoScroll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        text_switcher.stopAutoScroll();

    }

    // Reads the status bar height from the internal dimen resource via reflection
    public int getbarHeight() {
        // -1 is returned when the reflective lookup throws.
        int statusHeight = -1;
        try {
            // Reads the int resource id of status_bar_height from the platform's internal dimen
            // class and parses it from its string form.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            // Converts the dimension resource into pixels for the current screen density.
            statusHeight = getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after each onCreateView, including the cached-view case, so the refresh view is
        // looked up and its listeners are set again each time.
        initView(view);
        initListener();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Passes isHide before it flips, so the translucent flag alternates between shows.
            www.chenhua.com.cn.scienceplatformservice.utils.StatusBarCompat.translucentStatusBar(getActivity(), isHide);
            isHide = !isHide;
        }
    }

    private void initView(View view) {
        mRefreshLayout = (PullToRefreshScrollView) view.findViewById(R.id.pulltorefreshlayout);
        button= (TextView) view.findViewById(R.id.home_button);


        // Ends any refresh indicator that is showing when the view is set up.
        mRefreshLayout.onRefreshComplete();

    }

    private void initListener() {

        // One drawable is reused for every scroll step, and setColor changes it in place before it
        // is set as the background.
        grad=new GradientDrawable();
        mRefreshLayout.setScrollViewListener(new PullToRefreshScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(PullToRefreshScrollView scrollView, int x, int y, int oldx, int oldy) {



                // Offsets work like this: at 0 the bar is transparent; from 1 to 10 nothing
                // changes; from 11 to 214 alpha is 255*y/214, e.g. y=107 gives 127; above 214 the
                // bar is opaque white; below 0 (overscroll during a pull) it is hidden.
                if(y==0){
                    hLinearLayout.setVisibility(View.VISIBLE);

                    // Alpha 0 makes the grey invisible, so the page's top shows through the bar.
                    grad.setColor(Color.argb(0,240,240,240));
                    hLinearLayout.setBackground(grad);
                    Utils.setStatusBar(act, act.mImmersionBar, true, R.color.colorTransparency, false);


                }else if(y>10&&y<=214) {

                    // Fade the search bar background in as the page scrolls
                    hLinearLayout.setVisibility(View.VISIBLE);
                    float scales=y/214f;
                    float alpha = 255 * scales;
                    grad.setColor(Color.argb((int)alpha,255,255,255));
                    hLinearLayout.setBackground(grad);
                    Utils.setStatusBar(act, act.mImmersionBar, true, R.color.colorPrimary, true);



                }else if(y>214){
                    // Past 214 the bar stays fully opaque, and the status bar keeps the style set
                    // in the previous range.
                    grad.setColor(Color.argb(255,255,255,255));
                    hLinearLayout.setBackground(grad);

                }else if(y<0){
                    hLinearLayout.setVisibility(View.GONE);
                    Utils.setStatusBar(act, act.mImmersionBar, true, R.color.colorTransparency, false);
                }


            }
        });



        mRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ObservableScrollView>()  {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                // Waits 500 ms, then calls sendR and ends the refresh indicator right away without
                // waiting for onSuccess.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendR();
                        Log.e("HomeNewFragment","下拉刷新了~~~~");
                        mRefreshLayout.onRefreshComplete();
                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {

            }
        });


    }


    /**
     * Loads one banner slide. path is one logBanner entry, so it is cast to String.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, android.widget.ImageView imageView) {

            ImageUtil.loadImage((String) path, imageView);




        }

    }

    @Override
    public void onRecyclerItemClicked(int position) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(NewsIsStartBean newsIsStartBean){
        // getPosition returns -1 when the event's news id is not in the current headline list, and
        // such events change nothing.
        if(newsIsStartBean!=null&&getPosition(newsIsStartBean.getNewsId())!=-1){
            // A start event marks that news as current, and a stop event clears the id to "" so no
            // row shows as playing.
            if(newsIsStartBean.isNewsStart()){
                MyApplication.getInstance().setNewsHeadrId(newsIsStartBean.getNewsId());
            }else{
                MyApplication.getInstance().setNewsHeadrId("");
            }
            lvApt.notifyDataSetChanged();
        }

        Log.e("HomeNewFragment",newsIsStartBean.getNewsId()+"--------"+newsIsStartBean.isNewsStart()+"~~~~~"+newsIsStartBean.isNewsStop());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent2(StopSpeakBean stopSpeakBean){
        // pon goes back to -1 so the next tap on the same row starts a new read instead of
        // pausing.
        if(stopSpeakBean.isStopSpeak()){
            lvApt.notifyDataSetChanged();
            pon=-1;
        }

    }

    /**
     * A linear scan in which the last matching row wins if ids repeat. id must be non-null because
     * id.equals is called on it.
     */
    private int getPosition(String id){
        int position=-1;
        for(int i=0;i<toplineList.size();i++){
            String newsId=toplineList.get(i).getId();
            if(id.equals(newsId)){
                position=i;
            }
        }
        return position;
    }

    @Override
    public void onRecyclerItemClicked(int position, int isClick) {

        if(isClick==1){
            // The current id lives in MyApplication, so a read started elsewhere also counts as
            // current here.
            if(toplineList.get(position).getId().equals(MyApplication.getInstance().getNewsHeadrId())){
                SpeechSynthesizerUtils.pauseSpeaking();
                SpeechSynthesizerUtils.is_player=false;
                MyApplication.getInstance().setNewsHeadrId("");
                lvApt.notifyDataSetChanged();
                // The speak-stop flag tells onResume to redraw the rows.
                MyApplication.getInstance().setSpeakStop(true);
                return;
            }
            newsId=toplineList.get(position).getId();
            MyApplication.getInstance().setNewsHeadrId(newsId);
            if(pon==position&&SpeechSynthesizerUtils.is_player){
                SpeechSynthesizerUtils.pauseSpeaking();
                SpeechSynthesizerUtils.is_player=false;
                MyApplication.getInstance().setNewsHeadrId("");
                lvApt.notifyDataSetChanged();
                MyApplication.getInstance().setSpeakStop(true);
            }else{
                pon=position;
                // A row is read alone; the home play button sets is_Homeplay to true.
                SpeechSynthesizerUtils.is_Homeplay=false;
                // The reply arrives in onSuccess case 118, which starts the speech.
                sendHeartNews(newsId,toplineList.get(position).getType());
            }

        }

    }

    /**
     * Posts request 118 for one news item. userId stays empty unless UserUtils reports a login, in
     * which case it is taken from the stored user bean.
     */
    public  void  sendHeartNews(String newsId,String type){
        String userId="";

        if(UserUtils.isLogin()){
            userId=SharedPreferenceUtil.getUserBean(1).getData().getId();
        }

        Map<String, String> map = new HashMap<>();
        map.put("newsId", newsId);
        map.put("type", type);
        map.put("userId", userId);
        postEnqueue(118, "http://admin.platform.example/m/news/1104", map);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the register call in onCreateView, whose isRegistered check allows
        // registration again if the view is created after a detach.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The play button always begins at the first headline, sets is_Homeplay and records
            // the row in pon.
            case R.id.home_play:


                SpeechSynthesizerUtils.is_Homeplay=true;

                pon=0;


                // This test fails only when toplineList is empty, and then a toast is shown
                // instead.
                if(pon<toplineList.size()){
                    // With pon at 0 the first iteration matches, so row 0's id becomes current and
                    // a sticky InformNewsBean with play true is posted, which subscribers that
                    // register later also receive.
                    for(int i=0;i<toplineList.size();i++){
                        if(i==pon){
                            MyApplication.getInstance().setNewsHeadrId(toplineList.get(i).getId());
                            InformNewsBean bean = new InformNewsBean();
                            bean.setPlay(true);
                            EventBus.getDefault().postSticky(bean);
                            Log.e("InformNewsBean", "--------发通知~~");
                            break;
                        }else{
                            MyApplication.getInstance().setNewsHeadrId("");
                            continue;
                        }

                    }

                    lvApt.notifyDataSetChanged();
                    // SpeechSynthesizerUtils gets the start index and the whole headline list,
                    // then the text of row 0 is requested through sendHeartNews.
                    SpeechSynthesizerUtils.Position=pon;
                    SpeechSynthesizerUtils.homeList=toplineList;
                    sendHeartNews(toplineList.get(pon).getId(),toplineList.get(pon).getType());
                }else{
                    ToastUtil.ShowToastCommon(getActivity(),"已到阅读最后一条",3);
                }
                break;

        }
    }

    /**
     * Lets outside callers redraw the headline rows. lvApt exists only after the first
     * onCreateView.
     */
    public void notifyDataSetChanged(){
        lvApt.notifyDataSetChanged();
    }

}
