/*
 * Closes the abandon dialog and then finishes the order activity, so a confirmed cancel leaves the
 * order screen entirely.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

class CancelOrderClickListener implements View.OnClickListener {
    final PreOrderInfoActivity activity;

    CancelOrderClickListener(PreOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.abandonDialog.dismiss();
        this.activity.finish();
    }
}
