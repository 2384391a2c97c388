/*
 * Handles the top-level category response for ProjectFragment by parsing the JSON, filling the
 * fragment's category and hot lists, then building the tab strip and the page adapter; any other
 * outcome shows a toast.
 */
package com.solriren.yimeiyun.module.project;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.ProjecCategoryBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class CategoryLoadListener implements Response.Listener<String>{
    final ProjectFragment fragment;

    CategoryLoadListener(ProjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String s) {
        parseCategories(s);
    }

    public void parseCategories(String json) {
        ProjecCategoryBean bean = CommonUtil.parseJsonToBean(json, ProjecCategoryBean.class);
        if (bean != null) {
            if (bean.getCode() == 0) {
                // categoryList must be set first, because buildTabs and setupPager both size their
                // tabs and pages from it as categoryList.size() + 1.
                fragment.categoryList = bean.getData().getList();
                fragment.hotList.addAll(bean.getData().getHot());
                fragment.buildTabs();
                fragment.setupPager();
            }else{
                CommonUtil.showToast(fragment.context, bean.getMsg());
            }
        } else {
            CommonUtil.showToast(fragment.context, fragment.getString(R.string.server_error));
        }
        // The raw JSON is logged on every path, success or not.
        Logger.error("ProjectFragment", "json:" + json);
    }
}
