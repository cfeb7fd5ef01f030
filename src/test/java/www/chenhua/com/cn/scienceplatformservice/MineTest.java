/*
 * Drives the app's personal-centre screens end to end under Robolectric, through a Host helper
 * that opens activities, taps views by id name or text, collects toasts and outgoing intents, and
 * exposes the fake backend's Store. Each test gets a fresh Host that logs in before it and is
 * closed after it. The tests both check the Store's orders, comments, history and feedback and
 * change them directly, so that the server disagrees with what a screen still shows. Small helpers
 * reach the Mine tab, read texts from only the shown page of a tab pager, and find seeded orders
 * by id.
 */
package www.chenhua.com.cn.scienceplatformservice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;
import com.google.gson.Gson;
import cn.jpush.android.api.JPushInterface;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import www.chenhua.com.cn.scienceplatformservice.common.AboutUsActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.MainTabActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.home.CommodityDetailsActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.home.NewsActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.AboutWeActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.ChangeInformation2Activity;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.ComplaintActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.EvaluateActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.IntentParticularsActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.MineIndentActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.MineSettingActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.PayCourseActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.PersonCollect;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.RefundActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.Recommend.MineRecommendActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.oldrecord.MineOldRecordActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre and the orders, from a logged-in user; the screen is tall enough to show every seeded row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MineTest {
    /**
     * One Host per test, built in start and closed in stop, so Store changes and open activities
     * never carry over from one test to the next.
     */
    private Host host;

    @Before
    public void start() throws Exception {
        // login runs before every test, so each screen sees the user whose data later asserts rely
        // on, such as phone 13800138000 and userId 1.
        host = new Host();
        host.login();
    }

    @After
    public void stop() {
        // JUnit runs @After even when a test fails, so the host is always released.
        host.close();
    }

    /** Opens the Mine tab and taps one of its entries. */
    private void mine(String entry) {
        // MainTabActivity is opened anew with an empty intent each time, so tests can call mine
        // again partway through to reach another entry from the tab.
        host.open("MainTabActivity", new Intent());
        host.tap("channel_mine");
        host.tap(entry);
    }

    private List<String> texts(String id) {
        // A null pager turns the filtering in page off, so every view with the id is returned, in
        // the order host.views gives them.
        return page(null, id);
    }

    /** The view of the current page of the tab pager. */
    private View shownPage(String pager) {
        // Builds the tag FragmentPagerAdapter gives its fragments, "android:switcher:" + pager
        // view id + ":" + position; for pager id 7 on item 1 that is "android:switcher:7:1". If no
        // fragment has that tag, findFragmentByTag returns null and getView throws
        // NullPointerException.
        return ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + host.view(pager).getId() + ":" + ((ViewPager) host.view(pager)).getCurrentItem()).getView();
    }

    /** Texts of the views with that id, only those on the current page of the tab pager when one is named. */
    private List<String> page(String pager, String id) {
        // The pager keeps neighbouring pages alive with the same view ids, so a named pager
        // narrows the search to the page now shown.
        View root = pager == null ? null : shownPage(pager);
        List<String> out = new ArrayList<>();
        for (View v : host.views(id)) {
            View p = v;
            // Climbs parents until it reaches the shown page or a parent that is not a View, the
            // top of the window. A view on another page ends at the top with p != root and is left
            // out. With no root the loop never runs.
            while (root != null && p != root && p.getParent() instanceof View) {
                p = (View) p.getParent();
            }
            if (p == root || root == null) {
                // The cast assumes every view with the id is a TextView; any other view throws
                // ClassCastException.
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    private String text(String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    private Store.Order order(String id) {
        // Walks the live Store list, so callers can both read and change the server's record, for
        // example setting deleted or serviceId. With duplicate ids, such as rows made by copies,
        // the first match wins.
        for (Store.Order o : host.backend.store().orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        // A missing id fails loudly instead of returning null, so a wrong id shows up in the
        // failing test.
        throw new IllegalArgumentException(id);
    }

    private void picture(String name) throws Exception {
        // The file goes into the app's external Pictures directory, so the picture chooser on the
        // evaluation screen lists it by name; mkdirs makes sure the directory exists before the
        // write.
        File dir = host.app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), new byte[]{1, 2, 3});
    }

    // ---- Orders ----

    /** Every seeded order is listed, newest first, with the buttons its state allows. */
    @Test
    public void ordersListShowsEachStateWithItsButtons() {
        mine("mine_Indent");
        assertTrue(host.top() instanceof MineIndentActivity);
        // Seven seeded rows. The button counts are totals over the whole list: one pay, one
        // progress, one refund, two evaluate and five delete buttons. The third row's total is
        // formatted with two decimals.
        assertEquals(Arrays.asList("待确认", "进行中", "已完成", "已完成", "已取消", "已退款", "已完成"), texts("course"));
        assertEquals(1, host.views("ll_pay").size());
        assertEquals(1, host.views("ll_jincheng").size());
        assertEquals(1, host.views("ll_tuikuan").size());
        assertEquals(2, host.views("ll_pingjia").size());
        assertEquals(5, host.views("ll_detele").size());
        assertEquals("总价: ￥3800.00", texts("commodity_nums").get(2));
    }

    /** The end of the order list says there is no more; the title-bar back arrow opens the Mine tab. */
    @Test
    public void ordersEndAndBackArrowLeadToTheMineTab() {
        mine("mine_Indent");
        // Drains the toasts shown so far, so the next call reports only what the scroll causes.
        host.newToasts();
        // Scrolling to the end asks for more; the seven seeded orders fit on the first page, so
        // the server has nothing left.
        host.scroll("indent_recyclerView");
        assertTrue(host.newToasts().contains("暂无更多数据"));
        host.tap("title_bar_left");
        assertTrue(host.top() instanceof MainTabActivity);
        assertEquals("科服用户", text("user_name"));
    }

    /** An order in progress shows the server's record and leads to its progress. */
    @Test
    public void orderDetailsShowTheRecord() {
        mine("mine_Indent");
        // Row 1 is the 进行中 order, going by the order asserted in
        // ordersListShowsEachStateWithItsButtons.
        host.tap(host.views("big_Ll").get(1));
        assertTrue(host.top() instanceof IntentParticularsActivity);
        assertEquals("您的订单正在进行中，请积极配合我们", text("wait_pay"));
        assertEquals("202503010930005678", text("ordernum"));
        // The phone arrives masked, keeping the first three and last four digits.
        assertEquals("139****9000", text("pay_user_phone"));
        assertEquals("- ￥50.00", text("pay_discounts"));
        assertEquals("有问题请随时联系：000-00000000", text("residue_dayTime"));
        // On an order in progress, cancel_intent leads to the progress screen; on an unpaid one,
        // the same button cancels.
        host.tap("cancel_intent");
        assertTrue(host.top() instanceof PayCourseActivity);
    }

    /** An unpaid order shows its deadline and is cancelled from its details. */
    @Test
    public void cancelUnpaidOrder() {
        mine("mine_Indent");
        // Row 0 is the unpaid 待确认 order, which is order 1006 in the Store.
        host.tap(host.views("big_Ll").get(0));
        assertEquals("等待买家付款", text("wait_pay"));
        assertEquals("2025-06-02 10:00:00", text("residue_dayTime"));
        host.tap("cancel_intent");
        assertTrue(host.newToasts().contains("取消成功"));
        assertTrue(host.top() instanceof MineIndentActivity);
        assertEquals("已取消", order("1006").orderStatus);
        // Checking both the Store and the first row shows that the list is loaded again after the
        // details close.
        assertEquals("已取消", texts("course").get(0));
    }

    /** A cancelled order is deleted from its row. */
    @Test
    public void deleteOrderFromTheList() {
        mine("mine_Indent");
        // Delete buttons are indexed only among the rows that have one, so index 2 is the
        // cancelled row, order 1003.
        host.tap(host.views("ll_detele").get(2));
        assertTrue(host.newToasts().contains("删除成功"));
        assertTrue(order("1003").deleted);
        // Seven rows become six once the list is reloaded.
        assertEquals(6, host.views("course").size());
    }

    /** A refunded order is deleted from its details, which then close. */
    @Test
    public void deleteOrderFromItsDetails() {
        mine("mine_Indent");
        // Row 5 is the 已退款 order 1002, whose details turn ok_Pay into a delete button.
        host.tap(host.views("big_Ll").get(5));
        assertEquals("删除订单", text("ok_Pay"));
        host.tap("ok_Pay");
        assertTrue(host.newToasts().contains("删除成功"));
        assertTrue(order("1002").deleted);
        assertTrue(host.top() instanceof MineIndentActivity);
        assertEquals(6, host.views("course").size());
    }

    /** A delete the server refuses shows the server's message and keeps the row. */
    @Test
    public void refusedDeleteShowsTheServersMessage() {
        mine("mine_Indent");
        // The Store marks 1003 deleted while its row is still on screen, so the server refuses the
        // delete and the screen shows the server's own message.
        order("1003").deleted = true;
        host.tap(host.views("ll_detele").get(2));
        assertTrue(host.newToasts().contains("订单不存在"));
        // All seven rows are still shown after the refusal.
        assertEquals(7, host.views("course").size());
    }

    /** The progress of an order, newest step first and in red. */
    @Test
    public void orderProgressTimeline() {
        mine("mine_Indent");
        host.tap("ll_jincheng");
        assertTrue(host.top() instanceof PayCourseActivity);
        // The timeline lists newest first. The colour check reads only the one view host.view
        // resolves for the id, which the test expects to be the newest step.
        assertEquals(Arrays.asList("专员已对接，正在整理申报材料", "订单已支付，服务进行中", "订单已提交，等待支付"), texts("tx_action"));
        assertEquals(Color.RED, ((TextView) host.view("tx_action")).getCurrentTextColor());
        assertEquals("张经理", text("pay_user_name"));
    }

    /** A refund is asked for by calling customer service. */
    @Test
    public void refundCallsCustomerService() {
        mine("mine_Indent");
        host.tap("ll_tuikuan");
        assertTrue(host.top() instanceof RefundActivity);
        assertEquals("高新技术企业认定辅导", text("recfund_commodity_pay_name"));
        host.tap("consult");
        // A confirmation dialog comes before any call is placed.
        assertFalse(host.viewsWithText("是否确认拨打客服电话").isEmpty());
        host.tapText("呼叫");
        // host.outside holds the intents the app sent out of itself; the call is the first one.
        Intent call = host.outside.get(0);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000-0000-0000", call.getDataString());
    }

    /**
     * Stars, text and a picture from the gallery make a comment on a finished order; a finished
     * order of another service is then evaluated too, and one more of an evaluated service is refused.
     */
    @Test
    public void evaluateFinishedOrder() throws Exception {
        // The picture has to exist before the evaluation screen's chooser lists the directory.
        picture("a.png");
        mine("mine_Indent");
        // With two evaluate buttons, tapping by id hits the first, which belongs to order 1004 as
        // the Store check below shows.
        host.tap("ll_pingjia");
        assertTrue(host.top() instanceof EvaluateActivity);
        host.tap("slecete_bitmap");
        host.tapText("a.png");
        host.tapText("确定");
        assertEquals(1, host.views("image_evaluat").size());
        host.type("evaluate_et", "材料编写很规范");
        // One tap on the rating bar gives three stars, as the stored serviceEvaluate of 3 shows.
        host.tap("ratingBar");
        host.tap("commit");
        assertTrue(host.newToasts().contains("评价成功"));
        assertTrue(host.top() instanceof MineIndentActivity);
        // The Store is seeded with three comments, the three myComments lists, so the new comment
        // is at index 3.
        Store.Comment c = host.backend.store().comments.get(3);
        assertEquals("1004", c.orderId);
        assertEquals("材料编写很规范", c.commentContent);
        assertEquals(3, c.serviceEvaluate);
        assertEquals(1, c.images.size());
        assertEquals(1, order("1004").isComment);
        // The evaluated order loses its button, leaving the one for order 1007.
        assertEquals(1, host.views("ll_pingjia").size());
        host.tap("ll_pingjia");
        host.type("evaluate_et", "评估报告详实");
        host.tap("ratingBar");
        host.tap("commit");
        assertTrue(host.newToasts().contains("评价成功"));
        assertEquals(1, order("1007").isComment);
        assertTrue(host.views("ll_pingjia").isEmpty());
        // another finished order of the service just evaluated
        order("1001").serviceId = "106";
        order("1001").isComment = 0;
        // Going back and reopening the order list reloads it with the changed order 1001, now at
        // row 6.
        host.back();
        host.tap("mine_Indent");
        host.tap(host.views("big_Ll").get(6));
        host.tap("ok_Pay");
        assertTrue(host.newToasts().contains("该商品您已评价过"));
        // After a refusal the details screen stays on top.
        assertTrue(host.top() instanceof IntentParticularsActivity);
    }

    /** An evaluation needs text, then stars; a picture taken off again is not sent. */
    @Test
    public void evaluationChecksAndRemovedPicture() throws Exception {
        picture("a.png");
        mine("mine_Indent");
        // Row 2 is a finished order; on its details ok_Pay opens the evaluation instead of
        // deleting.
        host.tap(host.views("big_Ll").get(2));
        host.tap("ok_Pay");
        assertTrue(host.top() instanceof EvaluateActivity);
        // Checks run in a fixed order: empty text is reported before missing stars.
        host.tap("commit");
        assertTrue(host.newToasts().contains("请输入购买心得"));
        host.type("evaluate_et", "好");
        host.tap("commit");
        assertTrue(host.newToasts().contains("请输入服务评价"));
        host.tap("slecete_bitmap");
        host.tapText("a.png");
        host.tapText("确定");
        // The picture is added and then removed with detele before the commit, so nothing is
        // uploaded with the comment.
        host.tap("detele");
        host.tap("ratingBar");
        host.tap("commit");
        assertTrue(host.newToasts().contains("评价成功"));
        // Index 3 is again the single comment this test adds.
        assertTrue(host.backend.store().comments.get(3).images.isEmpty());
    }

    // ---- Lists of the personal centre ----

    /** The gift page for this user, then my recommendations. */
    @Test
    public void recommendForAGift() {
        mine("mine_recommend");
        // The gift page's URL carries the logged-in user's id, 1.
        assertTrue(shadowOf((WebView) host.view("gift_web")).getLastLoadedUrl().endsWith("/tuijian.html?userId=1"));
        host.tap("recommend_right");
        assertTrue(host.top() instanceof MineRecommendActivity);
        // page limits the names to the shown tab, since the other tabs' lists use the same ids.
        assertEquals(Arrays.asList("启明软件有限公司", "绿源生物技术有限公司", "华创智能科技有限公司"), page("recommend_viewpager", "messageName"));
        host.scroll("recommend_xrecyclerV");
        // Three recommendations fit on one page, so scrolling finds no more.
        assertTrue(host.newToasts().contains("暂无更多"));
    }

    /** Twenty more rows like this one, so that its list has a full second page. */
    @SuppressWarnings("unchecked")
    private static <T> void copies(List<T> rows, T row) {
        // A Gson round trip turns each copy into a separate object of the row's runtime class, so
        // a later change to one row leaves the others alone; ids are copied too.
        Gson gson = new Gson();
        for (int i = 0; i < 20; i++) {
            rows.add((T) gson.fromJson(gson.toJson(row), row.getClass()));
        }
    }

    /** Asks for page 2 with the network down, then again with it up: page 2 comes, not page 3. */
    private void loadPageTwoAgain(View list) {
        RecyclerView.Adapter<?> rows = ((RecyclerView) list).getAdapter();
        // The first page holds ten rows.
        assertEquals(10, rows.getItemCount());
        host.loadMoreOfflineThenOnline(list);
        // Twenty means page 2 arrived after the retry. With 7 seeded orders plus 20 copies there
        // are 27; if page 3 came instead, the count would be 10 + 7 = 17.
        assertEquals(20, rows.getItemCount());
    }

    /** A load-more that failed for want of a network asks for the same page again. */
    @Test
    public void aFailedLoadMoreIsAskedForAgain() {
        Store s = host.backend.store();
        copies(s.orders, s.orders.get(0));
        copies(s.coupons, s.coupons.get(0));
        copies(s.messages, s.messages.get(0));
        copies(s.referrals, s.referrals.get(1));
        // Looping over a snapshot keeps s.history from changing under its own for-each loop, which
        // throws ConcurrentModificationException on standard Java lists. Each of the two entries
        // gets twenty copies.
        for (Store.History h : new ArrayList<>(s.history)) {
            copies(s.history, h);
        }
        mine("mine_Indent");
        loadPageTwoAgain(host.view("indent_recyclerView"));
        // mine opens the main tab again, so each list starts from a fresh screen.
        mine("mine_ticket");
        loadPageTwoAgain(host.view("ticket_recyclerV"));
        mine("mine_information");
        loadPageTwoAgain(host.view("information_recycler"));
        mine("old_record");
        loadPageTwoAgain(host.view("mine_oldrecold_xrecycler"));
        host.tapText("信息");
        // The 信息 tab's list has the same id as the first tab's, so it is looked up inside the
        // shown page rather than through host.view.
        loadPageTwoAgain(shownPage("old_record_viewpager").findViewById(R.id.mine_oldrecold_xrecycler));
        mine("mine_recommend");
        host.tap("recommend_right");
        host.tapText("洽谈中");
        loadPageTwoAgain(shownPage("recommend_viewpager").findViewById(R.id.recommend_xrecyclerV));
    }

    /** The tabs 已成交 and 洽谈中 list the recommendations in that state. */
    @Test
    public void recommendationTabs() {
        mine("mine_recommend");
        host.tap("recommend_right");
        host.tapText("已成交");
        assertEquals(Arrays.asList("华创智能科技有限公司"), page("recommend_viewpager", "messageName"));
        // The award is shown as a double, hence "300.0".
        assertEquals(Arrays.asList("300.0"), page("recommend_viewpager", "isAward"));
        host.tapText("洽谈中");
        assertEquals(Arrays.asList("启明软件有限公司", "绿源生物技术有限公司"), page("recommend_viewpager", "messageName"));
    }

    /** My coupons, with their state. */
    @Test
    public void couponsListed() {
        mine("mine_ticket");
        assertEquals(Arrays.asList("春节优惠券", "高企认定服务券", "知识产权服务券", "新用户专享券"), texts("left_tv"));
        // The coupon state label reuses the id cancel_intent.
        assertEquals(Arrays.asList("已过期", "已使用", "未使用", "未使用"), texts("cancel_intent"));
    }

    /** A used or expired coupon says so; an unused one becomes the screen's result. */
    @Test
    public void tappingACoupon() {
        mine("mine_ticket");
        // Coupons in list order: expired, used, then the first unused one, whose id is "2".
        host.tap(host.views("ticket_holderL").get(0));
        assertTrue(host.newToasts().contains("该优惠劵已过期"));
        host.tap(host.views("ticket_holderL").get(1));
        assertTrue(host.newToasts().contains("该优惠劵已使用"));
        host.tap(host.views("ticket_holderL").get(2));
        // The unused coupon is set as the result of the screen on top; shadowOf reads it as it
        // stands.
        assertEquals(Activity.RESULT_OK, shadowOf(host.top()).getResultCode());
        assertEquals("2", shadowOf(host.top()).getResultIntent().getStringExtra("couponid"));
    }

    /** Collected services and news, each opening its page. */
    @Test
    public void collections() {
        mine("mine_collect");
        assertEquals(Arrays.asList("专利申请代理"), texts("search_service_message"));
        // The services tab is shown first, and the price has two decimals.
        assertEquals("￥1200.00", text("search_service_gold"));
        host.tap("search_service_message");
        assertTrue(host.top() instanceof CommodityDetailsActivity);
        assertEquals("101", host.top().getIntent().getStringExtra("id"));
        host.back();
        // The 信息 tab shares view ids with the services tab, hence page.
        host.tapText("信息");
        assertEquals(Arrays.asList("高新技术企业认定管理办法"), page("mine_collect_viewPager", "title_tv"));
        host.tap("title_tv");
        assertTrue(host.top() instanceof NewsActivity);
        assertEquals("4", host.top().getIntent().getStringExtra("id"));
    }

    /** My comments with their services; the service opens, a picture is previewed. */
    @Test
    public void myComments() {
        mine("mine_comment");
        assertEquals(Arrays.asList("服务细致，下证很快，推荐！", "专利代理流程清楚，进度反馈及时。", "辅导老师很专业，材料准备得很顺利。"),
                texts("comment_meassage"));
        assertEquals(Arrays.asList("专利申请代理", "专利申请代理", "高新技术企业认定辅导"), texts("merchant_content"));
        // Child 1 of the first image row is the second picture of the first comment that has
        // pictures.
        host.tap(((ViewGroup) host.view("imagrLL")).getChildAt(1));
        assertTrue(host.top() instanceof ImagePreviewActivity);
        host.back();
        // The third comment belongs to service 102, the one listed as 高新技术企业认定辅导.
        host.tap(host.views("merchantLL").get(2));
        assertTrue(host.top() instanceof CommodityDetailsActivity);
        assertEquals("102", host.top().getIntent().getStringExtra("id"));
    }

    /** Messages are listed, and the ticked ones are deleted; with none ticked, nothing is. */
    @Test
    public void deleteMessages() {
        mine("mine_information");
        // The texts are kept so the survivor can be compared after the delete.
        List<String> all = texts("textCollect");
        assertEquals(3, all.size());
        // title_bar_right switches edit mode on, and its label becomes 取消.
        host.tap("title_bar_right");
        assertFalse(host.viewsWithText("取消").isEmpty());
        host.tap(host.views("ck_collect_delete").get(0));
        host.tap(host.views("ck_collect_delete").get(2));
        assertTrue(((CheckBox) host.views("ck_collect_delete").get(2)).isChecked());
        host.tap("tv_collect_batch_delete");
        // Ticking rows 0 and 2 leaves only the middle message, and the delete bar is hidden again.
        assertEquals(Arrays.asList(all.get(1)), texts("textCollect"));
        assertTrue(host.views("ll_collect_delete").isEmpty());
        // after a delete the rows keep their tick boxes; the first 编辑 only takes them off
        host.tap("title_bar_right");
        host.tap("title_bar_right");
        host.tap("tv_collect_batch_delete");
        host.back();
        // Reopening from the Mine tab loads from the server again, showing that the batch delete
        // with nothing ticked removed nothing.
        host.tap("mine_information");
        assertEquals(Arrays.asList(all.get(1)), texts("textCollect"));
    }

    /** Browsing history of both kinds; each tab's 清空 asks, then clears that kind. */
    @Test
    public void clearHistory() {
        mine("old_record");
        assertTrue(host.top() instanceof MineOldRecordActivity);
        // The services tab lists the one service in the two-entry history.
        assertEquals(Arrays.asList("高新技术企业认定辅导"), texts("search_service_message"));
        host.tap("title_bar_right");
        host.tapText("取消");
        // Cancelling the confirmation leaves both entries.
        assertEquals(2, host.backend.store().history.size());
        host.tap("title_bar_right");
        assertFalse(host.viewsWithText("你确定要清空数据").isEmpty());
        host.tapText("清空");
        assertFalse(host.viewsWithText("暂无浏览记录").isEmpty());
        // Only the service entry was cleared; the one left, with infoType "4", is what the 信息 tab
        // shows next.
        assertEquals("4", host.backend.store().history.get(0).infoType);
        host.tapText("信息");
        assertEquals(Arrays.asList("关于开展2024年度科技型中小企业评价工作的通知"), page("old_record_viewpager", "title_tv"));
        host.tap("title_bar_right");
        host.tapText("清空");
        // Clearing on the 信息 tab removes the last entry and empties that list.
        assertTrue(host.backend.store().history.isEmpty());
        assertTrue(page("old_record_viewpager", "title_tv").isEmpty());
    }

    /** After the screen is recreated, 清空 still clears the shown list. */
    @Test
    public void clearHistoryAfterRecreation() {
        mine("old_record");
        // recreate rebuilds the activity and its fragments, so 清空 has to reach the recreated list;
        // only the services kind goes, leaving one entry.
        host.recreate();
        host.tap("title_bar_right");
        host.tapText("清空");
        assertFalse(host.viewsWithText("暂无浏览记录").isEmpty());
        assertEquals(1, host.backend.store().history.size());
    }

    /** A long press deletes one service from the history; a tap opens it. */
    @Test
    public void deleteOneFromHistory() {
        mine("old_record");
        host.tap("search_service_message");
        assertTrue(host.top() instanceof CommodityDetailsActivity);
        host.back();
        // A long press on the same row asks first and deletes only after 确定.
        host.longTap(host.view("search_service_message"));
        assertTrue(host.top() instanceof MineOldRecordActivity);
        assertFalse(host.viewsWithText("你确定要删除该数据").isEmpty());
        host.tapText("确定");
        assertEquals(1, host.backend.store().history.size());
        assertTrue(host.views("search_service_message").isEmpty());
    }

    // ---- Settings, privacy and about ----

    /** The cache size is shown and cleared after confirming; an empty cache says so. */
    @Test
    public void clearTheCache() throws Exception {
        // 4096 bytes in the cache directory show as 4096 / 1024 = "4.00K"; after clearing, the
        // label reads "0K", and a second tap finds nothing to delete.
        Files.write(new File(host.app.getCacheDir(), "page.bin").toPath(), new byte[4096]);
        mine("setting");
        assertEquals("4.00K", text("cache"));
        host.tap("cache");
        assertFalse(host.viewsWithText("是否删除缓存?").isEmpty());
        host.tapText("是");
        assertEquals("0K", text("cache"));
        assertFalse(new File(host.app.getCacheDir(), "page.bin").exists());
        host.tap("cache");
        assertTrue(host.newToasts().contains("没有缓存数据"));
    }

    /** Push is stopped and resumed, and the choice is kept. */
    @Test
    public void pushOnAndOff() {
        mine("setting");
        // Push starts on. Unticking stops JPush, and returning to settings shows the kept choice.
        assertTrue(((CheckBox) host.view("push_msg")).isChecked());
        host.tap("push_msg");
        assertTrue(JPushInterface.isPushStopped(host.app));
        host.back();
        host.tap("setting");
        assertFalse(((CheckBox) host.view("push_msg")).isChecked());
        host.tap("push_msg");
        assertFalse(JPushInterface.isPushStopped(host.app));
    }

    /** What an article page is last given once it has loaded. */
    private String articleLoads() {
        // The article's last loaded URL is the JavaScript call that applies the saved text size,
        // made after the page itself has loaded.
        host.open("NewsActivity", new Intent().putExtra("id", "3").putExtra("type", "1").putExtra("title", "t"));
        String url = shadowOf((WebView) host.view("newsWeb")).getLastLoadedUrl();
        host.back();
        return url;
    }

    /** The article text size is picked from the sheet, kept, and given to each article. */
    @Test
    public void articleTextSize() {
        mine("setting");
        assertEquals("中", text("txt_size"));
        host.tap("txt_size_ll");
        host.tapText("大");
        assertEquals("大", text("txt_size"));
        // The kept value is already quoted, so it drops straight into changeSize(...), as the next
        // article load shows.
        assertEquals("'bg-size'", SPUtils.get(host.app, "web_text_size", ""));
        host.back();
        host.tap("setting");
        assertEquals("大", text("txt_size"));
        assertEquals("javascript:changeSize('bg-size')", articleLoads());
        host.tap("txt_size_ll");
        host.tapText("小");
        // Picking 小 takes effect on the very next article, without reopening settings.
        assertEquals("javascript:changeSize('sm-size')", articleLoads());
    }

    /** Feedback with the user's phone reaches the server and the screen closes. */
    @Test
    public void sendFeedback() {
        mine("setting");
        host.tap("mine_feedback_ll");
        // The phone field is filled in from the logged-in user.
        assertEquals("13800138000", text("phone"));
        host.type("content", "希望增加更多政策解读");
        host.tap("feedBack");
        assertTrue(host.newToasts().contains("感谢您的反馈"));
        assertTrue(host.top() instanceof MineSettingActivity);
        Store.Feedback f = host.backend.store().feedback.get(0);
        assertEquals("希望增加更多政策解读", f.content);
        // The feedback is stored under userId "1", the same user as in the gift URL.
        assertEquals("1", f.userId);
    }

    /** Feedback needs a message and a well-formed phone number. */
    @Test
    public void feedbackChecks() {
        mine("setting");
        host.tap("mine_feedback_ll");
        host.tap("feedBack");
        assertTrue(host.newToasts().contains("留言内容不可以为空"));
        host.type("content", "建议");
        // Clearing the filled-in phone triggers the empty check. The checks run content, then
        // empty phone, then format, and none of the failures reaches the Store.
        host.type("phone", "");
        host.tap("feedBack");
        assertTrue(host.newToasts().contains("手机号码不可以为空"));
        host.type("phone", "12345");
        host.tap("feedBack");
        assertTrue(host.newToasts().contains("手机号码格式不正确"));
        assertTrue(host.backend.store().feedback.isEmpty());
    }

    /** A complaint is filed from the settings. */
    @Test
    public void fileAComplaint() {
        mine("setting");
        // The id "feedback" is the complaint entry, not mine_feedback_ll. The complaint screen
        // uses the same content and feedBack ids and the same Store feedback list.
        host.tap("feedback");
        assertTrue(host.top() instanceof ComplaintActivity);
        assertEquals("投诉", text("title_bar_title"));
        host.type("content", "客服回复太慢");
        host.tap("feedBack");
        assertTrue(host.newToasts().contains("感谢您的反馈"));
        assertEquals("客服回复太慢", host.backend.store().feedback.get(0).content);
    }

    /** Data collection leads to the system's settings for the app; basic information is shown. */
    @Test
    public void privacy() {
        mine("setting");
        host.tap("yinsi");
        host.tap("privacymessage");
        assertTrue(host.top() instanceof PersonCollect);
        host.tap("gpsmessage");
        // The intent opens the system's details page for this app, its data being a package: URI
        // with the app's id.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, host.outside.get(0).getAction());
        assertEquals("package:www.chenhua.com.cn.scienceplatformservice", host.outside.get(0).getDataString());
        host.back();
        host.tap("basemessage");
        assertTrue(host.top() instanceof ChangeInformation2Activity);
        assertEquals("13800138000", text("name"));
        // The phone is masked like the one on the order details.
        assertEquals("138****8000", text("phone"));
        assertEquals("user@example.com", text("email"));
    }

    /** About us leads to the page about the platform and to the dialer. */
    @Test
    public void aboutUs() {
        mine("about_we");
        assertTrue(host.top() instanceof AboutUsActivity);
        host.tap("rl_aboutus");
        assertTrue(host.top() instanceof AboutWeActivity);
        // The WebView sits two levels inside about_web, as the first child of its first child.
        assertTrue(shadowOf((WebView) ((ViewGroup) ((ViewGroup) host.view("about_web")).getChildAt(0)).getChildAt(0)).getLastLoadedUrl().endsWith("/aboutUs.html"));
        host.back();
        host.tap("rl_contact");
        // Unlike the refund page's ACTION_CALL, this entry only opens the dialer with the number.
        assertEquals(Intent.ACTION_DIAL, host.outside.get(0).getAction());
        assertEquals("tel:000-00000000", host.outside.get(0).getDataString());
    }
}
