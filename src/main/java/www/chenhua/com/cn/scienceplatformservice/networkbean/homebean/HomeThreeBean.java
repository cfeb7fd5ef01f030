/*
 * Models one page of a news list: the usual success, error code and message, then a data object
 * with the total page count and the items on this page. Callers check success, read
 * getData().getTotalPage() to decide whether to ask for more, and then read getDataList(). Each
 * item can carry a local is_check flag that a selection screen may toggle.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean.homebean;

import java.util.List;

/** A page of news. */
public class HomeThreeBean {

    private boolean success;
    /**
     * Stays 0 when the key is missing, so success is the field to test for failure.
     */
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

        /**
         * Stays 0 when missing, so a loop such as page < totalPage runs no times and paging stops
         * at once. With totalPage 3, a counter starting at 1 loads pages 1 and 2 with that test,
         * and 3 only if it uses <=.
         */
        private int totalPage;
        /**
         * May be null or empty on the last or an empty page, so check it before using it as an
         * adapter list.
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
         * One news row, with the same fields as HomeBean's TopLineBean plus the is_check flag.
         */
        public static class DataListBean {

            private String id;
            private String type;
            private String title;
            /**
             * Already formatted as a string, so it is shown as received.
             */
            private String timeDiff;
            private String source;
            /**
             * Starts false on every new row. Its setter keeps the underscore, so its accessors are
             * named isIs_check and setIs_check.
             */
            private boolean is_check;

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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTimeDiff() {
                return timeDiff;
            }

            public void setTimeDiff(String timeDiff) {
                this.timeDiff = timeDiff;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            /**
             * The getter name comes from the boolean naming rule applied to is_check.
             */
            public boolean isIs_check() {
                return is_check;
            }

            public void setIs_check(boolean is_check) {
                this.is_check = is_check;
            }
        }
    }
}
