/*
 * Hosts a three-page pager of search results (project, doctor, hospital) for a keyword taken from
 * the arguments, with tab colors and a sliding cursor image following the selected page. When the
 * view is created it loads every city from the local database, sorts them by pinyin and starts a
 * Baidu location client. The first location fix sets the city name and id, stops the client and
 * sends a hot-city request. That request's response listener calls notifyCityChanged, which hands
 * the city data to every child page. Tab clicks and swipes both go through moveCursor and
 * highlightTab, which share currentTab to animate from the old tab to the new one.
 */
package com.solriren.yimeiyun.view.search;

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
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.CitysBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.database.DBUtil;
import com.solriren.yimeiyun.module.BaseFragment;
import com.solriren.yimeiyun.util.DensityUtil;
import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.view.selectcity.CityItem;
import com.solriren.yimeiyun.view.selectcity.CityPinyinConverter;
import com.solriren.yimeiyun.view.selectcity.PinyinComparator;
import com.android.volley.Request.Method;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索结果页
 */
public class SearchResultFragment extends BaseFragment implements View.OnClickListener{
	
	private View rootView;
	
	private ImageView cursorImage;
	private ViewPager viewPager;

	private TextView projectTab;
	private TextView doctorTab;
	private TextView hospitalTab;
	
	private CityPagerAdapter pagerAdapter;
	private List<Fragment> pageFragments;
	private Animation indicatorAnimation;
	/**
	 * Horizontal cursor positions in pixels, one per tab, computed in initCursor.
	 */
	private int cursorOffsetProject,cursorOffsetDoctor,cursorOffsetHospital;
	/**
	 * Tab the cursor last moved to; moveCursor uses it as the start of the slide.
	 */
	private int currentTab=0;
	private ProductSearchFragment projectFragment;
	private SearchResultDoctorFragment doctorFragment;
	private SearchResultHospitalFragment hospitalFragment;
	
	
	/**
	 * Public so LocationReceiver can stop it; it is stopped after the first fix and again in
	 * onDestroyView.
	 */
	public LocationClient locationClient = null;
	public BDLocationListener locationListener =null;
	
	private final String logTag = "SearchResultFragment";
	
