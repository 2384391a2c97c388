/*
 * Opens the news web activity for a tapped banner article, passing the article id both on its own
 * and appended to the article detail base URL.
 */
package com.solriren.yimeiyun.module.index;

import android.content.Intent;

import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.view.activity.YmyNewsWebActivity;

class ArticleItemClickListener implements com.bigkoo.convenientbanner.listener.OnItemClickListener {
    final IndexFragment owner;

    ArticleItemClickListener(IndexFragment indexFragment) {
        this.owner = indexFragment;
    }

    @Override // com.bigkoo.convenientbanner.listener.OnItemClickListener
    public void onItemClick(int i) {
        // The click position indexes owner.articles directly, so it must match the list the banner
        // was built from by initNewsBanner.
        Intent intent = new Intent(this.owner.context, YmyNewsWebActivity.class);
        intent.putExtra("id", this.owner.articles.get(i).getId());
        intent.putExtra("url", ApiUrls.articleDetailWebUrl + this.owner.articles.get(i).getId());
        this.owner.startActivity(intent);
    }
}
