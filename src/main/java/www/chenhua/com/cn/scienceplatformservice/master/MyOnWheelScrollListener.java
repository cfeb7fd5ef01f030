package www.chenhua.com.cn.scienceplatformservice.master;

/**
 * Interface define wheel scrolling event
 * 
 */

public interface MyOnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingStarted(MyWheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingFinished(MyWheelView wheel);
}
