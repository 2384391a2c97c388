/*
 * Confirm button of the collection dialog: it deletes the collection whose id was captured when
 * the listener was built, then closes cancelDialog.
 */
package com.solriren.yimeiyun.view.search;

import android.view.View;

class DeleteConfirmClickListener implements View.OnClickListener {
    final ProductCollectionFragment fragment;
    final String collectionId;

    DeleteConfirmClickListener(ProductCollectionFragment instance, String collectionId) {
        this.fragment = instance;
        this.collectionId = collectionId;
    }

    @Override
    public void onClick(View v) {
        fragment.deleteCollection(collectionId);
        fragment.cancelDialog.dismiss();
    }
}
