/*
 * Handles the skip button on the splash screen. It clears pending countdown messages and then
 * schedules the jump to the next screen.
 */
package com.solriren.yimeiyun.module.laucher;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final LaucherActivity activity;

    SkipClickListener(LaucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handler.removeMessages(0);
        activity.jumpToNext();
    }
}
