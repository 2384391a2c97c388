/*
 * Cancel button of the cancel-collection dialog. It closes the fragment's current cancelDialog and
 * deletes nothing.
 */
package com.solriren.yimeiyun.view.search;

import android.view.View;

/**
 * 取消收藏时点击取消事件
 */
class CancelDismissListener implements View.OnClickListener {

    final HospitalCollectionFragment fragment;

    CancelDismissListener(HospitalCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cancelDialog.dismiss();
    }
}
