/*
 * Reads whether the hospital is already collected and syncs the detail screen's icon. With code 0,
 * the data flag decides the icon state; other codes toast the server message, and a reply that
 * cannot be parsed toasts the server-error string. Success shows no toast.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.IsCollectionBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.android.volley.Response;

class CollectionStatusListener implements Response.Listener<String> {
    final HospitalDetailActivity activity;

    CollectionStatusListener(HospitalDetailActivity hospitalDetailActivity) {
        activity=hospitalDetailActivity;
    }

    @Override
    public void onResponse(String s) {
        handleResponse(s);
    }

    public void handleResponse(String src) {
        IsCollectionBean bean= CommonUtil.parseJsonToBean(src, IsCollectionBean.class);
        if (bean!=null){
            if (bean.getCode()==0){
                // Flag 1 maps to icon state 0 and any other flag to state 1, so flag 0 gives state
                // 1. getData() is read without a null check, so a code-0 reply must carry data.
                if (bean.getData().getFlag()==1){
                    activity.updateCollectionIcon(0);
                }else{
                    activity.updateCollectionIcon(1);
                }

            }else{
                CommonUtil.showToast(activity.context,bean.getMsg());
            }
        }else{
            CommonUtil.showToast(activity.context,activity.getString(R.string.server_error));
        }
    }
}
