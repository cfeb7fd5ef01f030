/*
 * Keeps one shared instance for the whole process. It holds a coupon ticket id that each
 * setTicketId call replaces.
 */
package www.chenhua.com.cn.scienceplatformservice.webutil;

/**
 * Holds the coupon chosen for the purchase under way.
 */
public class ShoppingManager {
    private static final ShoppingManager instance = new ShoppingManager();
    private String ticketId;

    public static ShoppingManager getInstance() {
        return instance;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }
}
