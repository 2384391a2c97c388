/*
 * Handles a failed comment-list request by closing any loading dialog and switching the fragment
 * to its error view.
 */
package com.solriren.yimeiyun.view.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommentErrorListener implements Response.ErrorListener {
    final MyCollectionCommentFragment fragment;

    CommentErrorListener(MyCollectionCommentFragment myCollectionCommentFragment) {
        this.fragment = myCollectionCommentFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The null check covers a dialog that was never created, and isShowing keeps an already
        // closed dialog from being dismissed again.
        if (this.fragment.loadingDialog != null && this.fragment.loadingDialog.isShowing()) {
            this.fragment.loadingDialog.dismiss();
        }
        this.fragment.state = this.fragment.STATE_ERROR;
        this.fragment.updateViewState();
    }
}
