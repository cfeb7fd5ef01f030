/*
 * Holds the server's reply to deleting a contact as three plain fields, read and written only
 * through getters and setters, with no logic of its own.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean;

/** Response of deleting a contact. */
public class ContactsDeleteBean {

    private boolean success;
    /**
     * Left at 0 when the reply has no error code, so a value of 0 alone cannot tell a zero code
     * apart from an absent one.
     */
    private int errCode;
    private String message;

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
}
