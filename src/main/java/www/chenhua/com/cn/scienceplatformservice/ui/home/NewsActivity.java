/*
 * Shows one news article in a WebView, chosen by the id and type passed in the launching intent.
 * It also lets the user favourite or share the article and have its text read aloud by speech
 * synthesis. Server calls go through postEnqueue with a numeric code, and onSuccess switches on
 * that code to parse the JSON with Gson and update fields. Navigation inside the page is tracked
 * in listId and listTitle: following a state=1 link pushes an id, and both back paths pop one.
 * Playback state is shared through SpeechSynthesizerUtils static fields, MyApplication and sticky
 * EventBus events, so the hear button's animation stays in step across lifecycle callbacks.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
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
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.eventbus.InformNewsBean;
import www.chenhua.com.cn.scienceplatformservice.eventbus.NewsIsStartBean;
import www.chenhua.com.cn.scienceplatformservice.eventbus.StopSpeakBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.AddCommonDataBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.CancalCommonBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.IsUserCommodityBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.NeasHeadBean;
import www.chenhua.com.cn.scienceplatformservice.popupwindow.CHShare;
import www.chenhua.com.cn.scienceplatformservice.popupwindow.SharedPopupWindow;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.LoginActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.SPUtils;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.SpeechSynthesizerUtils;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.UserUtils;
import www.chenhua.com.cn.scienceplatformservice.view.dialog.NormalDialog;
import www.chenhua.com.cn.scienceplatformservice.view.dialog.listener.OnBtnClickL;

/**
 * 新闻内容页
 */
public class NewsActivity extends TitleBarActivity implements View.OnClickListener {
    private String TAG = "NewsActivity";
    /**
     * Taken from the intent. Following a state=1 link reassigns id but never type, so later
     * requests reuse the original type.
     */
    private String type;
    private String id;
    private LinearLayout lin_hear;
    private ImageView tv_details_start;
    /**
     * The hear button's background animation. The cast only holds while lin_hear's background is
     * the hear_news_an drawable, which is why onClick and onResume set that background before
     * reading it.
     */
    private AnimationDrawable ad;
    private String title;
    private boolean isBack;
    private WebView webView;
    /**
     * Main-thread handler; used only to delay the start of the animation after playback begins.
     */
    private Handler handler = new Handler();
    /**
     * Text handed to the speech synthesizer. It stays empty until a code 118 response with data
     * arrives.
     */
    private String contentText = "";
    private String title_text = "";
    private String title_logo = "";
    /**
     * Stack of article ids visited inside the WebView, and its last element is the article now
     * shown. Back navigation never shrinks it below one element.
     */
    private List<String> listId = new ArrayList<>();
    /**
     * Titles in arrival order: the intent title first, then one per successful code 118 response.
     * Sharing always uses the last entry.
     */
    private List<String> listTitle = new ArrayList<>();
    /**
     * Set by StopSpeakBean when speech finishes, so the next tap on the hear button starts
     * playback again instead of resuming.
     */
    private boolean isStop;

    private Activity act;
    /**
     * Whether the server reports the current article as favourited. It decides whether the
     * favourite button sends the cancel request (111) or the add request (112).
     */
    private boolean isUserCommodity;
    /**
     * Set when an in-page article link is followed, so the next hear tap starts the new article
     * instead of resuming the old one.
     */
    private boolean isClickWebUrl = false;
    /**
     * True once playback has been started for the article shown. It selects pause/resume rather
     * than a fresh start in onClick.
     */
    private boolean is_news_player = false;
    /**
     * Reused for every sticky playback post, so subscribers always see the latest news id and
     * start flag.
     */
    private NewsIsStartBean bean = new NewsIsStartBean();
    private SharedPopupWindow sharedPopupWindow;

