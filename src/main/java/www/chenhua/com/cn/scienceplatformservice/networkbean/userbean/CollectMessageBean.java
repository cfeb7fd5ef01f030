/*
 * Holds one page of entries: a status part with success, errCode and message, and a DataBean with
 * a page count and a list of DataListBean items. Each item carries four strings: a content id, a
 * type, a title and a creation time. The classes only store values, and none of the strings is
 * parsed here.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean.userbean;

import java.util.List;

/** A page of favourite or recently read news. */
public class CollectMessageBean {

    private boolean success;
    private int errCode;
    private String message;
    /**
     * Null until set, so check it before reaching the list.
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
         * Returns the stored list, not a copy.
         */
        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public static class DataListBean {

            /**
             * The id is kept as a String, unlike the int ids in the cart and contact types.
             */
            private String contentId;
            private String type;
            private String title;
            /**
             * Plain string, with no date format applied here.
             */
            private String createTime;

            public String getContentId() {
                return contentId;
            }

            public void setContentId(String contentId) {
                this.contentId = contentId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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
