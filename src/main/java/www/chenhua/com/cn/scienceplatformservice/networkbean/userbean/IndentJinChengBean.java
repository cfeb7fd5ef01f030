/*
 * Holds the progress of one order: outcome fields at the top, then a data holder with the contact,
 * the service summary and a list of timed entries, each a piece of text with its creation time.
 * All classes only store what their setters get and return it unchanged. Nothing sorts the entries
 * or parses createTime, so they stay in the order the list was filled. Unlike IndentBean's
 * entries, none of these types is Serializable.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean.userbean;

import java.util.List;

/** Progress of an order. */
public class IndentJinChengBean {

    private boolean success;
    private int errCode;
    private String message;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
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

    /**
     * Gathers the contact fields, the service fields and the entry list in one object; each
     * reference is null until its setter runs, and discountPrice and serviceNum read 0.
     */
    public static class DataBean {

        private String linkman;
        private String mobile;
        private String address;
        private String serviceName;
        private String title;
        private double discountPrice;
        private int serviceNum;
        /**
         * Stored without a copy, so the returned list is the same one that was set.
         */
        private List<DataListBean> dataList;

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

        public double getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
        }

        public int getServiceNum() {
            return serviceNum;
        }

        public void setServiceNum(int serviceNum) {
            this.serviceNum = serviceNum;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * Each entry pairs text with a time kept as a String; callers that need ordering or date
         * arithmetic must parse it themselves.
         */
        public static class DataListBean {

            private String content;
            private String createTime;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
