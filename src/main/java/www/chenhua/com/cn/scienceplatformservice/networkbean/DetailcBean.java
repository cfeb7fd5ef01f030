/*
 * Wraps one response whose data part bundles a linkman and a list of CouponsBean. Callers reach
 * them as getData().getLinkman() and getData().getCoupons(), after checking success.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean;

import java.util.List;

/** Default contact and coupons for buying one service. */
public class DetailcBean {

    private boolean success;
    private String message;
    /**
     * Null when the response has no data part, so callers must check it before going down to
     * linkman or coupons.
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

        private LinkmanBean linkman;
        /**
         * Reuses CouponsBean, so each entry is Serializable even though this wrapper is not. The
         * list may be null when absent.
         */
        private List<CouponsBean> coupons;

        public LinkmanBean getLinkman() {
            return linkman;
        }

        public void setLinkman(LinkmanBean linkman) {
            this.linkman = linkman;
        }

        public List<CouponsBean> getCoupons() {
            return coupons;
        }

        public void setCoupons(List<CouponsBean> coupons) {
            this.coupons = coupons;
        }

        public static class LinkmanBean {

            /**
             * Only the linkman's numeric id is kept, as an int, while CouponsBean ids are strings.
             */
            private int id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
