/*
 * Click handler that dismisses LuckeyActivity's successDialog, which must already exist when the
 * click arrives.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

/**
 * 关闭 dialog
 */
class LuckeyDismissClickListener implements View.OnClickListener {
    private final LuckeyActivity activity;

    LuckeyDismissClickListener(LuckeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.successDialog.dismiss();
    }
}
