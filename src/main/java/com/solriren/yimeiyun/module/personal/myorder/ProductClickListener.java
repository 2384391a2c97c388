/*
 * A click on an order's product opens the product detail screen.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import android.content.Intent;
import android.view.View;

import com.solriren.yimeiyun.bean.MyOrderBean;
import com.solriren.yimeiyun.module.index.IndexDetailActivity;

class ProductClickListener implements View.OnClickListener {

  final MyOrderFragment.OrderAdapter holder;
  final MyOrderBean.MyOrderContentItemBean item;

  ProductClickListener(MyOrderFragment.OrderAdapter holder, MyOrderBean.MyOrderContentItemBean item) {
    this.holder = holder;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(holder.fragment.context, IndexDetailActivity.class);
    // The product id comes from the row item captured when the listener was made, so each row
    // opens its own product.
    intent.putExtra("product_id", item.getProduct_id());
    holder.fragment.startActivity(intent);
  }
}
