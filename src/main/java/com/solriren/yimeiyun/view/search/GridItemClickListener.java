/*
 * Handles a tap on a folder entry. It marks that position selected in folderAdapter at once, then
 * after 100 ms runs FolderSelectRunnable with the position and list.
 */
package com.solriren.yimeiyun.view.search;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final ImageGridFragment owner;

    GridItemClickListener(ImageGridFragment imageGridFragment) {
        this.owner = imageGridFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // 更新目录
        owner.folderAdapter.setSelectedPosition(position);
        new Handler().postDelayed(new FolderSelectRunnable(this,position,parent), 100);
    }
}
