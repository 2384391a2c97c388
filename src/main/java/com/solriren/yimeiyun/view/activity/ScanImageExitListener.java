/*
 * Animation callback that finishes the image activity, reached through the owning click listener,
 * whatever status the transform reports.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.customview.SmoothImageView;

class ScanImageExitListener implements SmoothImageView.OnTransformListener {
    final ScanImageClickListener owner;

    ScanImageExitListener(ScanImageClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTransformFinished(int status) {
        owner.activity.finish();
    }
}
