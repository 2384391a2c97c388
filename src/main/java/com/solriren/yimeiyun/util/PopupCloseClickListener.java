package com.solriren.yimeiyun.util;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Click listener that dismisses the PopupWindow given at construction, regardless of which View
 * raised the click.
 */
final class PopupCloseClickListener implements View.OnClickListener {

    final PopupWindow window;

    PopupCloseClickListener(PopupWindow popupWindow) {
        this.window = popupWindow;
    }

    public void onClick(View v) {
        this.window.dismiss();
    }
}
