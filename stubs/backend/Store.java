// In-memory data of the stand-in for the app's HTTP backend, loaded from the resource /backend/seed.json.
// Lists keep insertion order (oldest first); new rows are appended.
package backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Store {
    public List<User> users = new ArrayList<>();
    public List<News> news = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<String> keywords = new ArrayList<>();
    public List<Service> services = new ArrayList<>();
    /** Quantity discounts, kept with the largest minNum first. */
    public List<Activity> activities = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<CartItem> cart = new ArrayList<>();
    public List<Contact> contacts = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Collection> collections = new ArrayList<>();
    public List<History> history = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Feedback> feedback = new ArrayList<>();
    public List<Referral> referrals = new ArrayList<>();
    public List<Version> versions = new ArrayList<>();
    public List<SmsCode> smsCodes = new ArrayList<>();
    /** Last id handed out; seeded ids are below it. */
    public int seq;

    public static class User {
        public String id, username, mobile, pwd, nickname, logo = "", companyName = "", email = "";
        public String isAuthen = "0", auditState, realname, certificateType, certificateNumber;
        public String certificateFront, certificateBehind, createTime;
    }

    public static class News {
        public String id, type, title, source, publishTime, content;
        public boolean headline, recommend;
        public List<Attachment> attachments = new ArrayList<>();
    }

    public static class Attachment {
        public String name, url;
    }

    public static class Banner {
        public String id, title, logo, url;
    }

    public static class Service {
        public String id, type, serviceName, title, logo;
        public double price;
        public boolean hot;
        public List<String> productIntroduce = new ArrayList<>();
        public List<Question> questions = new ArrayList<>();
        public List<String> classify = new ArrayList<>();
        public List<String> activityIds = new ArrayList<>();
    }

    public static class Question {
        public String question, answer;
    }

    public static class Activity {
        public String id, activityName;
        public int minNum;
        public double discount;
    }

    public static class Comment {
        public String id, serviceId, orderId, userId, commentContent, createTime;
        public int serviceEvaluate;
        public List<String> images = new ArrayList<>();
    }

    public static class CartItem {
        public int id, serviceNum;
        public String userId, serviceId, activityId, serviceClassify, createTime;
    }

    public static class Contact {
        public int id, isDefault;
        public String userId, linkman, mobile, email, spareLinkman, spareMobile, companyName;
        public String provinceId, cityId, areaId, address;
    }

    public static class Coupon {
        public String id, userId, couponName, source, type, startTime, endTime, orderId;
        public double facevalue;
        /** 0 unused, 1 used; "expired" is derived from endTime. */
        public int isUse;
    }

    public static class Order {
        public String id, ordernum, payBatchNum, userId, serviceId, serviceName, title, logo;
        public int linkmanId, serviceNum, payStatus, isComment;
        public String linkman, mobile, address, activityId, couponId, operateType, orderSource;
        public double costPrice, discountAmount, discountPrice;
        public String invoiceType, titleType, invoiceTitle, idCard, invoiceAddress, tel, accountBank, accountNumber;
        /** 待确认, 进行中, 已完成, 已取消 or 已退款. */
        public String orderStatus, payType, thirdPayId, createTime, endTime, payTime;
        public boolean deleted;
        public List<Progress> progress = new ArrayList<>();
    }

    public static class Progress {
        public String content, createTime;
    }

    public static class Collection {
        /** type: "0" service, otherwise the news type. */
        public String id, userId, contentId, type, title, createTime;
    }

    public static class History {
        /** infoType: "0" service, "4" news; type: the service or news type. */
        public String id, userId, contentId, infoType, type, title, createTime;
    }

    public static class Message {
        public String id, userId, type = "0", content, createTime;
    }

    public static class Feedback {
        public String id, userId, mobile, content, createTime;
    }

    public static class Referral {
        /** status: "1" 洽谈中, "2" 已成交. */
        public String id, userId, companyName, recomentTime, updateTime, status;
        public double rewardAmount;
    }

    public static class Version {
        public String appVersion, content, url, source;
    }

    public static class SmsCode {
        public String mobile, codeType, code;
        public long expiresAt;
        public boolean used;
    }

    /** A fresh copy of the seed data. */
    public static Store load() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            Store s = new Gson().fromJson(in, Store.class);
            for (Order o : s.orders) {
                s.snapshot(o, s.service(o.serviceId), s.contact(o.userId, o.linkmanId));
            }
            return s;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized String nextId() {
        return String.valueOf(++seq);
    }

    /** The last SMS code issued for this mobile, or null. */
    public synchronized String lastSmsCode(String mobile) {
        for (int i = smsCodes.size() - 1; i >= 0; i--) {
            if (smsCodes.get(i).mobile.equals(mobile)) {
                return smsCodes.get(i).code;
            }
        }
        return null;
    }

    public User user(String id) {
        for (User u : users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    public User userByMobile(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile) || u.username.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    public News news(String id) {
        for (News n : news) {
            if (n.id.equals(id)) {
                return n;
            }
        }
        return null;
    }

    public Service service(String id) {
        for (Service v : services) {
            if (v.id.equals(id)) {
                return v;
            }
        }
        return null;
    }

    public Contact contact(String userId, int id) {
        for (Contact c : contacts) {
            if (c.id == id && c.userId.equals(userId)) {
                return c;
            }
        }
        return null;
    }

    public Coupon coupon(String userId, String id) {
        for (Coupon c : coupons) {
            if (c.id.equals(id) && c.userId.equals(userId)) {
                return c;
            }
        }
        return null;
    }

    /** Copies the service and contact shown with an order into it. */
    void snapshot(Order o, Service v, Contact c) {
        if (v != null) {
            o.serviceName = v.serviceName;
            o.title = v.title;
            o.logo = v.logo;
        }
        if (c != null) {
            o.linkman = c.linkman;
            o.mobile = c.mobile;
            o.address = c.address;
        }
    }
}
