/*
 * Holds the hot search keywords as a list of one-field objects, read as getData() and then
 * getKeyword() on each entry.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean.homebean;

import java.util.List;

/** Hot search keywords. */
public class TagBean {

    /**
     * The list is the top-level field itself, with no success flag; null means no keywords were
     * sent.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String keyword;

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
