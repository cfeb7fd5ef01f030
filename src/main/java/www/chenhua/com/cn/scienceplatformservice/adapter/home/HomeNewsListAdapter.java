/*
 * Declares the HomeNewsListAdapter class, which has no fields or methods.
 */
package www.chenhua.com.cn.scienceplatformservice.adapter.home;

public class HomeNewsListAdapter  {

}
