/*
 * Handles a pick in the full city list of the city popup. It shows the chosen name, stores its id,
 * and restarts product loading from offset zero with the category, sort and plan filters
 * unchanged, then closes the popup.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final PlasticProjectActivity activity;

    CityItemClickListener(PlasticProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list shows the cities in pinyin order after one header row, so position 1 is
        // sortedCityNames.get(0).
        this.activity.cityToggle.setText(this.activity.sortedCityNames.get(position - 1).getName());
        this.activity.cityId = this.activity.sortedCityNames.get(position - 1).getId();
        // Offset and list are reset first so the reload replaces earlier results instead of
        // appending to them.
        this.activity.offset = 0;
        this.activity.productList.clear();
        this.activity.loadProducts(this.activity.currentCateId, this.activity.cityId, this.activity.sortParam, this.activity.planId, this.activity.offset);
        this.activity.cityPopup.dismiss();
    }
}
