/*
 * Robolectric tests drive the checkout screens through Host by view id and visible text, then
 * check both what is shown (texts, toasts, the top activity) and the backend Store records the app
 * wrote. Every test gets a new Host, logs in and drains the login's toasts, so each newToasts
 * assertion sees only the test's own toasts. The helpers buyNow, cart and checkOutCart reach the
 * confirm-order screens. Tests change store before navigating to set up a case, such as no
 * contacts, used coupons or quantities at a limit. The assertions rely on the store's seeded
 * contents: contact and coupon positions, the two cart items and order positions.
 */
package www.chenhua.com.cn.scienceplatformservice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Store;
import www.chenhua.com.cn.scienceplatformservice.buy.BuySuccessActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.home.BuyActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.home.search.MoreBuyActivirty;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.MineIndentActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.service.ServiceDealActivity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    private Host host;
    /**
     * The backend's live data: tests write to it to shape what the app loads next and read it
     * afterwards to see what the app sent.
     */
    private Store store;

    @Before
    public void start() throws Exception {
        host = new Host();
        store = host.backend.store();
        host.login();
        // Discards toasts raised during login so later toast assertions start empty.
        host.newToasts();
    }

    @After
    public void stop() {
        host.close();
    }

    /** Opens the confirm-order screen for one 专利申请代理 (1200) through 立即购买 on its detail page. */
    private void buyNow() {
        host.open("CommodityDetailsActivity", new Intent().putExtra("id", "101").putExtra("type", "0"));
        // Service 101 is the one the agreement URL in readTheServiceAgreement names.
        host.tap("commodity_details_buy");
        host.tap("commodity_next");
    }

    private void cart() {
        host.open("MainTabActivity", new Intent());
        host.tap("channel_shopping");
    }

    private void checkOutCart() {
        cart();
        // Without selecting rows first, shopping_buy only toasts 请选择商品, as cartRules shows.
        host.tap("allSelectIv");
        host.tap("shopping_buy");
    }

    private String text(String id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) host.view(id)).getText().toString();
    }

    private List<String> texts(String id) {
        List<String> out = new ArrayList<>();
        for (View v : host.views(id)) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    private View last(String id) {
        List<View> views = host.views(id);
        // Used after scrolling a list to reach the row at its end; throws if no view with the id
        // is shown.
        return views.get(views.size() - 1);
    }

    private Store.Order lastOrder() {
        // New orders are appended, so the last entry is the one just placed.
        return store.orders.get(store.orders.size() - 1);
    }

    /** Buy now with another contact picked, pay through Alipay: the order is paid. */
    @Test
    public void buyNowWithAPickedContactAndPay() {
        buyNow();
        assertTrue(host.top() instanceof BuyActivity);
        host.tap("linkman_dizhi");
        host.tapText("联系人:李会计");
        assertEquals("李会计", text("linkman_name"));
        host.tap("buy_buy");
        assertEquals("支付 ￥1200.00", text("zhifumonty"));
        // Sets the result the next PayTask call returns; with it the pay ends on
        // BuySuccessActivity, while checkOutTheCart, which sets none, ends with 支付取消.
        PayTask.setNextResultForTest("9000");
        host.tap("zhifumonty");
        // Gives the asynchronous payment call time to finish before the screen is checked.
        host.waitMs(300);
        assertTrue(host.top() instanceof BuySuccessActivity);
        // The default contact is id 1 (see the agreement URL), so 2 shows the picked 李会计 replaced
        // it in the order.
        assertEquals(2, lastOrder().linkmanId);
        assertEquals("进行中", lastOrder().orderStatus);
        host.tap("look_intent");
        assertTrue(host.top() instanceof MineIndentActivity);
    }

    /** With no contact paying asks for one; the add screen checks its fields in order and hands the contact back. */
    @Test
    public void addAContactWhenThereIsNone() {
        store.contacts.clear();
        buyNow();
        host.tap("buy_buy");
        host.tap("buy_contact_add");
        // Each tap on addContactOk after filling one more field yields the next check's toast, in
        // field order; the first toast in the list below comes earlier, from buy_buy with no
        // contact.
        host.tap("addContactOk");
        host.type("contactName", "赵六");
        host.tap("addContactOk");
        host.type("contact_phone", "13512345678");
        host.tap("addContactOk");
        host.type("email", "zhao@example.com");
        host.tap("addContactOk");
        host.type("companyName", "示例公司");
        host.tap("addContactOk");
        host.tap("locationLl");
        // Confirms the region picker with whatever region it shows, which clears the region check.
        host.tapText("确定");
        host.tap("addContactOk");
        host.type("xiangxidizhi", "科技路1号");
        host.tap("addContactOk");
        assertEquals(asList("请添加联系人地址", "联系人不能为空", "手机格式不正确", "邮箱格式不正确", "公司名称不能为空",
                "地区名称不能为空", "公司地址不能为空", "添加成功"), host.newToasts());
        assertTrue(host.top() instanceof BuyActivity);
        assertEquals("赵六", text("linkman_name"));
        assertTrue(text("linkman_dizhiTv").endsWith("科技路1号"));
        host.tap("buy_buy");
        // The order carries the id of the contact that was just added, the only one in the store.
        assertEquals(store.contacts.get(0).id, lastOrder().linkmanId);
    }

    /** A contact edited from the picker is saved with its address unchanged. */
    @Test
    public void editAContactFromThePicker() {
        buyNow();
        host.tap("linkman_dizhi");
        // The second row's icon opens that contact for editing; only the name is changed.
        host.tap(host.views("shopping_type_iv").get(1));
        host.type("contactName", "李主任");
        host.tap("addContactOk");
        assertEquals("李主任", store.contacts.get(1).linkman);
        assertEquals("上海市浦东新区张江路100号", store.contacts.get(1).address);
        // Exactly one row now shows the new name, so the picker reloaded its list after the edit.
        assertEquals(1, host.viewsWithText("联系人:李主任").size());
    }

    /** Saving the default contact unchanged keeps it the default. */
    @Test
    public void editingTheDefaultContactKeepsItDefault() {
        buyNow();
        host.tap("linkman_dizhi");
        host.tap(host.views("shopping_type_iv").get(0));
        host.tap("addContactOk");
        assertEquals(1, store.contacts.get(0).isDefault);
    }

    /** The management mode makes a contact the default, then deletes it after confirming. */
    @Test
    public void manageContacts() {
        // This flag value opens the contacts screen in management mode; the other tests open it
        // through the order screen instead.
        host.open("ContactsActivity", new Intent().setFlags(2222));
        host.tap(host.views("receiving_management_adater_radiobutton_mo").get(1));
        assertEquals(1, store.contacts.get(1).isDefault);
        host.tap(host.views("receiving_management_adater_radiobutton_delete").get(1));
        host.tapText("确定");
        assertEquals(asList("修改成功", "删除成功"), host.newToasts());
        assertEquals(1, store.contacts.size());
        assertEquals(1, host.views("receving_management_llayout").size());
    }

    /** A delete the server refuses shows the server's message and keeps the contact. */
    @Test
    public void refusedContactDeleteKeepsTheContact() {
        host.open("ContactsActivity", new Intent().setFlags(2222));
        // The contact is removed from the store after the list was loaded, so the screen still
        // shows it while the server no longer has it.
        store.contacts.remove(1);
        host.tap(host.views("receiving_management_adater_radiobutton_delete").get(1));
        host.tapText("确定");
        assertEquals(asList("联系人不存在"), host.newToasts());
        assertEquals(2, host.views("receving_management_llayout").size());
    }

    /** The invoice screen checks its fields; a company's special invoice goes into the order. */
    @Test
    public void invoiceDetailsGoIntoTheOrder() {
        buyNow();
        host.tap("buy_invoice_add");
        host.tap("invoice_ensure");
        // 张三 clears the name check but 123 fails the ID check; choosing rb_2 while the title is
        // personal is refused, so rb_5 picks a company title before rb_2 is chosen again.
        host.type("title_et", "张三");
        host.type("taxEt", "123");
        host.tap("invoice_ensure");
        host.tap("rb_2");
        host.tap("rb_5");
        host.tap("rb_2");
        host.type("title_et", "示例科技有限公司");
        host.type("taxEt", "91110108MA00000001");
        // A special invoice also needs address, phone and bank details, so this tap gives 请填写地址
        // and the next one succeeds without a toast.
        host.tap("invoice_ensure");
        host.type("address_et", "北京市海淀区");
        host.type("address_phone_et", "010-12345678");
        host.type("bank_name", "示例银行");
        host.type("bank_account", "6222000011112222");
        host.tap("invoice_ensure");
        assertEquals(asList("请填写姓名信息", "证件格式不正确", "专用发票仅限于单位使用,请重新选择", "请填写地址"), host.newToasts());
        assertEquals("专用发票(单位)", text("typeMessage"));
        host.tap("buy_buy");
        // The order records the special invoice as type "1" together with the company's title and
        // bank account.
        assertEquals("1", lastOrder().invoiceType);
        assertEquals("示例科技有限公司", lastOrder().invoiceTitle);
        assertEquals("6222000011112222", lastOrder().accountNumber);
    }

    /** A company invoice chosen before opens as a company title, so the special invoice can be picked. */
    @Test
    public void aCompanyInvoiceReopensAsACompanyTitle() {
        buyNow();
        host.tap("buy_invoice_add");
        host.tap("rb_5");
        host.type("title_et", "示例科技有限公司");
        host.type("taxEt", "91110108MA00000001");
        host.tap("invoice_ensure");
        assertEquals("普通发票(单位)", text("typeMessage"));
        // Reopening keeps the company title, so rb_2 is accepted at once, with no refusal toast.
        host.tap("buy_invoice_add");
        host.tap("rb_2");
        host.type("address_et", "北京市海淀区");
        host.type("address_phone_et", "010-12345678");
        host.type("bank_name", "示例银行");
        host.type("bank_account", "6222000011112222");
        host.tap("invoice_ensure");
        assertEquals(asList(), host.newToasts());
        assertEquals("专用发票(单位)", text("typeMessage"));
    }

    /** A coupon picked at checkout goes into the order and is used up. */
    @Test
    public void pickACouponAtCheckout() {
        buyNow();
        host.tap("buy_coupon_add");
        host.tapText("知识产权服务券");
        assertEquals("知识产权服务券", text("ticketTv"));
        host.tap("buy_buy");
        // 知识产权服务券 is coupon "2", the second entry of store.coupons, and placing the order marks it
        // used.
        assertEquals("2", lastOrder().couponId);
        assertEquals(1, store.coupons.get(1).isUse);
    }

    /** A coupon picked while the confirm-order screen was created again (turned) still comes off the order. */
    @Test
    public void aCouponIsTakenAfterTheOrderScreenIsCreatedAgain() {
        checkOutCart();
        host.tap("buy_coupon_add");
        // Recreates the confirm-order screen under the open coupon picker; the pick made
        // afterwards must still reach the new screen and lower 5760.00 to 5660.00.
        host.recreateUnderTop();
        host.tapText("新用户专享券");
        assertEquals("5660.00", text("count_money"));
        host.tap("buy_buy");
        // The cart yields two orders, and the first, second to last, carries coupon "1".
        assertEquals("1", store.orders.get(store.orders.size() - 2).couponId);
    }

    /** Coupons: one taken by a cart service is not offered to another; with none usable the pick says so. */
    @Test
    public void couponRules() {
        checkOutCart();
        host.tap("buy_coupon_add");
        host.tapText("新用户专享券");
        // Scrolls to the second service's row; its coupon button, the last one shown, offers only
        // the coupon the first row has not taken.
        host.scroll("more_buy_recycler");
        host.tap(last("buy_coupon_add"));
        assertEquals(asList("知识产权服务券"), texts("left_tv"));
        // Leaves the picker, then marks every coupon used so the next pick has nothing to offer.
        host.back();
        for (Store.Coupon c : store.coupons) {
            c.isUse = 1;
        }
        buyNow();
        host.tap("buy_coupon_add");
        assertEquals(asList("暂无可用优惠券"), host.newToasts());
    }

    /** A user without contacts is still offered the coupons. */
    @Test
    public void couponsAreOfferedWithoutAContact() {
        store.contacts.clear();
        buyNow();
        host.tap("buy_coupon_add");
        // No toast appears and the coupon list is shown even though the store has no contact.
        assertEquals(asList(), host.newToasts());
        assertFalse(host.viewsWithText("新用户专享券").isEmpty());
    }

    /** Risk agency hides the total and makes the button a phone call; paying in full brings them back. */
    @Test
    public void chooseThePaymentArrangement() {
        buyNow();
        host.tap("buy_cooperation_add");
        host.tap("payLaterL");
        host.tap("paymentOk");
        assertEquals("风险代理", text("paymentType"));
        assertEquals("电话咨询", text("buy_buy"));
        // The total is made INVISIBLE, not GONE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, host.top().findViewById(R.id.count_money).getVisibility());
        host.tap("buy_cooperation_add");
        host.tap("disposableLL");
        host.tap("paymentOk");
        assertEquals("支付", text("buy_buy"));
        assertEquals("￥1200.00", text("count_money"));
    }

    /** The service agreement page opens for the service and contact. */
    @Test
    public void readTheServiceAgreement() {
        buyNow();
        host.tap("look_servicetv");
        assertTrue(host.top() instanceof ServiceDealActivity);
        String url = shadowOf((WebView) host.view("actiivty_deal")).getLastLoadedUrl();
        // orderId is empty because no order exists yet; serviceId 101 and linkmanId 1 are the
        // service and default contact.
        assertTrue(url, url.endsWith("/protocol.html?serviceId=101&linkmanId=1&orderId="));
    }

    /** WeChat pay from the order list asks the server for WeChat's fields; WeChat's answer comes to WXPayEntryActivity. */
    @Test
    public void weChatPayResultComesBackToTheOrderList() {
        host.open("MineIndentActivity", new Intent());
        Activity orders = host.top();
        host.tap("ll_pay");
        host.tap("weixinL");
        host.tap("zhifumonty");
        // Choosing WeChat records payType "1" on the seventh order, the one whose pay row was
        // tapped.
        assertEquals("1", store.orders.get(6).payType);
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // The entry activity is opened and given the response directly, as WeChat would. A cancel
        // returns to the same order-list instance with 支付取消; ERR_OK then leads to
        // BuySuccessActivity.
        host.open(".wxapi.WXPayEntryActivity", new Intent());
        ((IWXAPIEventHandler) host.top()).onResp(resp);
        host.settle();
        assertSame(orders, host.top());
        assertEquals(asList("支付取消"), host.newToasts());
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        host.open(".wxapi.WXPayEntryActivity", new Intent());
        ((IWXAPIEventHandler) host.top()).onResp(resp);
        host.settle();
        assertTrue(host.top() instanceof BuySuccessActivity);
    }

    /** A checked row's quantity moves its discount and the total; quantities are saved on leaving the tab. */
    @Test
    public void changeQuantitiesInTheCart() {
        cart();
        host.tap(host.views("check_box").get(0));
        // The first row is store.cart entry 1, ending at quantity 4 below. 3200.00 at quantity 4
        // gives 800 a unit, so 4560.00 is 6 × 800 × 0.95. One step down, at 5, keeps 九五折; the
        // second drops it.
        assertEquals("¥4560.00", text("shopping_allprice"));
        host.tap(host.views("shopping_text_down").get(0));
        assertEquals("五项以上九五折", texts("shopping_discount").get(0));
        host.tap(host.views("shopping_text_down").get(0));
        assertEquals("暂无优惠活动", texts("shopping_discount").get(0));
        assertEquals("￥3200.00", text("shopping_allprice"));
        host.tap("channel_home");
        // The lowered quantity reaches the store only once the cart tab is left.
        assertEquals(4, store.cart.get(1).serviceNum);
    }

    /** Cart rules: quantities stay within 1-1000, the list's end says so, checking out needs a row and a contact. */
    @Test
    public void cartRules() {
        // Row 0 is this entry, so its up tap hits the 1000 limit; the down tap on row 1 is
        // expected to meet quantity 1.
        store.cart.get(1).serviceNum = 1000;
        store.contacts.clear();
        cart();
        host.tap(host.views("shopping_text_up").get(0));
        host.tap(host.views("shopping_text_down").get(1));
        host.scroll("shopping_recyclerview");
        // The first buy tap has no row selected; after selecting all, buy_buy fails because the
        // contacts were cleared.
        host.tap("shopping_buy");
        host.tap("allSelectIv");
        host.tap("shopping_buy");
        host.tap("buy_buy");
        assertEquals(asList("不能超过最大数量", "购买数量不能低于1件", "暂无更多", "请选择商品", "请添加联系人"), host.newToasts());
    }

    /** A service without discount activities says so, also in the row left by a removed service. */
    @Test
    public void aServiceWithoutActivitiesShowsNoDiscount() {
        store.service("101").activityIds.clear();
        cart();
        // Row 1 is service 101, whose activities were cleared; after row 0 is deleted, its row
        // must show 101's own text, not the removed row's.
        assertEquals(asList("五项以上九五折", "暂无优惠活动"), texts("shopping_discount"));
        host.tap("shopping_right");
        host.tap(host.views("check_box").get(0));
        host.tap("shopping_buy");
        host.tapText("确定");
        assertEquals(asList("暂无优惠活动"), texts("shopping_discount"));
    }

    /** In delete mode a chosen service is removed after confirming. */
    @Test
    public void removeAServiceFromTheCart() {
        cart();
        host.tap("shopping_right");
        // shopping_right switches the cart to delete mode, turning the buy button into 删除.
        assertEquals("删除", text("shopping_buy"));
        host.tap(host.views("check_box").get(1));
        host.tap("shopping_buy");
        host.tapText("确定");
        assertEquals(asList("删除成功"), host.newToasts());
        assertEquals(1, host.views("itemLL").size());
        assertEquals(1, store.cart.size());
        // Deleting row 1, service 101, leaves only 104 in the store.
        assertEquals("104", store.cart.get(0).serviceId);
    }

    /** The whole cart checked out with a coupon on one service; unpaid, the user lands on the orders. */
    @Test
    public void checkOutTheCart() {
        checkOutCart();
        assertTrue(host.top() instanceof MoreBuyActivirty);
        assertEquals("5760.00", text("count_money"));
        host.tap("buy_coupon_add");
        host.tapText("新用户专享券");
        assertEquals("5660.00", text("count_money"));
        host.tap("buy_buy");
        assertEquals("支付 ￥5660.00", text("zhifumonty"));
        // No PayTask result is set, so the payment ends with 支付取消 and the app falls back to the
        // order list.
        host.tap("zhifumonty");
        host.waitMs(300);
        assertTrue(host.top() instanceof MineIndentActivity);
        assertEquals(asList("支付取消"), host.newToasts());
        // Checking out empties the cart; the last order, left unpaid, stays 待确认.
        assertTrue(store.cart.isEmpty());
        Store.Order first = store.orders.get(store.orders.size() - 2);
        assertEquals("104", first.serviceId);
        assertEquals("1", first.couponId);
        assertEquals("待确认", lastOrder().orderStatus);
    }

    /** The one usable coupon taken by the first of six services is still shown there when the order is scrolled back to it. */
    @Test
    public void aTakenCouponStaysWithItsServiceWhenScrolledBack() {
        // Leaves 新用户专享券 as the only coupon available at this checkout, as the test's description
        // says.
        store.coupon("1", "2").isUse = 1;
        for (String id : new String[]{"102", "103", "105", "106"}) {
            Store.CartItem c = new Store.CartItem();
            // Each new item's id follows the cart's current size; it is added as a one-unit
            // service from the same user.
            c.id = store.cart.size() + 1;
            c.userId = "1";
            c.serviceId = id;
            c.serviceNum = 1;
            c.serviceClassify = "0";
            c.createTime = "2025-03-01 09:00:00";
            store.cart.add(c);
        }
        checkOutCart();
        host.tap("buy_coupon_add");
        host.tapText("新用户专享券");
        host.scroll("more_buy_recycler");
        // After the first service takes the only coupon, the last row has none left to offer.
        assertEquals("暂无优惠劵可用", text("ticketTv"));
        // Scrolls back one row at a time so row views are rebound on the way; the first row must
        // still show its coupon, which means the pick belongs to the service rather than to a
        // reused row view.
        for (int row = 5; row >= 1; row--) {
            host.scroll("more_buy_recycler", row);
        }
        assertEquals("1张可用", text("ticket_count"));
        assertEquals("新用户专享券", text("ticketTv"));
    }
}
