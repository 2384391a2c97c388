/*
 * Handles a choice in the hot-city list of the city picker: it shows the city's name on the
 * toggle, filters by its id, resets paging to offset 0 with an emptied list, reloads and closes
 * the popup.
 */
package com.solriren.yimeiyun.view.search;

import android.view.View;
import android.widget.AdapterView;

/**热门地区弹出的item点击监听器*/
class HotCityItemClickListener implements AdapterView.OnItemClickListener {

    final SearchResultHospitalFragment fragment;

    HotCityItemClickListener(SearchResultHospitalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes hotCities directly, with no header row to skip, unlike the alphabetical
        // list.
        this.fragment.cityToggle.setText(this.fragment.hotCities.get(position).getName());
        //set cityId
        this.fragment.cityId = this.fragment.hotCities.get(position).getId();
        this.fragment.offset = 0;
        //clear data
        this.fragment.hospitals.clear();
        //load request data
        this.fragment.loadHospitals(this.fragment.cityId, this.fragment.sortOrder, this.fragment.offset);
        this.fragment.cityPopup.dismiss();
    }
}
