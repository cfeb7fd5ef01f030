// Personal centre (/m/personal/13xx) and collection (/m/common/16xx) endpoints of the stand-in for
// the app's HTTP backend.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/**
 * Dispatches personal-centre and collection request codes to handlers that read and change the
 * shared Store lists for the requesting user: referrals, orders, coupons, messages, written
 * comments, browse history, contacts, feedback and collections. Each listing walks newest(...),
 * keeps the user's rows and passes them to page(...). Orders flagged deleted are invisible to
 * every order lookup here. Cancelling an unpaid 待确认 order frees its coupons, and adding, editing
 * or deleting contacts goes through makeDefault so one contact of the user stays default. Unknown
 * codes throw IllegalArgumentException, while rejected requests throw through fail with a Chinese
 * message.
 */
final class Personal extends Area {

    Personal(Store s) {
        super(s);
    }

    @Override
    JsonElement call(String code, Req r) {
        switch (code) {
            case "1301":
                return referrals(r);
            case "1303":
                return orders(r);
            case "1304":
                return progress(r);
            case "1305":
                return cancelOrDelete(r);
            case "1306":
                return evaluate(r);
            case "1307":
                Store.User u = user(r);
                JsonArray coupons = new JsonArray();
                for (Store.Coupon c : newest(s.coupons)) {
                    if (c.userId.equals(u.id)) {
                        coupons.add(couponRow(c));
                    }
                }
                return page(coupons, r);
            case "1308":
                return collections(r);
            case "1309":
                return myComments(r);
            case "1310":
                Store.User owner = user(r);
                JsonArray messages = new JsonArray();
                for (Store.Message m : newest(s.messages)) {
                    if (m.userId.equals(owner.id) && m.type.equals(r.str("type", m.type))) {
                        messages.add(obj("id", m.id, "content", m.content, "createTime", m.createTime));
                    }
                }
                return page(messages, r);
            case "1311":
                return history(r);
            case "1312":
                return contacts(r);
            case "1313":
                return feedback(r);
            case "1314":
                return saveContact(r, new Store.Contact());
            case "1315":
                Store.Contact edited = s.contact(user(r).id, r.num("id", -1));
                if (edited == null) {
                    throw fail("联系人不存在");
                }
                return saveContact(r, edited);
            case "1316":
                return deleteContact(r);
            case "1317":
                String userId = user(r).id;
                List<String> ids = Arrays.asList(r.str("messageId", "").split(","));
                for (int i = s.messages.size() - 1; i >= 0; i--) {
                    if (s.messages.get(i).userId.equals(userId) && ids.contains(s.messages.get(i).id)) {
                        s.messages.remove(i);
                    }
                }
                return null;
            case "1318":
                return orderDetail(r);
            case "1319":
                Store.User user = user(r);
                Store.Contact c = s.contact(user.id, r.num("linkmanId", -1));
                if (c == null) {
                    throw fail("联系人不存在");
                }
                makeDefault(user.id, c);
                return null;
            case "1320":
                return deleteHistory(r);
            case "1602":
                return obj("isCollect", collection(s.user(r.str("userId")), r.str("contentId")) == null ? "0" : "1");
            case "1603":
                return collect(r);
            case "1604":
                Store.Collection col = collection(user(r), r.str("contentId"));
                if (col == null) {
                    throw fail("尚未收藏");
                }
                s.collections.remove(col);
                return null;
            default:
                throw new IllegalArgumentException(code);
        }
    }

    private JsonObject referrals(Req r) {
        Store.User u = user(r);
        String status = r.str("status");
        JsonArray all = new JsonArray();
        for (Store.Referral f : newest(s.referrals)) {
            if (f.userId.equals(u.id) && (status == null || status.equals(f.status))) {
                all.add(obj("id", f.id, "companyName", f.companyName, "recomentTime", f.recomentTime,
                        "updateTime", f.updateTime, "status", f.status, "rewardAmount", f.rewardAmount));
            }
        }
        return page(all, r);
    }

    private Store.Order order(Store.User u, String id) {
        for (Store.Order o : s.orders) {
            if (o.id.equals(id) && o.userId.equals(u.id) && !o.deleted) {
                return o;
            }
        }
        throw fail("订单不存在");
    }

    private JsonObject orders(Req r) {
        Store.User u = user(r);
        JsonArray all = new JsonArray();
        for (Store.Order o : newest(s.orders)) {
            if (o.userId.equals(u.id) && !o.deleted) {
                all.add(obj("id", o.id, "ordernum", o.ordernum, "serviceId", o.serviceId, "linkmanId", o.linkmanId,
                        "serviceName", o.serviceName, "serviceLogo", o.logo, "title", o.title,
                        "orderStatus", o.orderStatus, "payStatus", o.payStatus, "isComment", o.isComment,
                        "discountPrice", o.discountPrice, "serviceNum", o.serviceNum));
            }
        }
        return page(all, r);
    }

