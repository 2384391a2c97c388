/*
 * Click handler that only dismisses the fragment's call dialog and places no call.
 */
package com.solriren.yimeiyun.module.index;

import android.view.View;

class CallPhoneCancelClickListener implements View.OnClickListener {
    final ProjectDetailFragment fragment;

    CallPhoneCancelClickListener(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.callDialog.dismiss();
    }
}
