/*
 * Declares an empty class with no fields or methods.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.common;

public class ActivitySearchFragment {}
