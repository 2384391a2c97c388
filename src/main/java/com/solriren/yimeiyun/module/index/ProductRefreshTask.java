/*
 * Pull-down refresh of the home page. It ends the header animation, re-runs location and the ads,
 * home, seckill and recommend loads, and shows the title bar. It then resets pageOffset to 0 and
 * clears products before requesting the first hot-product page, so the list is rebuilt rather than
 * appended to.
 */
package com.solriren.yimeiyun.module.index;

class ProductRefreshTask implements Runnable {
    final IndexFragment owner;

    ProductRefreshTask(IndexFragment indexFragment) {
        this.owner = indexFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.pullRefreshView.onHeaderRefreshComplete();
        this.owner.initLocation();
        this.owner.loadIndexAds(this.owner.regionId);
        this.owner.loadHomeData();
        this.owner.loadSeckill();
        this.owner.loadRecommendProducts();
        this.owner.titleBar.setVisibility(0);
        this.owner.pageOffset = 0;
        this.owner.products.clear();
        this.owner.loadHotProducts(this.owner.regionId, this.owner.pageOffset);
    }
}
