/*
 * Volley error callback for the doctor-detail request. It dismisses the activity's loading dialog
 * when one exists, then sets the network-error state, which showState renders.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.VolleyError;

/**
 * 获取医生详细信息的失败回调函数.
 */
class DoctorDetailErrorListener implements com.android.volley.Response.ErrorListener {
	
	/**
	 * 持有的DoctorDetailActivity对象.
	 */
	final DoctorDetailActivity activity;

	DoctorDetailErrorListener(DoctorDetailActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.loadingDialog != null) {
        	activity.loadingDialog.dismiss();
        }
        activity.state = activity.STATE_NETWORK_ERROR;
        activity.showState();
    }
}
