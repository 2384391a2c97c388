/*
 * On any cancel event, dismisses the Dialog stored at construction rather than the DialogInterface
 * argument the callback receives.
 */
package com.solriren.yimeiyun.util;

import android.app.Dialog;
import android.content.DialogInterface;

final class DialogCancelDismissListener implements DialogInterface.OnCancelListener {

    final Dialog dialog;

    DialogCancelDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onCancel(DialogInterface arg0) {
        this.dialog.dismiss();

    }
}
