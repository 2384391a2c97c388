package com.solriren.yimeiyun.view.activity;

import android.content.Intent;
import android.view.View;

import com.solriren.yimeiyun.adapter.SelectedPhotoAdapter;

/**
 * 编辑图片时已选取图片列表的点击事件监听器.
 */
class EditPicItemClickListener implements SelectedPhotoAdapter.ItemClickListener {

	/**
	 * 持有的EditPicActivity对象.
	 */
	final EditPicActivity activity;

	EditPicItemClickListener(EditPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, int position) {

		// 点击的是添加按钮，打开图片选择器
		if (position == activity.selectedPaths.size()) {
			Intent intent0 = new Intent(activity.context, MultiImageSelectorActivity.class);
			intent0.putExtra("show_camera", true);
			// Caps the total at 9 photos. With 4 already selected, the selector allows 5 more. The
			// result comes back with request code 2.
			intent0.putExtra("max_select_count", 9 - activity.selectedPaths.size());
			intent0.putExtra("select_count_mode", 1);
			intent0.putExtra("isFromEdit", true);
			activity.startActivityForResult(intent0, 2);
		} else {
			// 保存之前编辑好的有贴图的图片
			if (activity.currentSticker != null && activity.currentSticker != null) {
				// The sticker must be saved before currentPosition changes, because the saved file
				// replaces the path at the old position.
				String filePath = activity.saveCurrentPic();
				activity.selectedPaths.set(activity.currentPosition, filePath);
				// Every sticker is drawn into that photo, so all of them leave the layout.
				for (View sticker : activity.stickerViews) {
					activity.picLayout.removeView(sticker);
				}
				activity.stickerViews.clear();

				activity.currentSticker = null;
			}

			// 显示他的预览图
			activity.previewImg.setVisibility(View.VISIBLE);
			activity.mImageLoader.displayImage("file://" + activity.selectedPaths.get(position), activity.previewImg);
			// Only a photo becomes the current one; the add cell leaves the preview as it is.
			activity.currentPosition = position;
		}
	}
}
