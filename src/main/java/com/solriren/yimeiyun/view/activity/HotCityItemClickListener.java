/*
 * Handles a pick in the hot-city list. The position indexes cities directly, with no header row,
 * unlike the full city list. It applies the name and id, reloads products from offset zero, then
 * closes the popup.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;
import android.widget.AdapterView;

class HotCityItemClickListener implements AdapterView.OnItemClickListener {
    final PlasticProjectActivity activity;

    HotCityItemClickListener(PlasticProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.cityToggle.setText(this.activity.cities.get(position).getName());
        this.activity.cityId = this.activity.cities.get(position).getId();
        this.activity.offset = 0;
        this.activity.productList.clear();
        this.activity.loadProducts(this.activity.currentCateId, this.activity.cityId, this.activity.sortParam, this.activity.planId, this.activity.offset);
        this.activity.cityPopup.dismiss();
    }
}
