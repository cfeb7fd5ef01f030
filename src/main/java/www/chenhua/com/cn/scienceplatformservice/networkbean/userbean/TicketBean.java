/*
 * Holds a page of coupons in three levels: outcome fields, a holder with the page count and the
 * list, and entries that each describe one coupon. Only the entry type implements Serializable, so
 * one coupon can be passed on through Java serialization while the page and the outer response
 * cannot. Every getter returns what its setter stored, with no checks.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean.userbean;

import java.io.Serializable;
import java.util.List;

/** A page of the user's coupons. */
public class TicketBean {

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

    public static class DataBean {

        private int totalPage;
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
         * Implementing Serializable means every field must stay a serializable type; all current
         * fields are strings and primitives, so an entry can be written without extra code.
         */
        public static class DataListBean implements Serializable {

            private String id;
            private String couponName;
            private String source;
            /**
             * type is free text, compared with equals, not a checked enum.
             */
            private String type;
            /**
             * startTime and endTime are raw strings; nothing checks that start comes before end,
             * and any validity check needs parsing.
             */
            private String startTime;
            private String endTime;
            /**
             * isUse is an int rather than a boolean, so it reads 0 when unset and keeps any value
             * it is given.
             */
            private int isUse;
            /**
             * The accessors follow this field's spelling: getFacevalue and setFacevalue.
             */
            private double facevalue;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCouponName() {
                return couponName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public int getIsUse() {
                return isUse;
            }

            public void setIsUse(int isUse) {
                this.isUse = isUse;
            }

            public double getFacevalue() {
                return facevalue;
            }

            public void setFacevalue(double facevalue) {
                this.facevalue = facevalue;
            }
        }
    }
}
