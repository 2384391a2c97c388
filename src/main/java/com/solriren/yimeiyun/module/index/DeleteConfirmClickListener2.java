package com.solriren.yimeiyun.module.index;

import android.view.View;

import com.solriren.yimeiyun.util.CommonUtil;

class DeleteConfirmClickListener2 implements View.OnClickListener {
    final ProjectDetailFragment fragment;

    DeleteConfirmClickListener2(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CommonUtil.dialPhone(fragment.context, fragment.productDetail.getSku());
        fragment.callDialog.dismiss();
    }
}
