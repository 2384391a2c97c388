/*
 * Volley error callback for CommentListFragment's category request. It keeps the fragment
 * reference but ignores every error, so a failed load leaves the tab pager with no pages.
 */
package com.solriren.yimeiyun.module.comment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommentListErrorListener implements Response.ErrorListener {
	final CommentListFragment owner;
	
	CommentListErrorListener(final CommentListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// 加载失败时不做处理
	}
}
