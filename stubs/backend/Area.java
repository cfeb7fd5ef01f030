// Base of the endpoint groups of the stand-in for the app's HTTP backend: request values,
// business failures and the rows shared by several endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

abstract class Area {
    static final Random RANDOM = new Random();
    final Store s;

    Area(Store s) {
        this.s = s;
    }

    /** Answers the endpoint with this code; the result becomes the envelope's data. */
    abstract JsonElement call(String code, Req r);

    /** Request parameters, normalised to one flat object; "", "null" and null count as absent. */
    static final class Req {
        final JsonObject p;
        final Map<String, List<String>> files;
        /** The envelope's message on success. */
        String message = "";

        Req(JsonObject p, Map<String, List<String>> files) {
            this.p = p;
            this.files = files;
        }

        String str(String k) {
            JsonElement e = p.get(k);
            if (e == null || e.isJsonNull()) {
                return null;
            }
            String v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return v.isEmpty() || v.equals("null") ? null : v;
        }

        String str(String k, String def) {
            String v = str(k);
            return v == null ? def : v;
        }

        int num(String k, int def) {
            try {
                return (int) Double.parseDouble(str(k, "x"));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JsonArray arr(String k) {
            JsonElement e = p.get(k);
            String v = str(k);
            if (e != null && !e.isJsonArray() && v != null && v.startsWith("[")) {
                try {
                    e = JsonParser.parseString(v);
                } catch (JsonParseException ignored) {
                    e = null;
                }
            }
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        /** The saved paths (/uploadfiles/...) of the file parts with this name. */
        List<String> files(String name) {
            List<String> l = files.get(name);
            return l == null ? new ArrayList<String>() : l;
        }
    }

    /** A business error: answered with success false, this errCode and message. */
    static final class Fail extends RuntimeException {
        final int code;
        final JsonElement data;

        Fail(int code, String message, JsonElement data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    static Fail fail(String message) {
        return new Fail(1, message, null);
    }

    static Req sub(JsonElement e) {
        if (!e.isJsonObject()) {
            throw fail("参数错误");
        }
        return new Req(e.getAsJsonObject(), Collections.<String, List<String>>emptyMap());
    }

    Store.User user(Req r) {
        Store.User u = s.user(r.str("userId"));
        if (u == null) {
            throw fail("用户不存在");
        }
        return u;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else if (v != null) {
                o.addProperty(k, v.toString());
            }
        }
        return o;
    }

    /** One page of rows: {totalPage, dataList}. */
    static JsonObject page(JsonArray all, Req r) {
        int size = Math.max(1, r.num("pageSize", 10));
        int num = Math.max(1, r.num("pageNum", 1));
        JsonArray list = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) {
            list.add(all.get(i));
        }
        return obj("totalPage", (all.size() + size - 1) / size, "dataList", list);
    }

    static <T> List<T> newest(List<T> l) {
        List<T> c = new ArrayList<>(l);
        Collections.reverse(c);
        return c;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The current time as yyyyMMddHHmmss followed by the suffix. */
    static String stamp(String suffix) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + suffix;
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String timeDiff(String time) {
        try {
            long m = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime()) / 60000;
            if (m < 1) {
                return "刚刚";
            }
            return m < 60 ? m + "分钟前" : m < 1440 ? m / 60 + "小时前" : m < 43200 ? m / 1440 + "天前" : time.substring(0, 10);
        } catch (ParseException e) {
            return time;
        }
    }

    /** 0 unused, 1 used, 2 expired (unused and past its end day). */
    static int isUse(Store.Coupon c) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return c.isUse == 0 && c.endTime.substring(0, 10).compareTo(today) < 0 ? 2 : c.isUse;
    }

    static JsonObject couponRow(Store.Coupon c) {
        return obj("id", c.id, "couponName", c.couponName, "source", c.source, "type", c.type,
                "startTime", c.startTime, "endTime", c.endTime, "isUse", isUse(c), "facevalue", c.facevalue);
    }

    static JsonObject card(Store.Service v) {
        return obj("id", v.id, "type", v.type, "serviceName", v.serviceName, "title", v.title, "logo", v.logo,
                "price", v.price);
    }

    JsonObject commentRow(Store.Comment c, String imagesKey) {
        Store.User u = s.user(c.userId);
        JsonArray images = new JsonArray();
        for (String path : c.images) {
            images.add(obj("imageUrl", path));
        }
        return obj("id", c.id, "nickname", u.nickname, "logo", u.logo,
                "createTime", c.createTime, "commentContent", c.commentContent,
                "serviceEvaluate", c.serviceEvaluate, imagesKey, images);
    }

    /** Records a visit: one history row per content, keeping its id, the latest last. */
    void visit(Store.User u, String contentId, String infoType, String type, String title) {
        String id = null;
        for (int i = s.history.size() - 1; i >= 0; i--) {
            Store.History h = s.history.get(i);
            if (h.userId.equals(u.id) && h.contentId.equals(contentId) && h.infoType.equals(infoType)) {
                id = h.id;
                s.history.remove(i);
            }
        }
        Store.History h = new Store.History();
        h.id = id != null ? id : s.nextId();
        h.userId = u.id;
        h.contentId = contentId;
        h.infoType = infoType;
        h.type = type;
        h.title = title;
        h.createTime = now();
        s.history.add(h);
    }

    void message(String userId, String content) {
        Store.Message m = new Store.Message();
        m.id = s.nextId();
        m.userId = userId;
        m.content = content;
        m.createTime = now();
        s.messages.add(m);
    }
}
