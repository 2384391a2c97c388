/*
 * When the comment request fails in Volley, hides the loading dialog if it is showing and switches
 * the fragment to its error state.
 */
package com.solriren.yimeiyun.module.index;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommentErrorListener implements Response.ErrorListener {
    final CollectionCommentFragment owner;

    CommentErrorListener(CollectionCommentFragment collectioncommentfragment) {
        owner = collectioncommentfragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        if (owner.loadingDialog != null && owner.loadingDialog.isShowing())
            owner.loadingDialog.dismiss();
        // updateViewState must follow the state change, or the error view would not appear.
        owner.state = owner.STATE_ERROR;
        owner.updateViewState();
    }
}
