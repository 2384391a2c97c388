/*
 * Confirm button of the delete dialog: it sends the delete for the url captured at construction,
 * then closes the dialog.
 */
package com.solriren.yimeiyun.module.index;

import android.view.View;

class DeleteConfirmClickListener implements android.view.View.OnClickListener {
    final CollectionCommentFragment owner;

    DeleteConfirmClickListener(CollectionCommentFragment collectioncommentfragment, String s) {
        owner = collectioncommentfragment;
        url = s;
    }

    @Override
    public void onClick(View view) {
        owner.deleteComment(url);
        owner.deleteDialog.dismiss();
    }

    final String url;
}
