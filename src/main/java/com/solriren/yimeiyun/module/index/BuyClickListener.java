/*
 * Handles the buy button in a project-detail dialog. It copies the fragment's current price,
 * deposit, subsidy, count, payment type, plan price and product id and name into an Intent for the
 * pre-order screen, starts that screen, then closes the dialog.
 */
package com.solriren.yimeiyun.module.index;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.solriren.yimeiyun.view.activity.PreOrderInfoActivity;

class BuyClickListener implements View.OnClickListener {
    final ProjectDetailFragment fragment;
    final Dialog dialog;

    BuyClickListener(ProjectDetailFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Every extra is read from the fragment at click time, so the values are whatever the
        // fragment holds when the button is pressed, not when this listener was created.
        Intent intent = new Intent(fragment.context, PreOrderInfoActivity.class);
        intent.putExtra("price", fragment.price);
        intent.putExtra("prePrice", fragment.deposit);
        intent.putExtra("subsidy", fragment.subsidy);
        intent.putExtra("number", fragment.initialPage);
        intent.putExtra("payWay", fragment.payWayType);
        intent.putExtra("productId", fragment.productDetail.getId());
        intent.putExtra("name", fragment.productDetail.getName());
        intent.putExtra("plan_price", fragment.planPrice);
        fragment.startActivity(intent);
        // The dialog is closed only after the pre-order screen has been launched.
        dialog.dismiss();
    }
}
