/*
 * Handles a city click in the region picker. The city's name and id become the toggle label and
 * regionId, then paging restarts from an empty list and the popup closes.
 */
package com.solriren.yimeiyun.view.search;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultDoctorFragment owner;

    CityItemClickListener(SearchResultDoctorFragment owner){
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i reads allCities index i-1, so position 0 is not a city; clicking position 3
        // picks allCities.get(2).
        owner.cityToggle.setText(owner.allCities.get(i - 1).getName());
        owner.regionId = owner.allCities.get(i - 1).getId();
        owner.pageOffset = 0;
        owner.doctors.clear();
        owner.requestDoctors(owner.regionId, owner.sortParam, owner.pageOffset);
        owner.cityPopup.dismiss();
    }
}
