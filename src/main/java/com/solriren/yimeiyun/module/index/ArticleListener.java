/*
 * Handles the article list response. On code 0 it replaces the fragment's articles and rebuilds
 * the news banner; other codes log the server message, and an unparseable body logs a fixed
 * message.
 */
package com.solriren.yimeiyun.module.index;

import com.solriren.yimeiyun.bean.ArticleBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class ArticleListener implements Response.Listener<String> {
    final IndexFragment owner;

    ArticleListener(IndexFragment indexFragment) {
        this.owner = indexFragment;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String str) {
        handleArticles(str);
    }

    public void handleArticles(String str) {
        ArticleBean articleBean = CommonUtil.parseJsonToBean(str, ArticleBean.class);
        if (articleBean != null) {
            if (articleBean.getCode() == 0) {
                // Clearing before addAll replaces the list rather than appending to it, so
                // repeated loads do not duplicate banner pages.
                this.owner.articles.clear();
                this.owner.articles.addAll(articleBean.getData().getList());
                this.owner.initNewsBanner();
                return;
            }
            Logger.error("IndexFragment", articleBean.getMsg());
            return;
        }
        Logger.error("IndexFragment", "获取资讯失败");
    }
}
