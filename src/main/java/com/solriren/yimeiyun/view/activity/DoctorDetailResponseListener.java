/*
 * Parses the doctor-detail reply into a DoctorDetailBean. On code 0 it stores the doctor data in
 * DoctorDetailActivity, appends the products to its productList, binds the list adapter and fills
 * the page. If ApiUrls.isLoggedIn is set, it then requests the collection status for that doctor
 * id. Every path, success or not, ends by dismissing the loading dialog and calling showState with
 * STATE_EMPTY.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.DoctorDetailBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;

/**
 * 获取医生详细信息的回调函数.
 */
class DoctorDetailResponseListener implements com.android.volley.Response.Listener {
    
	/**
	 * 持有的DoctorDetailActivity对象.
	 */
	final DoctorDetailActivity activity;

	DoctorDetailResponseListener(DoctorDetailActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onResponse(Object response) {
        handleDetailResponse((String)response);
    }
    
    /**
     * 处理获取医生详情返回结果.
     * @param json json字符串
     */
    public void handleDetailResponse(String json) {
        
        DoctorDetailBean bean = CommonUtil.parseJsonToBean(json, DoctorDetailBean.class);
        if(null != bean){
            if (0 == bean.getCode()){
                activity.doctorContent = bean.getData();

                activity.productList.addAll(activity.doctorContent.getProduct_list());
                // The footer is added only when more than three products are in the list, and
                // before setAdapter. For example, 4 products give a footer and 3 do not.
                if (activity.productList.size() > 3) {
            		activity.listView.addFooterView(activity.listFooterView);
            	}
                activity.listView.setAdapter(activity.adapter);
                
                activity.fillData();
                if (ApiUrls.isLoggedIn) {
                	//用户登陆之后才进行收藏等操作
                	activity.requestCollectionStatus(activity.doctorContent.getId());
                }
            } else {
                CommonUtil.showToast(activity.context, bean.getMsg());
            }
        } else {
            CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
        }
        if (activity.loadingDialog != null) {
        	activity.loadingDialog.dismiss();
        }
        activity.state = activity.STATE_EMPTY;
        activity.showState();
        // The raw JSON is logged at error level on every reply, whatever its code.
        Logger.error("DoctorDetailActivity","json:"+json);
    }
}
