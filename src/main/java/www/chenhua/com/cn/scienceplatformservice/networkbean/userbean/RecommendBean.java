/*
 * Holds a page of recommendation records: outcome fields, a holder with the page count and the
 * list, and entries each carrying a company name, two times and a reward amount. All values are
 * stored and returned unchanged, and the list reference is shared with whoever set it.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean.userbean;

import java.util.List;

/** A page of the companies the user recommended, with rewards. */
public class RecommendBean {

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
         * Not Serializable, unlike the entry types in IndentBean and TicketBean.
         */
        public static class DataListBean {

            /**
             * getRecomentTime and setRecomentTime take their names from this field, so renaming
             * the field also renames them.
             */
            private String recomentTime;
            private String companyName;
            /**
             * Both times are raw strings with no format checked, so ordering by them needs parsing
             * first.
             */
            private String updateTime;
            /**
             * rewardAmount is a double that reads 0.0 when never set, the same as a real zero
             * reward.
             */
            private double rewardAmount;

            public String getRecomentTime() {
                return recomentTime;
            }

            public void setRecomentTime(String recomentTime) {
                this.recomentTime = recomentTime;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public double getRewardAmount() {
                return rewardAmount;
            }

            public void setRewardAmount(double rewardAmount) {
                this.rewardAmount = rewardAmount;
            }
        }
    }
}
