/*
 * Opens the multi-image picker so more photos can be added to a review.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import android.content.Intent;
import android.view.View;

import com.solriren.yimeiyun.view.activity.MultiImageSelectorActivity;

class PickImageClickListener implements View.OnClickListener {

  final MyOrderFragment.PhotoAdapter holder;

  PickImageClickListener(MyOrderFragment.PhotoAdapter holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(holder.fragment.context, MultiImageSelectorActivity.class);
    intent.putExtra("show_camera", true);
    // The picker may return at most nine photos in all, so it is told the remaining room: with 3
    // already chosen it allows 6.
    intent.putExtra("max_select_count", 9 - holder.fragment.selectedPhotos.size());
    intent.putExtra("select_count_mode", 1);
    // Request code 2 routes the result back to the fragment's onActivityResult.
    holder.fragment.startActivityForResult(intent, 2);
  }
}
