package com.solriren.yimeiyun.module.index;

class ArticleRefreshTask implements Runnable {
    final IndexFragment owner;

    ArticleRefreshTask(IndexFragment indexFragment) {
        this.owner = indexFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.pullToRefreshView.finishLoadMore();
        // Load more: fetches hot products at pageOffset, which advances only after a successful
        // page.
        IndexFragment.loadHotProducts(this.owner, this.owner.regionId, this.owner.pageOffset);
    }
}
