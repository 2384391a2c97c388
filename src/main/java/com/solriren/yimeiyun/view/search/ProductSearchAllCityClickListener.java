/*
 * Handles the nationwide entry of the city popup: it resets the toggle label and the region,
 * empties the product list, reloads the first page with the current sort, then closes the popup.
 */
package com.solriren.yimeiyun.view.search;

import android.view.View;

class ProductSearchAllCityClickListener implements View.OnClickListener {
    final ProductSearchFragment fragment;

    ProductSearchAllCityClickListener(ProductSearchFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Region "0" is also the default regionId. Paging restarts from the first page.
     */
    public void onClick(View v) {
        fragment.cityToggle.setText("全国");
        fragment.regionId = "0";
        fragment.offset = 0;
        fragment.products.clear();
        fragment.loadProducts(fragment.regionId, fragment.sortParam, fragment.offset);
        fragment.cityPopup.dismiss();
    }
}
