/*
 * Parses one page of coupon JSON from a Volley request and pushes the outcome into the coupon
 * fragment's list, paging offset, state and views. Code 0 appends the page and advances the
 * offset, and 201 marks the end of data. Other codes and bodies that fail to parse clear the list
 * and set the error state. Every path then closes the loading dialog if it is open and refreshes
 * the state view.
 */
package com.solriren.yimeiyun.view.search;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.CoupouBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class CouponListSuccessListener implements Response.Listener<String> {
	final CoupouFragment fragment;

	CouponListSuccessListener(CoupouFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String json) {
		handleCouponList(json);
	}

	public void handleCouponList(String json) {
		CoupouBean bean = CommonUtil.parseJsonToBean(json, CoupouBean.class);
		if (bean != null) {
			int code = bean.getCode();
			if (bean.getCode() == 0) {
				fragment.coupons.addAll(bean.getData().getList());
				fragment.adapter.notifyDataSetChanged();
				fragment.increaseOffset();
				fragment.state = fragment.STATE_LOADED;
			} else if (code == 201) {
				if (fragment.coupons.size() == 0) {
					fragment.state = fragment.STATE_EMPTY;
				} else {
					fragment.state = fragment.STATE_LOADED;
				}
				if (!fragment.hasMore) {
					CommonUtil.showToast(fragment.context, "没有更多了");
				}
				fragment.hasMore = false;
			} else if (code > 0
					&& code < 300
					&& code != 201) {
				// Codes 1 to 299 other than 201 land here and show the server's own message,
				// because 0 and 201 are handled above; a code such as 500 or -1 takes the generic
				// branch below.
				fragment.coupons.clear();
				fragment.adapter.notifyDataSetChanged();
				CommonUtil.showToast(fragment.context, bean.getMsg());
				fragment.state = fragment.STATE_ERROR;
			} else {
				fragment.coupons.clear();
				fragment.adapter.notifyDataSetChanged();
				CommonUtil.showToast(fragment.context,
						fragment.getString(R.string.server_error));
				fragment.state = fragment.STATE_ERROR;
			}
		} else {
			fragment.coupons.clear();
			fragment.adapter.notifyDataSetChanged();
			CommonUtil.showToast(fragment.context,
					fragment.getString(R.string.server_error));
			fragment.state = fragment.STATE_ERROR;
		}
		if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
			fragment.loadingDialog.dismiss();
		}
		fragment.updateStateView();
		Logger.error("CoupouFragment", "json:" + json);
	}

}
