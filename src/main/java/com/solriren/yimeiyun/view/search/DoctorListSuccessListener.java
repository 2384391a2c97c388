/*
 * Turns one page of doctor-collection JSON into updates on DoctorCollectionFragment's shared list,
 * offset, firstLoad flag and state. Code 0 appends the page, and 201 means no more records. Other
 * codes and bodies that fail to parse clear the list and show an error. Each path closes the
 * loading dialog if it is open, then calls updateStateView so the visible layout matches the new
 * state.
 */
package com.solriren.yimeiyun.view.search;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.DoctorBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class DoctorListSuccessListener implements Response.Listener<String> {
	final DoctorCollectionFragment fragment;

	DoctorListSuccessListener(DoctorCollectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String json) {
		handleDoctorList(json);
	}

	public void handleDoctorList(String json) {
		DoctorBean bean = CommonUtil.parseJsonToBean(json, DoctorBean.class);
		if (bean != null) {
			int code = bean.getCode();
			if (code == 0) {
				fragment.doctors.addAll(bean.getData().getList());
				fragment.adapter.notifyDataSetChanged();
				// Advancing only after a page arrives keeps offset at the next unread record;
				// after two pages it is 20.
				fragment.nextPage();
				fragment.state = fragment.STATE_SUCCESS;
				fragment.firstLoad = false;
			} else if (code == 201) {
				if (fragment.doctors.size() == 0) {
					fragment.state = fragment.STATE_EMPTY;
				} else {
					fragment.state = fragment.STATE_SUCCESS;
				}
				// A 201 after earlier successful responses toasts that nothing more exists, while
				// a 201 on the first response silently shows the empty view.
				if (!fragment.firstLoad) {
					CommonUtil.showToast(fragment.context, "没有更多了");
				}
				fragment.firstLoad = false;
			} else if (code > 0
					&& code < 300
					&& code != 201) {
				// Codes 1 to 299 except 201 show the server's message; others such as 500 or -1
				// take the generic branch below.
				fragment.doctors.clear();
				fragment.adapter.notifyDataSetChanged();
				CommonUtil.showToast(fragment.context, bean.getMsg());
				fragment.state = fragment.STATE_ERROR;
			} else {
				fragment.doctors.clear();
				fragment.adapter.notifyDataSetChanged();
				CommonUtil.showToast(fragment.context,
						fragment.getString(R.string.server_error));
				fragment.state = fragment.STATE_ERROR;
			}
		} else {
			fragment.doctors.clear();
			fragment.adapter.notifyDataSetChanged();
			CommonUtil.showToast(fragment.context,
					fragment.getString(R.string.server_error));
			fragment.state = fragment.STATE_ERROR;
		}
		if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
			fragment.loadingDialog.dismiss();
		}
		fragment.updateStateView();
		Logger.error("TAG", "json:" + json);
	}

}
