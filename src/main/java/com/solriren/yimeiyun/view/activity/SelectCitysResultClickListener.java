/*
 * Handles a tap in the full city list. The tapped row is read from the city adapter, its name and
 * city id are stored on the activity and returned as a result before the screen closes.
 */
package com.solriren.yimeiyun.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.view.selectcity.CityItem;

class SelectCitysResultClickListener implements AdapterView.OnItemClickListener {
    final SelectCitys activity;

    SelectCitysResultClickListener(SelectCitys activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is shifted down by one before reading the adapter, so position 1 reads
        // adapter item 0; position 0 would ask for item -1.
        activity.locationCityName = ((CityItem) activity.cityAdapter.getItem(position - 1)).getName();
        // The code comes from the CityItem's nested city object, while the name comes from the
        // item itself.
        activity.locationCityCode = ((CityItem) activity.cityAdapter.getItem(position - 1)).getCity().getId();
        Logger.error(activity.logTag, "cityCode:" + activity.locationCityCode);
        // The result uses the same cityName and cityCode extras as the hot city grid, so the
        // caller handles both the same way.
        Intent intent = new Intent();
        intent.putExtra("cityName", activity.locationCityName);
        intent.putExtra("cityCode", activity.locationCityCode);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
