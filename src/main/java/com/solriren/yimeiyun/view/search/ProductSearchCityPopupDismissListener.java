package com.solriren.yimeiyun.view.search;

import android.widget.PopupWindow;

/**
 * When the city popup of ProductSearchFragment closes, its city toggle is unchecked so it no
 * longer shows the open state.
 */
class ProductSearchCityPopupDismissListener implements PopupWindow.OnDismissListener {
    final ProductSearchFragment fragment;

    ProductSearchCityPopupDismissListener(ProductSearchFragment fragment) {
        this.fragment = fragment;
    }

    public void onDismiss() {
        fragment.cityToggle.setChecked(false);
    }
}
