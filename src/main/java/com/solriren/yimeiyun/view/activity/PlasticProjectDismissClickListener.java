/*
 * Click handler that closes PlasticProjectActivity's titlePopup; the touch listener closes the
 * same popup on outside touches.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

class PlasticProjectDismissClickListener implements View.OnClickListener {
    final PlasticProjectActivity activity;

    PlasticProjectDismissClickListener(PlasticProjectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.titlePopup.dismiss();
    }
}
