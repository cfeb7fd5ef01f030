/*
 * Carries a news id and separate start and stop flags, all public and also exposed through
 * accessors; the id is null and both flags false until set, and nothing here keeps the two flags
 * exclusive.
 */
package www.chenhua.com.cn.scienceplatformservice.eventbus;

public class NewsIsStartBean {
    public String newsId;
    public boolean newsStart;
    public boolean newsStop;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public boolean isNewsStart() {
        return newsStart;
    }

    public void setNewsStart(boolean newsStart) {
        this.newsStart = newsStart;
    }

    public boolean isNewsStop() {
        return newsStop;
    }

    public void setNewsStop(boolean newsStop) {
        this.newsStop = newsStop;
    }
}
