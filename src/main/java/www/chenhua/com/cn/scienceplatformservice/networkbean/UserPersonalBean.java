/*
 * Holds only the success flag of the reply to sending feedback.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean;

/** Response of sending feedback. */
public class UserPersonalBean {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
