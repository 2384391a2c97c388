package com.solriren.yimeiyun.view.activity;

import android.widget.PopupWindow;

/**
 * When the sort popup of PlasticProjectActivity closes, the sort toggle is unchecked so it no
 * longer shows the open state.
 */
class PlasticProjectSortPopupDismissListener implements PopupWindow.OnDismissListener {
    final PlasticProjectActivity activity;

    PlasticProjectSortPopupDismissListener(PlasticProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.sortToggle.setChecked(false);
        this.activity.sortPopup.dismiss();
    }
}
