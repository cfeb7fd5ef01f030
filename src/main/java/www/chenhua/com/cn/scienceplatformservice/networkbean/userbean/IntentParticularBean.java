/*
 * Describes one order in detail through two levels. The outer object has only a success flag and
 * the data holder, with no errCode or message field, unlike the other responses here. The holder
 * keeps contact, price, time and payment fields. Each value is stored and returned as set, with no
 * calculation between them, and callers reach the fields through getData(), which is null until
 * setData runs.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean.userbean;

/** Details of an order. */
public class IntentParticularBean {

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
     * Static nested, so it can be built without an outer instance; it is not Serializable.
     */
    public static class DataBean {

        private String serviceId;
        /**
         * serviceNum is an int that reads 0 when never set, so zero cannot be told apart from a
         * missing value.
         */
        private int serviceNum;
        private String linkman;
        private String mobile;
        private String address;
        /**
         * costPrice, discountAmount and discountPrice are three independent doubles; nothing here
         * subtracts one from another, so whether a cost of 100.0 less a discount of 20.0 gives
         * 80.0 depends entirely on the values that were set.
         */
        private double costPrice;
        private double discountAmount;
        private double discountPrice;
        private String ordernum;
        /**
         * createTime and endTime are kept as raw strings, so no format is enforced and comparing
         * them needs parsing first.
         */
        private String createTime;
        /**
         * thirdPayId is a String with no checks; it stays null when no value was set.
         */
        private String thirdPayId;
        private String title;
        private String serviceName;
        private String endTime;

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public int getServiceNum() {
            return serviceNum;
        }

        public void setServiceNum(int serviceNum) {
            this.serviceNum = serviceNum;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(double costPrice) {
            this.costPrice = costPrice;
        }

        public double getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(double discountAmount) {
            this.discountAmount = discountAmount;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public void setOrdernum(String ordernum) {
            this.ordernum = ordernum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getThirdPayId() {
            return thirdPayId;
        }

        public void setThirdPayId(String thirdPayId) {
            this.thirdPayId = thirdPayId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
