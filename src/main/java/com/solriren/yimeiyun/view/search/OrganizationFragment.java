/*
 * Hosts a two-page pager with a doctor list and a hospital list under tabs, sliding an indicator
 * image between two x offsets as the page changes. The region comes from shared preferences or
 * from the city picker. It is pushed into both child fragments through their static instance
 * fields, resetting their offsets and lists before reloading. refreshRegion runs when the fragment
 * is shown again and after the first location fix, and lastRegionId keeps it from reloading while
 * the saved region is unchanged. A location client starts at view creation and is stopped after
 * one fix, a city pick or destruction.
 */
package com.solriren.yimeiyun.view.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.database.DBUtil;
import com.solriren.yimeiyun.module.BaseFragment;
import com.solriren.yimeiyun.util.DensityUtil;
import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.view.activity.SearchActivity;
import com.solriren.yimeiyun.view.activity.SelectCitys;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构/医生搜索界面
 */
public class OrganizationFragment extends BaseFragment implements View.OnClickListener{
	private DBUtil helper;

	private View rootView;
	private RelativeLayout searchLayout;
	private TextView regionText,doctorTab,hospitalTab;
	private ImageView indicator;
	/**
	 * Replaced by a new TranslateAnimation at every tab change; fill-after keeps the indicator at
	 * the end position between changes.
	 */
	private Animation indicatorAnimation = null;
	public LocationClient locationClient = null;

	public BDLocationListener locationListener = null;
	private ViewPager pager;
	private OrganizationPagerAdapter pagerAdapter;
	/**
	 * These are the indicator's x translations for the doctor tab (left) and the hospital tab
	 * (right), computed in initViews from the screen width.
	 */
	private int leftOffset = 0;
	private int rightOffset = 0;

	private List<Fragment> fragments = null;

	/**
	 * Holds 0 for doctors and 1 for hospitals. Tab clicks use it to ignore a click on the page
	 * already shown, and swipes set it in onPageSelected.
	 */
	private int selectedPage = 0;

	/**
	 * Request code for the city picker; onActivityResult ignores results carrying any other code.
	 */
	private int cityRequestCode = 1001;

	/**
	 * "0" is also the default read from preferences when no region has been saved.
	 */
	private String regionId = "0";
	private String cityName = "";

	/**
	 * This is the region last applied to the child lists. It starts empty, so the first
	 * refreshRegion loads both lists with the saved region.
	 */
	private String lastRegionId = "";

