/*
 * Takes the category request's reply as a JSON string and parses it with CommonUtil into a
 * ProjecCategoryBean. It then either adds to the fragment's categoryList or shows the server's
 * message, and logs the raw JSON.
 */
package com.solriren.yimeiyun.view.search;

import com.solriren.yimeiyun.bean.ProjecCategoryBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class OrganizationHospitalCategoryResponseListener implements Response.Listener {
	final OrganizationHospitalFragment fragment;

	OrganizationHospitalCategoryResponseListener(OrganizationHospitalFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object response) {
		// The listener receives an Object; the request must deliver a String, or this cast throws
		// ClassCastException.
		handleCategoryResponse((String) response);
	}

	public void handleCategoryResponse(String json) {
		ProjecCategoryBean categoryBean = CommonUtil.parseJsonToBean(json, ProjecCategoryBean.class);
		// A reply that cannot be parsed stops here, so nothing is shown and nothing is logged.
		if (categoryBean == null) {
			return;
		}
		// Code 0 appends to the shared list used by the category popup; other codes toast the
		// server message.
		if (categoryBean.getCode() == 0) {
			fragment.categoryList.addAll(categoryBean.getData().getList());
		} else {
			CommonUtil.showToast(fragment.context, categoryBean.getMsg());
		}
		Logger.error("OrganizationHospitalFragment", "json:" + json);
	}
}
