/*
 * Supplies the banner library with a new NewsBannerHolder for each page. The holder is an inner
 * class of IndexFragment, so it is created through the owner instance.
 */
package com.solriren.yimeiyun.module.index;

class ConvenientBannerAdsHolderFactory implements com.bigkoo.convenientbanner.holder.CBViewHolderCreator<IndexFragment.NewsBannerHolder> {
    final IndexFragment owner;

    ConvenientBannerAdsHolderFactory(IndexFragment indexFragment) {
        this.owner = indexFragment;
    }

    @Override // com.bigkoo.convenientbanner.holder.CBViewHolderCreator
    public IndexFragment.NewsBannerHolder createHolder() {
        return this.owner.new NewsBannerHolder();
    }
}
