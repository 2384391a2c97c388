/*
 * Handles one page of doctors returned by loadDoctors. It parses the JSON into DoctorBean and
 * updates the fragment's list, offset and state according to the server code. It then closes the
 * loading dialog and calls updateStateView.
 */
package com.solriren.yimeiyun.view.search;

import com.solriren.yimeiyun.bean.DoctorBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

/**
 * 医生列表请求回调
 */
class DoctorListResponseListener implements Response.Listener {
    final OrganizationDoctorFragment fragment;

    DoctorListResponseListener(OrganizationDoctorFragment instance) {
        this.fragment = instance;
    }


    @Override
    public void onResponse(Object o) {
        // StringRequest delivers the body as a String, so the cast matches how loadDoctors builds
        // the request.
        parseDoctorList((String) o);
    }

    public void parseDoctorList(String json) {
        Logger.error("OrganizationDoctorFragment", "json:" + json);
        DoctorBean doctorBean = CommonUtil.parseJsonToBean(json, DoctorBean.class);
        if (doctorBean != null) {
            int code = doctorBean.getCode();
            // Code 0 appends the page and advances offset by 10. For example, a second page raises
            // offset from 10 to 20, so the next footer load asks for offset=20.
            if (code == 0) {
                fragment.state = fragment.stateLoaded;
                fragment.doctors.addAll(doctorBean.getData().getList());
                fragment.adapter.notifyDataSetChanged();
                fragment.advanceOffset();
                fragment.firstLoad = false;
            } else if (code == 201) {
                if (fragment.doctors.size() == 0) {
                    fragment.state = fragment.stateEmpty;
                } else fragment.state = fragment.stateLoaded;
                if (!fragment.firstLoad)
                    CommonUtil.showToast(fragment.context, "没有更多了");
                fragment.firstLoad = false;
            } else if (code != 201) {
                // Any other code, like an unparseable body, clears the list and shows the error
                // layout, whose reload text restarts from offset 0.
                fragment.doctors.clear();
                fragment.adapter.notifyDataSetChanged();
                fragment.state = fragment.stateError;
            }
        } else {
            fragment.doctors.clear();
            fragment.adapter.notifyDataSetChanged();
            fragment.state = fragment.stateError;
        }
        // The dialog may never have been created or may already be closed, so both checks come
        // before dismiss.
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        fragment.updateStateView();
    }
}
