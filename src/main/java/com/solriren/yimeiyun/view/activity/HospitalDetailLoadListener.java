/*
 * Turns the hospital detail reply into data on HospitalDetailActivity. It stores the data object,
 * shows the detail, fills the doctor and product lists and their ListViews, and passes image URLs
 * to the carousel. It ends by closing the loading dialog and refreshing the state view.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.HospitalDetailBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

import java.util.List;

/**
 * 加载详情listener
 */
class HospitalDetailLoadListener implements Response.Listener<String> {
    private final HospitalDetailActivity activity;

    HospitalDetailLoadListener(HospitalDetailActivity adapter) {
        this.activity = adapter;
    }

    @Override
    public void onResponse(String response) {
        handleDetailResult(response);
    }

    /**
     * 处理详情请求结果
     *
     * @param json Sring类型的json：详情数据，机构id，机构名字
     */
    public void handleDetailResult(String json) {
        HospitalDetailBean detail = CommonUtil.parseJsonToBean(json, HospitalDetailBean.class);
        if (detail != null) {
            // detailBean is assigned before the code check, so it is replaced even when the code
            // is nonzero.
            activity.detailBean = detail.getData();
            if (detail.getCode() == 0) {
                activity.showDetail();
                // The collection status is queried only for a logged-in user, using the id of the
                // detailBean just stored.
                if (ApiUrls.isLoggedIn)
                    activity.queryCollection(activity.detailBean.getId());
                List<HospitalDetailBean.Image_list> image_lists = detail.getData().getImage_list();
                // addAll appends to the activity's existing lists, and nothing here clears them
                // first.
                activity.doctorList.addAll(activity.detailBean.getDoctor_list());//本机构医生
                activity.productList.addAll(activity.detailBean.getProduct_list());//特惠项目
                //医生
                if (activity.doctorList.size() > 3) {
                    activity.doctorListView.addFooterView(activity.doctorFooterView);
                }
                activity.doctorListView.setAdapter(activity.doctorAdapter);

                //特惠项目
                if (activity.productList.size() > 3) {
                    activity.hospitalListView.addFooterView(activity.hospitalFooterView);
                }
                activity.hospitalListView.setAdapter(activity.hospitalAdapter);

                //设置轮播图
                for (HospitalDetailBean.Image_list str : image_lists) {
                    activity.imageUrls.add(str.getUrl());
                    Logger.error("HospitalDetailActivity", "image_lists.getUrl():" + str.getUrl());
                }
                activity.showImages();
            } else {
                CommonUtil.showToast(activity.context, detail.getMsg());
            }
        } else {
            CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
        }
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
        // The state becomes STATE_SUCCESS on every path here, including a nonzero code or a null
        // bean.
        activity.state = activity.STATE_SUCCESS;// 设状态为成功
        activity.updateStateView();
        Logger.error("HospitalDetailActivity", "json:" + json);
    }
}
