/*
 * Lets the user pick a city and returns it to the caller with RESULT_OK, as "cityName" and
 * "cityCode" extras. On creation it reads every city from the local database and turns each one
 * into a list item with a section letter taken from its first pinyin character. It sorts the items
 * and shows them under a header that holds the located city, a nationwide entry and a grid of hot
 * cities requested from the server. A Baidu location client runs alongside; its first fix fills
 * locationCityName and locationCityCode, and the header's location entry needs both before it can
 * return a result. Side bar touches and list clicks go to separate listener objects that are given
 * this activity.
 */
package com.solriren.yimeiyun.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.adapter.CityGridAdapter;
import com.solriren.yimeiyun.bean.CitysBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.customview.NoScrollGridView;
import com.solriren.yimeiyun.database.DBUtil;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.view.selectcity.CityItem;
import com.solriren.yimeiyun.view.selectcity.CityPinyinConverter;
import com.solriren.yimeiyun.view.selectcity.ContactAdapter;
import com.solriren.yimeiyun.view.selectcity.PinyinComparator;
import com.solriren.yimeiyun.view.selectcity.SideBar;
import com.android.volley.Request.Method;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择城市
 */
public class SelectCitys extends BaseActivity {
    private LayoutInflater inflater;
    private LinearLayout leftBtnLl;
    private TextView selectedCityTxt, curAlphaText, locationCityTxt;
    /**
     * 城市数据库
     */
    private DBUtil cityDao;
    /**
     * 拼音转换工具
     */
    private CityPinyinConverter pinyinConverter;
    private List<CityItem> cityItems;
    private PinyinComparator cityComparator;
    ListView cityListView;
    ContactAdapter cityAdapter;
    /**
     * 侧边导航条及提示字母
     */
    private SideBar sideBar;

    /**
     * ListView的头部视图
     */
    private View headView;
    private LinearLayout locationCityLl, locationCountryLl;//定位城市和全国选项
    /**
     * Both stay null until LocationReceiver gets a fix, and onClick returns the located city only
     * when both are non-null.
     */
    String locationCityName, locationCityCode;//定位到的城市名称和城市ID
    NoScrollGridView hotCityGridView;
    /**
     * The grid adapter is built on this same list instance, so whatever later fills the list is
     * what the adapter holds.
     */
    List<CitysBean> hotCities;
    CityGridAdapter hotCityAdapter;//热门城市适配器
    /**
     * 位置服务
     */
    public LocationClient locationClient = null;
    public BDLocationListener locationListener = null;

