/*
 * Wraps a reply whose data part gives the newest app version, a download url and a text describing
 * it.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean;

/** The latest app version. */
public class VersionBean {

    private boolean success;
    /**
     * Null when there is no data, so check it before comparing versions.
     */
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

    public static class DataBean {

        private String url;
        /**
         * A string, so comparing it with compareTo is by characters, not by number: "1.10" sorts
         * before "1.9" because '1' is less than '9'.
         */
        private String appVersion;
        /**
         * Free text about the version, shown as received.
         */
        private String content;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
