/*
 * Applies a category picked in the two-level menu. It puts the name on the category toggle and
 * stores the id. It then restarts paging at offset 0 with an emptied doctors list and requests the
 * first page, keeping the sort and qualification filters.
 */
package com.solriren.yimeiyun.view.search;

import com.solriren.yimeiyun.bean.ProjecCategoryBean;
import com.solriren.yimeiyun.customview.SecondLevelMenuView;

class CategorySelectListener implements SecondLevelMenuView.OnSelectListener {
    final OrganizationDoctorFragment fragment;

    CategorySelectListener(OrganizationDoctorFragment instance) {
        this.fragment = instance;
    }

    @Override
    public void onSelect(ProjecCategoryBean.ContentValue item) {
        fragment.allToggle.setText(item.getName());
        fragment.categoryId = item.getId();
        fragment.state = fragment.stateLoading;
        fragment.doctors.clear();
        fragment.offset = 0;
        fragment.loadDoctors(fragment.regionId, fragment.categoryId, fragment.sortOrder, fragment.qualification, fragment.offset);
        // Dismissing comes last, and the dismissal fires CategoryDismissListener, which unchecks
        // the toggle.
        fragment.categoryPopup.dismiss();
    }
}
