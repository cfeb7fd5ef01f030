/*
 * Gson-mapped response for settling cart items. It has top-level status fields and then data, with
 * the services to buy and the contact. ServiceBean and LinkmanBean are Serializable, so each can
 * go into an Intent or Bundle on its own. DataBean and this class are not, so they cannot be
 * passed whole.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean;

import java.io.Serializable;
import java.util.List;

/** Services and default contact of the cart items being settled. */
public class CheckSpBean {

    /**
     * false when the JSON omits it, so a response missing success reads as failure.
     */
    private boolean success;
    private int errCode;
    private String message;
    /**
     * Null when the response carries no data, so check it before calling getService or getLinkman.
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

    public static class DataBean {

        /**
         * Null, not an empty list, when absent.
         */
        private List<ServiceBean> service;
        /**
         * Null when the JSON has no linkman object.
         */
        private LinkmanBean linkman;

        public List<ServiceBean> getService() {
            return service;
        }

        public void setService(List<ServiceBean> service) {
            this.service = service;
        }

        public LinkmanBean getLinkman() {
            return linkman;
        }

        public void setLinkman(LinkmanBean linkman) {
            this.linkman = linkman;
        }

        /**
         * No serialVersionUID is declared, so any change to its fields changes the computed one,
         * and copies serialized earlier fail to load.
         */
        public static class ServiceBean implements Serializable {

            /**
             * An int, so non-numeric text in the JSON makes Gson fail the whole parse; through
             * JsonUtil that yields null for the entire response.
             */
            private int serviceId;
            private String serviceName;
            private String title;
            private String logo;
            /**
             * price and discount are doubles, so sums of them can carry binary rounding, e.g. 0.1
             * + 0.2 gives 0.30000000000000004.
             */
            private double price;
            private int serviceNum;
            private double discount;
            private String activityId;
            /**
             * Serializing a ServiceBean also serializes this list, so each element must itself be
             * Serializable or writing fails with NotSerializableException.
             */
            private List<CouponsBean> coupons;
            private int count;

            public int getServiceId() {
                return serviceId;
            }

            public void setServiceId(int serviceId) {
                this.serviceId = serviceId;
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

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getServiceNum() {
                return serviceNum;
            }

            public void setServiceNum(int serviceNum) {
                this.serviceNum = serviceNum;
            }

            public double getDiscount() {
                return discount;
            }

            public void setDiscount(double discount) {
                this.discount = discount;
            }

            public String getActivityId() {
                return activityId;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
            }

            public List<CouponsBean> getCoupons() {
                return coupons;
            }

            public void setCoupons(List<CouponsBean> coupons) {
                this.coupons = coupons;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }

        /**
         * Contact fields as sent by the server; Serializable under the same serialVersionUID
         * caveat as ServiceBean.
         */
        public static class LinkmanBean implements Serializable {

            /**
             * 0 when absent from the JSON.
             */
            private int id;
            private String linkman;
            private String mobile;
            private String address;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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
        }
    }
}
