/*
 * When the user confirms, deletes the comment chosen by long press and then closes the dialog.
 */
package com.solriren.yimeiyun.view.search;

import android.view.View;

class ConfirmDeleteListener implements View.OnClickListener {
    final String commentId;
    final MyCollectionCommentFragment fragment;

    ConfirmDeleteListener(MyCollectionCommentFragment myCollectionCommentFragment, String str) {
        this.fragment = myCollectionCommentFragment;
        // The id is captured when the dialog is built, so later changes to list positions do not
        // affect it.
        this.commentId = str;
    }

    @Override
    public void onClick(View view) {
        MyCollectionCommentFragment.accessDeleteComment(this.fragment, this.commentId);
        this.fragment.confirmDialog.dismiss();
    }
}
