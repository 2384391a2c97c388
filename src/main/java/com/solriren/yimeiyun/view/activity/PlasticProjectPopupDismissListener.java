/*
 * Unchecks cityToggle in PlasticProjectActivity whenever the popup it is attached to closes,
 * whatever closed it.
 */
package com.solriren.yimeiyun.view.activity;

import android.widget.PopupWindow;

class PlasticProjectPopupDismissListener implements PopupWindow.OnDismissListener{

    final PlasticProjectActivity activity;

    PlasticProjectPopupDismissListener(PlasticProjectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.cityToggle.setChecked(false);
    }
}
