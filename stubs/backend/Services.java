// Service, comment, cart and order endpoints (/m/service/12xx) and payment (/m/pay/15xx) of the
// stand-in for the app's HTTP backend.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Dispatches service, cart, checkout and payment codes against the same Store. Cart and order
 * quantities are clamped to 1..1000, and a discount activity is chosen by the quantity reaching
 * its minNum. submit builds one unpaid 待確認-style 待确认 order per orderInfo line, priced from unit
 * price, activity discount and coupon face value; it then marks each coupon used, clears matching
 * cart rows when orderSource is "1", and groups several orders under one "P" batch number. pay
 * totals the unpaid orders found by order or batch number and returns an order string or
 * MD5-signed WeChat-style fields. paid then moves them to 进行中 and records a progress line and a
 * message.
 */
final class Services extends Area {

    Services(Store s) {
        super(s);
    }

    @Override
    JsonElement call(String code, Req r) {
        switch (code) {
            case "1201":
                JsonArray all = new JsonArray();
                for (Store.Service v : s.services) {
                    all.add(card(v));
                }
                return page(all, r);
            case "1202":
                return detail(r);
            case "1203":
                JsonArray rows = new JsonArray();
                for (Store.Comment c : comments(r.str("id"))) {
                    rows.add(commentRow(c, "images"));
                }
                return page(rows, r);
            case "1204":
                return cartPage(r);
            case "1205":
                return addToCart(r);
            case "1206":
                String userId = user(r).id;
                Set<String> ids = new HashSet<>(Arrays.asList(r.str("cartId", "").split(",")));
                for (int i = s.cart.size() - 1; i >= 0; i--) {
                    Store.CartItem c = s.cart.get(i);
                    if (c.userId.equals(userId) && ids.contains(String.valueOf(c.id))) {
                        s.cart.remove(i);
                    }
                }
                return null;
            case "1207":
                Store.User u = user(r);
                if (s.service(r.str("serviceId")) == null) {
                    throw fail("服务不存在");
                }
                return obj("linkman", linkmanRow(defaultContact(s, u.id)), "coupons", usableCoupons(u));
            case "1208":
                return submit(r);
            case "1210":
                return preview(r);
            case "1211":
                Store.User owner = user(r);
                for (JsonElement e : r.arr("cartInfo")) {
                    Req line = sub(e);
                    Store.CartItem c = cartItem(owner, line.num("cartId", -1));
                    if (c != null) {
                        c.serviceNum = clamp(line.num("serviceNum", c.serviceNum));
                        c.activityId = line.str("activityId", c.activityId);
                    }
                }
                return null;
            case "1503":
                return pay(r);
            case "1504":
                return paid(r);
            default:
                throw new IllegalArgumentException(code);
        }
    }

    private static int clamp(int n) {
        return Math.max(1, Math.min(1000, n));
    }

    private static String fmt(double v) {
        return String.format("%.2f", v);
    }

    private List<Store.Comment> comments(String serviceId) {
        List<Store.Comment> l = new ArrayList<>();
        for (Store.Comment c : newest(s.comments)) {
            if (c.serviceId.equals(serviceId)) {
                l.add(c);
            }
        }
        return l;
    }

    /** The service's discount activities, the largest minNum first. */
    private List<Store.Activity> activities(Store.Service v) {
        List<Store.Activity> l = new ArrayList<>();
        for (Store.Activity a : s.activities) {
            if (v.activityIds.contains(a.id)) {
                l.add(a);
            }
        }
        return l;
    }

    /** The activity asked for if the quantity reaches it, else the largest one it reaches. */
    private Store.Activity activity(Store.Service v, int num, String wanted) {
        Store.Activity best = null;
        for (Store.Activity a : activities(v)) {
            if (a.minNum <= num && a.id.equals(wanted)) {
                return a;
            }
            if (a.minNum <= num && best == null) {
                best = a;
            }
        }
        return best;
    }

