package www.chenhua.com.cn.scienceplatformservice.master;

import java.util.List;

/**
 * Field names are capitalised to match the JSON keys in the sample above. Renaming any of them
 * breaks name-based mapping.
 */
public class AddressDtailsEntity {


    /**
     * OrderId : 100
     * SellerId : 123456
     * Province : 浙江省
     * City : 杭州
     * Area : 西湖区
     * Address : 测试
     * ZipCode : 310000
     * ProvinceItems : {
     "Province": [
     {
     "Name": "北京",
     "City": [
     {
     "Name": "北京",
     "Area": [
     {
     "Name": "昌平"
     }
     ]
     }
     ]
     },
     {
     "Name": "广东",
     "City": [
     {
     "Name": "深圳",
     "Area": [
     {
     "Name": "南山"
     }
     ]
     },
     {
     "Name": "河源",
     "Area": [
     {
     "Name": "东源"
     }
     ]
     }
     ]
     }
     ]
     }
     */

    public int OrderId;
    public int SellerId;
    public String RecipientName;
    public String Mobile;
    public String Province;
    public String City;
    public String Area;
    public String Address;
    public String ZipCode;
    /**
     * Three levels, province to city to area, with each level naming itself through Name.
     */
    public Data ProvinceItems;


    public class Data{
        public List<ProvinceEntity> Province;
    }

    /**
     * These are inner (non-static) classes, so creating one in code needs an enclosing instance.
     */
    public class ProvinceEntity{
        public String Name;
        public List<CityEntity> City;

        public class AreaEntity{
            public  String Name;
        }

        public class CityEntity{
            public String Name;
            public List<AreaEntity> Area;
        }
    }
}
