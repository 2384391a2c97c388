/*
 * Click listener that closes the dialog it was built with. The image share dialog uses it for its
 * cancel row.
 */
package com.solriren.yimeiyun.util;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