    private JsonArray activityRows(Store.Service v) {
        JsonArray l = new JsonArray();
        for (Store.Activity a : activities(v)) {
            l.add(obj("id", a.id, "activityName", a.activityName, "minNum", a.minNum, "discount", a.discount));
        }
        return l;
    }

    private static void buyable(Store.Service v) {
        if (v == null || !v.type.equals("0")) {
            throw fail("该服务不支持在线购买");
        }
        if (v.price < 1) {
            throw fail("该服务价格面议，请电话咨询");
        }
    }

    private JsonObject detail(Req r) {
        Store.Service v = s.service(r.str("id"));
        if (v == null) {
            throw fail("服务不存在");
        }
        Store.User u = s.user(r.str("userId"));
        if (u != null) {
            visit(u, v.id, "0", v.type, v.serviceName);
        }
        List<Store.Comment> cs = comments(v.id);
        JsonArray comment = new JsonArray();
        if (!cs.isEmpty()) {
            comment.add(commentRow(cs.get(0), "imageBeanList"));
        }
        JsonArray classify = new JsonArray();
        for (String name : v.classify) {
            classify.add(obj("name", name));
        }
        JsonArray intro = new JsonArray();
        for (String path : v.productIntroduce) {
            intro.add(path);
        }
        JsonArray question = new JsonArray();
        for (Store.Question q : v.questions) {
            question.add(obj("question", q.question, "answer", q.answer));
        }
        JsonArray more = new JsonArray();
        for (int pass = 0; pass < 2; pass++) {
            for (Store.Service o : s.services) {
                if (o != v && more.size() < 4 && o.type.equals(v.type) == (pass == 0)) {
                    JsonObject c = card(o);
                    c.addProperty("price", fmt(o.price));
                    more.add(c);
                }
            }
        }
        JsonObject d = obj("id", v.id, "type", v.type, "logo", v.logo, "serviceName", v.serviceName, "title", v.title,
                "price", v.price, "commentCount", cs.size(), "comment", comment, "classify", classify,
                "discountService", activityRows(v), "productIntroduce", intro, "question", question);
        return obj("detail", d, "moreServices", more);
    }

    private Store.CartItem cartItem(Store.User u, int id) {
        for (Store.CartItem c : s.cart) {
            if (c.id == id && c.userId.equals(u.id)) {
                return c;
            }
        }
        return null;
    }

    private JsonObject cartPage(Req r) {
        Store.User u = user(r);
        JsonArray all = new JsonArray();
        for (Store.CartItem c : newest(s.cart)) {
            Store.Service v = s.service(c.serviceId);
            if (c.userId.equals(u.id) && v != null) {
                all.add(obj("id", c.id, "serviceId", Integer.parseInt(v.id), "serviceName", v.serviceName,
                        "title", v.title, "logo", v.logo, "price", v.price, "serviceNum", c.serviceNum,
                        "activityId", c.activityId, "activities", activityRows(v)));
            }
        }
        return page(all, r);
    }

    private JsonObject addToCart(Req r) {
        Store.User u = user(r);
        Store.Service v = s.service(r.str("id"));
        buyable(v);
        int num = clamp(r.num("serviceNum", 1));
        for (Store.CartItem c : s.cart) {
            if (c.userId.equals(u.id) && c.serviceId.equals(v.id)) {
                c.serviceNum = clamp(c.serviceNum + num);
                c.activityId = r.str("activityId", c.activityId);
                return null;
            }
        }
        Store.CartItem c = new Store.CartItem();
        c.id = Integer.parseInt(s.nextId());
        c.userId = u.id;
        c.serviceId = v.id;
        c.serviceNum = num;
        c.activityId = r.str("activityId");
        c.serviceClassify = r.str("serviceClassify", "0");
        c.createTime = now();
        s.cart.add(c);
        return null;
    }

    /** The user's default contact, else the first one, else null. */
    static Store.Contact defaultContact(Store s, String userId) {
        Store.Contact first = null;
        for (Store.Contact c : s.contacts) {
            if (c.userId.equals(userId)) {
                if (c.isDefault == 1) {
                    return c;
                }
                first = first == null ? c : first;
            }
        }
        return first;
    }

