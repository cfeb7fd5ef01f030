/*
 * A plain user record. It is Serializable, so it can go into an Intent or Bundle or be written
 * with Java serialization. No serialVersionUID is declared, so the JVM computes one from the class
 * shape, and adding or removing a field makes copies serialized earlier fail to load.
 */
package www.chenhua.com.cn.scienceplatformservice.model.mine;

import java.io.Serializable;

/** The signed-in user. */
public class LoginModel implements Serializable {

    private String id;
    private String username;
    private String mobile;
    private String email;
    private String firstTechField;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstTechField() {
        return firstTechField;
    }

    public void setFirstTechField(String firstTechField) {
        this.firstTechField = firstTechField;
    }
}
