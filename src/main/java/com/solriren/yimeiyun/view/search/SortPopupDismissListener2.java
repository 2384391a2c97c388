package com.solriren.yimeiyun.view.search;

import android.widget.PopupWindow;

/**排序弹窗消失监听*/
class SortPopupDismissListener2 implements PopupWindow.OnDismissListener {
    final SearchResultHospitalFragment fragment;

    SortPopupDismissListener2(SearchResultHospitalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // Runs on every dismissal, so the toggle is unchecked however the menu closes.
        this.fragment.sortToggle.setChecked(false);
    }
}
