/*
 * Click handler for the confirm dialog's call button in MyorderDetailActivity: dials the fixed
 * number through CommonUtil.dialPhone, then closes confirmDialog.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

import com.solriren.yimeiyun.util.CommonUtil;

class MyorderDetailCallClickListener implements View.OnClickListener {

    final MyorderDetailActivity activity;

    MyorderDetailCallClickListener(MyorderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CommonUtil.dialPhone(activity.context, "000-00000000");
        activity.confirmDialog.dismiss();
    }
}
