/*
 * Callback set for a home news load: one call on success with the list, one on failure, and one
 * for a banner position.
 */
package www.chenhua.com.cn.scienceplatformservice.listener;

import java.util.List;

import www.chenhua.com.cn.scienceplatformservice.model.home.News;

public interface HomeNewsItemViewListener {
    void onDataLoadSuccess(List<News> newsList, boolean proResult);
    void onDataLoadFailed(boolean proResult);
    void onBannerListener(int position, List<String> newsList);
}
