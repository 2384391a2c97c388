/*
 * Handles a province click in the region picker. The province's name and id become the toggle
 * label and regionId, paging restarts at 0 with an empty list, doctors are refetched and the popup
 * closes.
 */
package com.solriren.yimeiyun.view.search;

import android.view.View;
import android.widget.AdapterView;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultDoctorFragment owner;

    ProvinceItemClickListener(SearchResultDoctorFragment owner){
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Unlike the city list, positions index provinces directly: position 0 is
        // provinces.get(0).
        owner.cityToggle.setText(owner.provinces.get(i).getName());
        owner.regionId = owner.provinces.get(i).getId();
        owner.pageOffset = 0;
        owner.doctors.clear();
        owner.requestDoctors(owner.regionId, owner.sortParam, owner.pageOffset);
        owner.cityPopup.dismiss();
    }
}
