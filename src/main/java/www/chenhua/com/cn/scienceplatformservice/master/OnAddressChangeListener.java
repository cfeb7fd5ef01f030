package www.chenhua.com.cn.scienceplatformservice.master;

/**
 * All three values arrive as Strings, so listeners get no list positions.
 */
public interface OnAddressChangeListener {
    /**
     * Callback method to be invoked when the selected address changed
     * @param province the selected province
     * @param city the selected city
     * @param area the selected area
     */
    void onAddressChange(String province, String city,String area);

}
