/*
 * Opens the multi-image picker with the camera option on and caps the selection so the total stays
 * at nine; with 3 photos already chosen, up to 6 more can be picked.
 */
package com.solriren.yimeiyun.view.activity;

import android.content.Intent;
import android.view.View;

class PickImageClickListener implements View.OnClickListener {
        final WaitCommentActivity.PhotoGridAdapter adapter;

        PickImageClickListener(WaitCommentActivity.PhotoGridAdapter photoGridAdapter) {
            this.adapter=photoGridAdapter;
        }

        @Override
        public void onClick(View v) {
            // 打开图片选择器
            Intent intent = new Intent(adapter.activity.context, MultiImageSelectorActivity.class);
            // 是否显示调用相机拍照
            intent.putExtra("show_camera", true);
            // 最大图片选择数量
            intent.putExtra("max_select_count", 9 - adapter.activity.selectedPhotos.size());
            // 设置选择模式
            intent.putExtra("select_count_mode", 1);
            // The picker's result comes back to the activity under request code 2.
            adapter.activity.startActivityForResult(intent, 2);
        }
    }
