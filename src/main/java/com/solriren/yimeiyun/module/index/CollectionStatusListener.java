/*
 * Applies the server's answer to whether the current project is collected. It parses an
 * IsCollectionBean and maps its flag to the fragment's collection view state, using the same state
 * values that the collect and delete listeners set.
 */
package com.solriren.yimeiyun.module.index;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.IsCollectionBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.android.volley.Response;

class CollectionStatusListener implements Response.Listener<String> {
    final ProjectDetailFragment fragment;

    CollectionStatusListener(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        handleCollectionResponse(response);
    }

    public void handleCollectionResponse(String response) {
        IsCollectionBean bean = CommonUtil.parseJsonToBean(response, IsCollectionBean.class);
        // A null bean gets the server_error toast, and a non-zero code shows the server's message;
        // in both cases the view is left untouched.
        if (bean != null) {
            if (bean.getCode() == 0) {
                // Flag 1 maps to view state 0, the state CollectResponseListener sets after a
                // successful collect. Any other flag, for example 0, maps to state 1. getData() is
                // dereferenced whenever the code is 0.
                if (bean.getData().getFlag() == 1) {
                    fragment.updateCollectionView(0);
                } else {
                    fragment.updateCollectionView(1);
                }
            } else {
                CommonUtil.showToast(fragment.context, bean.getMsg());
            }
        } else {
            CommonUtil.showToast(fragment.context, fragment.getString(R.string.server_error));
        }
    }
}
