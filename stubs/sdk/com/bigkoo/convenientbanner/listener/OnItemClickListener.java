// Stand-in for ConvenientBanner's OnItemClickListener (com.bigkoo.convenientbanner, not served by
// any registry): told the index (in the list given to setPages) of the page tapped.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
