package com.solriren.yimeiyun.module.comment;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommentErrorListener implements Response.ErrorListener {

    final CommentFragment fragment;

    CommentErrorListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The list, offset and load-more state are left as they were; the pull that asked ends.
        fragment.errorView.setVisibility(View.VISIBLE);
        if (fragment.isRefreshing) {
            fragment.listView.stopRefresh();
        } else {
            fragment.listView.stopLoadMore();
        }
        // the loading dialog is not cancelable, so it has to be closed here as well
        fragment.loadingDialog.dismiss();
    }
}
