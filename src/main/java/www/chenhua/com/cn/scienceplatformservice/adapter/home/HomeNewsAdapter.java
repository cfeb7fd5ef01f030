package www.chenhua.com.cn.scienceplatformservice.adapter.home;

/**
 * Declared by the home page, which lists its news with HomeListViewAdapter.
 */
public class HomeNewsAdapter {
}
