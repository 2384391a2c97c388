/*
 * Cancel button of the collection dialog: it closes cancelDialog and deletes nothing.
 */
package com.solriren.yimeiyun.view.search;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ProductCollectionFragment fragment;

    DismissClickListener(ProductCollectionFragment instance) {
        this.fragment = instance;
    }

    @Override
    public void onClick(View v) {
        fragment.cancelDialog.dismiss();
    }
}
