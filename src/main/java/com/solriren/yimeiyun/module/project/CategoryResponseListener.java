/*
 * Handles the second-level category response for one ProjectContentFragment page, adding items to
 * its hot or category list and refreshing the grid adapter, or toasting an error.
 */
package com.solriren.yimeiyun.module.project;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.ProjecCategoryBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class CategoryResponseListener implements Response.Listener<String> {
    final ProjectContentFragment fragment;

    CategoryResponseListener(ProjectContentFragment fragment) {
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
                // The hot page shows the response's hot part and every other page its list part,
                // matching the switch in the adapter's getCount.
                if (fragment.isHot){
                    fragment.hotItems.addAll(bean.getData().getHot());
                }else{
                    fragment.categoryItems.addAll(bean.getData().getList());
                }
                fragment.contentAdapter.notifyDataSetChanged();
            }else if (bean.getCode() > 0 && bean.getCode() < 300){
                fragment.categoryItems.clear();
                CommonUtil.showToast(fragment.context, bean.getMsg());
            }else{
                CommonUtil.showToast(fragment.context, fragment.getString(R.string.server_error));
            }
        } else {
            CommonUtil.showToast(fragment.context, fragment.getString(R.string.server_error));
        }
        Logger.error("ProjectContentFragment", "json:" + json);
    }
}
