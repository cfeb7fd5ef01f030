/*
 * Wraps a reply whose data part holds one news item's title and text as two separate strings.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean;

/** Title and text of a news item, for reading aloud. */
public class NeasHeadBean {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Getting the text takes two steps, getData().getTitle() and getData().getContent(). Data is
     * null if the reply has none.
     */
    public static class DataBean {

        private String title;
        /**
         * The body text as one string. Nothing here strips markup or splits it.
         */
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
