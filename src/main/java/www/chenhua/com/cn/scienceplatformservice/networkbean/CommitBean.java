/*
 * Gson-mapped result of creating an order: success and message, and data with the order number and
 * total price. There is no errCode field, so an errCode in the JSON is skipped by Gson.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean;

/** Response of creating an order. */
public class CommitBean {

    private boolean success;
    private String message;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A double, 0.0 when absent.
         */
        private double totalPrice;
        /**
         * Kept as a String, so leading zeros and values too long for a number survive unchanged.
         */
        private String orderNum;

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }
    }
}
