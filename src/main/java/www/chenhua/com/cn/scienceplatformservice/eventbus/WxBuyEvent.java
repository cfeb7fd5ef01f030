/*
 * Carries one flag, read by isIntent, false until setIntent sets it.
 */
package www.chenhua.com.cn.scienceplatformservice.eventbus;

public class WxBuyEvent {
	private boolean isIntent;

	public boolean isIntent() {
		return isIntent;
	}

	public void setIntent(boolean intent) {
		isIntent = intent;
	}
}
