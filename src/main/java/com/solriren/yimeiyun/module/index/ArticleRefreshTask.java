/*
 * Runnable for a footer pull-up: it ends the footer refresh animation and requests the hot-product
 * page at pageOffset for the current regionId.
 */
package com.solriren.yimeiyun.module.index;

class ArticleRefreshTask implements Runnable {
    final IndexFragment owner;

    ArticleRefreshTask(IndexFragment indexFragment) {
        this.owner = indexFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.pullRefreshView.onFooterRefreshComplete();
        this.owner.loadHotProducts(this.owner.regionId, this.owner.pageOffset);
    }
}
