/*
 * Click listener bound to an ImageGridFragment; its onClick does nothing with the click.
 */
package com.solriren.yimeiyun.view.search;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final ImageGridFragment owner;

    EmptyClickListener(ImageGridFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View web) {
    }
}
