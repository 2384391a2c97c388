package com.solriren.yimeiyun.view.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Sort picker. The position indexes both sortLabels() and sortParams, so the two must stay the
 * same length and order.
 */
class TypeItemClickListener implements AdapterView.OnItemClickListener {
    final PlasticProjectActivity activity;

    TypeItemClickListener(PlasticProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.sortToggle.setText(this.activity.sortLabels().get(position));
        this.activity.sortParam = this.activity.sortParams[position];
        // Every filter change restarts paging at offset 0 with an empty product list.
        this.activity.offset = 0;
        this.activity.productList.clear();
        this.activity.loadProducts(this.activity.currentCateId, this.activity.cityId, this.activity.sortParam, this.activity.planId, this.activity.offset);
        this.activity.sortPopup.dismiss();
    }
}
