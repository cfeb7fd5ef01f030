/*
 * Carries one play flag; the field is public, so setPlay is optional.
 */
package www.chenhua.com.cn.scienceplatformservice.eventbus;

public class InformNewsBean {
	public boolean isPlay;

	public boolean isPlay() {
		return isPlay;
	}

	public void setPlay(boolean play) {
		isPlay = play;
	}
}
