/*
 * Gallery option of the photo dialog: it calls pickPhoto with 301, then closes photoDialog.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

class MyInfoConfirmListener implements View.OnClickListener {
    final MyInfoActivity activity;

    MyInfoConfirmListener(MyInfoActivity myinfoactivity) {
        activity = myinfoactivity;
    }

    public void onClick(View view) {
        activity.pickPhoto(301);
        activity.photoDialog.cancel();
    }
}