    private static JsonObject linkmanRow(Store.Contact c) {
        return c == null ? null : obj("id", c.id, "linkman", c.linkman, "mobile", c.mobile, "address", c.address,
                "companyName", c.companyName);
    }

    private JsonArray usableCoupons(Store.User u) {
        JsonArray l = new JsonArray();
        for (Store.Coupon c : s.coupons) {
            if (c.userId.equals(u.id) && isUse(c) == 0) {
                l.add(couponRow(c));
            }
        }
        return l;
    }

    /** Cart checkout preview: saves quantity and activity of the lines and prices them. */
    private JsonObject preview(Req r) {
        Store.User u = user(r);
        JsonArray rows = new JsonArray();
        for (JsonElement e : r.arr("cartInfo")) {
            Req line = sub(e);
            Store.CartItem c = cartItem(u, line.num("cartId", -1));
            Store.Service v = c == null ? null : s.service(c.serviceId);
            if (v == null) {
                throw fail("购物车中没有该服务");
            }
            c.serviceNum = clamp(line.num("serviceNum", c.serviceNum));
            Store.Activity a = activity(v, c.serviceNum, line.str("activityId"));
            c.activityId = a == null ? null : a.id;
            rows.add(obj("serviceId", Integer.parseInt(v.id), "serviceName", v.serviceName, "title", v.title,
                    "logo", v.logo, "price", v.price, "serviceNum", c.serviceNum, "discount", a == null ? 1 : a.discount,
                    "activityId", a == null ? "" : a.id, "coupons", usableCoupons(u)));
        }
        if (rows.size() == 0) {
            throw fail("请选择要结算的服务");
        }
        return obj("service", rows, "linkman", linkmanRow(defaultContact(s, u.id)));
    }

