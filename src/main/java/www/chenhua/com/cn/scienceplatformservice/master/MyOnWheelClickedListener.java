package www.chenhua.com.cn.scienceplatformservice.master;

/**
 * Wheel item click listener
 * 
 */
public interface MyOnWheelClickedListener {
	/**
	 * Callback method to be invoked when current item clicked
	 * @param wheel the wheel view
	 * @param itemIndex the index of clicked item
	 */
	void onItemClicked(MyWheelView wheel, int itemIndex);
}
