/*
 * Removes the path at a fixed grid position from the adapter's shared photos list and redraws the
 * grid.
 */
package com.solriren.yimeiyun.module.activity;

import android.view.View;

class RemovePhotoClickListener implements View.OnClickListener {
    final PhotoGridAdapter adapter;
    final int position;

    RemovePhotoClickListener(PhotoGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // remove(Object) drops the first equal string, so when a path is listed twice the earlier
        // copy goes, which may not be this position's.
        adapter.photos.remove(adapter.photos.get(position));
        adapter.notifyDataSetChanged();
    }
}
