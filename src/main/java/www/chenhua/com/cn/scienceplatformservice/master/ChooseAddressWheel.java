/*
 * Holds the province list and the starting province, city and area names; both setters only store
 * what they are given, so nothing is checked against the list.
 */
package www.chenhua.com.cn.scienceplatformservice.master;

import java.util.List;

/**
 * Province, city and area choice of the address wheel: its provinces and the values it starts on.
 */
public class ChooseAddressWheel {
    private List<AddressDtailsEntity.ProvinceEntity> provinces;
    private String province;
    private String city;
    private String area;

    public void setProvince(List<AddressDtailsEntity.ProvinceEntity> provinces) {
        this.provinces = provinces;
    }

    public void defaultValue(String province, String city, String area) {
        this.province = province;
        this.city = city;
        this.area = area;
    }
}
