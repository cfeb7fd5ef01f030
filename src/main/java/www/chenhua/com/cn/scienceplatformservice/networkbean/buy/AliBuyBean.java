/*
 * Wraps a reply whose data part carries the Alipay order string for one order, reached through
 * getData().getOrderStr().
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean.buy;

/** Alipay order string of an order. */
public class AliBuyBean {

    private boolean success;
    /**
     * Null when the reply has no data, so success and this must both be checked.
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

        /**
         * An opaque string kept exactly as received. Nothing here builds, splits or signs it.
         */
        private String orderStr;

        public String getOrderStr() {
            return orderStr;
        }

        public void setOrderStr(String orderStr) {
            this.orderStr = orderStr;
        }
    }
}
