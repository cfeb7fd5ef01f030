/*
 * Holds the reply to buying several services at once: a success flag and a message.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean;

/** Response of buying several services. */
public class MoreBuyBean {

    private boolean success;
    /**
     * Null when the server sends no message, so check it before showing it.
     */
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
