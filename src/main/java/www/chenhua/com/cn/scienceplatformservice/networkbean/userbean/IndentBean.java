/*
 * Models one page of orders in three nesting levels: the outer object has the outcome fields and a
 * data holder, the holder has the page count and the list, and each list entry describes one
 * order. Every class only stores and returns what its setters were given. Callers therefore go
 * through getData(), then getDataList(), and must check each step for null, because an unset
 * reference stays null. Only the innermost entry type is Serializable, so a single order can
 * travel on its own while the page cannot.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean.userbean;

import java.io.Serializable;
import java.util.List;

/** A page of the user's orders. */
public class IndentBean {

    private boolean success;
    private int errCode;
    private String message;
    /**
     * Null until setData runs; getData() returns this same object, so changes made through it are
     * seen by everyone holding this response.
     */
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
     * Static nested, so it can be created without an outer IndentBean instance; unlike the entries
     * it holds, it does not implement Serializable.
     */
    public static class DataBean {

        /**
         * Reads zero until set; nothing here compares it with the list size, so a page may report
         * any count.
         */
        private int totalPage;
        /**
         * The list reference is stored and returned as given, with no copy, so adding to the
         * returned list changes this page.
         */
        private List<DataListBean> dataList;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * Entries implement Serializable so that one order can be written through Java
         * serialization on its own; any field added here must itself be serializable, or writing
         * an entry fails.
         */
        public static class DataListBean implements Serializable {

            private String id;
            private String ordernum;
            /**
             * orderStatus is text while payStatus and isComment are ints, so the first is compared
             * with equals and the others with ==.
             */
            private String orderStatus;
            private int payStatus;
            private int isComment;
            private String serviceId;
            private String serviceLogo;
            private String serviceName;
            private String title;
            /**
             * The price is a double kept as set; nothing here rounds it or relates it to
             * serviceNum.
             */
            private double discountPrice;
            private int serviceNum;
            private int linkmanId;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOrdernum() {
                return ordernum;
            }

            public void setOrdernum(String ordernum) {
                this.ordernum = ordernum;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public int getPayStatus() {
                return payStatus;
            }

            public void setPayStatus(int payStatus) {
                this.payStatus = payStatus;
            }

            public int getIsComment() {
                return isComment;
            }

            public void setIsComment(int isComment) {
                this.isComment = isComment;
            }

            public String getServiceId() {
                return serviceId;
            }

            public void setServiceId(String serviceId) {
                this.serviceId = serviceId;
            }

            public String getServiceLogo() {
                return serviceLogo;
            }

            public void setServiceLogo(String serviceLogo) {
                this.serviceLogo = serviceLogo;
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

            public int getLinkmanId() {
                return linkmanId;
            }

            public void setLinkmanId(int linkmanId) {
                this.linkmanId = linkmanId;
            }
        }
    }
}
