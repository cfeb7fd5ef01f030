package www.chenhua.com.cn.scienceplatformservice.adapter.service;

/**
 * Declared by the service introduction, which shows its pictures with its own IntroduceAdapter.
 */
public class CommodityIntroduceAdapter {
}
