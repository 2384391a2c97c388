package com.solriren.yimeiyun.view.search;

import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

/**
 * Handles the answer to deleting a doctor from the collection by reloading
 * DoctorCollectionFragment from the first page.
 */
class DoctorCollectionDeleteResponseListener implements Response.Listener<String> {
	final DoctorCollectionFragment fragment;

	DoctorCollectionDeleteResponseListener(DoctorCollectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String json) {
		handleDeleteResponse(json);
	}

	public void handleDeleteResponse(String json) {
		Logger.error("TAG", "deleteJson:" + json);
		BaseBean bean = CommonUtil.parseJsonToBean(json, BaseBean.class);
		// Only code 0 reloads; unparseable JSON or any other code leaves the list as it was.
		if (bean != null && bean.getCode() == 0) {
			// The offset is reset and the list cleared before loadPage, so the new first page
			// replaces the old rows instead of being appended to them.
			fragment.offset = 0;
			fragment.doctors.clear();
			fragment.loadPage(fragment.offset);
		}
	}

}
