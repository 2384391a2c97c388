/*
 * Parses one page of articles and updates the fragment. A success code appends the page and moves
 * the offset on, code 201 keeps what is already loaded, and any other code or an unparseable body
 * clears the list and shows the error state. The loading dialog is dismissed and the views
 * refreshed after every outcome.
 */
package com.solriren.yimeiyun.view.search;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.ArticleBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class ArticleResponseListener implements Response.Listener {
    final NewsContentFragment fragment;
    ArticleResponseListener(final NewsContentFragment newsContentFragment) {
        fragment = newsContentFragment;
    }

    @Override
    public void onResponse(Object object) {
        String json = (String) object;
        parseArticles(json);
    }

    public void parseArticles(String json){
        ArticleBean bean = CommonUtil.parseJsonToBean(json, ArticleBean.class);
        if (bean != null) {
            if (bean.getCode() == 0) {
                fragment.articles.addAll(bean.getData().getList());
                Logger.error("YmyContentFragment", "news:" + fragment.articles);
                fragment.adapter.notifyDataSetChanged();
                fragment.state = fragment.stateContent;
                // Advancing only on success keeps the next request at the first unseen article; an
                // offset of 0 becomes 10 after the first page.
                fragment.advanceOffset();
                fragment.firstLoad = false;
            } else if (bean.getCode() == 201) {
                if (fragment.articles.size() == 0) {
                    fragment.state = fragment.stateEmpty;
                } else {
                    fragment.state = fragment.stateContent;
                }
                if (!fragment.firstLoad)
                    CommonUtil.showToast(fragment.context, "");
                fragment.firstLoad = false;
            } else {
                fragment.articles.clear();
                fragment.adapter.notifyDataSetChanged();
                CommonUtil.showToast(fragment.context, fragment.getString(R.string.server_error));
                fragment.state = fragment.stateError;
            }
        } else {
            fragment.articles.clear();
            fragment.adapter.notifyDataSetChanged();
            CommonUtil.showToast(fragment.context, fragment.getString(R.string.server_error));
            fragment.state = fragment.stateError;
            CommonUtil.showToast(fragment.context, fragment.getString(R.string.server_error));
        }
        // This runs after every branch, so the dialog shown for the first load does not stay on
        // screen.
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        fragment.updateViewState();
        Logger.error("YmyContentFragment", "json:" + json);
    }
}
