/*
 * Shows a Baidu map centred on a hospital position passed as "lat" and "lng" string extras, at
 * zoom 18, with a marker drawn at that point and the my-location layer on. onCreate parses the
 * coordinates before initViews builds the map, so the float fields are set before initMap reads
 * them.
 */
package com.solriren.yimeiyun.view.activity;

import android.os.Bundle;
import android.view.View;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.module.BaseActivity;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;

public class BDMapActivity extends BaseActivity {
	private MapView mapView;
	private BaiduMap baiduMap;
	private String latString,lngString;
	private final String TAG="BDMapActivity";
	private float latitude,longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidumap);
		Bundle extras=getIntent().getExtras();
		if(extras!=null){
			latString=extras.getString("lat","");
			lngString=extras.getString("lng","");
		}
		// An empty "lat" extra falls back to a fixed latitude; a non-numeric one makes
		// Float.parseFloat throw NumberFormatException.
		if(!"".equals(latString)){
			latitude=Float.parseFloat(latString);
		}else{
			latitude=39.915f;
		}
		// Longitude follows the same rule, with its own fixed default.
		if(!"".equals(lngString)){
			longitude=Float.parseFloat(lngString);
		}else{
			longitude=116.404f;
		}
		initViews();
	}

	private void initViews() {
		setContext(this);
		setTitleBar(0, this, "医院位置", 1, null);
		initMap();
	}

	private void initMap() {
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		baiduMap.setMyLocationEnabled(true);
		LatLng latLng = new LatLng(latitude,
				longitude);
		MapStatusUpdate msu = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(latLng).zoom(18.0f)
						.build());
		baiduMap.setMapStatus(msu);
		// Uses NORMAL mode with direction shown and a null custom icon, so the SDK's default
		// my-location marker is drawn.
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, null));
		MarkerOptions options = new MarkerOptions().position(latLng).icon(
				BitmapDescriptorFactory.fromResource(R.drawable.map_location_icon));
		baiduMap.addOverlay(options);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_leftbtn:
			finish();
			break;
		}
	}
}
