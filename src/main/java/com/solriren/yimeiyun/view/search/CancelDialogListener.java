/*
 * Dismisses the fragment's confirm dialog when the user picks the negative button, leaving the
 * collection unchanged.
 */
package com.solriren.yimeiyun.view.search;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final MyCollectionCommentFragment fragment;

    CancelDialogListener(MyCollectionCommentFragment myCollectionCommentFragment) {
        this.fragment = myCollectionCommentFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.confirmDialog.dismiss();
    }
}
