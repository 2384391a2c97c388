/*
 * Click handler that closes the Dialog held from construction; the clicked View argument plays no
 * part.
 */
package com.solriren.yimeiyun.util;

import android.app.Dialog;
import android.view.View;

final class DismissOnClickListener implements View.OnClickListener {

    final Dialog dialog;

    DismissOnClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
