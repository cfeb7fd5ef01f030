/*
 * Holds the profile reply: a success flag, a message and a data part with nickname, mobile and
 * logo.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean;

/** The user's profile. */
public class UserMessageBean {

    private boolean success;
    private String message;
    /**
     * Null when the reply has no data, so check it before reading the profile fields.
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

    /**
     * Keeps only three of the profile fields found in UserLoginBean.DataBean. Unlike that class it
     * is not Serializable, so it cannot stand in for it.
     */
    public static class DataBean {

        private String nickname;
        private String mobile;
        /**
         * Kept as the raw string received. This class does not load or check it.
         */
        private String logo;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
