/*
 * Holds one page of cart entries: a success flag and message at the top, and a DataBean with a
 * page count and a list of DataListBean entries. Each entry may list ActivitiesBean offers. Only
 * the entry and offer types implement Serializable, so an entry can be serialized on its own while
 * the outer wrappers cannot. Entries also carry settable fields, such as the checked flag and the
 * chosen activity, which these classes only store and never compute.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean.shopping;

import java.io.Serializable;
import java.util.List;

/** A page of the cart. */
public class ShoppingListBean {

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
         * Primitive, so it reads 0 when unset.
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
         * Returns the list itself, so callers that change entries change this object.
         */
        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * Serializable, so for a whole entry to serialize, the runtime class of the activities
         * list must also be serializable; its element type already is.
         */
        public static class DataListBean implements Serializable {

            /**
             * The entry id and serviceId are ints here, while activityId and the offer ids are
             * strings.
             */
            private int id;
            private int serviceId;
            private String serviceName;
            private String title;
            private String logo;
            private double price;
            /**
             * Primitive, so it reads 0 when unset, and no bounds are kept here.
             */
            private int serviceNum;
            /**
             * Held as text and not checked against the ids in the activities list.
             */
            private String activityId;
            private List<ActivitiesBean> activities;
            /**
             * Starts false for each new entry and changes only through setChecked.
             */
            private boolean checked;
            /**
             * Plain text that these classes do not tie to any entry in the activities list.
             */
            private String activityDiscountId;
            /**
             * Text, not a number, so any sum must be parsed and formatted by the caller.
             */
            private String singleIntentMeonty;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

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

            public String getActivityId() {
                return activityId;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
            }

            public List<ActivitiesBean> getActivities() {
                return activities;
            }

            public void setActivities(List<ActivitiesBean> activities) {
                this.activities = activities;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public String getActivityDiscountId() {
                return activityDiscountId;
            }

            public void setActivityDiscountId(String activityDiscountId) {
                this.activityDiscountId = activityDiscountId;
            }

            public String getSingleIntentMeonty() {
                return singleIntentMeonty;
            }

            public void setSingleIntentMeonty(String singleIntentMeonty) {
                this.singleIntentMeonty = singleIntentMeonty;
            }

            /**
             * Has the same fields as DiscountServiceBean in the details reply but is a separate
             * Serializable type, and no conversion between the two is shown.
             */
            public static class ActivitiesBean implements Serializable {

                private String id;
                private String activityName;
                /**
                 * Primitive, so it reads 0 when unset, and nothing here compares it with
                 * serviceNum.
                 */
                private int minNum;
                /**
                 * Reads 0.0 when unset.
                 */
                private double discount;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getActivityName() {
                    return activityName;
                }

                public void setActivityName(String activityName) {
                    this.activityName = activityName;
                }

                public int getMinNum() {
                    return minNum;
                }

                public void setMinNum(int minNum) {
                    this.minNum = minNum;
                }

                public double getDiscount() {
                    return discount;
                }

                public void setDiscount(double discount) {
                    this.discount = discount;
                }
            }
        }
    }
}
