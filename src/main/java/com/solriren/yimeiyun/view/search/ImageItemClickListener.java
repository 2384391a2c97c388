/*
 * Routes taps on the image grid to ImageGridFragment. When the adapter shows the camera cell,
 * position 0 opens the camera and other positions select their image; otherwise every position
 * selects its image.
 */
package com.solriren.yimeiyun.view.search;

import android.view.View;
import android.widget.AdapterView;

import com.solriren.yimeiyun.bean.Image;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final ImageGridFragment owner;
    /**
     * Fixed value set at construction and passed to selectImage; the tapped position parameter of
     * onItemClick shadows it.
     */
    final int position;

    ImageItemClickListener(ImageGridFragment owner,int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (owner.imageAdapter.isShowCamera()) {
            // 如果显示照相机，则第一个Grid显示为照相，处理特殊逻辑
            if (position == 0) {
                owner.openCamera();
            } else {
                // 正常操作
                Image image = (Image) adapterView.getAdapter().getItem(position);
                owner.selectImage(image, this.position);
            }
        } else {
            // 正常操作
            Image image = (Image) adapterView.getAdapter().getItem(position);
            owner.selectImage(image, this.position);
        }
    }
}
