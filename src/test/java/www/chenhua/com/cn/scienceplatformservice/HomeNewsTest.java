/*
 * Exercises the home tab, the news lists, the article screen, reading aloud, search, push
 * notifications and the update download against the backend's Store. Store changes only show once
 * the app asks again, so each test changes data first and then opens a screen or pulls to refresh.
 * Reading aloud is checked through the speech engine kept in a static field of
 * SpeechSynthesizerUtils. Starts of other apps are read from Robolectric's started-activity queue.
 */
package www.chenhua.com.cn.scienceplatformservice;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import backend.Store;
import www.chenhua.com.cn.scienceplatformservice.ui.MainTabActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.home.CommodityDetailsActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.home.NewsActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.home.RecommendActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.home.search.AccessoryActivitty;
import www.chenhua.com.cn.scienceplatformservice.ui.home.search.SearchResultActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.SpeechSynthesizerUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeNewsTest {
    private Host host;

    @Before
    public void start() throws Exception {
        host = new Host();
    }

    @After
    public void stop() {
        host.close();
    }

    /**
     * Opens the tab directly, skipping splash and consent; the 100 ms let its delayed posts and
     * first requests finish.
     */
    private void home() {
        host.open("MainTabActivity", new Intent());
        host.waitMs(100);
    }

    /**
     * The title and content carry the id, so assertions can tell which item a row or a reading
     * came from.
     */
    private void addNews(String id, String type, boolean headline) {
        Store.News n = new Store.News();
        n.id = id;
        n.type = type;
        n.title = "资讯" + id;
        n.source = "科技局";
        n.publishTime = "2025-03-01 10:00:00";
        n.content = "第一句" + id + "。第二句" + id + "。";
        n.headline = headline;
        // Later requests see the new item, while screens already shown keep their rows until they
        // load again.
        host.backend.store().news.add(n);
    }

    /**
     * Host resets the static engine field to null, so this is the engine the app created during
     * the test; its shadow keeps every text passed to speak, in order.
     */
    private List<String> spoken() {
        TextToSpeech tts = ReflectionHelpers.getStaticField(SpeechSynthesizerUtils.class, "tts");
        return shadowOf(tts).getSpokenTextList();
    }

    /**
     * Depth-first: returns the last URL of the first WebView found under root, or null when there
     * is none.
     */
    private static String loaded(View root) {
        if (root instanceof WebView) {
            return shadowOf((WebView) root).getLastLoadedUrl();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            String url = loaded(((ViewGroup) root).getChildAt(i));
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    /**
     * Throws ClassCastException on anything but an ImageView; the result is compared with R.mipmap
     * ids.
     */
    private static int imageRes(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    /** The home page shows the server's news and hot services, opens them, and a pull reloads it. */
    @Test
    public void homePageShowsTheDataAndPullRefreshes() {
        home();
        assertFalse(host.viewsWithText("科技成果转化若干措施政策问答").isEmpty());
        host.tap("text_switcher");
        assertEquals("1", host.top().getIntent().getStringExtra("type"));
        host.back();
        host.tapText("专利申请代理");
        assertTrue(host.top() instanceof CommodityDetailsActivity);
        host.back();
        addNews("n1", "1", true);
        // The pull reloads the home data, and waitMs(600) covers the refresh and its requests,
        // after which the added headline is the first news title.
        host.pull("pulltorefreshlayout");
        host.waitMs(600);
        assertEquals("资讯n1", ((TextView) host.views("home_news_title").get(0)).getText().toString());
    }

    /** A new headline shows its source, also in the row a headline without a source had. */
    @Test
    public void aNewHeadlineShowsItsSourceInARowThatHadNone() {
        // Item 9 loses its source before the first load, so one row first shows a headline without
        // one; after the pull exactly one shown view carries the source given to added items.
        host.backend.store().news("9").source = null;
        home();
        addNews("n1", "1", true);
        host.pull("pulltorefreshlayout");
        host.waitMs(600);
        assertEquals(1, host.viewsWithText("科技局").size());
    }

    /** A banner with a page opens it with the user id appended; without a page it does nothing. */
    @Test
    public void aBannerOpensItsPage() {
        // Logging in first gives the app the user id the banner page gets appended; the 1 in the
        // expected URL is the seeded user's.
        host.login();
        home();
        host.tap("home_bannerZZ");
        assertTrue(host.top() instanceof RecommendActivity);
        assertEquals("推荐有礼", ((TextView) host.view("title_bar_title")).getText().toString());
        assertEquals("http://www.platform.example/web/page/app/tuijian.html?userId=1", loaded(host.view("activity_recommends")));
        host.back();
        // An empty url on the first banner, reloaded by a pull, makes the tap start nothing, so
        // the tab stays on top.
        host.backend.store().banners.get(0).url = "";
        host.pull("pulltorefreshlayout");
        host.waitMs(600);
        host.tap("home_bannerZZ");
        assertTrue(host.top() instanceof MainTabActivity);
    }

    /** A headline opens its page; a related link switches the article, an attachment opens outside. */
    @Test
    public void anArticleFollowsRelatedLinksAndOpensAttachments() {
        home();
        host.tapText("关于开展2024年度科技型中小企业评价工作的通知");
        assertTrue(host.top() instanceof NewsActivity);
        WebView web = (WebView) host.view("newsWeb");
        assertEquals("http://www.newsportal.example/web/page/app/appDetail.html?id=1&type=1", shadowOf(web).getLastLoadedUrl());
        // Called directly, as the WebView would on a link; the id=2 link makes the screen switch
        // article, and the next reading is of that article.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.newsportal.example/web/page/app/appDetail.html?id=2&type=1&state=1");
        host.settle();
        host.tap("lin_hear");
        // The first spoken text is one sentence, so the engine is handed the article sentence by
        // sentence.
        assertEquals("本年度重点研发计划围绕新一代信息技术、生物医药和先进制造等领域组织实施。", spoken().get(0));
        String file = "http://www.newsportal.example/uploadfiles/sdkj/websitePolicy/apply-form.txt";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, file);
        // No settle has run since the link, so the ACTION_VIEW intent is still in Robolectric's
        // queue and not yet taken by Host.
        Intent view = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(file, view.getDataString());
    }

    /** Each news list pages by scrolling, says when there is no more, and opens an item. */
    @Test
    public void eachNewsListPagesAndOpensAnItem() {
        // Spreads 33 items over types 1, 2 and 3 by i % 3, eleven each; the first five, n0 to n4,
        // are headlines.
        for (int i = 0; i < 33; i++) {
            addNews("n" + i, String.valueOf(1 + i % 3), i < 5);
        }
        home();
        // Each row holds: the view to tap, the expected title, the count after one more page, the
        // first row's id and its type. The last-added item of a kind comes first. n4 is the last
        // headline, and 4 % 3 = 1 gives type "2". n30 is the last of type 1 because 30 % 3 = 0.
        String[][] lists = {{"headline", "头条资讯", "11", "n4", "2"}, {"project_notice_ll", "项目通知", "14", "n30", "1"},
                {"project_inform_ll", "政策信息", "14", "n31", "2"}, {"project_interpreta_ll", "政策解读", "14", "n32", "3"}};
        for (String[] l : lists) {
            host.tap(l[0]);
            host.waitMs(100);
            assertEquals(l[1], ((TextView) host.view("title_bar_title")).getText().toString());
            RecyclerView list = (RecyclerView) host.view("pia_xrecycler");
            // Every list has more than ten items, and the first page shows ten.
            assertEquals(10, list.getAdapter().getItemCount());
            host.tap(host.views("home_headline_title").get(0));
            assertEquals(l[3], host.top().getIntent().getStringExtra("id"));
            assertEquals(l[4], host.top().getIntent().getStringExtra("type"));
            host.back();
            // Scrolling to the end loads the next page. Each 14 is the eleven added items plus
            // three the list already had. The headline 11 is the five added plus six seeded.
            host.scroll("pia_xrecycler");
            assertEquals(Integer.parseInt(l[2]), list.getAdapter().getItemCount());
            // Drops the toasts shown so far, so the next check sees only those of the second
            // scroll.
            host.newToasts();
            host.scroll("pia_xrecycler");
            // A scroll past the last page must give exactly one toast and no rows.
            assertEquals("[暂无更多数据]", host.newToasts().toString());
            host.back();
        }
    }

    /** A page of a news list that failed to load comes once the network is back. */
    @Test
    public void aFailedPageOfANewsListLoadsLater() {
        // Ten items of each type; with the three each list already had, 13 rows means the page
        // that failed offline arrived once online, and no row came twice.
        for (int i = 0; i < 30; i++) {
            addNews("n" + i, String.valueOf(1 + i % 3), false);
        }
        for (String screen : new String[]{"ProjectNoticeActivity", "PolicyInformationActivity", "PolicyInterpretationActivity"}) {
            host.open(screen, new Intent());
            host.waitMs(100);
            // The first load-more fails against the closed port; the second, with the network
            // back, must ask for that page again.
            host.loadMoreOfflineThenOnline(host.view("pia_xrecycler"));
            assertEquals(screen, 13, ((RecyclerView) host.view("pia_xrecycler")).getAdapter().getItemCount());
            host.back();
        }
    }

    /** Pulling a news list down reloads it from its first page. */
    @Test
    public void pullingANewsListReloadsIt() {
        host.open("ProjectNoticeActivity", new Intent());
        host.waitMs(100);
        addNews("n1", "1", false);
        // Pulling reloads from the first page: 4 rows are the three seeded notices plus the new
        // one, and no toast appears, not even the end-of-list one.
        host.pull("pia_xrecycler");
        host.waitMs(100);
        assertEquals("资讯n1", ((TextView) host.views("home_headline_title").get(0)).getText().toString());
        assertEquals(4, ((RecyclerView) host.view("pia_xrecycler")).getAdapter().getItemCount());
        assertEquals("[]", host.newToasts().toString());
    }

    /** A new notice shows its source, also in the row a notice without a source had. */
    @Test
    public void aNewNoticeShowsItsSourceInARowThatHadNone() {
        // Item 3 starts without a source; after the pull exactly one shown view carries the added
        // notice's source.
        host.backend.store().news("3").source = null;
        host.open("ProjectNoticeActivity", new Intent());
        host.waitMs(100);
        addNews("n1", "1", false);
        host.pull("pia_xrecycler");
        host.waitMs(100);
        assertEquals(1, host.viewsWithText("科技局").size());
    }

    /**
     * Readings are compared with line breaks removed, matching the text the app passes to the
     * engine.
     */
    private String content(String id) {
        return host.backend.store().news(id).content.replace("\n", "");
    }

    /**
     * "play all" reads every home headline in turn; when it ends no row shows as playing.
     * A single row read afterwards, at home or on another screen, stops at its own end.
     */
    @Test
    public void playAllReadsEveryHeadlineInTurn() {
        home();
        host.tap("home_play");
        StringBuilder all = new StringBuilder();
        // 9, 6, 3, 7, 1 is the order the home page shows its headlines; play all must read them in
        // that order with nothing between.
        for (String id : new String[]{"9", "6", "3", "7", "1"}) {
            all.append(content(id));
        }
        assertEquals(all.toString(), String.join("", spoken()));
        // After the last reading ends, every row icon is back to the play image.
        for (View play : host.views("home_news_play")) {
            assertEquals(R.mipmap.play, imageRes(play));
        }
        // The third row is item 3, so its content is read again after the whole run.
        host.tap(host.views("home_news_play").get(2));
        host.waitMs(100);
        assertEquals(all + content("3"), String.join("", spoken()));
        host.open("ProjectNoticeActivity", new Intent());
        host.waitMs(100);
        // The second notice row is item 2; it reads even though a home reading ran before.
        host.tap(host.views("home_headline_play").get(1));
        host.waitMs(100);
        assertEquals(all + content("3") + content("2"), String.join("", spoken()));
    }

    /** After a pull the app knows the home headlines now shown, each once, and no longer one that has left. */
    @Test
    public void aPullReplacesTheHomeHeadlinesTheAppKnows() {
        home();
        // Item 1 stops being a headline, so after the pull item 4 takes its place; the app's list
        // must hold exactly the five shown, in order.
        host.backend.store().news("1").headline = false;
        host.pull("pulltorefreshlayout");
        host.waitMs(600);
        assertEquals(Arrays.asList("9", "6", "3", "7", "4"), MyApplication.getInstance().getHomeNewsId());
    }

    /** With no headlines, "play all" says it has reached the last one. */
    @Test
    public void playAllWithoutHeadlinesSaysSo() {
        // Every headline flag is cleared before the page loads, so the home page has none to play.
        for (Store.News n : host.backend.store().news) {
            n.headline = false;
        }
        home();
        host.tap("home_play");
        assertEquals("[已到阅读最后一条]", host.newToasts().toString());
    }

    /** A list row's play icon reads that item; when it ends the row no longer shows as playing. */
    @Test
    public void aRowIsReadAloudAndEnds() {
        host.open("ProjectNoticeActivity", new Intent());
        host.waitMs(100);
        // The second notice row is item 2; the waitMs below lets the end of the utterance be
        // reported so the icon can return to the play image.
        host.tap(host.views("home_headline_play").get(1));
        assertEquals(host.backend.store().news("2").content.replace("\n", ""), String.join("", spoken()));
        host.waitMs(100);
        assertEquals(R.mipmap.play, imageRes(host.views("home_headline_play").get(1)));
    }

    /** On the article page a second tap while it is read pauses, a third goes on. */
    @Test
    public void anArticlePausesAndResumes() {
        // Opens the article directly with the extras a list row would pass.
        host.open("NewsActivity", new Intent().putExtra("id", "3").putExtra("type", "1").putExtra("title", "t"));
        View hear = host.view("lin_hear");
        hear.performClick();
        // tapped again before the engine has spoken
        hear.performClick();
        host.settle();
        TextToSpeech tts = ReflectionHelpers.getStaticField(SpeechSynthesizerUtils.class, "tts");
        assertTrue(shadowOf(tts).isStopped());
        assertEquals(R.mipmap.hear_new_lin_yes, shadowOf(hear.getBackground()).getCreatedFromResId());
        // The third click restarts the engine; the first click's queued sentences stay in the
        // spoken list, so both readings count.
        hear.performClick();
        assertFalse(shadowOf(tts).isStopped());
        // the article's three sentences, from the start again
        assertEquals(6, spoken().size());
    }

    /** A hardware Enter searches once. */
    @Test
    public void aHardwareEnterSearchesOnce() {
        host.open("SearchActivity", new Intent());
        host.type("search_et", "高新");
        View et = host.view("search_et");
        // Down and up both reach the field, yet only one SearchResultActivity start may follow, as
        // the null on the second poll shows.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Read straight from the queue because dispatchKeyEvent does not settle.
        assertEquals(SearchResultActivity.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(host.app).getNextStartedActivity());
    }

    /** Once a reading has ended, an article can be left and come back to. */
    @Test
    public void anArticleComesBackAfterAReadingEnded() {
        host.open("ProjectNoticeActivity", new Intent());
        host.waitMs(100);
        // The second row's reading is left to run to its end before the first row's article opens.
        host.tap(host.views("home_headline_play").get(1));
        host.waitMs(100);
        host.tap(host.views("home_headline_title").get(0));
        assertTrue(host.top() instanceof NewsActivity);
        // Another screen goes over the article and Back returns: the article must survive being
        // stopped and restarted.
        host.open("LoginActivity", new Intent());
        host.back();
        assertTrue(host.top() instanceof NewsActivity);
        assertEquals(R.mipmap.hear_new_lin_yes, shadowOf(host.view("lin_hear").getBackground()).getCreatedFromResId());
    }

    /** Back from a page that named no article returns to the article. */
    @Test
    public void backFromAPlainLinkReturnsToTheArticle() {
        host.open("NewsActivity", new Intent().putExtra("id", "1").putExtra("type", "1").putExtra("title", "t"));
        WebView web = (WebView) host.view("newsWeb");
        String article = shadowOf(web).getLastLoadedUrl();
        String link = "http://www.newsportal.example/web/page/app/about.html";
        // History entries are pushed by hand so the web view has a page to go back to.
        shadowOf(web).pushEntryToHistory(article);
        // false means the web view loads the plain link itself, and the screen does not switch
        // article.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        shadowOf(web).pushEntryToHistory(link);
        // With a page to go back to, Back must stay on the article screen; the title bar's back
        // button does the same after the link is pushed again.
        host.back();
        assertTrue(host.top() instanceof NewsActivity);
        shadowOf(web).pushEntryToHistory(link);
        host.tap("title_bar_left");
        assertTrue(host.top() instanceof NewsActivity);
        host.tap("lin_hear");
        // The reading still belongs to article 1, so the plain link left the article id alone.
        assertEquals("1", SpeechSynthesizerUtils.news_id);
    }

    /** An attachment no installed app can open says so and leaves the article shown. */
    @Test
    public void anAttachmentNoAppOpensSaysSo() {
        host.open("NewsActivity", new Intent().putExtra("id", "1").putExtra("type", "1").putExtra("title", "t"));
        WebView web = (WebView) host.view("newsWeb");
        // With activity checking on, starting an intent nothing resolves throws, and the app must
        // turn that into a toast.
        shadowOf(host.app).checkActivities(true);
        String file = "http://www.newsportal.example/uploadfiles/sdkj/websitePolicy/apply-form.pdf";
        // true: the app handles the link itself instead of the web view loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, file));
        host.settle();
        assertEquals("[没有可以打开该文件的应用]", host.newToasts().toString());
        assertTrue(host.top() instanceof NewsActivity);
    }

    /** A typed keyword and a hot keyword search; history keeps them and can be cleared; four tabs. */
    @Test
    public void searchKeepsHistoryAndShowsFourTabs() {
        home();
        host.tap("home_button");
        // Entering with an empty field only toasts and starts nothing.
        host.enter("search_et");
        assertEquals("[请输入搜索内容]", host.newToasts().toString());
        host.type("search_et", "高新");
        host.enter("search_et");
        host.waitMs(100);
        assertTrue(host.top() instanceof SearchResultActivity);
        assertFalse(host.viewsWithText("高新技术企业认定辅导").isEmpty());
        host.tapText("政策解读");
        host.waitMs(100);
        host.tapText("一图读懂高新技术企业认定条件");
        assertEquals("7", host.top().getIntent().getStringExtra("id"));
        host.back();
        host.back();
        // Two Backs leave the article and the result screen; a hot keyword tapped on the reopened
        // search screen searches and joins the history.
        host.tap("home_button");
        host.tapText("专利");
        host.back();
        host.tap("home_button");
        // Two history labels: the typed keyword and the hot one.
        assertEquals(2, ((ViewGroup) host.view("labels1")).getChildCount());
        host.tap("clearRecord");
        // Once cleared, the label group is no longer shown, and views() returns only shown views.
        assertTrue(host.views("labels1").isEmpty());
    }

    /** A page of found services that failed to load comes with the next load-more. */
    @Test
    public void aFailedPageOfFoundServicesLoadsOnTheNextTry() {
        // Twelve type 0 services whose names contain the search text; the one with index 11 lies
        // beyond the rows of the first load.
        for (int i = 0; i < 12; i++) {
            Store.Service v = new Store.Service();
            v.id = "s" + i;
            v.type = "0";
            v.serviceName = "检测服务" + i;
            v.title = "检测";
            v.logo = "/uploadfiles/img/pic.png";
            host.backend.store().services.add(v);
        }
        host.open("SearchResultActivity", new Intent().putExtra("labelText", "检测服务"));
        host.waitMs(100);
        host.loadMoreOfflineThenOnline(host.view("search_service_recycler"));
        assertFalse(host.viewsWithText("检测服务11").isEmpty());
    }

    private void push(String action) {
        // Addressed to the app's own package; the extras carry an empty message and a JSON extra
        // naming item 6 of type 2.
        Intent push = new Intent(action).setPackage(host.app.getPackageName());
        push.putExtra("cn.jpush.android.MESSAGE", "");
        push.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"2\",\"id\":\"6\",\"title\":\"关于进一步支持科技成果转化的若干措施\"}");
        host.app.sendBroadcast(push);
        // settle runs the receiver and follows any activity it starts.
        host.settle();
    }

    private int lastBadge() {
        // Stays -1 when no badge broadcast was sent; otherwise it holds the count of the latest
        // one.
        int badge = -1;
        for (Intent i : shadowOf(host.app).getBroadcastIntents()) {
            badge = "android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction()) ? i.getIntExtra("badge_count", -1) : badge;
        }
        return badge;
    }

    /** A notification sets the badge; opening it clears the badge and opens its article. */
    @Test
    public void aPushNotificationOpensItsArticle() {
        // a home screen that shows badges
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "launcher";
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), launcher);
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        // Receiving sets the badge to 1; opening then sets it to 0 and shows article 6 with type
        // 2, as the extras named.
        assertEquals(1, lastBadge());
        push("cn.jpush.android.intent.NOTIFICATION_OPENED");
        assertEquals(0, lastBadge());
        assertTrue(host.top() instanceof NewsActivity);
        assertEquals("http://www.newsportal.example/web/page/app/appDetail.html?id=6&type=2",
                shadowOf((WebView) host.view("newsWeb")).getLastLoadedUrl());
    }

    /** The installed version asks nothing; a newer one is downloaded over https and then installed from the download. */
    @Test
    public void aNewerVersionIsDownloadedAndInstalled() {
        home();
        assertEquals(1, host.windows().size());
        // the app is started again
        host.top().finish();
        // Settling drops the finished tab from Host's empty-again stack, so home() starts the tab
        // afresh from the application, which checks the version again.
        host.settle();
        // A higher version number in the store makes the app offer the update.
        host.backend.store().versions.get(0).appVersion = "1.1";
        home();
        host.tapText("立即更新");
        assertEquals("[正在下载新版本]", host.newToasts().toString());
        // The app keeps the download id under downloadid in the downloadapp preferences; -1 means
        // none was stored.
        long id = host.app.getSharedPreferences("downloadapp", Context.MODE_PRIVATE).getLong("downloadid", -1);
        DownloadManager manager = (DownloadManager) host.app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager dm = shadowOf(manager);
        assertEquals("https://admin.backend.example/uploadfiles/apk/sdkjs-1.0.apk", shadowOf(dm.getRequest(id)).getUri().toString());
        // The first completion carries the default status, not success, so the app must report a
        // failure and install nothing.
        host.app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        host.settle();
        assertEquals("[下载失败]", host.newToasts().toString());
        shadowOf(dm.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        host.app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Only the main looper is idled, not settle, so the install intent stays in Robolectric's
        // queue instead of being taken by Host.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent install = shadowOf(host.app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(manager.getUriForDownloadedFile(id), install.getData());
        // The install intent must grant read access to the downloaded file's URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** The attachment screen shows the page it is given. */
    @Test
    public void theAttachmentScreenShowsItsPage() {
        String file = "http://www.newsportal.example/uploadfiles/sdkj/websitePolicy/apply-form.txt";
        // The page is passed in the fujian extra; loaded() searches account_ll for the web view
        // showing it.
        host.open("AccessoryActivitty", new Intent().putExtra("fujian", file));
        assertTrue(host.top() instanceof AccessoryActivitty);
        assertEquals("附件详情", ((TextView) host.view("title_bar_title")).getText().toString());
        assertEquals(file, loaded(host.view("account_ll")));
    }
}
