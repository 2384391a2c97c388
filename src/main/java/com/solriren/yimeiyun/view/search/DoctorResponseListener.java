/*
 * Parses one doctor page and maps it onto the fragment's list, paging offset, hasMore flag and
 * state, then closes the loading dialog if it is showing and calls updateStateView. Code 0 appends
 * a page. Code 201 means nothing more matched. Any other code, or a null parse result, clears the
 * list as an error.
 */
package com.solriren.yimeiyun.view.search;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.DoctorBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class DoctorResponseListener implements Response.Listener<String> {
    final SearchResultDoctorFragment owner;

    DoctorResponseListener(SearchResultDoctorFragment owner){
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response){
        Logger.error("SearchResultDoctorFragment","json:" + response);
        DoctorBean doctorBean = CommonUtil.parseJsonToBean(response,DoctorBean.class);
        if(doctorBean != null){
            int code = doctorBean.getCode();
            // Success appends rather than replaces, so callers clear doctors before a fresh query;
            // advancePage then moves the offset by 10 for the next footer load.
            if (code == 0) {
                owner.doctors.addAll(doctorBean.getData().getList());
                owner.doctorAdapter.notifyDataSetChanged();
                owner.advancePage();
                owner.hasMore = false;
                owner.state = owner.STATE_SUCCESS;
            } else if (code == 201) {
                //符合该搜索条件的医生为空
                if (owner.doctors.size() == 0) {
                    owner.state = owner.STATE_EMPTY;
                } else {
                    owner.state = owner.STATE_SUCCESS;
                }
                // Every earlier success clears hasMore, so this toast shows only once a page has
                // loaded; a first query answered with 201 and an empty list shows the empty layout
                // without it.
                if (!owner.hasMore) {
                    CommonUtil.showToast(owner.context, "没有更多了");
                }
                owner.hasMore = false;
            } else if (code != 201) {
                owner.doctors.clear();
                owner.doctorAdapter.notifyDataSetChanged();
                owner.state = owner.STATE_ERROR;
            }
        }
        else{
            owner.doctors.clear();
            owner.doctorAdapter.notifyDataSetChanged();
            owner.state = owner.STATE_ERROR;

            CommonUtil.showToast(owner.context, owner.getString(R.string.server_error));
        }

        if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismiss();
        }

        owner.updateStateView();
    }
}
