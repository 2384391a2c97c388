/*
 * Confirm button of the cancel-collection dialog. It deletes one bound collection through the
 * fragment and then closes the dialog.
 */
package com.solriren.yimeiyun.view.search;

import android.view.View;

/**
 * 取消收藏时确认事件
 */
class CancelConfirmListener implements View.OnClickListener {

    final HospitalCollectionFragment fragment;
    final String collectionId;

    CancelConfirmListener(HospitalCollectionFragment fragment, String collectionId) {
        this.fragment = fragment;
        this.collectionId = collectionId;
    }

    @Override
    public void onClick(View v) {
        // The delete request is only queued here, so the dialog closes before any reply arrives.
        fragment.deleteCollection(collectionId);
        fragment.cancelDialog.dismiss();
    }
}
