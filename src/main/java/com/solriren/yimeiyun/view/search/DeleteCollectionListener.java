/*
 * Handles the server reply to a delete-collection request. When the parsed code is 0, it reloads
 * the hospital list from its first page.
 */
package com.solriren.yimeiyun.view.search;

import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

/**
 * 删除收藏时回调
 */
class DeleteCollectionListener implements Response.Listener<String> {

    final HospitalCollectionFragment fragment;

    DeleteCollectionListener(HospitalCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String respone) {
        handleDeleteResponse(respone);
    }

    public void handleDeleteResponse(String json) {
        Logger.error("TAG", "deleteJson:" + json);
        BaseBean jsonBean = CommonUtil.parseJsonToBean(json, BaseBean.class);
        // A null bean or any nonzero code leaves the list, the offset and the view unchanged.
        if (jsonBean != null && jsonBean.getCode() == 0) {//操作成功
            // Offset is reset and the list emptied before the request, so the reply's page is
            // appended to an empty list rather than after stale rows.
            fragment.offset = 0;// 初始化分页偏移量
            fragment.hospitalList.clear();// 清除旧数据
            fragment.requestPage(fragment.offset);// 加载医院列表
        }

    }
}
