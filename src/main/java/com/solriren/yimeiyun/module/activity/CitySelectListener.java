/*
 * Applies a tapped city: stores its region id in coverId, which is later sent as region_id on
 * submission, shows its region name in the city text, and closes the city dialog.
 */
package com.solriren.yimeiyun.module.activity;

import android.view.View;
import android.widget.AdapterView;

import com.solriren.yimeiyun.util.Logger;

class CitySelectListener implements AdapterView.OnItemClickListener {
    final CompetitionActivity activity;

    CitySelectListener(CompetitionActivity competitionActivity) {
        this.activity = competitionActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes activity.cities directly, so that list must match the dialog's rows
        // in the same order.
        activity.coverId = activity.cities.get(position).getRegionId();
        activity.cityText.setText(activity.cities.get(position).getRegionName());
        activity.cityDialog.dismiss();
        Logger.debugDefault("region_id>>>" + activity.coverId);
    }
}
