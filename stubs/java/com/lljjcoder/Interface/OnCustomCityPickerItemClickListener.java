// Stand-in for com.lljjcoder.Interface.OnCustomCityPickerItemClickListener (CityPicker library, not
// served): receives the picked province, city and district, or the cancel.
// Written from the app's calls only.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CustomCityData;

public interface OnCustomCityPickerItemClickListener {
    void onSelected(CustomCityData province, CustomCityData city, CustomCityData district);

    void onCancel();
}
