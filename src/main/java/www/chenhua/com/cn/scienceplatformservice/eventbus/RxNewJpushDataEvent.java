/*
 * Carries a badge count and a check flag together; the count is an unchecked int, so zero or
 * negative values pass through as set, and both default to zero and false.
 */
package www.chenhua.com.cn.scienceplatformservice.eventbus;

public class RxNewJpushDataEvent {
    private int badgeCount;
    private boolean isCheckNotifition;

    public int getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public boolean isCheckNotifition() {
        return isCheckNotifition;
    }

    public void setCheckNotifition(boolean checkNotifition) {
        isCheckNotifition = checkNotifition;
    }
}
