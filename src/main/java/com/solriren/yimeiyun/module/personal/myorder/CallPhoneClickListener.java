/*
 * Click handler for the confirmation dialog's call button. It dials a fixed phone number through
 * CommonUtil, then closes the fragment's confirmation dialog.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import android.view.View;

import com.solriren.yimeiyun.util.CommonUtil;

class CallPhoneClickListener implements View.OnClickListener {
    final MyOrderFragment fragment;

    CallPhoneClickListener(MyOrderFragment myOrderFragment) {
        this.fragment = myOrderFragment;
    }

    @Override
    public void onClick(View v) {
        CommonUtil.dialPhone(fragment.context, "020-12345678");
        fragment.confirmDialog.dismiss();
    }
}