    private JsonObject progress(Req r) {
        Store.Order o = order(user(r), r.str("orderId"));
        JsonArray rows = new JsonArray();
        for (Store.Progress p : newest(o.progress)) {
            rows.add(obj("content", p.content, "createTime", p.createTime));
        }
        return obj("linkman", o.linkman, "mobile", o.mobile, "address", o.address, "serviceName", o.serviceName,
                "title", o.title, "discountPrice", o.discountPrice, "serviceNum", o.serviceNum, "dataList", rows);
    }

    /** operaType "1" cancels an unpaid order, "0" hides a finished one; without it, whichever applies. */
    private JsonElement cancelOrDelete(Req r) {
        Store.Order o = order(user(r), r.str("orderId"));
        String op = r.str("operaType");
        boolean open = o.payStatus == 0 && o.orderStatus.equals("待确认");
        if ("1".equals(op) || op == null && open) {
            if (!open) {
                throw fail("该订单不能取消");
            }
            o.orderStatus = "已取消";
            Services.progress(o, "订单已取消");
            for (Store.Coupon c : s.coupons) {
                if (o.id.equals(c.orderId)) {
                    c.isUse = 0;
                    c.orderId = null;
                }
            }
        } else {
            if (!Arrays.asList("已完成", "已取消", "已退款").contains(o.orderStatus)) {
                throw fail("该订单不能删除");
            }
            o.deleted = true;
        }
        return null;
    }

    private JsonElement evaluate(Req r) {
        Store.User u = user(r);
        Store.Order o = order(u, r.str("orderId"));
        if (!o.orderStatus.equals("已完成")) {
            throw fail("订单完成后才能评价");
        }
        if (o.isComment == 1) {
            throw fail("该订单已评价");
        }
        String text = r.str("commentContent");
        if (text == null) {
            throw fail("请填写评价内容");
        }
        Store.Comment c = new Store.Comment();
        c.id = s.nextId();
        c.serviceId = o.serviceId;
        c.orderId = o.id;
        c.userId = u.id;
        c.serviceEvaluate = Math.max(1, Math.min(5, r.num("serviceEvaluate", 5)));
        c.commentContent = text;
        c.images.addAll(r.files("imgs"));
        c.createTime = now();
        s.comments.add(c);
        o.isComment = 1;
        return null;
    }

    private JsonObject collections(Req r) {
        Store.User u = user(r);
        boolean services = r.str("type", "0").equals("0");
        JsonArray all = new JsonArray();
        for (Store.Collection c : newest(s.collections)) {
            if (c.userId.equals(u.id) && c.type.equals("0") == services) {
                Store.Service v = s.service(c.contentId);
                if (!services) {
                    all.add(obj("id", c.id, "contentId", c.contentId, "type", c.type, "title", c.title, "createTime", c.createTime));
                } else if (v != null) {
                    all.add(obj("id", c.id, "contentId", v.id, "serviceType", v.type, "logo", v.logo,
                            "title", v.serviceName, "price", v.price));
                }
            }
        }
        return page(all, r);
    }

    private JsonObject myComments(Req r) {
        Store.User u = s.user(r.str("userId"));
        if (u == null) {
            throw new Fail(1, "用户不存在", page(new JsonArray(), r));
        }
        JsonArray all = new JsonArray();
        for (Store.Comment c : newest(s.comments)) {
            Store.Service v = s.service(c.serviceId);
            if (c.userId.equals(u.id) && v != null) {
                JsonObject row = commentRow(c, "images");
                row.addProperty("serviceId", v.id);
                row.addProperty("serviceName", v.serviceName);
                row.addProperty("serviceLogo", v.logo);
                all.add(row);
            }
        }
        return page(all, r);
    }

    private JsonObject history(Req r) {
        Store.User u = user(r);
        String infoType = r.str("type", "0");
        JsonArray all = new JsonArray();
        for (Store.History h : newest(s.history)) {
            if (h.userId.equals(u.id) && h.infoType.equals(infoType)) {
                Store.Service v = s.service(h.contentId);
                if (!infoType.equals("0")) {
                    all.add(obj("id", h.id, "contentId", h.contentId, "type", h.type, "title", h.title, "createTime", h.createTime));
                } else if (v != null) {
                    all.add(obj("id", h.id, "contentId", v.id, "serviceType", v.type, "logo", v.logo,
                            "title", v.serviceName, "price", v.price, "createTime", h.createTime));
                }
            }
        }
        return page(all, r);
    }

    /** "0" clears the kind infoType, "1" deletes the rows in ids. */
    private JsonElement deleteHistory(Req r) {
        Store.User u = user(r);
        String infoType = r.str("infoType", "0");
        boolean all = r.str("type", "0").equals("0");
        List<String> ids = Arrays.asList(r.str("ids", "").split(","));
        for (int i = s.history.size() - 1; i >= 0; i--) {
            Store.History h = s.history.get(i);
            if (h.userId.equals(u.id) && h.infoType.equals(infoType) && (all || ids.contains(h.id))) {
                s.history.remove(i);
            }
        }
        return null;
    }

