/*
 * Closes the dialog it was built with when the bound view is clicked, and does nothing else.
 */
package com.solriren.yimeiyun.module.index;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ProjectDetailFragment fragment;
    final Dialog dialog;

    DismissClickListener(ProjectDetailFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