    String logTag = "SelectCitys";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        init();
    }

    /**
     * 初始化用户界面
     */
    private void init() {
        setContext(this);
        cityDao = new DBUtil(this);
        inflater = LayoutInflater.from(this);
        hotCities = new ArrayList<CitysBean>();
        hotCityAdapter = new CityGridAdapter(context, hotCities);
        // It is inflated without a parent because it is added below as a ListView header, not as
        // part of the content layout.
        headView = inflater.inflate(R.layout.activity_select_city_head, null);
        locationCityLl = (LinearLayout) headView.findViewById(R.id.selectcity_locationcity_ll);
        locationCountryLl = (LinearLayout) headView.findViewById(R.id.selectcity_locationcountry_ll);
        pinyinConverter = CityPinyinConverter.getInstance();
        cityComparator = new PinyinComparator();
        /**
         * 初始化控件
         */
        sideBar = (SideBar) findViewById(R.id.sidebar);
        curAlphaText = (TextView) findViewById(R.id.curAlphaTV);
        selectedCityTxt = (TextView) findViewById(R.id.selectcity_selectcity_txt);
        locationCityTxt = (TextView) headView.findViewById(R.id.selectcity_locationcity_txt);//已定位城市
        hotCityGridView = (NoScrollGridView) headView.findViewById(R.id.selectcity_hotcity_gv);
        leftBtnLl = (LinearLayout) findViewById(R.id.selectcity_leftbtn_ll);
        leftBtnLl.setOnClickListener(this);
        locationCityLl.setOnClickListener(this);
        locationCountryLl.setOnClickListener(this);
        hotCityGridView.setOnItemClickListener(new SelectCitysItemClickListener(this));
        // Queues the hot-city request now; its answer arrives later through CitysLoadListener.
        loadHotCities();

        Intent intent = this.getIntent();
        // The caller may pass the currently chosen city name; without it the label keeps its
        // layout text.
        String initCityName = intent.getStringExtra("cityName");
        if (initCityName != null) {
            selectedCityTxt.setText(initCityName);
        }

        sideBar.setTextView(curAlphaText);
        sideBar.setOnTouchingLetterChangedListener(new SelectCitysSideBarListener(this));

        cityListView = (ListView) findViewById(R.id.select_city_listview);
        cityListView.setOnItemClickListener(new SelectCitysResultClickListener(this));
        // 根据a-z进行排序源数据  
        cityItems = convertCities(cityDao.getAllCitys());
        // Sorting happens before the adapter is built, so the list order already follows
        // cityComparator when the adapter first reads it.
        Collections.sort(cityItems, cityComparator);
        cityAdapter = new ContactAdapter(this, cityItems);
        // Older platform versions require headers to be added before setAdapter and throw
        // otherwise, so this order must stay.
        cityListView.addHeaderView(headView);
        cityListView.setAdapter(cityAdapter);

        //启动定位
        locationListener = new LocationReceiver();
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(locationListener);
        // initLocation replaces locationClient and locationListener with new instances, registers
        // the listener on the new client and applies the options, so start() below runs on the
        // configured client.
        initLocation();
        locationClient.start();
    }

    /**
     * Builds a fresh client bound to this activity and sets high-accuracy mode, bd09ll
     * coordinates, a 1000 ms scan interval and address data, which onReceiveLocation needs for
     * getCity.
     */
    private void initLocation() {
        locationListener = new LocationReceiver();
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度定位模式
        option.setCoorType("bd09ll");//返回百度经纬度坐标
        // The interval matters only until the first fix, because LocationReceiver stops the client
        // after its first callback.
        option.setScanSpan(1000);//定位请求间隔1000ms
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);//需要位置语义化结果
        option.setIsNeedLocationPoiList(true);//需要POI结果
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
    }

    /**
     * Wraps each database city in a CityItem that carries its name, the original bean and a
     * section letter; output order matches input order, and an empty input gives an empty list.
     */
    private List<CityItem> convertCities(List<CitysBean> citys) {
        List<CityItem> items = new ArrayList<CityItem>();
        for (int i = 0; i < citys.size(); i++) {
            CityItem item = new CityItem();
            item.setName(citys.get(i).getName());
            item.setCity(citys.get(i));
            String pinyin = pinyinConverter.getPinyin(citys.get(i).getName());
            // The section is the first pinyin character in upper case: a pinyin of "shanghai"
            // gives "S", while a leading digit or symbol falls through to "#".
            String section = pinyin.substring(0, 1).toUpperCase();
            if (section.matches("[A-Z]")) {
                item.setSection(section.toUpperCase());
            } else {
                // 非英文字母统一为#
                item.setSection("#");
            }
            items.add(item);
        }
        return items;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectcity_leftbtn_ll:// 关闭
                finish();
                break;
            case R.id.selectcity_locationcity_ll:
                // If no fix has arrived yet, or the database lookup gave no id, this shows a toast
                // instead of returning a result.
                if (locationCityCode != null && locationCityName != null) {
                    Intent intent = new Intent();
                    intent.putExtra("cityName", locationCityName);
                    intent.putExtra("cityCode", locationCityCode);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    CommonUtil.showToast(context, "定位不成功");
                }
                break;
            case R.id.selectcity_locationcountry_ll:
                // The nationwide choice returns a fixed name with code "0".
                Intent intent = new Intent();
                intent.putExtra("cityName", "全国");
                intent.putExtra("cityCode", "0");
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates if the screen closes before a fix arrived.
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    /**
     * 加载热门城市
     */
    private void loadHotCities() {
        // The city list endpoint is queried by GET with is_hot=1, and the request is added to the
        // inherited mQueue.
        String url = ApiUrls.cityListUrl + "?is_hot=1";
        HotCitysRequest request = new HotCitysRequest(this, Method.GET, url, new CitysLoadListener(this), new CitysErrorListener(this));
        mQueue.add(request);
    }

    class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The city name may end in "市"; splitting on it keeps the part before, so "北京市"
            // becomes "北京" before the name is looked up in the database.
            String city = location.getCity();
            if (city != null) {
                String[] strs = city.split("市");
                city = strs[0];
            }
            locationCityCode = cityDao.getCityIdByName(city);
            locationCityName = city;
            locationCityTxt.setText(city);
            // One fix is enough, so the client is stopped at once even though it was set to repeat
            // every second.
            if (locationClient != null) {
                locationClient.stop();
            }
        }
    }
}
