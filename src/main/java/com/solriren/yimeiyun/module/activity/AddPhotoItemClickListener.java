/*
 * Handles taps on the activity's photo grid. Every tap first moves focus onto the grid. If the
 * photo list is full, it shows a warning; otherwise it opens the multi-image picker for the slots
 * still free, and the picker's answer returns to the activity under request code 2.
 */
package com.solriren.yimeiyun.module.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solriren.yimeiyun.common.util.ToastUtils;
import com.solriren.yimeiyun.view.activity.MultiImageSelectorActivity;

/**
 * 用户添加图片点击事件监听类
 */
class AddPhotoItemClickListener implements AdapterView.OnItemClickListener {
    final CompetitionActivity activity;

    AddPhotoItemClickListener(CompetitionActivity competitionActivity) {
        this.activity = competitionActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.photoGrid.setFocusable(true);
        activity.photoGrid.setFocusableInTouchMode(true);
        activity.photoGrid.requestFocus();
        // The grid counts as full only when the list size equals maxPhotos exactly.
        if (activity.maxPhotos == activity.photoListItems.size()) {
            ToastUtils.showToast(activity.context, "请删除再选择");
        } else {
            Intent intent = new Intent(activity.context, MultiImageSelectorActivity.class);

            // 是否显示调用相机拍照
            intent.putExtra("show_camera", true);

            // 选择选择数量
            int size = activity.photoListItems == null ? 0 : activity.photoListItems.size();
            // With maxPhotos of 6 and 2 photos already held, the picker is limited to 4 more.
            intent.putExtra("max_select_count", activity.maxPhotos - size);
            // 选择模式
            intent.putExtra("select_count_mode", 1);
            activity.startActivityForResult(intent, 2);
        }
    }
}
