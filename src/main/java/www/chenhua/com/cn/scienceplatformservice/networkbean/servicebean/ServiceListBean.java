/*
 * Holds one page of the service list: a success flag and message at the top, and a DataBean
 * carrying a page count plus the list entries. The classes only store and return what is set, so
 * unset fields read null, false or zero.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean.servicebean;

import java.util.List;

/** A page of services. */
public class ServiceListBean {

    private boolean success;
    private String message;
    /**
     * Null until set, so readers must check it before reaching the list.
     */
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
         * Primitive int, so it reads 0 when unset.
         */
        private int totalPage;
        private List<DataListBean> dataList;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * Its fields match MoreServicesBean in ServiceDetailsBean, except that price is a double
         * here instead of a String.
         */
        public static class DataListBean {

            private String id;
            private String type;
            private String logo;
            /**
             * Reads 0.0 when unset, the same as a real zero price.
             */
            private double price;
            private String serviceName;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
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

            public String getServiceName() {
                return serviceName;
            }

            public void setServiceName(String serviceName) {
                this.serviceName = serviceName;
            }
        }
    }
}
