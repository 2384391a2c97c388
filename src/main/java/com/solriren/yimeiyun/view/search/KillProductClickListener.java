/*
 * Opens the product detail screen for the one flash-sale product captured when the list row was
 * bound.
 */
package com.solriren.yimeiyun.view.search;

import android.content.Intent;
import android.view.View;

import com.solriren.yimeiyun.bean.ProductBean;
import com.solriren.yimeiyun.module.index.IndexDetailActivity;

class KillProductClickListener implements View.OnClickListener {
    final LimitKillFragment.KillAdapter adapter;
    final ProductBean.ProductContentItemBean product;

    KillProductClickListener(LimitKillFragment.KillAdapter adapter,
                          ProductBean.ProductContentItemBean product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // The context and startActivity come from the fragment that owns the adapter;
        // IndexDetailActivity receives the product as the product_id extra.
        Intent intent=new Intent(adapter.fragment.context, IndexDetailActivity.class);
        intent.putExtra("product_id",product.getId());
        adapter.fragment.startActivity(intent);
    }
}
