/*
 * When the limit popup closes, unchecks its toggle so the toggle matches the closed popup, then
 * calls dismiss again on that popup.
 */
package com.solriren.yimeiyun.view.activity;

import android.widget.PopupWindow;

class PhoneCodePopupDismissListener implements PopupWindow.OnDismissListener {
    final PlasticProjectActivity activity;

    PhoneCodePopupDismissListener(PlasticProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.limitToggle.setChecked(false);
        this.activity.limitPopup.dismiss();
    }
}
