/*
 * Dismisses its stored Dialog when any View it is attached to is clicked; the View is ignored.
 */
package com.solriren.yimeiyun.util;

import android.app.Dialog;
import android.view.View;

final class DialogOkClickListener implements View.OnClickListener {

    final Dialog dialog;

    DialogOkClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
