/*
 * Stores a request outcome plus a single String in data, not a nested object as in the paged
 * responses; getData() returns that string unchanged, or null when none was set.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean.userbean;

/** Response of uploading an avatar; the data is its address. */
public class UserHeaderBean {

    private boolean success;
    private int errCode;
    private String message;
    /**
     * Kept as plain text; no base address is added here.
     */
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
