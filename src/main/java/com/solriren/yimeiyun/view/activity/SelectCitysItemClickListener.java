/*
 * Handles a tap in the hot city grid. The tapped position indexes hotCities directly; its id and
 * name are stored on the activity and returned to the caller.
 */
package com.solriren.yimeiyun.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SelectCitysItemClickListener implements AdapterView.OnItemClickListener {
    final SelectCitys activity;

    SelectCitysItemClickListener(SelectCitys activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid is bound to the adapter over hotCities, so grid position and list index match
        // without any offset.
        activity.locationCityCode = activity.hotCities.get(position).getId();
        activity.locationCityName = activity.hotCities.get(position).getName();
        // The caller reads the choice from the cityName and cityCode extras together with
        // RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("cityName", activity.locationCityName);
        intent.putExtra("cityCode", activity.locationCityCode);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
