/*
 * Drives the splash countdown. Each what-0 message lowers the activity's countdown, shows the new
 * value and reschedules itself one second later until the count reaches zero, then triggers the
 * jump.
 */
package com.solriren.yimeiyun.module.laucher;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
    final LaucherActivity activity;

    SplashHandler(LaucherActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理倒计时消息
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // This is a pre-decrement. Starting from 3, the label reads 2, then 1, then 0,
                // which takes three messages (the last two 1000 ms apart) before jumpToNext runs.
                activity.timeTextView.setText((--activity.countdown) + "");
                if (activity.countdown == 0) {
                    activity.jumpToNext();
                } else {
                    activity.handler.sendEmptyMessageDelayed(0, 1000);
                }
                break;
            default:
        }
    }
}
