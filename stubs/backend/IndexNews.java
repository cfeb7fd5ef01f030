// Home, search, version (/m/index/10xx) and news (/m/news/11xx) endpoints of the stand-in for the
// app's HTTP backend.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class IndexNews extends Area {

    IndexNews(Store s) {
        super(s);
    }

    @Override
    JsonElement call(String code, Req r) {
        switch (code) {
            case "1001":
                return home();
            case "1002":
                return newsPage(null, r);
            case "1003":
                JsonArray tags = new JsonArray();
                for (String k : s.keywords) {
                    tags.add(obj("keyword", k));
                }
                return tags;
            case "1004":
                return search(r);
            case "1005":
                return version(r);
            case "1101":
                return newsPage("1", r);
            case "1102":
                return newsPage("2", r);
            case "1103":
                return newsPage("3", r);
            case "1104":
                return hear(r);
            default:
                throw new IllegalArgumentException(code);
        }
    }

    static JsonObject newsRow(Store.News n) {
        return obj("id", n.id, "type", n.type, "title", n.title, "timeDiff", timeDiff(n.publishTime), "source", n.source);
    }

    private JsonObject home() {
        JsonArray banner = new JsonArray();
        JsonArray recommend = new JsonArray();
        JsonArray topLine = new JsonArray();
        JsonArray hot = new JsonArray();
        for (Store.Banner b : s.banners) {
            banner.add(obj("id", b.id, "title", b.title, "logo", b.logo, "url", b.url));
        }
        for (Store.News n : newest(s.news)) {
            if (n.recommend) {
                recommend.add(obj("id", n.id, "title", n.title));
            }
            if (n.headline && topLine.size() < 5) {
                topLine.add(newsRow(n));
            }
        }
        for (Store.Service v : s.services) {
            if (v.hot) {
                hot.add(card(v));
            }
        }
        return obj("banner", banner, "recommend", recommend, "topLine", topLine, "hotService", hot);
    }

    /** Headlines (type null) or the news of one type, newest first. */
    private JsonObject newsPage(String type, Req r) {
        JsonArray all = new JsonArray();
        for (Store.News n : newest(s.news)) {
            if (type == null ? n.headline : n.type.equals(type)) {
                all.add(newsRow(n));
            }
        }
        return page(all, r);
    }

    private JsonObject search(Req r) {
        String type = r.str("type", "0");
        String kw = r.str("keyword", "").trim().toLowerCase();
        JsonArray all = new JsonArray();
        if (type.equals("0")) {
            for (Store.Service v : s.services) {
                if (v.serviceName.toLowerCase().contains(kw) || v.title.toLowerCase().contains(kw)) {
                    all.add(card(v));
                }
            }
        } else {
            for (Store.News n : newest(s.news)) {
                if (n.type.equals(type) && n.title.toLowerCase().contains(kw)) {
                    all.add(newsRow(n));
                }
            }
        }
        return page(all, r);
    }

    /** The latest version record for the platform asked, or no data. */
    private JsonObject version(Req r) {
        String source = r.str("source");
        for (Store.Version v : newest(s.versions)) {
            if (source == null || source.equals(v.source)) {
                return obj("appVersion", v.appVersion, "content", v.content, "url", v.url);
            }
        }
        return null;
    }

    /** Title and plain text of a news item (read aloud by the app); records the visit. */
    private JsonObject hear(Req r) {
        Store.News n = s.news(r.str("newsId"));
        if (n == null) {
            throw fail("资讯不存在");
        }
        Store.User u = s.user(r.str("userId"));
        if (u != null) {
            visit(u, n.id, "4", n.type, n.title);
        }
        return obj("title", n.title, "content", n.content);
    }
}
