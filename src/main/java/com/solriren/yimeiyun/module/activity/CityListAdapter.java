/*
 * Feeds a list view with one row per CityInfo, showing that city's title. Each row is inflated
 * once and then reused through a holder stored in the view's tag, so later binds only reset the
 * text.
 */
package com.solriren.yimeiyun.module.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.model.CityInfo;

import java.util.List;

/**
 * 用途 ：城市列表适配器
 */
public class CityListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<CityInfo> cities;

    public CityListAdapter(Context context, List<CityInfo> cities) {
        this.context = context;
        this.cities = cities;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of an exception.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the CityInfo, so callers must index the city list
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder holder;
        if (convertView == null) {
            holder = new CityViewHolder();
            convertView = inflater.inflate(R.layout.dialog_city_choose_item, null);

            holder.cityName = (TextView) convertView.findViewById(R.id.competition_city_item);

            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set when it was created, so the views are
            // not looked up again.
            holder = (CityViewHolder) convertView.getTag();
        }
        CityInfo city = cities.get(position);
        holder.cityName.setText(city.getTitle());
        return convertView;
    }

    /**
     * Caches the row's title view so getView skips findViewById on reused rows.
     */
    class CityViewHolder {
        TextView cityName;

    }
}
