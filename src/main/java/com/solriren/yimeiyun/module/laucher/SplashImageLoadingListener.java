/*
 * When the splash image has loaded, makes its view visible; on failure or cancel the view keeps
 * whatever visibility it had.
 */
package com.solriren.yimeiyun.module.laucher;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 启动页广告图的加载监听，加载完成后显示图片
 */
class SplashImageLoadingListener extends SimpleImageLoadingListener {
    final LaucherActivity activity;

    SplashImageLoadingListener(LaucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        view.setVisibility(View.VISIBLE);
    }
}
