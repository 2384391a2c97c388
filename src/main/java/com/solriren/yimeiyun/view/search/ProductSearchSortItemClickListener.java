/*
 * Applies a sort option chosen from the product sort popup. It closes the popup, relabels the
 * toggle and stores the sort key, then reloads products from the first page for the current
 * region.
 */
package com.solriren.yimeiyun.view.search;

import android.view.View;
import android.widget.AdapterView;

class ProductSearchSortItemClickListener implements AdapterView.OnItemClickListener {
    final ProductSearchFragment fragment;

    ProductSearchSortItemClickListener(ProductSearchFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * position indexes both getSortOptions() and sortKeys, so the two lists must keep the same
     * order.
     */
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        fragment.sortPopup.dismiss();
        fragment.sortToggle.setText(fragment.getSortOptions().get(position));
        fragment.sortParam = fragment.sortKeys[position];
        // Unlike the city handlers, this one also sets the state to loading before the reload.
        fragment.state = fragment.STATE_LOADING;
        fragment.products.clear();
        fragment.offset = 0;
        fragment.loadProducts(fragment.regionId, fragment.sortParam, fragment.offset);
    }
}