    private JsonObject contacts(Req r) {
        Store.User u = user(r);
        JsonArray all = new JsonArray();
        for (int pass = 1; pass >= 0; pass--) {
            for (Store.Contact c : s.contacts) {
                if (c.userId.equals(u.id) && c.isDefault == pass) {
                    all.add(obj("id", c.id, "linkman", c.linkman, "mobile", c.mobile, "email", c.email,
                            "spareLinkman", c.spareLinkman, "spareMobile", c.spareMobile, "companyName", c.companyName,
                            "provinceId", c.provinceId, "cityId", c.cityId, "areaId", c.areaId, "address", c.address,
                            "isDefault", c.isDefault));
                }
            }
        }
        return page(all, r);
    }

    private JsonElement feedback(Req r) {
        String content = r.str("content");
        if (content == null) {
            throw fail("请填写反馈内容");
        }
        Store.Feedback f = new Store.Feedback();
        f.id = s.nextId();
        f.mobile = r.str("mobile");
        Store.User u = f.mobile == null ? null : s.userByMobile(f.mobile);
        f.userId = u == null ? null : u.id;
        f.content = content;
        f.createTime = now();
        s.feedback.add(f);
        return null;
    }

    private void makeDefault(String userId, Store.Contact d) {
        for (Store.Contact c : s.contacts) {
            if (c.userId.equals(userId)) {
                c.isDefault = c == d ? 1 : 0;
            }
        }
    }

    /** Adds (new contact) or edits a contact; the user keeps exactly one default. */
    private JsonObject saveContact(Req r, Store.Contact c) {
        Store.User u = user(r);
        if (r.str("linkman") == null || r.str("mobile") == null) {
            throw fail("请填写联系人和手机号");
        }
        c.linkman = r.str("linkman");
        c.mobile = r.str("mobile");
        c.email = r.str("email", "");
        c.spareLinkman = r.str("spareLinkman", "");
        c.spareMobile = r.str("spareMobile", "");
        c.companyName = r.str("companyName", "");
        c.provinceId = r.str("provinceId", "");
        c.cityId = r.str("cityId", "");
        c.areaId = r.str("areaId", "");
        c.address = r.str("address", "");
        boolean added = c.userId == null;
        if (added) {
            c.id = Integer.parseInt(s.nextId());
            c.userId = u.id;
            s.contacts.add(c);
        }
        Store.Contact current = Services.defaultContact(s, u.id);
        if ("1".equals(r.str("isDefault")) || current.isDefault == 0) {
            makeDefault(u.id, c);
        } else if (current == c && "0".equals(r.str("isDefault"))) {
            for (Store.Contact o : s.contacts) {
                if (o != c && o.userId.equals(u.id)) {
                    makeDefault(u.id, o);
                    break;
                }
            }
        }
        return added ? obj("id", c.id, "linkman", c.linkman, "mobile", c.mobile, "address", c.address) : null;
    }

    private JsonElement deleteContact(Req r) {
        Store.User u = user(r);
        Store.Contact c = s.contact(u.id, r.num("id", -1));
        if (c == null) {
            throw fail("联系人不存在");
        }
        s.contacts.remove(c);
        Store.Contact next = Services.defaultContact(s, u.id);
        if (c.isDefault == 1 && next != null) {
            makeDefault(u.id, next);
        }
        return null;
    }

    private JsonObject orderDetail(Req r) {
        Store.Order o = order(user(r), r.str("orderId"));
        return obj("id", o.id, "serviceId", o.serviceId, "serviceNum", o.serviceNum, "linkman", o.linkman,
                "mobile", o.mobile, "address", o.address, "costPrice", o.costPrice, "discountAmount", o.discountAmount,
                "discountPrice", o.discountPrice, "ordernum", o.ordernum, "createTime", o.createTime,
                "thirdPayId", o.thirdPayId, "title", o.title, "serviceName", o.serviceName, "logo", o.logo,
                "endTime", o.endTime);
    }

    private Store.Collection collection(Store.User u, String contentId) {
        for (Store.Collection c : s.collections) {
            if (u != null && c.userId.equals(u.id) && c.contentId.equals(contentId)) {
                return c;
            }
        }
        return null;
    }

    private JsonElement collect(Req r) {
        Store.User u = user(r);
        String id = r.str("contentId");
        String type = r.str("type", "0");
        Store.Service v = s.service(id);
        Store.News n = s.news(id);
        if (type.equals("0") ? v == null : n == null) {
            throw fail("收藏的内容不存在");
        }
        if (collection(u, id) == null) {
            Store.Collection c = new Store.Collection();
            c.id = s.nextId();
            c.userId = u.id;
            c.contentId = id;
            c.type = type.equals("0") ? "0" : n.type;
            c.title = r.str("title", type.equals("0") ? v.serviceName : n.title);
            c.createTime = now();
            s.collections.add(c);
        }
        return null;
    }
}
