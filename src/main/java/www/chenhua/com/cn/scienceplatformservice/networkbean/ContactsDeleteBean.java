package www.chenhua.com.cn.scienceplatformservice.networkbean;

/** Response of deleting a contact. */
public class ContactsDeleteBean {

    private int errCode;
    private String message;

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
