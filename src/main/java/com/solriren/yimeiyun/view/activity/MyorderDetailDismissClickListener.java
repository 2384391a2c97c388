/*
 * Click handler that only dismisses MyorderDetailActivity's confirmDialog, unlike the call
 * listener, which dials before dismissing.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

class MyorderDetailDismissClickListener implements View.OnClickListener {
    final MyorderDetailActivity activity;

    MyorderDetailDismissClickListener(MyorderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmDialog.dismiss();
    }
}
