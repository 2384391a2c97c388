/*
 * Parses each hospital-list response into a HospitalBean and, depending on its result code,
 * appends to or empties the fragment's hospital list. It then sets the fragment's state, hides the
 * loading dialog and calls updateState to pick the visible view.
 */
package com.solriren.yimeiyun.view.search;

import com.solriren.yimeiyun.bean.HospitalBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class HospitalResponseListener implements Response.Listener {
	final OrganizationHospitalFragment fragment;

	HospitalResponseListener(OrganizationHospitalFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object response) {
		handleHospitalResponse((String) response);
	}

	public void handleHospitalResponse(String json) {
		Logger.error("OrganizationHospitalFragment", "json:" + json);
		HospitalBean hospitalBean = CommonUtil.parseJsonToBean(json, HospitalBean.class);
		if (hospitalBean != null) {
			int code = hospitalBean.getCode();
			// 表示成功
			if (code == 0) {
				// Appends rather than replaces, so pages accumulate; offset then moves on by one
				// page of 10 for the next footer load.
				fragment.hospitals.addAll(hospitalBean.getData().getList());
				fragment.hospitalAdapter.notifyDataSetChanged();
				fragment.state = fragment.STATE_CONTENT;
				fragment.advanceOffset();
				fragment.firstPage = false;
			} else if (code == 201) {
				// Code 201 adds nothing: the empty view appears only if no page was loaded before,
				// and the end-of-list toast is skipped for the very first response.
				if (fragment.hospitals.size() == 0) {
					fragment.state = fragment.STATE_EMPTY;
				} else {
					fragment.state = fragment.STATE_CONTENT;
				}
				if (!fragment.firstPage) {
					CommonUtil.showToast(fragment.context, "没有更多了");
				}
				fragment.firstPage = false;
			} else {
				// Any other code, like an unparsable body, drops every page loaded so far and
				// shows the error view.
				fragment.hospitals.clear();
				fragment.hospitalAdapter.notifyDataSetChanged();
				fragment.state = fragment.STATE_ERROR;
			}
		} else {
			fragment.hospitals.clear();
			fragment.hospitalAdapter.notifyDataSetChanged();
			fragment.state = fragment.STATE_ERROR;
		}
		if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
			fragment.loadingDialog.dismiss();
		}
		fragment.updateState();
	}
}