	private final String tag = "OrganizationFragment";
	private OrganizationFragment instance;
	/**
	 * Filled from the children's static fields at each region change rather than from the
	 * fragments list, so they stay null until those children set them.
	 */
	private OrganizationDoctorFragment doctorFragment;
	private OrganizationHospitalFragment hospitalFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_organization, null);
		instance = this;
		initViews();
		return rootView;
	}

	private void initViews() {
		helper = new DBUtil(context);
		inflater = LayoutInflater.from(getActivity());

		doctorTab = (TextView) rootView.findViewById(R.id.organization_doctor_change_txt);
		hospitalTab = (TextView) rootView.findViewById(R.id.organization_hospital_change_txt);
		regionText = (TextView) rootView.findViewById(R.id.organization_nvi_txt);
		indicator = (ImageView) rootView.findViewById(R.id.organization_animation_line_img);

		searchLayout = (RelativeLayout) rootView.findViewById(R.id.organization_search_rl);

		pager = (ViewPager) rootView.findViewById(R.id.organization_pager);

		//添加pager事件
		pager.setOnPageChangeListener(new PageChangeListener());
		doctorTab.setOnClickListener(this);
		hospitalTab.setOnClickListener(this);

		searchLayout.setOnClickListener(this);
		regionText.setOnClickListener(this);

		indicator.setMaxWidth(doctorTab.getMeasuredWidth());

		// Page 0 is doctors and page 1 is hospitals; the tab handlers, onPageSelected and
		// updateTabStyle all rely on this order.
		fragments = new ArrayList<Fragment>();

		fragments.add(new OrganizationDoctorFragment());
		fragments.add(new OrganizationHospitalFragment());

		pagerAdapter = new OrganizationPagerAdapter(getChildFragmentManager());
		// With only two pages and an offscreen limit of one, the pager keeps both children alive,
		// so a region change can reload the hidden list as well.
		pager.setOffscreenPageLimit(1);
		pager.setAdapter(pagerAdapter);
		
		// leftOffset ends left of the screen centre and rightOffset starts 10dp right of it. For
		// example, on a 1080px screen where dpToPx(10) is 30, rightOffset = 540 + 30 = 570.
		leftOffset = screenWidth / 2 - DensityUtil.dpToPx(context, 10) - DensityUtil.dpToPxOffset(context, 34f);
		rightOffset = screenWidth / 2 + DensityUtil.dpToPx(context, 10);

		// Starts the indicator under the doctor tab by moving it from 0 to leftOffset.
		indicatorAnimation = new TranslateAnimation(0f, leftOffset, 0f, 0f);
		if(indicatorAnimation != null){
			indicatorAnimation.setFillAfter(true);
			indicatorAnimation.setDuration(300);
			indicator.startAnimation(indicatorAnimation);
		}
		// Location starts after the views exist because its callback writes regionText through
		// refreshRegion.
		startLocation();
	}

	public void refreshRegion() {
		//获取已经选择的城市数据
		regionId = sharedPreferences.getString("region_id", "0");
		cityName = sharedPreferences.getString("cityName", "全国");

		Logger.error(tag, "region_id:" + regionId + ",region_idTmp:" + lastRegionId);
		// A reload is skipped when the region equals the one last applied. For example, a second
		// refresh with region_id still "0" finds lastRegionId already "0".
		if(!regionId.equals(lastRegionId)) {       
			
			regionText.setText(cityName);
			hospitalFragment = OrganizationHospitalFragment.currentInstance;
			doctorFragment = OrganizationDoctorFragment.instance;
			// If either child has not yet set its static instance, only the label changes.
			// lastRegionId is still updated below, so a later refresh with the same region will
			// not load the lists.
			if(hospitalFragment != null && doctorFragment != null) {
				hospitalFragment.regionId = regionId;
				doctorFragment.regionId = regionId;
        		     
        		// Offset is reset to 0 and the list cleared before loading, so the reload starts
        		// from the first page with an empty list.
        		doctorFragment.offset = 0;
        		doctorFragment.doctors.clear();
        		doctorFragment.loadDoctors(doctorFragment.regionId, doctorFragment.categoryId, 
        				doctorFragment.sortOrder, doctorFragment.qualification, doctorFragment.offset);
        		
        		hospitalFragment.offset = 0;
        		hospitalFragment.hospitals.clear();
        		hospitalFragment.loadHospitals(hospitalFragment.regionId, hospitalFragment.categoryId,
        				hospitalFragment.sortOrder, hospitalFragment.filterKind, hospitalFragment.offset);
			}

		} 	
		lastRegionId = regionId;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Refreshes only when the fragment becomes visible, not when it is hidden.
		if(!hidden) {
			refreshRegion();
		}
	}

	class PageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int index) {

			// Page 0 slides the indicator from rightOffset back to leftOffset; any other page
			// slides it from leftOffset to rightOffset.
			if(index == 0){
				indicatorAnimation = new TranslateAnimation(rightOffset, leftOffset, 0f, 0f);
				if(indicatorAnimation != null){
					indicatorAnimation.setFillAfter(true);
					indicatorAnimation.setDuration(300);
					indicator.startAnimation(indicatorAnimation);

					selectedPage = 0;
					updateTabStyle(0);
				}
			}else{
				indicatorAnimation = new TranslateAnimation(leftOffset, rightOffset, 0f, 0f);
				if(indicatorAnimation != null){
					indicatorAnimation.setFillAfter(true);
					indicatorAnimation.setDuration(300);
					indicator.startAnimation(indicatorAnimation);

					selectedPage = 1;
					updateTabStyle(1);
				}
			}
		}
	}

	class OrganizationPagerAdapter extends FragmentPagerAdapter{

		public OrganizationPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			return fragments.get(position);
		}

		@Override
		public int getCount() {

			return fragments.size();
		}

        @Override  
        public Object instantiateItem(View arg0, int arg1) {
            // This overload returns the stored fragment directly instead of going through the
            // fragment manager.
            return fragments.get(arg1);
        }
	}

	private void startLocation() {
		locationListener = new LocationListener();
		locationClient = new LocationClient(context);
		locationClient.registerLocationListener(locationListener);

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		// Updates are requested every 1000 ms, but LocationListener stops the client at the first
		// callback, so one fix triggers a single refresh.
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setLocationNotify(true);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);

		locationClient.setLocOption(option);
		locationClient.start();
	}

	class LocationListener implements BDLocationListener{

		@Override
		public void onReceiveLocation(BDLocation location) {
			if(locationClient != null){
				// Stops further updates after the first callback. The fix itself is not read; it
				// only triggers a refresh from the saved preferences.
				locationClient.stop();
			}
			refreshRegion();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.organization_nvi_txt:
			Intent intent = new Intent(context, SelectCitys.class);
			// Passes the current city name so the picker can show it.
			if(cityName != null) intent.putExtra("cityName", cityName);
			startActivityForResult(intent, cityRequestCode);
			break;
		case R.id.organization_doctor_change_txt:
			// A click on the doctor tab does nothing while the doctor page is already selected.
			if(selectedPage == 1){
				indicatorAnimation = new TranslateAnimation(rightOffset, leftOffset, 0f, 0f);
				if(indicatorAnimation != null){
					indicatorAnimation.setFillAfter(true);
					indicatorAnimation.setDuration(300);
					indicator.startAnimation(indicatorAnimation);

					selectedPage = 0;
					updateTabStyle(0);
					pager.setCurrentItem(0);
				}
			}
			break;
		case R.id.organization_hospital_change_txt:
			// A click on the hospital tab does nothing while the hospital page is already
			// selected.
			if(selectedPage == 0){
				indicatorAnimation = new TranslateAnimation(leftOffset, rightOffset, 0f, 0f);
				if(indicatorAnimation != null){
					indicatorAnimation.setFillAfter(true);
					indicatorAnimation.setDuration(300);
					indicator.startAnimation(indicatorAnimation);

					selectedPage = 1;
					updateTabStyle(1);
					pager.setCurrentItem(1);
				}
			}
			break;
		case R.id.organization_search_rl:
			startActivity(new Intent(context, SearchActivity.class));
			break;
		}
	}

	@SuppressLint("ResourceAsColor")
	private void updateTabStyle(int index){
		if(index == 0){
			doctorTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			hospitalTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		}else{
			doctorTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			hospitalTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == cityRequestCode) {
			if(resultCode == getActivity().RESULT_OK) {
				// A manual pick stops any pending location updates, so a late fix does not run
				// another refresh.
				if(locationClient != null) locationClient.stop();
				String name = data.getExtras().getString("cityName", "");
				//去掉城市名中“市”及其后的部分
				if(name != null) {
					// For example, a name with 市 followed by more text keeps only the text before
					// it, while a name with no 市 stays whole.
					name = name.split("市")[0];
				}
				regionId = data.getExtras().getString("cityCode");
				// Set before reloading, so the next refreshRegion reads this same saved id, sees
				// no change and does not reload again.
				lastRegionId = regionId;    

				regionText.setText(name);
				// These are the same reset-and-reload steps as in refreshRegion, applied to the
				// picked region.
				hospitalFragment = OrganizationHospitalFragment.currentInstance;
				doctorFragment = OrganizationDoctorFragment.instance;
        		hospitalFragment.regionId = regionId;
        		doctorFragment.regionId = regionId;
        		
        		doctorFragment.offset = 0;
        		doctorFragment.doctors.clear();
        		doctorFragment.loadDoctors(doctorFragment.regionId, doctorFragment.categoryId, 
        				doctorFragment.sortOrder, doctorFragment.qualification, doctorFragment.offset);
        		
        		hospitalFragment.offset = 0;
        		hospitalFragment.hospitals.clear();
        		hospitalFragment.loadHospitals(hospitalFragment.regionId, hospitalFragment.categoryId,
        				hospitalFragment.sortOrder, hospitalFragment.filterKind, hospitalFragment.offset);
				//保存区域
				editor.putString("region_id", regionId);
				// Saves the trimmed name, so refreshRegion later shows the same label that was
				// just set.
				editor.putString("cityName", name);
				// commit writes synchronously, so the saved values are in place before any later
				// refreshRegion reads them.
				editor.commit();  

				Logger.error(tag, "region_id:" + regionId + ",cityName:" +name);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops location updates when the fragment is destroyed.
		if(locationClient != null){
			locationClient.stop();
		}
	}

}
