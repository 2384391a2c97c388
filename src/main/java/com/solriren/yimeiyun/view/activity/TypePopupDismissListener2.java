package com.solriren.yimeiyun.view.activity;

import android.widget.PopupWindow;

/**
 * Unchecks sortToggle whenever the sort popup closes, keeping the toggle in step with the popup.
 */
class TypePopupDismissListener2 implements PopupWindow.OnDismissListener {
    final PlasticProjectActivity activity;

    TypePopupDismissListener2(PlasticProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.sortToggle.setChecked(false);
        this.activity.sortPopup.dismiss();
    }
}
