/*
 * Gson-mapped certification response; only message is read, and any other JSON fields are ignored.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean;

/** Response of the certification upload; the message is the review state. */
public class CertificationBean {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
