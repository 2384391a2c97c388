/*
 * An AdapterView item-click listener whose callback does nothing, so item clicks have no effect.
 */
package com.solriren.yimeiyun.util;

import android.view.View;
import android.widget.AdapterView;

final class EmptyItemClickListener implements AdapterView.OnItemClickListener {

    EmptyItemClickListener() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
