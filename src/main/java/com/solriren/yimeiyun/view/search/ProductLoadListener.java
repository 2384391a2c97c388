/*
 * Parses a product-list reply and updates the fragment's productList, offset, firstPage flag and
 * state according to the reply code. A code-0 page is appended and the offset moves on by 10, and
 * 201 marks the end of the data. Any other code, or a reply that did not parse, empties the list
 * and sets the error state. Whatever the branch, the loading dialog is dismissed and updateView
 * runs last to show the matching layout.
 */
package com.solriren.yimeiyun.view.search;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.ProductBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.android.volley.Response;

/**
 * 项目列表加载时回调
 */
class ProductLoadListener implements Response.Listener<String> {

    final ProductCollectionFragment fragment;

    ProductLoadListener(ProductCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String respone) {
        handleResponse(respone);
    }

    public void handleResponse(String json) {
        ProductBean jsonBean = CommonUtil.parseJsonToBean(json, ProductBean.class);
        if (jsonBean != null) {
            int state = jsonBean.getCode();
            // Example: with offset 0, a code-0 reply fills the first rows and sets the offset to
            // 10, so the next footer pull asks for offset=10.
            if (state == 0) {//操作成功
                fragment.productList.addAll(jsonBean.getData().getList());
                fragment.adapter.notifyDataSetChanged();// 刷新列表
                fragment.state = fragment.STATE_SUCCESS;// 设置当前状态为数据加载成功
                fragment.advanceOffset();// 改变数据偏移量
                fragment.firstPage = false;// 设置不为第一页数据
            } else if (state == 201) {//没有更多数据
                if (fragment.productList.size() == 0) {
                    fragment.state = fragment.STATE_EMPTY;
                } else {
                    fragment.state = fragment.STATE_SUCCESS;
                }
                if (!fragment.firstPage) {// 如果不是第一页数据
                    CommonUtil.showToast(fragment.context, "没有更多了");
                }
                fragment.firstPage = false;// 设置不为第一页数据
            } else if (state > 0 && state < 300 && state != 201) {//其他错误码，提示服务器返回的信息
                fragment.productList.clear();// 清除列表数据
                fragment.adapter.notifyDataSetChanged();// 刷新列表
                CommonUtil.showToast(fragment.context, jsonBean.getMsg());
                fragment.state = fragment.STATE_ERROR;
            } else {//服务器错误，操作失败
                fragment.productList.clear();// 清除列表数据
                fragment.adapter.notifyDataSetChanged();// 刷新列表
                CommonUtil.showToast(fragment.context, fragment.getString(R.string.server_error));
                fragment.state = fragment.STATE_ERROR;
            }
        } else {//服务器错误，操作失败
            fragment.productList.clear();// 清除列表数据
            fragment.adapter.notifyDataSetChanged();// 刷新列表
            CommonUtil.showToast(fragment.context, fragment.getString(R.string.server_error));
            fragment.state = fragment.STATE_ERROR;// 设置当前状态为加载错误
        }
        // The null check is needed because the dialog is only created when updateView runs in the
        // loading state.
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        fragment.updateView();// 更新视图
    }
}
