/*
 * Holds the reply to a request for an SMS code: a success flag and a message.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean;

/** Response of sending an SMS code. */
public class GetPhoneCodeBean {

    /**
     * False both on a failed send and when the key is missing, since booleans default to false.
     */
    private boolean success;
    private String message;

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
}
