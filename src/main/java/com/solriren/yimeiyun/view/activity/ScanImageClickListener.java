/*
 * Handles a click on the full-size image by running the view's exit animation and finishing the
 * activity once the animation ends.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

import com.solriren.yimeiyun.customview.SmoothImageView;

class ScanImageClickListener implements View.OnClickListener {
    final ScanBigImageActivity activity;

    ScanImageClickListener(ScanBigImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((SmoothImageView) v).setOnTransformListener(new ScanImageExitListener(this));
        ((SmoothImageView) v).transformOut();
    }
}
