/*
 * Parses the hot-city response body as a JSON array of city beans and appends them to the owning
 * fragment's hot-city list. It then hands the fragment's current city name, id and all three city
 * lists to the child pages through notifyCityChanged. A null body, an empty body or unparseable
 * JSON is logged and nothing is passed on.
 */
package com.solriren.yimeiyun.view.search;

import com.solriren.yimeiyun.bean.CitysBean;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;

class CityListResponseListener
    implements Response.Listener
{

    CityListResponseListener(SearchResultFragment searchResultFragment)
    {
        owner = searchResultFragment;
    }

	@Override
	public void onResponse(Object response) {
		// The cast holds because the request is a string request, whose listener receives the body
		// as a String.
		parseCities((String) response);
	}

	public void parseCities(String result){
		Logger.error("SearchResultFragment", "json:"+result);
		if (result != null) {
			Gson gson = new Gson();
			// The subclassed token keeps the generic List<CitysBean> type at runtime, so Gson
			// builds CitysBean objects rather than maps.
			java.lang.reflect.Type type = new CityListTypeToken(this).getType();
			List<CitysBean> citys = null;
			try {
				citys = gson.fromJson(result, type);
			} catch (com.google.gson.JsonParseException e) {
			}
			// Gson returns null for an empty body, and a parse exception leaves citys null, so
			// both end up on this failure path.
			if (citys == null) {
				Logger.error("SearchResultFragment", "获取热门城市失败");
				return;
			}
			// Cities are appended to the existing list rather than replacing it.
			Iterator<CitysBean> iter = citys.iterator();
			while (iter.hasNext()) {
				owner.hotCities.add(iter.next());
			}
			Logger.error("SearchResultFragment", "cityName:"+owner.cityName+",cityId:"+owner.cityId+",hotCitys:"+owner.hotCities.size()+",allCitys:"+owner.allCities.size()+",sortCitys:"+owner.sortedCities.size());
			owner.notifyCityChanged(owner.cityName, owner.cityId, owner.hotCities, owner.allCities, owner.sortedCities);
		}else{
			Logger.error("SearchResultFragment", "获取热门城市失败");
		}
	}
	final SearchResultFragment owner;
}