	private String searchKeyword;
	private DBUtil cityDbHelper;
	/**
	 * Empty until a location fix sets it; it becomes null if the fix has no city.
	 */
	String cityName = "";
	String cityId = "";
	/**
	 * Dismissed by CityListErrorListener when the hot-city request fails; that listener checks it
	 * for null first.
	 */
	LoadingDialog loadingDialog;
	/**
	 * allCities comes from the local database, sortedCities holds the same cities in pinyin order,
	 * and hotCities collects the server's hot-city response.
	 */
	List<CitysBean> allCities;
	List<CitysBean> hotCities;
	List<CitysBean> sortedCities;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.fragment_search_result, null);
		Bundle bundle=getArguments();
		// Without arguments the keyword stays null, and the child pages receive null under
		// searchContent.
		if(bundle!=null){
			searchKeyword=bundle.getString("searchContent");
		}
		// Views, child fragments and the city database helper must exist before location starts,
		// because the location callback and the later response use them.
		initViews();
		startLocation();
		return rootView;
	}
	private void initViews() {
		// Created before any request so the response listener has a list to append to.
		hotCities = new ArrayList<CitysBean>();
		cityDbHelper = new DBUtil(context);
		cursorImage=(ImageView) rootView.findViewById(R.id.search_result_cursor_img);
		viewPager=(ViewPager) rootView.findViewById(R.id.search_result_pager);
		projectTab=(TextView) rootView.findViewById(R.id.search_result_project_txt);
		doctorTab=(TextView) rootView.findViewById(R.id.search_result_doctor_txt);
		hospitalTab=(TextView) rootView.findViewById(R.id.search_result_hospital_txt);
		projectTab.setOnClickListener(this);
		doctorTab.setOnClickListener(this);
		hospitalTab.setOnClickListener(this);
		
		initPagers();
		initCursor();
		
		cityDbHelper = new DBUtil(context);
		// sortCities reads allCities, so the database load has to come first.
		allCities = cityDbHelper.getAllCitys();
		sortCities();
	}
	private void initPagers() {
		// The null checks keep child fragments already built by an earlier initPagers call on this
		// instance, since these fields outlive the view.
		if(projectFragment==null){
			projectFragment=(ProductSearchFragment) createFragment(0);
		}
		if(doctorFragment==null){
			doctorFragment=(SearchResultDoctorFragment) createFragment(1);
		}
		if(hospitalFragment==null){
			hospitalFragment=(SearchResultHospitalFragment) createFragment(2);
		}
		
		// Page order (project, doctor, hospital) must match the tab indices 0, 1 and 2 used by
		// moveCursor, highlightTab and onClick.
		pageFragments=new ArrayList<Fragment>();
		pageFragments.add(projectFragment);
		pageFragments.add(doctorFragment);
		pageFragments.add(hospitalFragment);
		
		pagerAdapter=new CityPagerAdapter(getChildFragmentManager());
		//设置viewpager缓存两页
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(pagerAdapter);
		
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}
	
	/**
     * 页卡切换监听
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
           
        }
        
        @Override
        public void onPageScrollStateChanged(int state) {
            
        }
        @Override
        public void onPageSelected(int position) {
        	moveCursor(position);
        	highlightTab(position);
        }
    }
	/**
     * 定义适配器
     */
    class CityPagerAdapter extends FragmentPagerAdapter{

        public CityPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instances; FragmentPagerAdapter asks for an item only when the
            // child fragment manager has no fragment for that position.
            return pageFragments.get(position);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }
        
    }
    public void initCursor(){
    	// Each offset is the tab's center (1/6, 1/2 and 5/6 of the screen width) minus 14dp; with
    	// a 1080px screen where 14dp is 42px they come to 180-42=138, 540-42=498 and 900-42=858.
    	cursorOffsetProject=screenWidth/6-DensityUtil.dpToPx(context, 14);
    	cursorOffsetDoctor=screenWidth/2-DensityUtil.dpToPx(context, 14);
    	cursorOffsetHospital=screenWidth*5/6-DensityUtil.dpToPx(context, 14);
    	//默认位于第一页
    	indicatorAnimation=new TranslateAnimation(0, cursorOffsetProject, 0, 0);
    	if(indicatorAnimation!=null){
    		indicatorAnimation.setFillAfter(true);
            indicatorAnimation.setDuration(300);
            cursorImage.startAnimation(indicatorAnimation);//开始游标动态效果
    	}
    }
    
    
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	/**
	 * Builds a slide from currentTab's offset to the target tab's offset, for example from
	 * cursorOffsetProject to cursorOffsetHospital when going from tab 0 to tab 2.
	 */
	private void moveCursor(int item){
		if(currentTab==0){
			if(item==1){
				indicatorAnimation=new TranslateAnimation(cursorOffsetProject, cursorOffsetDoctor, 0, 0);
			}else if(item==2){
				indicatorAnimation=new TranslateAnimation(cursorOffsetProject, cursorOffsetHospital, 0, 0);
			}
		}else if(currentTab==1){
			if(item==0){
				indicatorAnimation=new TranslateAnimation(cursorOffsetDoctor, cursorOffsetProject, 0, 0);
			}else if(item==2){
				indicatorAnimation=new TranslateAnimation(cursorOffsetDoctor, cursorOffsetHospital, 0, 0);
			}
		}else if(currentTab==2){
			if(item==0){
				indicatorAnimation=new TranslateAnimation(cursorOffsetHospital, cursorOffsetProject, 0, 0);
			}else if(item==1){
				indicatorAnimation=new TranslateAnimation(cursorOffsetHospital, cursorOffsetDoctor, 0, 0);
			}
		}
		indicatorAnimation.setFillAfter(true);
        indicatorAnimation.setDuration(300);
        cursorImage.startAnimation(indicatorAnimation);//开始游标动态效果
        // Updated last so that the branches above read the previous tab.
        currentTab=item;
	}
	
	/**
	 * The selected tab's text gets common_title_bg and the other two get base_head_font; positions
	 * outside 0 to 2 change nothing.
	 */
	private void highlightTab(int position) {
		if(position==0){
			projectTab.setTextColor(getResources().getColor(R.color.common_title_bg));
			doctorTab.setTextColor(getResources().getColor(R.color.base_head_font));
			hospitalTab.setTextColor(getResources().getColor(R.color.base_head_font));
		}else if(position==1){
			projectTab.setTextColor(getResources().getColor(R.color.base_head_font));
			doctorTab.setTextColor(getResources().getColor(R.color.common_title_bg));
			hospitalTab.setTextColor(getResources().getColor(R.color.base_head_font));
		}else if(position==2){
			projectTab.setTextColor(getResources().getColor(R.color.base_head_font));
			doctorTab.setTextColor(getResources().getColor(R.color.base_head_font));
			hospitalTab.setTextColor(getResources().getColor(R.color.common_title_bg));
		}
	}
	@Override
	public void onClick(View v) {
		// A tab click highlights the tab, moves the cursor and switches to that page without a
		// scroll animation.
		switch (v.getId()) {
		case R.id.search_result_project_txt:
			highlightTab(0);
			moveCursor(0);
			viewPager.setCurrentItem(0, false);
			break;
		case R.id.search_result_doctor_txt:
			highlightTab(1);
			moveCursor(1);
			viewPager.setCurrentItem(1, false);
			break;
		case R.id.search_result_hospital_txt:
			highlightTab(2);
			moveCursor(2);
			viewPager.setCurrentItem(2, false);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 创建子Fragment
	 */
	private Fragment createFragment(int position){
		// Every child page gets the keyword under the same searchContent key this fragment read
		// from its own arguments.
		Bundle args=new Bundle();
		Fragment instance=null;
		// position must be 0, 1 or 2; any other value leaves instance null.
		if(position==0){
			instance= new ProductSearchFragment();
		}else if(position==1){
			instance=new SearchResultDoctorFragment();
		}else if(position==2){
			instance=new SearchResultHospitalFragment();
		}
		args.putString("searchContent", searchKeyword);
		instance.setArguments(args);
		return instance;
	}
	
	
	/**
	 * Called by the hot-city response listener; passes the same city name, id and list references
	 * to all three pages, through updateFilters for the doctor page and setCityData for the other
	 * two.
	 */
	public void notifyCityChanged(String cityName,String cityId,List<CitysBean> hotCites,List<CitysBean> allCites,List<CitysBean> sortCites){
		// 更新各fragment
		Logger.error("SearchResultFragmentnotifyWatchers", "cityName:"+this.cityName+",cityId:"+this.cityId+",hotCity:"+hotCites.size()+",allCity:"+allCites.size()+",sortCity:"+sortCites.size());
		projectFragment.setCityData(cityName, cityId, hotCites, allCites, sortCites);
		doctorFragment.updateFilters(cityName, cityId, hotCites, allCites, sortCites);
		hospitalFragment.setCityData(cityName, cityId, hotCites, allCites, sortCites);
	}
	
	class LocationReceiver implements BDLocationListener{
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Splitting on 市 keeps the part before it, so the bare city name is what
			// getCityIdByName looks up.
			String city = location.getCity();
			// A null city skips the split, so cityName becomes null and getCityIdByName is called
			// with null.
			if (city != null) {
				city = city.split("市")[0];
			}
			cityName = city;
			cityId = cityDbHelper.getCityIdByName(city);
			// Stopping on the first callback makes this a single fix, even though the 1000 ms scan
			// span asks for repeated updates.
			if(locationClient!=null){
				locationClient.stop();
			}
			// Sent only after cityName and cityId are set, because the response listener reads
			// both.
			requestHotCities();
		}
		
	}
	
	private void startLocation(){
		locationListener = new LocationReceiver();
		locationClient = new LocationClient(context);
		locationClient.registerLocationListener(locationListener);
		
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		// Address information is requested so that the fix carries a city name.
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
	
	@Override
	public void onDestroyView() {
		// Stops location here in case no fix has arrived yet, so the callback does not run after
		// the views are gone.
		if(locationClient!=null){
			locationClient.stop();
		}
		super.onDestroyView();
	}
	
	private void requestHotCities(){
		String url = ApiUrls.cityListUrl+"?is_hot=1";
		// The response and error listeners both keep this fragment, one to store the hot cities
		// and the other to dismiss its dialog.
		CitySearchRequest request = new CitySearchRequest(SearchResultFragment.this, Method.GET, url,new CityListResponseListener(SearchResultFragment.this),new CityListErrorListener(SearchResultFragment.this));
		requestQueue.add(request);
	}
	
	
	/**
	 * Wraps each city in a pinyin index item, sorts the items with PinyinComparator, then unwraps
	 * them into sortedCities in that order.
	 */
	private void sortCities(){
		CityPinyinConverter converter = CityPinyinConverter.getInstance();
		List<CityItem> indexes = buildIndexes(allCities, converter);
		
		Collections.sort(indexes, new PinyinComparator());
		sortedCities = new ArrayList<CitysBean>();
		for(CityItem item : indexes){
			sortedCities.add(item.getCity());
		}
	}
	
	private List<CityItem> buildIndexes(List<CitysBean> city,CityPinyinConverter converter) {
		List<CityItem> cityItems = new ArrayList<CityItem>();
		for(int i=0;i<city.size();i++){
			CityItem item = new CityItem();
			item.setName(city.get(i).getName());
			item.setCity(city.get(i));
			String fullPinyin = converter.getPinyin(city.get(i).getName());
			// The first pinyin letter, upper-cased, becomes the section: pinyin beijing gives
			// section B, while anything outside A to Z, such as a digit, gives #.
			String firstLetter= fullPinyin.substring(0, 1).toUpperCase();
			if (firstLetter.matches("[A-Z]")) {
				item.setSection(firstLetter.toUpperCase());
			}else{
				item.setSection("#");
			}
			cityItems.add(item);
		}
		return cityItems;
	}

}
