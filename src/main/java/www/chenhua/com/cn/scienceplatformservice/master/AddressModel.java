/*
 * Response wrapper holding a status, a message, the server time and an AddressDtailsEntity result.
 */
package www.chenhua.com.cn.scienceplatformservice.master;

import java.io.Serializable;

public class AddressModel implements Serializable{

    public int Status;
    public String Msg;
    public AddressDtailsEntity Result;
    public String ServerTime;


}
