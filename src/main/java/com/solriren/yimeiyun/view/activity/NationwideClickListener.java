/*
 * Resets the city filter to nationwide. It shows the label, uses city id "0", clears the product
 * list and reloads from offset zero with the other filters, then closes the city popup.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

class NationwideClickListener implements View.OnClickListener {
    final PlasticProjectActivity activity;

    NationwideClickListener(PlasticProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.cityToggle.setText("全国");
        this.activity.cityId = "0";
        this.activity.offset = 0;
        this.activity.productList.clear();
        this.activity.loadProducts(this.activity.currentCateId, this.activity.cityId, this.activity.sortParam, this.activity.planId, this.activity.offset);
        this.activity.cityPopup.dismiss();
    }
}
