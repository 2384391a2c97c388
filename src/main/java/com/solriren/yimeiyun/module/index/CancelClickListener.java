/*
 * Click handler for the cancel button of the comment delete dialog; it only dismisses
 * owner.deleteDialog and leaves the comment list unchanged.
 */
package com.solriren.yimeiyun.module.index;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {
    final CollectionCommentFragment owner;

    CancelClickListener(CollectionCommentFragment collectioncommentfragment) {
        owner = collectioncommentfragment;
    }

    @Override
    public void onClick(View view) {
        owner.deleteDialog.dismiss();
    }
}
