/*
 * Parses a hospital-list reply and maps its code onto the fragment's list, offset, firstPage flag
 * and display state. Code 0 appends a page and advances the offset by 10, and 201 means no more
 * pages. Other codes and unparsed replies clear the list and switch to the error layout. Every
 * path then dismisses the loading dialog and calls updateView last, so the state set here decides
 * which layout shows.
 */
package com.solriren.yimeiyun.view.search;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.HospitalBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

/**
 * 医院列表加载时回调
 */
class HospitalLoadListener implements Response.Listener<String> {

    final HospitalCollectionFragment fragment;

    HospitalLoadListener(HospitalCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String respone) {
        handleResponse(respone);
    }

    public void handleResponse(String json) {
        HospitalBean jsonBean = CommonUtil.parseJsonToBean(json, HospitalBean.class);
        if (jsonBean != null) {
            int state = jsonBean.getCode();// 获取响应码
            // Example: with offset 20, a code-0 reply appends its items and moves the offset to 30
            // for the next footer load.
            if (state == 0) {//操作成功
                fragment.hospitalList.addAll(jsonBean.getData().getList());
                fragment.adapter.notifyDataSetChanged();
                fragment.state = fragment.STATE_SUCCESS;// 设置当前状态为数据加载成功
                fragment.advanceOffset();// 改变数据偏移量
                fragment.firstPage = false;// 设置不为第一页数据
            } else if (state == 201) {//没有更多数据
                if (fragment.hospitalList.size() == 0) {
                    fragment.state = fragment.STATE_EMPTY;
                } else {
                    fragment.state = fragment.STATE_SUCCESS;
                }
                if (!fragment.firstPage) {// 如果不是第一页数据
                    CommonUtil.showToast(fragment.context, "没有更多了");
                }
                fragment.firstPage = false;// 设置不为第一页数据
            } else if (state > 0 && state < 300 && state != 201) {//其他错误码，提示服务器返回的信息
                fragment.hospitalList.clear();// 清除列表数据
                fragment.adapter.notifyDataSetChanged();// 刷新列表
                CommonUtil.showToast(fragment.context, jsonBean.getMsg());
                fragment.state = fragment.STATE_ERROR;
            } else {//服务器错误，操作失败
                fragment.hospitalList.clear();
                fragment.adapter.notifyDataSetChanged();
                CommonUtil.showToast(fragment.context, fragment.getString(R.string.server_error));
                fragment.state = fragment.STATE_ERROR;
            }
        } else {//服务器错误，操作失败
            fragment.hospitalList.clear();// 清除列表数据
            fragment.adapter.notifyDataSetChanged();// 刷新列表
            CommonUtil.showToast(fragment.context, fragment.getString(R.string.server_error));
            fragment.state = fragment.STATE_ERROR;// 设置当前状态为加载错误
        }
        // The dialog is checked for null because it exists only if updateView ran while the state
        // was still loading.
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        fragment.updateView();// 更新视图
        Logger.error("TAG", "json:" + json);
    }
}
