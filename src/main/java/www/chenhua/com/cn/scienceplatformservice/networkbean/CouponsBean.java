/*
 * Carries one coupon's fields between the network layer and whatever lists or applies coupons. It
 * is Serializable, so a whole coupon can go through Java serialization. Every field is a String or
 * a primitive, so nothing else is needed for that to work.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean;

import java.io.Serializable;

/** A coupon that can be used on a service. */
public class CouponsBean implements Serializable {

    private String id;
    private String couponName;
    private String source;
    private String type;
    /**
     * Start and end times are kept as the raw strings received. Nothing here parses or compares
     * them, so any format or expiry check is up to the caller.
     */
    private String startTime;
    private String endTime;
    /**
     * An int flag rather than a boolean. Its values are not read in this class, and an absent
     * value stays 0.
     */
    private int isUse;
    /**
     * Held as a double, so sums of face values pick up binary rounding; for example, 0.1 plus 0.2
     * gives 0.30000000000000004.
     */
    private double facevalue;
    /**
     * A plain string holder; nothing in this class ties it to the coupon's id or type.
     */
    private String selServiceId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIsUse() {
        return isUse;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    public double getFacevalue() {
        return facevalue;
    }

    public void setFacevalue(double facevalue) {
        this.facevalue = facevalue;
    }

    public String getSelServiceId() {
        return selServiceId;
    }

    public void setSelServiceId(String selServiceId) {
        this.selServiceId = selServiceId;
    }
}
