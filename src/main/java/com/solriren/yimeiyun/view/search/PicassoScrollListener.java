/*
 * Pauses Picasso requests carrying one fixed tag while the list flings and resumes them in any
 * other scroll state, so image loading does not compete with fast scrolling.
 */
package com.solriren.yimeiyun.view.search;

import android.widget.AbsListView;

import com.squareup.picasso.Picasso;

class PicassoScrollListener implements AbsListView.OnScrollListener {
    final ImageGridFragment owner;

    PicassoScrollListener(ImageGridFragment imageGridFragment) {
        this.owner = imageGridFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState == SCROLL_STATE_FLING) {
            // Only requests tagged with this exact string are paused or resumed; loads under any
            // other tag keep running.
            Picasso.with(absListView.getContext()).pauseTag("me.nereo.multi_image_selector.MultiImageSelectorFragment");
        }else {
            Picasso.with(absListView.getContext()).resumeTag("me.nereo.multi_image_selector.MultiImageSelectorFragment");
        }

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
