/*
 * Closes the given dialog when the user cancels it, for example with the back key.
 */
package com.solriren.yimeiyun.util;

import android.app.Dialog;
import android.content.DialogInterface;

final class CouponDialogCancelListener implements DialogInterface.OnCancelListener {
    final Dialog dialog;

    CouponDialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialog.dismiss();
    }
}
