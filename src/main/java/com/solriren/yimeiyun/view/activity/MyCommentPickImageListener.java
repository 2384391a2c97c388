/*
 * Tap on the add-photo cell: it opens MultiImageSelectorActivity for a result with request code 2,
 * camera shown and select mode 1.
 */
package com.solriren.yimeiyun.view.activity;

import android.content.Intent;
import android.view.View;

class MyCommentPickImageListener implements View.OnClickListener {
    final MyCommentActivity.PhotoGridAdapter adapter;

    MyCommentPickImageListener(MyCommentActivity.PhotoGridAdapter photogridadapter) {
        adapter = photogridadapter;
    }

    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity.context, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        // The limit is what remains of nine photos: with 3 already picked the selector allows 6.
        intent.putExtra("max_select_count", 9 - adapter.activity.selectedPhotos.size());
        intent.putExtra("select_count_mode", 1);
        adapter.activity.startActivityForResult(intent, 2);
    }
}
