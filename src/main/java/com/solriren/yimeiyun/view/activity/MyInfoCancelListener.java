/*
 * Cancel button of the photo dialog; it only closes photoDialog, so neither camera nor gallery
 * opens.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

class MyInfoCancelListener implements View.OnClickListener {
    final MyInfoActivity activity;

    MyInfoCancelListener(MyInfoActivity myinfoactivity) {
        activity = myinfoactivity;
    }

    public void onClick(View view) {
        activity.photoDialog.cancel();
    }
}
