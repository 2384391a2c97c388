/*
 * Handles a pick in the city popup's sub-city list: shows its name on the city toggle, makes its
 * id the region filter, restarts paging from offset 0 with empty products, loads, and closes the
 * popup.
 */
package com.solriren.yimeiyun.view.search;

import android.view.View;
import android.widget.AdapterView;

class CitySubItemClickListener implements AdapterView.OnItemClickListener {
    final ProductSearchFragment fragment;

    CitySubItemClickListener(ProductSearchFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        // The position is one past the subCityList index, so position 1 picks the first entry.
        fragment.cityToggle.setText(fragment.subCityList.get(position - 1).getName());
        fragment.regionId = fragment.subCityList.get(position - 1).getId();
        fragment.offset = 0;
        fragment.products.clear();
        fragment.loadProducts(fragment.regionId, fragment.sortParam, fragment.offset);
        fragment.cityPopup.dismiss();
    }
}
