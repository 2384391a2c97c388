/*
 * Supplies the banner library with ImageBannerHolder instances. Each is created through the owning
 * IndexFragment because the holder is an inner class that needs its enclosing fragment.
 */
package com.solriren.yimeiyun.module.index;

class ConvenientBannerHolderFactory implements com.bigkoo.convenientbanner.holder.CBViewHolderCreator<IndexFragment.ImageBannerHolder> {
    final IndexFragment owner;

    ConvenientBannerHolderFactory(IndexFragment indexFragment) {
        this.owner = indexFragment;
    }

    @Override // com.bigkoo.convenientbanner.holder.CBViewHolderCreator
    public IndexFragment.ImageBannerHolder createHolder() {
        return this.owner.new ImageBannerHolder();
    }
}
