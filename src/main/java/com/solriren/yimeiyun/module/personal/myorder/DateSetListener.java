/*
 * Stores the date picked in a date picker dialog on the fragment and refreshes the fragment's date
 * string and its label.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

  final MyOrderFragment fragment;

  DateSetListener(MyOrderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    fragment.year = year;
    // The month arrives zero-based from the picker, as in Calendar, and is stored that way; the
    // display code adds one.
    fragment.month = monthOfYear;
    fragment.day = dayOfMonth;
    updateDateText();
  }

  private void updateDateText() {
    // commentDate has the form year-month-day, so a picked month of 0 is written as 1. The label
    // below is built from the same three parts.
    fragment.commentDate = fragment.year + "-" + (fragment.month + 1) + "-" + fragment.day;
    fragment.selectTimeTxt.setText(new StringBuilder().append(fragment.year).append("")
        .append(fragment.month + 1).append("").append(fragment.day).append(""));
  }
}
