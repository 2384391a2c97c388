/*
 * Opens IndexDetailActivity for the product captured when CheapAdapter bound the row, passing its
 * id as "product_id"; the adapter's fragment field supplies both the context and startActivity.
 */
package com.solriren.yimeiyun.view.search;

import android.content.Intent;
import android.view.View;

import com.solriren.yimeiyun.bean.ProductBean;
import com.solriren.yimeiyun.module.index.IndexDetailActivity;

class ProductClickListener implements View.OnClickListener {

    final LimitCheapFragment.CheapAdapter adapter;
    final ProductBean.ProductContentItemBean product;

    ProductClickListener(LimitCheapFragment.CheapAdapter adapter,
            ProductBean.ProductContentItemBean product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.context, IndexDetailActivity.class);
        intent.putExtra("product_id", product.getId());
        adapter.fragment.startActivity(intent);
    }
}
