/*
 * Cancel callback that dismisses the Dialog it was built with; the cancelled DialogInterface
 * passed in is not used.
 */
package com.solriren.yimeiyun.util;

import android.app.Dialog;
import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final Dialog dialog;

    DialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onCancel(DialogInterface arg0) {
        this.dialog.dismiss();

    }

}
