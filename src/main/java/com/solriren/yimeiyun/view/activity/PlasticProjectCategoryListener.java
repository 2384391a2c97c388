/*
 * Reacts to a pick in the two-level category menu. It shows the chosen name on allToggle and makes
 * its id the current category. Paging restarts from offset 0 with an empty product list, and
 * products are reloaded with the other current filters. Finally the category popup closes.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.bean.ProjecCategoryBean;
import com.solriren.yimeiyun.customview.SecondLevelMenuView;
import com.solriren.yimeiyun.util.Logger;

class PlasticProjectCategoryListener implements SecondLevelMenuView.OnSelectListener{
    final PlasticProjectActivity activity;

    PlasticProjectCategoryListener(PlasticProjectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSelect(ProjecCategoryBean.ContentValue cateName) {
        CharSequence allTitle = cateName.getName();
        activity.allToggle.setText(allTitle);
        activity.currentCateId = cateName.getId();
        activity.offset = 0;
        activity.productList.clear();
        Logger.error("PlasticProjectActivity", "cate_id:" + activity.currentCateId);
        activity.loadProducts(activity.currentCateId, activity.cityId, activity.sortParam, activity.planId, activity.offset);

        activity.categoryPopup.dismiss();
    }
}
