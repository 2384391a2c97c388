/*
 * Passes the product detail's sku and the fragment's context to CommonUtil.dialPhone, then
 * dismisses the fragment's call dialog.
 */
package com.solriren.yimeiyun.module.index;

import android.view.View;

import com.solriren.yimeiyun.util.CommonUtil;

class CallPhoneConfirmClickListener implements View.OnClickListener {
    final ProjectDetailFragment fragment;

    CallPhoneConfirmClickListener(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CommonUtil.dialPhone(fragment.context, fragment.productDetail.getSku());
        fragment.callDialog.dismiss();
    }
}
