/*
 * Unchecks titleToggle in PlasticProjectActivity whenever its popup is dismissed, whether by
 * click, outside touch or any other route.
 */
package com.solriren.yimeiyun.view.activity;

import android.widget.PopupWindow;

class PlasticProjectFilterDismissListener implements PopupWindow.OnDismissListener {
    final PlasticProjectActivity activity;

    PlasticProjectFilterDismissListener(PlasticProjectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.titleToggle.setChecked(false);
    }
}
