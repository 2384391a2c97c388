/*
 * Applies a city chosen in the city popup. The toggle shows the city's name and regionId takes its
 * id. The product list then reloads from its first page with the current sort, and the popup
 * closes.
 */
package com.solriren.yimeiyun.view.search;

import android.view.View;
import android.widget.AdapterView;

class ProductSearchCityItemClickListener implements AdapterView.OnItemClickListener {
    final ProductSearchFragment fragment;

    ProductSearchCityItemClickListener(ProductSearchFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * position indexes cityList for both the label and the region id. Paging restarts at 0.
     */
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        fragment.cityToggle.setText(fragment.cityList.get(position).getName());
        fragment.regionId = fragment.cityList.get(position).getId();
        fragment.offset = 0;
        fragment.products.clear();
        fragment.loadProducts(fragment.regionId, fragment.sortParam, fragment.offset);
        fragment.cityPopup.dismiss();
    }
}
