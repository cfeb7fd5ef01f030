/*
 * Feeds city names to a wheel, taking each item from BaseWheelAdapter through getItemData and
 * showing its Name.
 */
package www.chenhua.com.cn.scienceplatformservice.master;

import android.content.Context;

import java.util.List;

public class CityWheelAdapter extends BaseWheelAdapter<AddressDtailsEntity.ProvinceEntity.CityEntity>{

    public CityWheelAdapter(Context context, List<AddressDtailsEntity.ProvinceEntity.CityEntity> list) {
        super(context, list);
    }

    @Override
    protected CharSequence getItemText(int index) {
        AddressDtailsEntity.ProvinceEntity.CityEntity item = getItemData(index);
        // A null item yields null text rather than an exception; a city whose Name is null yields
        // null as well.
        return item != null ? item.Name : null;
    }
}
