/*
 * Empties the in-dialog coupon selection whenever the coupon dialog closes, so picks not confirmed
 * are dropped. The confirm listener copies them into usedCoupons first.
 */
package com.solriren.yimeiyun.view.activity;

import android.content.DialogInterface;

class CouponDialogDismissListener implements DialogInterface.OnDismissListener {
    final PreOrderInfoActivity activity;

    CouponDialogDismissListener(PreOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.selectedCouponMap.clear();
    }
}
