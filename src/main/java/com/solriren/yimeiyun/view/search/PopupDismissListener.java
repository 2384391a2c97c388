/*
 * Unchecks the city toggle whenever the region picker closes, including the dismiss calls made by
 * the three region click listeners.
 */
package com.solriren.yimeiyun.view.search;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final SearchResultDoctorFragment owner;

    PopupDismissListener(SearchResultDoctorFragment owner){
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.cityToggle.setChecked(false);
    }
}
