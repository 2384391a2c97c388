/*
 * Handles the category list response for OrganizationDoctorFragment. The raw JSON string is parsed
 * into a ProjecCategoryBean; on code 0 its list is appended to the fragment's categories, and any
 * other code shows the bean's message as a toast.
 */
package com.solriren.yimeiyun.view.search;

import com.solriren.yimeiyun.bean.ProjecCategoryBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class CategoryResponseListener implements Response.Listener{

	final OrganizationDoctorFragment fragment;

	CategoryResponseListener(OrganizationDoctorFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(Object json) {
		// The cast assumes the request delivers its body as a String; any other type throws
		// ClassCastException.
		handleResponse((String) json);
	}
	
	public void handleResponse(String json) {
		ProjecCategoryBean categoryClearBean = CommonUtil.parseJsonToBean(json, ProjecCategoryBean.class);
		// When parsing yields null, the method returns before touching the fragment or logging.
		if (categoryClearBean == null) {
			return;
		}
    	if(categoryClearBean.getCode() == 0) {
    		fragment.categories.addAll(categoryClearBean.getData().getList());
    	}else {
    		CommonUtil.showToast(fragment.context, categoryClearBean.getMsg());
    	}
    	Logger.error("OrganizationDoctorFragment", "json:" + json);
	}
	
}
