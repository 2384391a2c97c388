/*
 * Click handler that closes the owning fragment's confirmation dialog and does nothing else.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final MyOrderFragment fragment;

    DismissClickListener(MyOrderFragment myOrderFragment) {
        this.fragment = myOrderFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.confirmDialog.dismiss();
    }
}
