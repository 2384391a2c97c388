/*
 * Handles a choice in the alphabetical all-cities list. It runs the same reset-and-reload sequence
 * as a hot-city choice, but shifts the index for the list's header row.
 */
package com.solriren.yimeiyun.view.search;

import android.view.View;
import android.widget.AdapterView;

/**全部地区弹出的按地区名字母排序城市item点击监听器*/
class SortCityItemClickListener implements AdapterView.OnItemClickListener {

    final SearchResultHospitalFragment fragment;

    SortCityItemClickListener(SearchResultHospitalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's first row is the nationwide header, so position 1 maps to sortCities index 0,
        // position 2 to index 1, and so on.
        this.fragment.cityToggle.setText(this.fragment.sortCities.get(position - 1).getName());//排除一个头标“全国”
        this.fragment.cityId = this.fragment.sortCities.get(position - 1).getId();
        this.fragment.offset = 0;
        //clear data
        this.fragment.hospitals.clear();
        //load request data
        this.fragment.loadHospitals(this.fragment.cityId, this.fragment.sortOrder, this.fragment.offset);
        this.fragment.cityPopup.dismiss();
    }
}
