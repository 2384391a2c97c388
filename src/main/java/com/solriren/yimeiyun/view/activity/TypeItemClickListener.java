package com.solriren.yimeiyun.view.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Sort picker. The position indexes both getSortNames() and sortTypes, so the two must stay the
 * same length and order.
 */
class TypeItemClickListener implements AdapterView.OnItemClickListener {
    final PlasticProjectActivity activity;

    TypeItemClickListener(PlasticProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.sortToggle.setText((CharSequence) this.activity.getSortNames().get(position));
        this.activity.sortType = this.activity.sortTypes[position];
        // Every filter change restarts paging at offset 0 with an empty product list.
        this.activity.offset = 0;
        this.activity.products.clear();
        this.activity.loadProducts(this.activity.categoryId, this.activity.cityId, this.activity.sortType, this.activity.limitId, this.activity.offset);
        this.activity.sortPopup.dismiss();
    }
}
