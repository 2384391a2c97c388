/*
 * Countdown timer that splits the remaining milliseconds on each tick into hours, minutes and
 * seconds and writes each into its own TextView, padded to two digits. Nothing happens when the
 * countdown finishes, so the views keep the text from the last tick.
 */
package com.solriren.yimeiyun.util;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TextCountDownTimer extends CountDownTimer {

    private TextView hourTextView;
    private TextView minuteTextView;
    private TextView secondTextView;

    public TextCountDownTimer(long millisInFuture, long countDownInterval,
                              TextView hourTextView, TextView minuteTextView,
                              TextView secondTextView) {
        super(millisInFuture, countDownInterval);
        this.hourTextView = hourTextView;
        this.minuteTextView = minuteTextView;
        this.secondTextView = secondTextView;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onTick(long millisUntilFinished) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Worked example: 3,725,000 ms gives hour 1 and leaves 125,000, then minute 2 leaves
        // 5,000, then second 5, shown as 01 02 05.
        if (millisUntilFinished >= 3600000) {

            hour = (int) (millisUntilFinished / 3600000);
            millisUntilFinished = millisUntilFinished - 3600000 * hour;
            if (millisUntilFinished > 60 * 1000) {
                minute = (int) (millisUntilFinished / 60000);
                millisUntilFinished = millisUntilFinished - minute * 60 * 1000;

                second = (int) (millisUntilFinished / 1000);

            } else {

                second = (int) (millisUntilFinished / 1000);
            }
        } else if (millisUntilFinished < 3600000 && millisUntilFinished >= 60 * 1000) {
            minute = (int) (millisUntilFinished / 60000);
            millisUntilFinished = millisUntilFinished - minute * 60 * 1000;
            second = (int) (millisUntilFinished) / 1000;

        } else if (millisUntilFinished > 1000 && millisUntilFinished < 60 * 1000) {
            second = (int) (millisUntilFinished) / 1000;

        }

        // Values from 1 to 9 get a leading zero, while 10 and above are shown as they are, so 12
        // hours reads 12 and 120 reads 120.
        if (hour == 0) {
            hourTextView.setText("00");
        } else if (hour > 0 && hour <= 9) {
            hourTextView.setText("0" + hour);
        } else {
            hourTextView.setText("" + hour);
        }
        if (minute == 0) {
            minuteTextView.setText("00");
        } else if (minute <= 9 && minute > 0) {
            minuteTextView.setText("0" + minute);
        } else {
            minuteTextView.setText("" + minute);
        }
        if (second == 0) {
            secondTextView.setText("00");
        } else if (second > 0 && second <= 9) {
            secondTextView.setText("0" + second);
        } else {
            secondTextView.setText("" + second);
        }
    }

}
