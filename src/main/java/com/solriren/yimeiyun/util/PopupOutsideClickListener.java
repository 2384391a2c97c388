/*
 * Dismisses the held PopupWindow when the View it is attached to is clicked, ignoring the View
 * passed in.
 */
package com.solriren.yimeiyun.util;

import android.view.View;
import android.widget.PopupWindow;

final class PopupOutsideClickListener implements View.OnClickListener{
    final PopupWindow window;

    PopupOutsideClickListener(PopupWindow popupWindow) {
        this.window = popupWindow;
    }

    @Override
    public void onClick(View v) {
        this.window.dismiss();
    }
}
