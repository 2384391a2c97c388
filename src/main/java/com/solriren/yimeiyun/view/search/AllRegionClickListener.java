/*
 * Handles the region picker's all-regions click: it labels the toggle 全国, sets regionId back to
 * its default "0", clears the list, refetches from offset 0 and closes the popup.
 */
package com.solriren.yimeiyun.view.search;

import android.view.View;

class AllRegionClickListener implements View.OnClickListener {
    final SearchResultDoctorFragment owner;

    AllRegionClickListener(SearchResultDoctorFragment owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.cityToggle.setText("全国");
        owner.regionId = "0";
        owner.pageOffset = 0;
        owner.doctors.clear();
        owner.requestDoctors(owner.regionId, owner.sortParam, owner.pageOffset);
        owner.cityPopup.dismiss();
    }
}
