/*
 * Robolectric tests drive the app's service pages through a Host harness: they open activities by
 * name, tap views found by id name or visible text, answer dialogs and permission prompts, and
 * then check the screen, toasts and intents sent outside the app. The harness's backend store is
 * both fixture and result. Some tests add services or comments to it before opening a page. Others
 * read the cart and collections back to confirm what the UI saved. A new Host is built before each
 * test and closed after it, so no state carries from one test to the next.
 */
package www.chenhua.com.cn.scienceplatformservice;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.ninegrid.preview.ImagePreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;
import www.chenhua.com.cn.scienceplatformservice.ui.common.HighFirmActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.home.CommentActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.home.CommodityDetailsActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.home.ServiceActiivty;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Many assertions compare exact UI strings, including the currency spacing and decimals, so any
 * change to the app's formatting or copy has to be mirrored here.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * Holds the harness for the current test; start replaces it and stop closes it, so helpers
     * must only be called between the two.
     */
    private Host host;

    /**
     * Builds a fresh Host so every test starts from the backend's seeded data, logged out, with no
     * activities open.
     */
    @Before
    public void start() throws Exception {
        host = new Host();
    }

    /**
     * Closes the harness built by start; without this, activities and the backend could outlive
     * the test.
     */
    @After
    public void stop() {
        host.close();
    }

    /**
     * Opens the details page with the "id" and "type" extras it reads; the tests pair each seeded
     * id with the type that gives the button layout they check.
     */
    private void details(String id, String type) {
        host.open("CommodityDetailsActivity", new Intent().putExtra("id", id).putExtra("type", type));
    }

    /**
     * Looks the view up by id name and casts it to TextView, so it throws if the id resolves to a
     * view of another kind.
     */
    private String text(String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    /**
     * True when at least one view currently shows the given text; the tests use it for both
     * dialogs and list rows.
     */
    private boolean shown(String text) {
        return !host.viewsWithText(text).isEmpty();
    }

    /**
     * Walks the view tree depth first and returns the last URL loaded by the first WebView found.
     * It returns null when there is no WebView, and the callers' endsWith then throws instead of
     * failing an assertion.
     */
    private static String page(View v) {
        if (v instanceof WebView) {
            return shadowOf((WebView) v).getLastLoadedUrl();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String url = page(((ViewGroup) v).getChildAt(i));
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    /**
     * Returns the first cart row of user "1" for the service, or null if there is none; user "1"
     * is the id that the logged-in pages put into their URLs.
     */
    private Store.CartItem cart(String serviceId) {
        for (Store.CartItem c : host.backend.store().cart) {
            if (c.userId.equals("1") && c.serviceId.equals(serviceId)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Same lookup as cart but over collections, keyed by content id, so a service and an article
     * are found the same way.
     */
    private Store.Collection collection(String contentId) {
        for (Store.Collection c : host.backend.store().collections) {
            if (c.userId.equals("1") && c.contentId.equals(contentId)) {
                return c;
            }
        }
        return null;
    }

    /** The service tab and the detail page's 客服 open the chat page for the logged-in user. */
    @Test
    public void customerServiceChatIsTheUsersPage() {
        host.login();
        host.open("MainTabActivity", new Intent());
        host.tap("channel_service");
        // Only the end of the URL is compared, so the page passes whatever base address the app
        // loads it from.
        assertTrue(page(host.view("fragment_service")).endsWith("/YOUR_CHANNEL_ID.html?userId=1"));
        details("101", "0");
        host.tap("commodity_service");
        assertTrue(host.top() instanceof ServiceActiivty);
        assertTrue(page(host.view("service_web")).endsWith("/YOUR_CHANNEL_ID.html?userId=1"));
    }

    /** 电话咨询 asks, then places the call once the permission is allowed; 关于我们 opens the dialer. */
    @Test
    public void phoneConsultationCallsTheServiceDesk() {
        details("107", "2");
        host.tap("commodity_details_buy");
        host.tapText("呼叫");
        host.answerPermissions(true);
        // Takes the most recent outside intent; if the call was never placed, the list is empty
        // and this throws.
        Intent call = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000-00000000", call.getDataString());
        host.open("AboutUsActivity", new Intent());
        host.tap("rl_contact");
        // The about page uses ACTION_DIAL, which only opens the dialer with the number and needs
        // no call permission, unlike the details page.
        assertEquals(Intent.ACTION_DIAL, host.outside.get(host.outside.size() - 1).getAction());
    }

    /** Refusing the call permission places no call and says why; 取消 only closes the question. */
    @Test
    public void refusedCallPermissionShowsTheToast() {
        details("107", "2");
        host.tap("commodity_details_buy");
        // Cancelling first checks that the question closes with no call; the second round then
        // tests the refusal path.
        host.tapText("取消");
        assertFalse(shown("是否确认拨打客服电话"));
        host.tap("commodity_details_buy");
        host.tapText("呼叫");
        host.answerPermissions(false);
        assertTrue(host.newToasts().contains("请允许拨号权限后再试"));
        // An empty list proves that neither the cancel nor the refusal sent any intent out of the
        // app.
        assertTrue(host.outside.isEmpty());
    }

    /** The service list opens a service's details, with its questions and related services. */
    @Test
    public void serviceListOpensTheDetails() {
        host.open("ServiceListActivity", new Intent());
        host.tapText("专利申请代理");
        assertTrue(host.top() instanceof CommodityDetailsActivity);
        assertEquals("￥1200.00", text("commodity_details_price"));
        assertEquals("立即购买", text("commodity_details_buy"));
        host.tapText("常见问题");
        assertTrue(shown("专利申请需要多长时间？"));
        host.tapText("高新技术企业认定辅导");
        assertEquals("高新技术企业认定辅导", text("commodity_details_name"));
    }

    /** A page of the service list that failed to load comes once the network is back. */
    @Test
    public void aFailedPageOfTheServiceListLoadsLater() {
        // Five extra services are added to the seed so that the list has more entries to fetch
        // through the load-more path.
        for (int i = 0; i < 5; i++) {
            Store.Service v = new Store.Service();
            v.id = "90" + i;
            v.type = "0";
            v.serviceName = "服务" + i;
            v.title = "服务" + i;
            v.price = 100;
            host.backend.store().services.add(v);
        }
        host.open("ServiceListActivity", new Intent());
        host.loadMoreOfflineThenOnline(host.view("service_recycler"));
        // Matching the full store size means the page that failed offline came back once the
        // network returned, without rows missing or doubled.
        assertEquals(host.backend.store().services.size(), ((RecyclerView) host.view("service_recycler")).getAdapter().getItemCount());
    }

    /** A price below 1 shows 面议 and a phone consultation instead of the cart, whatever the type. */
    @Test
    public void priceBelowOneTurnsToPhoneConsultation() {
        details("103", "0");
        assertEquals("面议", text("commodity_details_price"));
        assertEquals("电话咨询", text("commodity_details_buy"));
        assertTrue(host.views("commodity_details_shopping").isEmpty());
    }

    /**
     * The review block lists the service's reviews; an image opens full size, the server's picture.
     * The second reviews screen lists them all too.
     */
    @Test
    public void reviewsListTheServicesComments() {
        details("101", "0");
        host.tap("commodity_commentll");
        assertTrue(host.top() instanceof CommentActivity);
        assertTrue(shown("服务细致，下证很快，推荐！"));
        assertTrue(shown("专利代理流程清楚，进度反馈及时。"));
        // Taps the first image of the first review row to open the preview.
        host.tap(((ViewGroup) host.view("imagrLL")).getChildAt(0));
        assertTrue(host.top() instanceof ImagePreviewActivity);
        ViewGroup pager = (ViewGroup) ((ViewGroup) host.top().findViewById(android.R.id.content)).getChildAt(0);
        ImageView big = (ImageView) pager.getChildAt(0);
        // Polls for up to fifty steps of 100 ms. It stops early once the large image is a bitmap
        // not built from a resource id, meaning the downloaded picture replaced any placeholder.
        for (int i = 0; i < 50 && !(big.getDrawable() instanceof BitmapDrawable && shadowOf(big.getDrawable()).getCreatedFromResId() == -1); i++) {
            host.waitMs(100);
        }
        // Asserts again because the loop can end on its timeout without the download having
        // finished.
        assertEquals(-1, shadowOf(big.getDrawable()).getCreatedFromResId());
        // The second reviews screen takes the service under the "ServiceId" extra, not the "id"
        // key used by the details page.
        host.open(".ui.home.search.CommentActivity2", new Intent().putExtra("ServiceId", "101"));
        assertTrue(shown("服务细致，下证很快，推荐！"));
        assertTrue(shown("专利代理流程清楚，进度反馈及时。"));
    }

    /** A page of reviews that failed to load comes once the network is back. */
    @Test
    public void aFailedPageOfReviewsLoadsLater() {
        // Ten more comments on service 101 are added so that the reviews list needs a further page
        // beyond the seeded ones.
        for (int i = 0; i < 10; i++) {
            Store.Comment c = new Store.Comment();
            c.id = "c" + i;
            c.serviceId = "101";
            c.userId = "1";
            c.commentContent = "评价" + i;
            c.createTime = "2025-03-01 10:00:00";
            c.serviceEvaluate = 5;
            host.backend.store().comments.add(c);
        }
        details("101", "0");
        host.tap("commodity_commentll");
        host.loadMoreOfflineThenOnline(host.view("commodity_recyclerView"));
        // The expected count is taken from the store instead of being hardcoded, so a change to
        // the seeded comments does not break the test.
        int all = 0;
        for (Store.Comment c : host.backend.store().comments) {
            all += c.serviceId.equals("101") ? 1 : 0;
        }
        assertEquals(all, ((RecyclerView) host.view("commodity_recyclerView")).getAdapter().getItemCount());
    }

    /** A service nobody reviewed says so on its page and on the review list. */
    @Test
    public void serviceWithoutReviewsShowsTheEmptyViews() {
        details("105", "1");
        assertEquals("暂无评价", text("no_commodity"));
        host.tap("commodity_commentll");
        // Once the review list is on top, its empty view is found through R.id directly and must
        // be visible.
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.isCommentL).getVisibility());
    }

    /** 我要评估 opens the user's assessment page. */
    @Test
    public void assessmentOpensTheAssessmentPage() {
        host.login();
        details("106", "1");
        // Type "1" services have no cart button; the main button opens the assessment instead.
        assertTrue(host.views("commodity_details_shopping").isEmpty());
        host.tap("commodity_details_buy");
        assertTrue(host.top() instanceof HighFirmActivity);
        assertTrue(page(host.view("high_firm_web")).endsWith("/personalInfo.html?userId=1"));
    }

    /** Collecting and uncollecting a service and an article changes the user's collections. */
    @Test
    public void collectAndUncollectAServiceAndAnArticle() {
        host.login();
        details("102", "0");
        host.tap("commodity_collect_img");
        assertTrue(host.newToasts().contains("收藏成功"));
        // The collection row stores the service's title, which is how the test tells it belongs to
        // service 102.
        assertEquals("高新技术企业认定辅导", collection("102").title);
        host.tap("commodity_collect_img");
        assertTrue(host.newToasts().contains("取消收藏"));
        assertNull(collection("102"));
        // Article 4 is already in the seeded collections, which is why the first tap reports 取消收藏
        // and removes it.
        host.open("NewsActivity", new Intent().putExtra("id", "4").putExtra("type", "2").putExtra("title", "t"));
        host.tap("title_bar_right_first");
        assertTrue(host.newToasts().contains("取消收藏"));
        assertNull(collection("4"));
    }

    /** Logged out, collect and add to cart ask for login first; 登录 opens the login screen. */
    @Test
    public void loggedOutActionsAskForLogin() {
        details("101", "0");
        // Add to cart while logged out raises a prompt that 取消 dismisses; the test then goes on to
        // the collect prompt.
        host.tap("commodity_details_shopping");
        host.tapText("取消");
        host.tap("commodity_collect_img");
        assertTrue(shown("你还没有登录,请先登录"));
        host.tapText("登录");
        assertTrue(host.top() instanceof LoginActivity);
    }

    /** The share icons of a service and an article open the share sheet, which reports the result. */
    @Test
    public void shareOpensTheShareSheet() {
        details("101", "0");
        host.tap("title_bar_right");
        assertTrue(shown("分享到"));
        // Drains the toasts raised so far, so the later check sees only the share result.
        host.newToasts();
        host.tapText("微博");
        assertFalse(shown("分享到"));
        assertEquals("[分享成功]", host.newToasts().toString());
        host.open("NewsActivity", new Intent().putExtra("id", "4").putExtra("type", "2").putExtra("title", "t"));
        host.tap("title_bar_right");
        assertTrue(shown("分享到"));
        // Backing out of the open sheet is reported as a cancelled share.
        host.back();
        assertEquals("[分享已取消]", host.newToasts().toString());
    }

    /** Five of a service take the five-item discount and go into the user's cart. */
    @Test
    public void addToCartWithQuantityAndDiscount() {
        host.login();
        details("102", "0");
        host.tap("commodity_details_shopping");
        // Four taps raise the quantity from 1 to 5.
        for (int i = 0; i < 4; i++) {
            host.tap("text_up");
        }
        // Five items at 3000 each give 15000, and the five-item discount takes this to 14250, 95%
        // of that.
        assertEquals("￥ 14250.00", text("commodity_price"));
        host.tap("commodity_next");
        assertTrue(host.newToasts().contains("添加成功"));
        assertEquals(5, cart("102").serviceNum);
        // The cart row keeps both the quantity and the discount's activity id, not just the
        // service.
        assertEquals("2", cart("102").activityId);
    }

    /** A confirmed specification is shown on the page, and the cart button then adds it directly. */
    @Test
    public void confirmedSpecificationIsAddedFromThePage() {
        host.login();
        details("102", "0");
        host.tap("commodity_details_specification");
        host.tap("text_up");
        host.tap("commodity_next");
        // The confirmed quantity of 2 is summarised on the details page, and the cart button then
        // adds it without reopening the dialog.
        assertEquals("已选择产品规格,数量:2个", text("textView4"));
        host.tap("commodity_details_shopping");
        assertTrue(host.newToasts().contains("添加成功"));
        assertEquals(2, cart("102").serviceNum);
    }

    /** Reopened, the specification keeps its quantity and shows that quantity's total. */
    @Test
    public void reopenedSpecificationShowsTheTotalOfItsQuantity() {
        host.login();
        details("102", "0");
        host.tap("commodity_details_specification");
        host.tap("text_up");
        host.tap("commodity_next");
        host.tap("commodity_details_specification");
        assertEquals("2", text("text_change"));
        // Two items at 3000 each give 6000; below five items, no discount applies.
        assertEquals("￥6000.00", text("commodity_price"));
    }

    /** Quantity stays at 1 or more, dropping below a discount's count drops it, 增值 makes it 面议. */
    @Test
    public void specificationRules() {
        host.login();
        details("102", "0");
        host.tap("commodity_details_specification");
        // Tapping minus at quantity 1 keeps it at 1 and only shows the toast.
        host.tap("text_down");
        assertTrue(host.newToasts().contains("购买数量不能低于1件"));
        for (int i = 0; i < 4; i++) {
            host.tap("text_up");
        }
        host.tap("text_down");
        // Going from 5 down to 4 drops the discount, so the total is the plain 4 × 3000 = 12000.
        assertEquals("￥ 12000.00", text("commodity_price"));
        host.tapText("增值");
        assertEquals("价格:面议", text("aggregateCount"));
        // Confirming the 增值 choice switches the page to the phone consultation layout, just as a
        // price below 1 does.
        host.tap("commodity_next");
        assertEquals("电话咨询", text("commodity_details_buy"));
        assertTrue(host.views("commodity_details_shopping").isEmpty());
    }
}
