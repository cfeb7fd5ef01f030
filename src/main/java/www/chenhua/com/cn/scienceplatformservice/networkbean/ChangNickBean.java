/*
 * Gson-mapped nickname change result; only success is kept, false when absent.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean;

/** Response of changing the nickname. */
public class ChangNickBean {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
