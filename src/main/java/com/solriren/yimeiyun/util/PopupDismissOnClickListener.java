package com.solriren.yimeiyun.util;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes its stored PopupWindow on any click; the clicked View argument is ignored, so one
 * instance can serve any view.
 */
final class PopupDismissOnClickListener implements View.OnClickListener {

    final PopupWindow window;

    PopupDismissOnClickListener(PopupWindow popupWindow) {
        this.window = popupWindow;
    }

    public void onClick(View arg0) {
        window.dismiss();
    }
}
