/*
 * Volley success callback for the category request. It parses the JSON into ProjecCategoryBean
 * and, on code 0, hands the category list to the owning fragment and refreshes its pager and tabs;
 * other codes show a toast.
 */
package com.solriren.yimeiyun.module.comment;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.ProjecCategoryBean;
import com.solriren.yimeiyun.common.util.DataUtils;
import com.solriren.yimeiyun.util.CommonUtil;
import com.android.volley.Response;

import java.util.ArrayList;

class CommentListListener implements Response.Listener<String> {
	final CommentListFragment owner;
	
	CommentListListener(final CommentListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
	
	public void handleResponse(String response) {
		// A blank body, or one that parses to null, is dropped without any message.
		if (!DataUtils.isBlank(response)) {
			ProjecCategoryBean projecCategoryBean = CommonUtil.parseJsonToBean(response, ProjecCategoryBean.class);
			if (projecCategoryBean == null) return;
			int code = projecCategoryBean.getCode();
			
			// Codes map to three outcomes: 0 fills the tabs, 120 shows the server's own message,
			// and a negative code or any code of 300 or above shows the generic server_error
			// string.
			if (code == 0) {
				// A new list is assigned, so the adapter's next getCount reads the new size. The
				// pager is refreshed before the indicator so that the tabs are rebuilt from the
				// updated page titles.
				owner.contentList = new ArrayList<ProjecCategoryBean.ContentList>();
				owner.contentList.addAll(projecCategoryBean.getData().getList());
				owner.pagerAdapter.notifyDataSetChanged();
				owner.tabIndicator.notifyDataSetChanged();
			} else if (code > 0 && code < 300) {
				CommonUtil.showToast(owner.context, projecCategoryBean.getMsg());
			} else {
				CommonUtil.showToast(owner.context, owner.getString(R.string.server_error));
			}
		}
	}
}
