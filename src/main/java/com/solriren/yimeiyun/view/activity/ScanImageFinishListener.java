/*
 * Animation callback for ScanBigImageActivity that finishes the activity only when the transform
 * reports status 2; every other status leaves the activity open.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.customview.SmoothImageView;

class ScanImageFinishListener implements SmoothImageView.OnTransformListener {
    final ScanBigImageActivity activity;

    ScanImageFinishListener(ScanBigImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransformFinished(int status) {
        if (status == 2) {
            activity.finish();
        }
    }
}
