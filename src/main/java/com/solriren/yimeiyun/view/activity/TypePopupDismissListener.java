/*
 * When the popup closes, unchecks allToggle so the toggle no longer shows as open. Nothing else
 * changes.
 */
package com.solriren.yimeiyun.view.activity;

import android.widget.PopupWindow;

class TypePopupDismissListener implements PopupWindow.OnDismissListener {
    final PlasticProjectActivity activity;

    TypePopupDismissListener(PlasticProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.allToggle.setChecked(false);
    }
}
