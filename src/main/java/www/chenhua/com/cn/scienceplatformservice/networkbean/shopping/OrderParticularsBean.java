/*
 * Holds a success flag and one DataBean with the order's fields: the order number and times as
 * strings, contact details, a service description, a quantity and three money values. Everything
 * is stored and returned as set. No field is checked, formatted or computed from another.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean.shopping;

/** Details of an order waiting for payment. */
public class OrderParticularsBean {

    private boolean success;
    /**
     * Null until set, and the order fields can be reached only through it.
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
         * A String, so any leading zeros or letters are kept exactly as given.
         */
        private String ordernum;
        /**
         * Both times are plain strings, and no parsing or ordering between them is enforced here.
         */
        private String createTime;
        private String endTime;
        private String linkman;
        private String mobile;
        private String address;
        private String logo;
        private String serviceName;
        private String title;
        /**
         * Primitive int, so it reads 0 when unset.
         */
        private int serviceNum;
        /**
         * The three money fields are independent doubles; nothing here derives one from the others
         * or checks that they agree.
         */
        private double costPrice;
        private double discountAmount;
        /**
         * Reads 0.0 when unset, which looks the same as a zero amount.
         */
        private double discountPrice;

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

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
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

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getServiceNum() {
            return serviceNum;
        }

        public void setServiceNum(int serviceNum) {
            this.serviceNum = serviceNum;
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
    }
}
