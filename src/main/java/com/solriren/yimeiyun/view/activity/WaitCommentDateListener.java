/*
 * Receives the date chosen in a date picker, stores its year, month and day on the activity, and
 * refreshes the stored text and the on-screen label.
 */
package com.solriren.yimeiyun.view.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class WaitCommentDateListener implements DatePickerDialog.OnDateSetListener {
    final WaitCommentActivity activity;

    WaitCommentDateListener(WaitCommentActivity waitCommentActivity) {
        this.activity=waitCommentActivity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        activity.year = year;
        activity.month = monthOfYear;
        activity.dayOfMonth = dayOfMonth;
        updateDateLabel();
    }

    private void updateDateLabel() {
        // The picker's month is zero-based, hence the +1 in both strings; month index 2 and day 5
        // give "3-5", with no zero padding.
        activity.dateText = activity.year + "-" + (activity.month + 1) + "-" + activity.dayOfMonth;

        activity.selectTimeText.setText(activity.year + "年" + (activity.month + 1) + "月" + activity.dayOfMonth + "日");

    }
}
