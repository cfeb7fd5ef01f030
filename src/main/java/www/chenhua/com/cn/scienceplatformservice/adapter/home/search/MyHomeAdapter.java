/*
 * Implements BGABanner.Adapter around the home banner list passed to its constructor.
 * fillBannerItem, which the banner calls for each item view, does nothing to that view.
 */
package www.chenhua.com.cn.scienceplatformservice.adapter.home.search;

import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;

import java.util.List;

import www.chenhua.com.cn.scienceplatformservice.networkbean.homebean.HomeBean;

public class MyHomeAdapter implements BGABanner.Adapter {
    private List<HomeBean.DataBean.BannerBean> mList;

    public MyHomeAdapter(List<HomeBean.DataBean.BannerBean> lsit) {
        this.mList=lsit;
    }

    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
    }
}
