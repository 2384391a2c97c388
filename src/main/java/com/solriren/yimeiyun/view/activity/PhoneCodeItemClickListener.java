package com.solriren.yimeiyun.view.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles picks in the limit popup and reloads products with the chosen planId.
 */
class PhoneCodeItemClickListener implements AdapterView.OnItemClickListener {
    final PlasticProjectActivity activity;

    PhoneCodeItemClickListener(PlasticProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.limitToggle.setText(this.activity.limitLabels().get(position));
        // Position 0 clears the filter with an empty planId, and positions 1 and 2 map to fixed
        // ids. Any other position keeps the previous planId.
        if (position == 0) {
            this.activity.planId = "";
        } else if (position == 1) {
            this.activity.planId = "84";
        } else if (position == 2) {
            this.activity.planId = "83";
        }
        this.activity.offset = 0;
        this.activity.productList.clear();
        this.activity.loadProducts(this.activity.currentCateId, this.activity.cityId, this.activity.sortParam, this.activity.planId, this.activity.offset);
        this.activity.limitPopup.dismiss();
    }
}
