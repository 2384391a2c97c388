/*
 * Handles the server's reply to a collect request made from DoctorDetailActivity. The string body
 * is parsed into a BaseBean, and the result code decides the icon state and the toast.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;

/**
 * 点击收藏的回调方法.
 */
class CollectResponseListener implements com.android.volley.Response.Listener {
	
	/**
	 * 持有的DoctorDetailActivity对象.
	 */
	final DoctorDetailActivity activity;

	CollectResponseListener(DoctorDetailActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onResponse(Object response) {
        
        // Volley hands the body over as an Object, and the cast expects it to be a String.
        handleCollectResult((String)response);
    }

    /**
     * 解析json.
     * @param jsonStr json字符串.
     */
    public void handleCollectResult(String jsonStr){
        BaseBean baseBean = CommonUtil.parseJsonToBean(jsonStr,BaseBean.class);
        if (null != baseBean){
            // A code of 0 passes 0 to updateCollectionIcon and toasts success. Any other code
            // passes 1 and shows the server's message, while an unparsable body only shows the
            // server-error string.
            if (0 == baseBean.getCode()){
                activity.updateCollectionIcon(0);
                CommonUtil.showToast(activity.context, "收藏成功");
            } else {
                activity.updateCollectionIcon(1);
                CommonUtil.showToast(activity.context, baseBean.getMsg());
            }
        } else {
            CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
        }
    }
}
