/*
 * Handles the server reply to an add-coupon request. The JSON is parsed into BaseBean: code 0
 * shows a success toast and sets RESULT_OK on the activity, any other code shows the server's
 * message, and a reply that cannot be parsed shows the generic server-error string.
 */
package com.solriren.yimeiyun.view.activity;

import android.app.Activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.android.volley.Response;

class AddCouponListener implements Response.Listener<String> {
    final AddCoupouActivity activity;

    AddCouponListener(AddCoupouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        handleResponse(s);
    }

    public void handleResponse(String src) {
        BaseBean bean= CommonUtil.parseJsonToBean(src,BaseBean.class);
        if (bean!=null){
            if (bean.getCode()==0){
                CommonUtil.showToast(activity.context,"添加成功");
                // Only the result is set here and the activity is not finished, so the caller
                // receives RESULT_OK once the activity closes.
                activity.setResult(Activity.RESULT_OK);
            }else{
                com.solriren.yimeiyun.util.CommonUtil.showToast(activity.context, bean.getMsg());
            }
        }else{
            com.solriren.yimeiyun.util.CommonUtil.showToast(activity.context,activity.getString(R.string.server_error));
        }
    }
}
