/*
 * Click listener that dismisses the Dialog given at construction, whichever View was clicked and
 * however often.
 */
package com.solriren.yimeiyun.util;

import android.app.Dialog;
import android.view.View;

final class DialogCloseClickListener implements View.OnClickListener {

    final Dialog dialog;

    DialogCloseClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