    /** Creates one order per orderInfo line, each 待确认 and unpaid. */
    private JsonObject submit(Req r) {
        Store.User u = user(r);
        Store.Contact contact = s.contact(u.id, r.num("linkmanId", -1));
        if (contact == null) {
            throw fail("请添加联系人地址");
        }
        JsonArray info = r.arr("orderInfo");
        if (info.size() == 0) {
            throw fail("请选择服务");
        }
        String deadline = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 86400000L));
        List<Store.Order> made = new ArrayList<>();
        Set<String> couponIds = new HashSet<>();
        for (JsonElement e : info) {
            Req line = sub(e);
            Store.Service v = s.service(line.str("serviceId"));
            buyable(v);
            Store.Order o = new Store.Order();
            o.serviceNum = clamp(line.num("serviceNum", 1));
            Store.Activity a = activity(v, o.serviceNum, line.str("activityId"));
            o.couponId = line.str("couponId");
            Store.Coupon coupon = o.couponId == null ? null : s.coupon(u.id, o.couponId);
            if (o.couponId != null && (coupon == null || isUse(coupon) != 0 || !couponIds.add(o.couponId))) {
                throw fail("优惠券不可用");
            }
            o.id = s.nextId();
            o.ordernum = stamp(o.id);
            o.userId = u.id;
            o.serviceId = v.id;
            o.linkmanId = contact.id;
            s.snapshot(o, v, contact);
            o.activityId = a == null ? null : a.id;
            o.costPrice = money(v.price * o.serviceNum);
            o.discountAmount = money(Math.min(o.costPrice, o.costPrice - o.costPrice * (a == null ? 1 : a.discount)
                    + (coupon == null ? 0 : coupon.facevalue)));
            o.discountPrice = money(o.costPrice - o.discountAmount);
            o.operateType = r.str("operateType", "0");
            o.orderSource = r.str("orderSource", "0");
            o.invoiceType = line.str("invoiceType", "0");
            o.titleType = line.str("titleType", "0");
            o.invoiceTitle = line.str("title");
            o.idCard = line.str("idCard");
            o.invoiceAddress = line.str("address");
            o.tel = line.str("tel");
            o.accountBank = line.str("accountBank");
            o.accountNumber = line.str("accountNumber");
            o.orderStatus = "待确认";
            o.createTime = now();
            o.endTime = deadline;
            made.add(o);
        }
        String batch = made.size() > 1 ? "P" + stamp(s.nextId()) : null;
        double total = 0;
        for (Store.Order o : made) {
            o.payBatchNum = batch;
            s.orders.add(o);
            progress(o, "订单已提交，等待支付");
            if (o.couponId != null) {
                Store.Coupon c = s.coupon(u.id, o.couponId);
                c.isUse = 1;
                c.orderId = o.id;
            }
            if (o.orderSource.equals("1")) {
                for (int i = s.cart.size() - 1; i >= 0; i--) {
                    if (s.cart.get(i).userId.equals(u.id) && s.cart.get(i).serviceId.equals(o.serviceId)) {
                        s.cart.remove(i);
                    }
                }
            }
            total += o.discountPrice;
            message(u.id, "您的订单" + o.ordernum + "（" + o.serviceName + "）已提交，请在" + o.endTime + "前完成支付。");
        }
        return obj("orderNum", batch != null ? batch : made.get(0).ordernum, "totalPrice", money(total));
    }

    static void progress(Store.Order o, String content) {
        Store.Progress p = new Store.Progress();
        p.content = content;
        p.createTime = now();
        o.progress.add(p);
    }

    /** The user's orders with this order number or payment batch number. */
    private List<Store.Order> byNumber(Store.User u, String number) {
        List<Store.Order> l = new ArrayList<>();
        for (Store.Order o : s.orders) {
            if (o.userId.equals(u.id) && !o.deleted && (o.ordernum.equals(number) || number != null && number.equals(o.payBatchNum))) {
                l.add(o);
            }
        }
        if (l.isEmpty()) {
            throw fail("订单不存在");
        }
        return l;
    }

    private static boolean unpaid(Store.Order o) {
        return o.payStatus == 0 && o.orderStatus.equals("待确认");
    }

    /** Payment parameters: Alipay's order string or WeChat's request fields. */
    private JsonObject pay(Req r) {
        Store.User u = user(r);
        String number = r.str("orderNum");
        String payType = r.str("payType", "0");
        double total = 0;
        String subject = null;
        for (Store.Order o : byNumber(u, number)) {
            if (!unpaid(o)) {
                throw fail("订单" + o.ordernum + "已" + (o.payStatus == 1 ? "支付" : o.orderStatus));
            }
            o.payType = payType;
            total += o.discountPrice;
            subject = subject == null ? o.serviceName : subject + "、" + o.serviceName;
        }
        if (payType.equals("1")) {
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            String appid = "wx" + md5(u.id).substring(0, 16);
            String prepay = "wx" + stamp(nonce.substring(0, 8));
            String sign = md5("appid=" + appid + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000109&prepayid="
                    + prepay + "&timestamp=" + time).toUpperCase();
            return obj("appid", appid, "partnerid", "1900000109", "prepayid", prepay, "package", "Sign=WXPay",
                    "packageX", "Sign=WXPay", "noncestr", nonce, "timestamp", time, "sign", sign);
        }
        return obj("orderStr", "out_trade_no=" + number + "&total_amount=" + fmt(total) + "&subject=" + subject
                + "&seller=科技服务平台");
    }

    /** Payment done: the orders become 进行中. Paying again changes nothing. */
    private JsonElement paid(Req r) {
        Store.User u = user(r);
        for (Store.Order o : byNumber(u, r.str("orderNum"))) {
            if (unpaid(o)) {
                o.payStatus = 1;
                o.orderStatus = "进行中";
                o.payType = r.str("payType", "0");
                o.thirdPayId = (o.payType.equals("1") ? "4200" : "2088") + stamp(o.id);
                o.payTime = now();
                progress(o, "订单已支付，服务进行中");
                message(u.id, "您的订单" + o.ordernum + "已支付成功，我们将尽快为您安排服务。");
            } else if (o.payStatus == 0) {
                throw fail("订单已取消");
            }
        }
        return null;
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
