/*
 * Holds a page of messages: outcome fields, then a holder with the page count and a list of
 * entries, each with an id, text, a creation time and a boolean flag. The classes only store and
 * return values. The list is kept by reference, so edits made through getDataList() change this
 * page.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean.userbean;

import java.util.List;

/** A page of the user's messages. */
public class NewsBean {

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
        /**
         * Null until set, so callers must check before iterating.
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
         * Entries are not Serializable, so unlike the order entries in IndentBean they cannot be
         * passed on through Java serialization.
         */
        public static class DataListBean {

            private String id;
            private String content;
            private String createTime;
            /**
             * This boolean gets its accessor names from the JavaBean rule, isSetChecked and
             * setSetChecked, so renaming the field changes those names; it reads false until set.
             */
            private boolean setChecked;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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

            public boolean isSetChecked() {
                return setChecked;
            }

            public void setSetChecked(boolean setChecked) {
                this.setChecked = setChecked;
            }
        }
    }
}