    @Override
    public void onCreate(Bundle save) {
        super.onCreate(save);
        act = this;
        setContentView(R.layout.activity_news);
        setTitleBarRight(R.mipmap.icon_share);
        setTitleBarRightFirst(R.mipmap.icon_collect_default);
        setTitleBarText("详情");
        // Unregistered in onDestroy; while registered, the two sticky subscribers below receive
        // playback events on the main thread.
        EventBus.getDefault().register(this);
        sharedPopupWindow = new SharedPopupWindow(mContext);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        // Seeding the intent title means sharing has a title even before the first code 118
        // response comes back.
        listTitle.add(title);
        // Requests the spoken text for the intent id. This uses the id field directly, so it does
        // not depend on listId being filled yet.
        sendHearNews();
        listId.add(id);
        Log.e(TAG, type + "~~~详情~");
        Log.e(TAG, id + "~~~详情 id ~");
        Log.e(TAG, title + "~~~~title");

        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the newest title with a page link built from the current id and type, so
                // a followed article is shared rather than the first one.
                CHShare.showShare(mContext, listTitle.get(listTitle.size()-1), "http://www.newsportal.example/web/page/app/appDetail.html?id=" + id + "&type=" + type,"");
            }
        });

        setTitleBarRightFirstClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guests get a two-button dialog. The second button closes it and opens
                // LoginActivity, and onStart re-queries favourite state when the user returns.
                if (!UserUtils.isLogin()) {
                    NormalDialog dialog = new NormalDialog(act);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.content("你还没有登录,请先登录")
                            .style(0)
                            .btnNum(2)
                            .btnText("取消", "登录")
                            .show();
                    dialog.setOnBtnClickL(
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    dialog.dismiss();
                                }
                            },
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    dialog.dismiss();
                                    startActivity(new Intent(act, LoginActivity.class));
                                }
                            });

                } else {
                    // The user id comes from the stored user bean; this branch runs only when
                    // UserUtils reports a login.
                    String userId = SharedPreferenceUtil.getUserBean(1).getData().getId();
                    //已经收藏了,然后取消
                    if (isUserCommodity) {
                        // Cancel request, sent with code 111; its response clears isUserCommodity
                        // and restores the default icon.
                        Map<String, String> map = new HashMap<>();
                        map.put("userId", userId);
                        map.put("contentId", id);
                        Log.e(TAG, "收藏~~~" + userId+ "---->" + id + "-------->");
                        postEnqueue(111, "http://admin.newsportal.example/m/common/1604", map);
                    } else {
                        //没有收藏,进行收藏
                        Map<String, String> commonmap = new HashMap<>();
                        // Add request, sent with code 112. Unlike cancel, it also sends the title
                        // and type.
                        commonmap.put("userId", userId);
                        commonmap.put("contentId", id);
                        commonmap.put("title", title);
                        commonmap.put("type", type);
                        Log.e(TAG, "收藏~~~" + id + "---->" + title + "-------->" + type);
                        postEnqueue(112, "http://admin.newsportal.example/m/common/1603", commonmap);
                    }
                }
            }
        });
        initView();
        // The title bar's back button does the same as the hardware back key in onKeyDown. It
        // walks the WebView history while there is some and finishes the activity otherwise.
        mTitleBar.setTitleBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back abandons any speech for the page being left. Playback is paused, the
                // global reading id is cleared and the hear button is reset before the WebView
                // steps back.
                if (webView.canGoBack()) {
                    MyApplication.getInstance().setNewsHeadrId("");
                    SpeechSynthesizerUtils.is_player = false;
                    SpeechSynthesizerUtils.pauseSpeaking();
                    lin_hear.setBackgroundResource(R.mipmap.hear_new_lin_yes);
                    is_news_player = false;
                    webView.goBack();
                    isBack = true;
                    sendUserIsCommodity();
                    // The size guard keeps one id, so the get on the next lines always has an
                    // element. For example, [a, b] becomes [a] and a's text is requested; [a]
                    // stays [a].
                    if (listId.size() > 1) listId.remove(listId.size() - 1);
                    Log.e(TAG, "--------LISTiD--remove-------" + listId.toString());
                    sendHearNews(listId.get(listId.size() - 1), type);
                    // Drops the newest title; the code 118 response to the request just sent will
                    // append a title again.
                    listTitle.remove(listTitle.size() - 1);
                } else {
                    finish();
                }

            }
        });
    }

    /**
     * Starts or stops the hear animation when a sticky InformNewsBean arrives. Stopping uses
     * whatever animation ad last held, while starting re-reads it from lin_hear's background.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(InformNewsBean event) {
        if (event != null) {
            boolean isPlay = event.isPlay;
            if (isPlay) {
                ad = (AnimationDrawable) lin_hear.getBackground();
                ad.start();
            } else {
                ad.stop();
            }
        }
    }

    /**
     * A stop event halts the animation, swaps in the static hear icon and sets isStop. A non-stop
     * event clears isStop, so the next tap resumes instead of restarting.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent2(StopSpeakBean event) {
        if (event != null) {
            boolean isPlay = event.isStopSpeak();
            if (isPlay) {
                ad = (AnimationDrawable) lin_hear.getBackground();
                ad.stop();
                lin_hear.setBackgroundResource(R.mipmap.hear_new_lin_yes);
                Log.e(TAG, "播放完啦---------");
                isStop = true;

            } else {
                isStop = false;
            }
        }
    }

    /**
     * Requests the spoken text and title (code 118) for the id and type fields. The user id is
     * sent as an empty string when nobody is logged in.
     */
    private void sendHearNews() {
        String userid = "";
        if (UserUtils.isLogin()) {
            userid = SharedPreferenceUtil.getUserBean(1).getData().getId();
        }
        Map<String, String> map = new HashMap<>();
        map.put("newsId", id);
        map.put("type", type);
        map.put("userId", userid);
        postEnqueue(118, "http://admin.newsportal.example/m/news/1104", map);
    }

    /**
     * Same request for an explicit article; the parameters shadow the fields of the same name.
     */
    private void sendHearNews(String id, String type) {
        Log.e(TAG, "---------"+id+"----"+type);
        String userid = "";
        if (UserUtils.isLogin()) {
            userid = SharedPreferenceUtil.getUserBean(1).getData().getId();
        }
        Map<String, String> map = new HashMap<>();
        map.put("newsId", id);
        map.put("type", type);
        map.put("userId", userid);
        postEnqueue(118, "http://admin.newsportal.example/m/news/1104", map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the chrome client, turns JavaScript off and clears the cache before
        // unregistering from EventBus.
        webView.setWebChromeClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);
        EventBus.getDefault().unregister(this);
    }


    /**
     * Binds both hear views to onClick, configures the WebView, installs its clients and finally
     * loads the article page built from id and type.
     */
    private void initView() {
        lin_hear = (LinearLayout) findViewById(R.id.lin_hear);
        lin_hear.setOnClickListener(this);
        tv_details_start = (ImageView) findViewById(R.id.tv_details_start);
        tv_details_start.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.newsWeb);
        // 支持js
        webView.getSettings().setJavaScriptEnabled(true);
        // 开启dom存储功能
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        // 开启应用缓存
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setSaveFormData(false);
        // 这个属性设置为真如果加载完页面自动加载一次图片
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Cached pages are used even when expired and the network is contacted only when no cached
        // copy exists.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebViewClient(
                new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.e(TAG, "-----!~~~~" + url);
                        if (url.contains("state=1")) {
                            // The id is the text between "id=" and "&type". For example,
                            // "...?id=42&type=3&state=1" gives "42". The URL must contain both
                            // markers in that order for substring to succeed.
                            String newsId = url.substring(url.indexOf("id=") + 3, url.indexOf("&type"));
                            id = newsId;
                            // Returning false below lets the WebView load the link itself, so it
                            // enters the WebView history and the back paths can pop both stacks in
                            // step.
                            listId.add(id);
                            Log.e(TAG, "--------LISTiD-add" + listId.toString());
                            isBack = false;
                            isClickWebUrl = true;
                            sendUserIsCommodity();
                            sendHearNews(newsId, type);
                            // Speech for the previous article is paused, and the global reading id
                            // is cleared so onResume will not match it.
                            SpeechSynthesizerUtils.pauseSpeaking();
                            lin_hear.setBackgroundResource(R.mipmap.hear_new_lin_yes);
                            MyApplication.getInstance().setNewsHeadrId("");
                            Log.e(TAG, "------------停止播放----------~~~~~");
                        }
                        //是否是 文档的一个判断
                        if (url.endsWith(".pdf") || url.endsWith(".doc") || url.endsWith(".docx") || url.endsWith(".xls")||url.endsWith(".xlsx")
                                || url.endsWith(".ppt")|| url.endsWith(".pptx")|| url.endsWith(".rar")|| url.endsWith(".zip")||
                                url.contains("uploadfiles/sdkj/websitePolicy")){
                                // Hands the URL to whatever app handles ACTION_VIEW for it; a
                                // toast is shown when none exists.
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse(url);
                                intent.setData(content_url);
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    ToastUtil.show(mContext, "没有可以打开该文件的应用");
                                }
                                // True means the WebView does not try to load the file itself.
                                return true;
                        }
                        return false;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);

                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // The text size chosen in the settings, a quoted class of the article page.
                        String size = (String) SPUtils.get(NewsActivity.this, "web_text_size", "");
                        if (!TextUtils.isEmpty(size)) {
                            // Runs after every page load, including back navigation. It calls the
                            // page's changeSize function with the stored size and does nothing
                            // when no size was saved.
                            view.loadUrl("javascript:changeSize(" + size + ")");
                        }
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                    }

                }
        );

        webView.setWebChromeClient(
                new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        // Only logs a title containing "404"; the page is still shown.
                        if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("404")) {
                            Log.e(TAG, "------------404");
                        }
                    }

                }
        );
        webView.loadUrl("http://www.newsportal.example/web/page/app/appDetail.html?id=" + id + "&type=" + type);
        Log.e(TAG, "---url----http://www.newsportal.example/web/page/app/appDetail.html?id=" + id + "&type=" + type);
    }


    /**
     * Re-queries favourite state each time the activity becomes visible, for example after
     * returning from LoginActivity.
     */
    @Override
    protected void onStart() {
        int index = 0;
        Log.e(TAG, "---onStart------" + index);
        super.onStart();
        sendUserIsCommodity();

    }

    /**
     * Queries favourite state (code 110) for the current id field. It does nothing for guests, so
     * the icon keeps its default.
     */
    private void sendUserIsCommodity() {
        Log.e(TAG, "----sendUserIsCommodity------" + id);
        if (UserUtils.isLogin()) {
            String userId = SharedPreferenceUtil.getUserBean(1).getData().getId();
            Map<String, String> map = new HashMap<>();
            map.put("userId", userId);
            map.put("contentId", id);
            postEnqueue(110, "http://admin.newsportal.example/m/common/1602", map);
        }
    }

    @Override
    public void onSuccess(Response<String> response, int what) {
        // Responses are routed by the code passed to postEnqueue: 118 spoken text, 110 favourite
        // state, 112 add and 111 cancel.
        switch (what) {
            case 118:
                Log.e(TAG, "听新闻~~~~" + response.body());
                Gson gson = new Gson();
                NeasHeadBean neasHeadBean = gson.fromJson(response.body(), NeasHeadBean.class);
                // Fields change only on a successful response with data. Every success appends a
                // title, so listTitle grows with each code 118 request.
                if (neasHeadBean != null && neasHeadBean.isSuccess() && neasHeadBean.getData() != null) {
                    contentText = neasHeadBean.getData().getContent();
                    title_text = neasHeadBean.getData().getTitle();
                    title = neasHeadBean.getData().getTitle();
                    listTitle.add(title);
                }
                break;

            case 110:

                Log.e(TAG + "是否收藏", response.body());
                Gson gson2 = new Gson();
                IsUserCommodityBean bean = gson2.fromJson(response.body(), IsUserCommodityBean.class);
                if (bean != null && bean.isSuccess()) {
                    // "0" clears the flag and "1" sets it. Any other value, or null data, leaves
                    // the flag unchanged; the icon is refreshed either way on success.
                    if (bean.getData() != null && bean.getData().getIsCollect().equals("0")) {
                        isUserCommodity = false;
                    } else {
                        if (bean.getData() != null && bean.getData().getIsCollect().equals("1")) {
                            isUserCommodity = true;
                        }
                    }
                    setImageSetect();
                }
                break;

            case 112:
                Log.e(TAG, "收藏!!" + response.body());
                Gson gson4 = new Gson();
                AddCommonDataBean addCommonDataBean = gson4.fromJson(response.body(), AddCommonDataBean.class);
                if (addCommonDataBean != null) {
                    if (addCommonDataBean.isSuccess()) {
                        ToastUtil.show(mContext, "收藏成功");
                        setTitleBarRightFirst(R.mipmap.icon_onclick_collect);
                        isUserCommodity = true;
                    } else {
                        // An errCode of 0 shows a generic retry message. Any other code shows the
                        // server's own message.
                        if (addCommonDataBean.getErrCode() == 0) {
                            ToastUtil.show(mContext, "收藏失败,等稍后再试");
                        } else {
                            ToastUtil.show(mContext, addCommonDataBean.getMessage());
                        }
                    }
                }
                break;

            case 111:
                Log.e(TAG, "取消收藏~~~" + response.body());
                Gson gson3 = new Gson();
                CancalCommonBean cancalBean = gson3.fromJson(response.body(), CancalCommonBean.class);
                if (cancalBean != null) {
                    if (cancalBean.isSuccess()) {
                        ToastUtil.show(mContext, "取消收藏");
                        isUserCommodity = false;
                        setTitleBarRightFirst(R.mipmap.icon_collect_default);
                    } else {
                        if (cancalBean.getErrCode() == 0) {
                            ToastUtil.show(mContext, "取消失败,等稍后再试");
                        } else {
                            ToastUtil.show(mContext, cancalBean.getMessage());
                        }
                    }
                }
                break;
        }
    }


    /**
     * Keeps the favourite icon matching isUserCommodity.
     */
    private void setImageSetect() {
        if (isUserCommodity) {
            setTitleBarRightFirst(R.mipmap.icon_onclick_collect);
        } else {
            setTitleBarRightFirst(R.mipmap.icon_collect_default);
        }
    }


    @Override
    public void onClick(View view) {
        // Both hear views share one handler. It publishes the current article as the one being
        // read, then chooses between a fresh start and pause/resume.
        switch (view.getId()) {
            case R.id.lin_hear:
            case R.id.tv_details_start:
                Log.e(TAG, "title_text--->" + title_text);
                Log.e(TAG, "contentText--->" + contentText);
                SpeechSynthesizerUtils.news_isplayer = true;
                // The last listId entry is the article shown, so the synthesizer, the sticky bean
                // and MyApplication all get that id.
                SpeechSynthesizerUtils.news_id = listId.get(listId.size() - 1);
                bean.setNewsId(listId.get(listId.size() - 1));
                Log.e(TAG, "--------12@#$$" + listId.get(listId.size() - 1));
                SpeechSynthesizerUtils.is_spearking_title = title_text;
                Log.e("+_+_+", "11111111" + title_text);
                // The background is set to the animation drawable first so the cast on the next
                // line holds.
                lin_hear.setBackgroundResource(R.drawable.hear_news_an);
                ad = (AnimationDrawable) lin_hear.getBackground();
                Log.e(TAG, "============~~~~" + is_news_player);

                // A followed link or a finished reading forces a fresh start. On the first tap
                // is_news_player is also false, so text is always started then.
                if (isClickWebUrl) {
                    is_news_player = false;
                    isClickWebUrl = false;
                }
                Log.e(TAG, "--------onClick------~!~@!3---"+isClickWebUrl);
                if (isStop) {
                    is_news_player = false;
                }
                if (is_news_player) {
                    // Already started for this article: is_player decides the toggle. When it is
                    // true, speech pauses and the static icon returns; otherwise speech resumes
                    // and the animation restarts.
                    if (SpeechSynthesizerUtils.is_player) {
                        SpeechSynthesizerUtils.pauseSpeaking();
                        SpeechSynthesizerUtils.is_player = false;
                        ad.stop();
                        lin_hear.setBackgroundResource(R.mipmap.hear_new_lin_yes);
                        bean.setNewsStart(false);
                        // Posted sticky so subscribers registering later still receive the latest
                        // start state.
                        EventBus.getDefault().postSticky(bean);
                    } else {
                        SpeechSynthesizerUtils.resumeSpeaking();
                        SpeechSynthesizerUtils.is_player = true;
                       ad.start();
                        bean.setNewsStart(true);
                        EventBus.getDefault().postSticky(bean);
                    }
                } else {
                    is_news_player = true;
                    // Starts reading contentText, which is empty if the code 118 response has not
                    // arrived yet.
                    SpeechSynthesizerUtils.start(this, contentText);
                    SpeechSynthesizerUtils.is_Homeplay = false;
                    Log.e(TAG, "--------12@#$$---else" + listId.get(listId.size() - 1));
                    MyApplication.getInstance().setNewsHeadrId(listId.get(listId.size() - 1));
                    // The animation start and the sticky post wait 50 ms on the main handler after
                    // playback begins.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ad.start();
                            bean.setNewsStart(true);
                            EventBus.getDefault().postSticky(bean);
                        }
                    }, 50);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        int index = 0;
        Log.e(TAG, "---onResume------" + index);
        super.onResume();
        // Restores the hear button when the synthesizer's news id is this activity's current id.
        // It animates if speech is playing and stops otherwise.
        if (!TextUtils.isEmpty(SpeechSynthesizerUtils.news_id) && SpeechSynthesizerUtils.news_id.equals(id)) {
            is_news_player = true;
            lin_hear.setBackgroundResource(R.drawable.hear_news_an);
            // This local shadows the field, so the field ad is not updated here.
            AnimationDrawable ad = (AnimationDrawable) lin_hear.getBackground();
            if (SpeechSynthesizerUtils.is_player) {
                ad.start();
            } else {
                ad.stop();
                tv_details_start.setBackgroundResource(R.mipmap.hear_new_lin_yes);
            }
        }

        // MyApplication's stop flag, which onPause sets, wins over the block above. It resets the
        // button and clears the reading id, so the next tap starts fresh.
        if (MyApplication.getInstance().isSpeakStop()) {
            if (lin_hear.getBackground() instanceof AnimationDrawable) {
                ad = (AnimationDrawable) lin_hear.getBackground();
                ad.stop();
            }
            lin_hear.setBackgroundResource(R.mipmap.hear_new_lin_yes);
            MyApplication.getInstance().setNewsHeadrId("");
            is_news_player = false;
        }
    }

    @Override
    protected void onPause() {
        int index = 0;
        Log.e(TAG, "---oonPause------" + index);
        // When the id being read is found in the home page's rolling news ids, speech is paused on
        // leaving. The app-level stop flag is also set for onResume to act on.
        if (MyApplication.getInstance().getRollHomeNewsId().contains(MyApplication.getInstance().getNewsHeadrId())) {
            SpeechSynthesizerUtils.pauseSpeaking();
            SpeechSynthesizerUtils.is_player = false;
            MyApplication.getInstance().setNewsHeadrId("");
            MyApplication.getInstance().setSpeakStop(true);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e(TAG, "--------------onKeyDown");
        // Consumes the back key only while the WebView has history, doing the same as the
        // title-bar back button. Otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            MyApplication.getInstance().setNewsHeadrId("");
            SpeechSynthesizerUtils.is_player = false;
            SpeechSynthesizerUtils.pauseSpeaking();
            lin_hear.setBackgroundResource(R.mipmap.hear_new_lin_yes);
            is_news_player = false;
            webView.goBack();
            isBack = true;
            sendUserIsCommodity();
            if (listId.size() > 1) listId.remove(listId.size() - 1);
            Log.e(TAG, "--------LISTiD--remove-----onKeyDown--" + listId.toString());
            sendHearNews(listId.get(listId.size() - 1), type);
            listTitle.remove(listTitle.size() - 1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
