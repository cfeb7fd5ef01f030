/*
 * Holds the login reply and, inside it, the user's profile. Both levels are Serializable so the
 * whole object can be written out and read back as the current user. Callers check success first,
 * then read fields through getData(). Each field is a plain string, so its meaning and format are
 * left to the code that reads it.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean;

import java.io.Serializable;

/** Response of logging in; also kept as the current user. */
public class UserLoginBean implements Serializable {

    /**
     * False both when login fails and when the key is missing, so read message for the reason.
     */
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

    /**
     * Must itself be Serializable, because writing out the outer bean also writes this nested
     * object. Without it, serialization would throw NotSerializableException.
     */
    public static class DataBean implements Serializable {

        /**
         * The user id is a string here, unlike the int linkman id in DetailcBean.
         */
        private String id;
        private String username;
        private String nickname;
        private String mobile;
        private String logo;
        private String companyName;
        /**
         * The password string is stored with the other user fields, so it is written out whenever
         * this bean is serialized.
         */
        private String pwd;
        /**
         * Stays a string rather than a boolean. Its values are compared by the callers, not here.
         */
        private String isAuthen;
        /**
         * Also a free-form string; this class does not check its value.
         */
        private String auditState;
        /** Stored with the user for LoginModel (Utils.getUserLogin). */
        private String email;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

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

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getIsAuthen() {
            return isAuthen;
        }

        public void setIsAuthen(String isAuthen) {
            this.isAuthen = isAuthen;
        }

        public String getAuditState() {
            return auditState;
        }

        public void setAuditState(String auditState) {
            this.auditState = auditState;
        }
    }
}
