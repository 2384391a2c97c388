/*
 * Handles the reply to an uncollect request from DoctorDetailActivity, with the icon values the
 * reverse of the collect listener. The raw body is logged first, then parsed into a BaseBean whose
 * code picks the icon state and the toast.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;

/**
 * 点击取消收藏的回调方法.
 */
class UncollectResponseListener implements com.android.volley.Response.Listener {
	
	/**
	 * 持有的DoctorDetailActivity对象.
	 */
	final DoctorDetailActivity activity;

	UncollectResponseListener(DoctorDetailActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onResponse(Object response) {
        handleUncollectResult((String)response);
    }

    /**
     * 解析json.
     * @param jsonStr json字符串.
     */
    public void handleUncollectResult(String jsonStr){
        Logger.error("DoctorDetailActivity","deleteJson:"+jsonStr);
        BaseBean baseBean = CommonUtil.parseJsonToBean(jsonStr,BaseBean.class);
        if (null != baseBean){
            // A code of 0 passes 1 to updateCollectionIcon and toasts 取消收藏. Other codes pass 0,
            // the value the collect listener uses on success, and show the server message. A null
            // bean only shows the server-error string.
            if (0 == baseBean.getCode()){
                activity.updateCollectionIcon(1);
                CommonUtil.showToast(activity.context, "取消收藏");
            } else {
                activity.updateCollectionIcon(0);
                CommonUtil.showToast(activity.context, baseBean.getMsg());
            }
        } else {
            CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
        }
    }
}
