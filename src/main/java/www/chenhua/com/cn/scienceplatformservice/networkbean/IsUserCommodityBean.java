/*
 * Wraps a reply whose data part says whether an item is in the user's favourites.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean;

/** Whether an item is in the user's favourites. */
public class IsUserCommodityBean {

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

    public static class DataBean {

        /**
         * Kept as a string rather than a boolean, so callers compare its text themselves. A null
         * data object or null field means the flag was not sent.
         */
        private String isCollect;

        public String getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }
    }
}
