/*
 * Unchecks the sort toggle of SearchResultHospitalFragment whenever its sort popup closes,
 * including when an item click dismisses it.
 */
package com.solriren.yimeiyun.view.search;

import android.widget.PopupWindow;

/**排序弹窗消失监听*/
class HospitalSearchSortPopupDismissListener implements PopupWindow.OnDismissListener {
    final SearchResultHospitalFragment fragment;

    HospitalSearchSortPopupDismissListener(SearchResultHospitalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        this.fragment.sortToggle.setChecked(false);
    }
}
