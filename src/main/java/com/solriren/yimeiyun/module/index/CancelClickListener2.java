package com.solriren.yimeiyun.module.index;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
    final ProjectDetailFragment fragment;

    CancelClickListener2(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.callDialog.dismiss();
    }
}
