/*
 * Declares an empty class with no fields or methods.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.common.searchresult;

public class SearchResultNewsFragment {
}
