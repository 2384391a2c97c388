/*
 * One step of a one-second countdown on codeText. Each run decrements activity.countdown and shows
 * the new value. It reposts activity.countdownRunnable after 1000 ms until the count reaches zero.
 * At zero it re-enables codeText and restores its color and label.
 */
package com.solriren.yimeiyun.module.activity;

import com.solriren.yimeiyun.R;

class CountdownTask implements Runnable {
    final CompetitionActivity activity;

    CountdownTask(CompetitionActivity competitionActivity) {
        this.activity = competitionActivity;
    }

    @Override
    public void run() {
        activity.countdown--;
        activity.codeText.setText("" + activity.countdown);
        // Starting from 3, the runs show 2 and then 1; the third run reaches 0 and restores the
        // label at once.
        if (activity.countdown <= 0) {
            activity.handler.removeCallbacks(activity.countdownRunnable);
            activity.codeText.setEnabled(true);
            activity.codeText.setTextColor(activity.context.getResources().getColor(R.color.common_title_bg));
            activity.codeText.setText("获取验证码");
        } else {
            activity.handler.postDelayed(activity.countdownRunnable, 1000);
        }
    }
}
