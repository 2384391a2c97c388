/*
 * Closes the abandon dialog and keeps the user on the order screen, unlike
 * CancelOrderClickListener, which also finishes it.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

class PreOrderDismissClickListener implements View.OnClickListener {
    final PreOrderInfoActivity activity;

    PreOrderDismissClickListener(PreOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.abandonDialog.dismiss();
    }
}
