package com.solriren.yimeiyun.view.search;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.HospitalBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

/**
 * Applies one page of hospital search results to SearchResultHospitalFragment and moves it to
 * loaded, empty or error.
 */
class HospitalSearchResponseListener implements Response.Listener<String> {
    final SearchResultHospitalFragment fragment;

    HospitalSearchResponseListener(SearchResultHospitalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        parseResponse(response);
    }

    public void parseResponse(String response) {
        Logger.error("SearchResultHospitalFragment", "json:" + response);
        HospitalBean hospitalBean = CommonUtil.parseJsonToBean(response, HospitalBean.class);
        // Unparseable JSON counts as a server failure: the list is emptied and the server_error
        // toast is shown.
        if (hospitalBean != null) {
            int code = hospitalBean.getCode();
            // Code 0 appends the page to the rows already shown, so offset and firstPage must come
            // from the same sequence of requests.
            if (code == 0) {
                //success
                this.fragment.hospitals.addAll(hospitalBean.getData().getList());
                this.fragment.adapter.notifyDataSetChanged();
                //increase offset, set firstPage to false, change state to STATE_LOADED
                this.fragment.increaseOffset();
                this.fragment.firstPage = false;
                this.fragment.state = this.fragment.STATE_LOADED;
            } else if (code == 201) {
                //empty
                if (this.fragment.hospitals.size() == 0) {
                    this.fragment.state = this.fragment.STATE_EMPTY;
                } else {
                    this.fragment.state = this.fragment.STATE_LOADED;
                }
                //if isn't first page show, no more toast
                if (!this.fragment.firstPage) {
                    CommonUtil.showToast(this.fragment.context, "没有更多了");
                }
                this.fragment.firstPage = false;
            } else {
                //error
                this.fragment.hospitals.clear();
                this.fragment.adapter.notifyDataSetChanged();
                this.fragment.state = this.fragment.STATE_ERROR;
            }
        } else {
            this.fragment.hospitals.clear();
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.state = this.fragment.STATE_ERROR;
            CommonUtil.showToast(this.fragment.context, this.fragment.getString(R.string.server_error));
        }
        // Every branch ends here, so the loading dialog is always closed and the state view
        // redrawn from the state chosen above.
        if ((this.fragment.loadingDialog != null) && (this.fragment.loadingDialog.isShowing())) {
            this.fragment.loadingDialog.dismiss();
        }
        this.fragment.updateStateView();
    }
}
