/*
 * Holds the reply to creating a contact: a success flag, an error code, a message, and a DataBean
 * with the stored contact's id, linkman, mobile and address. Only the inner DataBean implements
 * Serializable, so it can be passed on by itself.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean.userbean;

import java.io.Serializable;

/** Response of adding a contact. */
public class AddContactBean {

    private boolean success;
    /**
     * Primitive, so it reads 0 when unset.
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

    /**
     * Serializable with only int and String fields, so it serializes without further work.
     */
    public static class DataBean implements Serializable {

        /**
         * Primitive int, so a missing id reads 0.
         */
        private int id;
        private String linkman;
        private String mobile;
        private String address;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
