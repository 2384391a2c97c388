/*
 * A click listener that closes its PopupWindow when clicked; the window passed in must not be
 * null.
 */
package com.solriren.yimeiyun.util;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener3 implements View.OnClickListener {

    final PopupWindow popupWindow;

    PopupDismissListener3(PopupWindow pw) {
        popupWindow = pw;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
