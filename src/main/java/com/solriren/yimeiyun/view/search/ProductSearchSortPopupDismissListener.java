package com.solriren.yimeiyun.view.search;

import android.widget.PopupWindow;

/**
 * When the sort popup of ProductSearchFragment closes, its sort toggle is unchecked so it no
 * longer shows the open state.
 */
class ProductSearchSortPopupDismissListener implements PopupWindow.OnDismissListener {
    final ProductSearchFragment fragment;

    ProductSearchSortPopupDismissListener(ProductSearchFragment fragment) {
        this.fragment = fragment;
    }

    public void onDismiss() {
        fragment.sortToggle.setChecked(false);
    }
}
