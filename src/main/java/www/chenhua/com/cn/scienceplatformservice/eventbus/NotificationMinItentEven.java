/*
 * Carries one flag, read by isBuyCancle, false until setBuyCancle changes it.
 */
package www.chenhua.com.cn.scienceplatformservice.eventbus;

public class NotificationMinItentEven {
    private boolean isBuyCancle;

    public boolean isBuyCancle() {
        return isBuyCancle;
    }

    public void setBuyCancle(boolean buyCancle) {
        isBuyCancle = buyCancle;
    }
}
