/*
 * Handles the reply to removing a project from the collection and mirrors CollectResponseListener.
 * It logs the raw reply, parses it into a BaseBean and sets the fragment's collection view to
 * state 1 on success or state 0 on a server-side failure.
 */
package com.solriren.yimeiyun.module.index;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class DeleteResponseListener implements Response.Listener<String> {
    final ProjectDetailFragment fragment;

    DeleteResponseListener(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        handleDeleteResponse(response);
    }


    public void handleDeleteResponse(String response) {
        // The raw reply is logged before parsing, so it appears in the log even when parsing
        // fails.
        Logger.error("IndexDetailProjectFragment", "deleteJson:" + response);
        BaseBean baseBean = CommonUtil.parseJsonToBean(response, BaseBean.class);
        if (baseBean != null) {
            // The states are the reverse of CollectResponseListener's: here success yields state 1
            // and a failure code yields state 0.
            if (baseBean.getCode() == 0) {
                fragment.updateCollectionView(1);
                CommonUtil.showToast(fragment.context, "");
            } else {
                fragment.updateCollectionView(0);
                CommonUtil.showToast(fragment.context, baseBean.getMsg());
            }
        } else {
            // An unparseable reply shows server_error and leaves the collection view as it was.
            CommonUtil.showToast(fragment.context, fragment.getString(R.string.server_error));
        }
    }
}
