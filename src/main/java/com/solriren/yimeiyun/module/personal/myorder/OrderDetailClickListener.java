/*
 * Opens the order detail screen for the clicked order row.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import android.content.Intent;
import android.view.View;

import com.solriren.yimeiyun.bean.MyOrderBean;
import com.solriren.yimeiyun.view.activity.MyorderDetailActivity;

class OrderDetailClickListener implements View.OnClickListener {

  final MyOrderFragment.OrderAdapter holder;
  final MyOrderBean.MyOrderContentItemBean item;

  OrderDetailClickListener(MyOrderFragment.OrderAdapter holder, MyOrderBean.MyOrderContentItemBean item) {
    this.holder = holder;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    // The fragment's context starts the intent. The id, status and name extras are copied from the
    // row item, so the detail screen needs no fresh list lookup to show its header.
    Intent intent = new Intent(holder.fragment.context, MyorderDetailActivity.class);
    intent.putExtra("id", item.getId());
    intent.putExtra("status", item.getStatus());
    intent.putExtra("name", item.getName());
    holder.fragment.startActivity(intent);
  }
}
