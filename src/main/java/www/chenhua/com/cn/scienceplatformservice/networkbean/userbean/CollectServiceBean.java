/*
 * Has the same outer shape as CollectMessageBean: success, errCode, message, and a DataBean with a
 * page count and an item list. Its items differ: besides a content id and title, they carry a
 * service type, a logo string and a double price. Values are only stored and returned as set.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean.userbean;

import java.util.List;

/** A page of favourite services. */
public class CollectServiceBean {

    private boolean success;
    private int errCode;
    private String message;
    /**
     * Null until set.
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
         * Reads 0 when unset.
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
         * Returns the stored list itself, so caller edits change this object.
         */
        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public static class DataListBean {

            private String contentId;
            /**
             * Named serviceType here, while the service list types call the matching field type.
             */
            private String serviceType;
            private String logo;
            private String title;
            /**
             * A double, unlike the String price in MoreServicesBean, and it reads 0.0 when unset.
             */
            private double price;

            public String getContentId() {
                return contentId;
            }

            public void setContentId(String contentId) {
                this.contentId = contentId;
            }

            public String getServiceType() {
                return serviceType;
            }

            public void setServiceType(String serviceType) {
                this.serviceType = serviceType;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }
        }
    }
}
