/*
 * Handles the reply to a collect request from the hospital detail screen. A parsed reply with code
 * 0 sets collection icon state 0 and toasts success, and a non-zero code sets state 1 and toasts
 * the server message. A reply that cannot be parsed toasts the server-error string.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.android.volley.Response;

class CollectResultListener implements Response.Listener<String> {
    final HospitalDetailActivity activity;

    CollectResultListener(HospitalDetailActivity hospitalDetailActivity) {
        activity=hospitalDetailActivity;
    }

    @Override
    public void onResponse(String s) {
        handleResponse(s);
    }

    public void handleResponse(String src) {
        BaseBean bean= CommonUtil.parseJsonToBean(src, BaseBean.class);
        if (bean!=null){
            if (bean.getCode()==0){
                // State 0 is also what CollectionStatusListener sets when the server reports flag
                // 1, so both listeners agree on the icon.
                activity.updateCollectionIcon(0);
                CommonUtil.showToast(activity.context,"收藏成功");
            }else{
                activity.updateCollectionIcon(1);
                CommonUtil.showToast(activity.context,bean.getMsg());
            }
        }else{
            CommonUtil.showToast(activity.context,activity.getString(R.string.server_error));
        }
    }
}
