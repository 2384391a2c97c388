/*
 * Handles a tap on the nationwide option of the city picker. It labels the city toggle, sets the
 * region filter to "0" and restarts paging at offset 0 with an emptied list, then requests
 * hospitals and closes the popup.
 */
package com.solriren.yimeiyun.view.search;

import android.view.View;

/**点击全国时*/
class AllCityClickListener implements View.OnClickListener {

    final SearchResultHospitalFragment fragment;

    AllCityClickListener(SearchResultHospitalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.cityToggle.setText("全国");
        this.fragment.cityId = "0";
        this.fragment.offset = 0;
        //clear data
        this.fragment.hospitals.clear();
        //load request data
        this.fragment.loadHospitals(this.fragment.cityId, this.fragment.sortOrder, this.fragment.offset);
        //dismiss pop
        this.fragment.cityPopup.dismiss();
    }
}
