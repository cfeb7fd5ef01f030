/*
 * Holds only the success flag of the payment notice reply.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean;

/** Response of the payment notice. */
public class NotifiBrgBean {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
