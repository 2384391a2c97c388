/*
 * Cancel listener that ignores which DialogInterface was cancelled and always dismisses the Dialog
 * passed to its constructor.
 */
package com.solriren.yimeiyun.util;

import android.app.Dialog;
import android.content.DialogInterface;

final class DialogBackDismissListener implements DialogInterface.OnCancelListener {
    final Dialog dialog;

    DialogBackDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onCancel(DialogInterface arg0) {
        this.dialog.dismiss();

    }
}
