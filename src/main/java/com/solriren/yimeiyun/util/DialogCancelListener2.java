package com.solriren.yimeiyun.util;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Dismisses the dialog it was built with whenever that dialog is cancelled.
 */
final class DialogCancelListener2 implements DialogInterface.OnCancelListener {
    final Dialog dialog;

    DialogCancelListener2(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialog.dismiss();
    }
}
