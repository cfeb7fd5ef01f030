/*
 * Carries one stop flag, false until setStopSpeak changes it.
 */
package www.chenhua.com.cn.scienceplatformservice.eventbus;

public class StopSpeakBean {
	private boolean isStopSpeak;

	public boolean isStopSpeak() {
		return isStopSpeak;
	}

	public void setStopSpeak(boolean stopSpeak) {
		isStopSpeak = stopSpeak;
	}
}
