/*
 * Handles the server reply to a collect request for a project. It parses the reply into a
 * BaseBean, sets the fragment's collection view from the result code and shows a toast in each
 * case.
 */
package com.solriren.yimeiyun.module.index;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.android.volley.Response;

class CollectResponseListener implements Response.Listener<String> {
    final ProjectDetailFragment fragment;

    CollectResponseListener(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        handleBaseResponse(response);
    }

    public void handleBaseResponse(String response) {
        // When parsing yields null, only the server_error toast is shown and the collection view
        // is left unchanged.
        BaseBean baseBean = CommonUtil.parseJsonToBean(response, BaseBean.class);
        if (baseBean != null) {
            // Code 0 means success and sets view state 0; any other code sets state 1 and shows
            // the server's own message.
            if (baseBean.getCode() == 0) {
                fragment.updateCollectionView(0);
                CommonUtil.showToast(fragment.context, "");
            } else {
                fragment.updateCollectionView(1);
                CommonUtil.showToast(fragment.context, baseBean.getMsg());
            }
        } else {
            CommonUtil.showToast(fragment.context, fragment.getString(R.string.server_error));
        }
    }
}
