/*
 * Applies the chosen sort option in SearchResultHospitalFragment and restarts the hospital search
 * from its first page.
 */
package com.solriren.yimeiyun.view.search;

import android.view.View;
import android.widget.AdapterView;

/**排序弹窗，item点击监听器*/
class HospitalSearchSortItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultHospitalFragment fragment;

    HospitalSearchSortItemClickListener(SearchResultHospitalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //dismiss pop
        this.fragment.sortPopup.dismiss();
        //show sort text in toggle
        this.fragment.sortToggle.setText(this.fragment.getSortLabels().get(position));
        // The same position indexes both getSortLabels() and sortKeys, so the two must be in the
        // same order with matching length.
        this.fragment.sortOrder = this.fragment.sortKeys[position];
        //change state to loading, clear data, reset offset, load request
        this.fragment.state = this.fragment.STATE_LOADING;
        this.fragment.hospitals.clear();
        this.fragment.offset = 0;
        this.fragment.loadHospitals(this.fragment.cityId, this.fragment.sortOrder, this.fragment.offset);
    }
}
