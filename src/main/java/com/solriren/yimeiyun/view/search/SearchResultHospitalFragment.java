/*
 * Shows hospitals that match a search term as a paged list filtered by region and sort order.
 * onCreateView reads and URL-encodes the search term and wires the views; setCityData supplies the
 * city lists and, once the view exists, starts a load. loadHospitals queues a Volley request for
 * 10 items at the current offset. The city and sort toggles open popups built on first use, and
 * their listener classes write cityId, sortOrder and offset on this fragment and clear hospitals
 * before reloading. Pull gestures post delayed reload tasks, and updateStateView switches between
 * the list, empty and error views according to state.
 */
package com.solriren.yimeiyun.view.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.CitysBean;
import com.solriren.yimeiyun.bean.DoctorBean;
import com.solriren.yimeiyun.bean.HospitalBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.module.BaseFragment;
import com.solriren.yimeiyun.pulltorefresh.PullToRefreshView;
import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.util.PopupMenus;
import com.solriren.yimeiyun.view.activity.HospitalDetailActivity;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 医院搜索结果列表fragment
 */
public class SearchResultHospitalFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderPrepareToRefreshListener, PullToRefreshView.OnFooterPrepareToRefreshListener {

    private ListView listView;
    HospitalAdapter adapter;
    List<HospitalBean.HospitalContentItemBean> hospitals;
    ToggleButton cityToggle;
    ToggleButton sortToggle;
    PullToRefreshView refreshView;//刷新控件
    boolean firstPage = true;
    PopupWindow cityPopup;
    PopupWindow sortPopup = null;
    LoadingDialog loadingDialog;
    private View rootView;
    /**
     * Index of the first hospital to request. Pages step by 10 to match limit=10, and a city
     * change or an error reload sets it back to 0.
     */
    int offset = 0;
    //状态视图：空，错误
    private RelativeLayout emptyLayout;
    private RelativeLayout errorLayout;
    private TextView emptyText;
    private TextView errorReloadText;
    /**
     * Inserted after sortby= in the URL. The embedded "&order=DESC" becomes its own query
     * parameter, so this one string carries both the key and the direction.
     */
    protected String sortOrder = "sort&order=DESC";
    /**
     * Sent as region_id; "0" is also the value the nationwide option sets.
     */
    protected String cityId = "0";
    /**
     * After onCreateView this holds the UTF-8 URL-encoded form, ready to append to the query
     * string.
     */
    private String searchContent;
    /**
     * These are the values of state that updateStateView compares against; state starts at
     * STATE_LOADING.
     */
    int STATE_LOADING = 0, STATE_LOADED = 1, STATE_EMPTY = 2, STATE_ERROR = 3;
    int state = STATE_LOADING;

    /**
     * HotCityItemClickListener and SortCityItemClickListener read these lists by position.
     * allCities and hotCities are the lists handed to the city picker.
     */
    List<CitysBean> hotCities = new ArrayList<>();
    private List<CitysBean> allCities = new ArrayList<>();
    List<CitysBean> sortCities = new ArrayList<>();

    /**
     * Lets setCityData know whether the views it touches exist yet.
     */
    private boolean viewCreated = false;//视图是否已创建完成

    private final String logTag = "SearchResultHospitalFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_result_hospital,null);
        //获取搜索内容
        Bundle arguments = getArguments();
        if (arguments != null){
            searchContent = arguments.getString("searchContent");
            try {
                // Encoding lets the term sit in a URL query: for example, a space becomes "+" and
                // non-ASCII text becomes %XX byte escapes.
                searchContent = URLEncoder.encode(searchContent,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Once this is true, setCityData clears the list and loads at once instead of only storing
        // the city data.
        viewCreated = true;

        initViews();

        return rootView;
    }

    /**
     * Creates the adapter and the hospitals list before any load. From here on, getView and the
     * listener classes rely on hospitals being non-null.
     */
    private void initViews(){
        adapter = new HospitalAdapter();
        hospitals = new ArrayList<>();
        listView = (ListView) rootView.findViewById(R.id.result_hospital_listview);
        listView.setAdapter(adapter);
        sortToggle = (ToggleButton) rootView.findViewById(R.id.hospital_sort_tb);
        cityToggle = (ToggleButton) rootView.findViewById(R.id.hospital_city_tb);
        sortToggle.setOnClickListener(this);
        cityToggle.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.loading_empty);
        emptyText = (TextView) rootView.findViewById(R.id.loading_empty_txt);
        //加载失败视图
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.loading_error);
        errorReloadText = (TextView) rootView.findViewById(R.id.loading_error_reloading_txt);
        errorReloadText.setOnClickListener(this);

        refreshView = (PullToRefreshView) rootView.findViewById(R.id.main_pull_refresh_view);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderPrepareToRefreshListener(this);
        refreshView.setOnFooterPrepareToRefreshListener(this);
    }

    /**
     * Moves to the next page: 0 becomes 10, then 20, matching the 10 items asked for per request.
     */
    final void increaseOffset(){
        offset += 10;
    }

    /**
     * Renders each entry of hospitals. getCount follows the list's size, so the adapter must be
     * notified after the list changes for the ListView to redraw.
     */
    class HospitalAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return hospitals.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HospitalViewHolder holder;
            // A recycled row reuses the holder stored as its tag, which avoids repeating the
            // findViewById lookups.
            if (convertView == null){
                holder = new HospitalViewHolder();
                convertView = inflater.inflate(R.layout.fragment_organization_hospital_item,null);
                holder.picImage = (ImageView) convertView.findViewById(R.id.oraganization_hospital_pic_img);
                holder.nameText = (TextView) convertView.findViewById(R.id.oraganization_hospital_name_txt);
                holder.addressText = (TextView) convertView.findViewById(R.id.oraganization_hospital_address_txt);
                holder.projectOneText = (TextView) convertView.findViewById(R.id.oraganization_hospital_projectone_txt);
                holder.projectOnePriceText = (TextView) convertView.findViewById(R.id.oraganization_hospital_projectoneprice_txt);
                holder.projectTwoText = (TextView) convertView.findViewById(R.id.oraganization_hospital_projecttwo_txt);
                holder.projectTwoPriceText = (TextView) convertView.findViewById(R.id.oraganization_hospital_projecttwoprice_txt);
                holder.identificationImage = (ImageView) convertView.findViewById(R.id.oraganization_hospital_identification_img);
                holder.commentCountText = (TextView) convertView.findViewById(R.id.oraganization_hospital_commentcount_txt);
                holder.allProjectText = (TextView) convertView.findViewById(R.id.oraganization_hospital_allproject_txt);
                holder.deviceView = convertView.findViewById(R.id.oraganization_hospital_device);
                holder.projectOneLayout = (RelativeLayout) convertView.findViewById(R.id.oraganization_hospital_projectone_rl);
                holder.projectTwoLayout = (RelativeLayout) convertView.findViewById(R.id.oraganization_hospital_projecttwo_rl);
                convertView.setTag(holder);
            } else {
                holder = (HospitalViewHolder) convertView.getTag();
            }
            // fetch the data item for this position
            HospitalBean.HospitalContentItemBean hospitalItemInfo = hospitals.get(position);
            // At most two projects are shown inline; the branch on projectSize below decides which
            // rows appear.
            List<DoctorBean.Product_list> projects = hospitalItemInfo.getProduct_list();
            int projectSize = projects.size();
            //set data to view component
            imageLoader.displayImage(hospitalItemInfo.getImage(),holder.picImage,roundedOptions);
            holder.nameText.setText(hospitalItemInfo.getName());
            holder.addressText.setText(hospitalItemInfo.getAddress());
            holder.commentCountText.setText(hospitalItemInfo.getTotal() + "人评论");
            if ("0".equals(hospitalItemInfo.getKind())){
                //if kind == 0,公立
                holder.identificationImage.setImageResource(R.drawable.organization_hospital_public);
            } else {
                //otherwise,私立
                holder.identificationImage.setImageResource(R.drawable.organization_hospital_personal);
            }

            // Every branch sets the visibility of each optional view because rows are recycled.
            // Otherwise a row last used for a hospital with 3 projects would keep showing its
            // second project and the "view all" link. For example, 5 projects show the first two
            // plus "查看全部5项目".
            if (projectSize == 0){
                holder.deviceView.setVisibility(View.GONE);
                holder.projectOneLayout.setVisibility(View.GONE);
                holder.projectTwoLayout.setVisibility(View.GONE);
                holder.allProjectText.setVisibility(View.GONE);
            } else if (projectSize == 1){
                holder.deviceView.setVisibility(View.VISIBLE);
                holder.projectOneLayout.setVisibility(View.VISIBLE);
                holder.projectTwoLayout.setVisibility(View.GONE);
                holder.allProjectText.setVisibility(View.GONE);
                holder.projectOneText.setText(projects.get(0).getName());
                holder.projectOnePriceText.setText("￥" + projects.get(0).getPrice());
            } else if (projectSize == 2){
                holder.deviceView.setVisibility(View.VISIBLE);
                holder.projectOneLayout.setVisibility(View.VISIBLE);
                holder.projectTwoLayout.setVisibility(View.VISIBLE);
                holder.allProjectText.setVisibility(View.GONE);
                holder.projectOneText.setText(projects.get(0).getName());
                holder.projectOnePriceText.setText("￥" + projects.get(0).getPrice());
                holder.projectTwoText.setText(projects.get(1).getName());
                holder.projectTwoPriceText.setText("￥" + projects.get(1).getPrice());
            } else if (projectSize >= 3){
                holder.deviceView.setVisibility(View.VISIBLE);
                holder.projectOneLayout.setVisibility(View.VISIBLE);
                holder.projectTwoLayout.setVisibility(View.VISIBLE);
                holder.allProjectText.setVisibility(View.VISIBLE);
                holder.projectOneText.setText(projects.get(0).getName());
                holder.projectOnePriceText.setText("￥" + projects.get(0).getPrice());
                holder.projectTwoText.setText(projects.get(1).getName());
                holder.projectTwoPriceText.setText("￥" + projects.get(1).getPrice());
                holder.allProjectText.setText("查看全部" + projectSize + "项目");
            }

            return convertView;
        }

        /**
         * Caches a row's child views; it is stored via setTag and fetched again when the row is
         * recycled.
         */
        class HospitalViewHolder{
            ImageView picImage;
            TextView nameText;
            TextView addressText;
            TextView projectOneText;
            TextView projectOnePriceText;
            TextView projectTwoText;
            TextView projectTwoPriceText;
            TextView allProjectText;
            TextView commentCountText;
            ImageView identificationImage;
            RelativeLayout projectOneLayout;
            RelativeLayout projectTwoLayout;
            View deviceView;
        }
    }

    /**
     * Appends to the three city lists with addAll rather than replacing them, so a second call
     * also keeps the earlier entries. Before the view exists, it only stores cityId and the lists.
     */
    public void setCityData(String cityName, String cityId, List<CitysBean> hotCities, List<CitysBean> allCities, List<CitysBean> sortCities){
        Logger.error("SearchResultHospitalFragment=selectCityPop", "allCity:" + allCities.size()+",hotCity:" + hotCities.size() + ",sortCity:" + sortCities.size());
        this.cityId = cityId;
        this.offset = 0;
        this.hotCities.addAll(hotCities);
        this.allCities.addAll(allCities);
        this.sortCities.addAll(sortCities);
        Logger.error("SearchResultHospitalFragment=update",
                "allCitys:"+this.allCities.size() + ",hotCitys:" + this.hotCities.size() + ",sortCitys:" + this.sortCities.size());
        // Once the view exists, it empties the list, notifies the adapter, relabels the toggle and
        // loads the first page for the new city.
        if (viewCreated) {
            hospitals.clear();
            adapter.notifyDataSetChanged();
            cityToggle.setText(cityName);
            loadHospitals(this.cityId, sortOrder, offset);
        }
    }

    /**
     * 加载医院列表
     */
    final void loadHospitals(String cityId, String sortOrder, int offset){
        // For example, with cityId "0", the default sortOrder and offset 20, this yields
        // ...?name=<term>&region_id=0&sortby=sort&order=DESC&limit=10&offset=20.
        String url = ApiUrls.hospitalsUrl + "?name=" + searchContent + "&region_id=" + cityId + "&sortby=" + sortOrder + "&limit=10&offset=" + offset;
        Logger.error(logTag,"url:" + url);
        // The request runs asynchronously on requestQueue. Results and failures go to the two
        // listener objects, each given this fragment.
        StringRequest stringRequest = new StringRequest(requestMethod,url,new HospitalSearchResponseListener(this),new HospitalSearchErrorListener(this));
        requestQueue.add(stringRequest);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//item click listener
        Intent intent = new Intent(context, HospitalDetailActivity.class);
        // Position indexes hospitals directly, and the detail screen receives the hospital id
        // under the key "id".
        intent.putExtra("id",hospitals.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Retry from the error view starts over from the first page for the current city and
            // sort order.
            case R.id.loading_error_reloading_txt:
                offset = 0;
                hospitals.clear();
                loadHospitals(cityId, sortOrder,offset);
                break;
            case R.id.hospital_city_tb:
                // The popup is built on the first tap only; later taps reuse it and just show it
                // below the toggle.
                showCityPopup();
                cityPopup.showAsDropDown(cityToggle);
                break;
            case R.id.hospital_sort_tb:
                showSortPopup();
                sortPopup.showAsDropDown(sortToggle);
                break;
        }
    }

    /**
     * Builds the picker once from allCities and hotCities, attaching three listener classes that
     * all act on this fragment's fields.
     */
    private void showCityPopup(){
        if (cityPopup == null) {
            Logger.error("SearchResultHospitalFragment=selectCityPop",
                    "allCitys:"+allCities + ",hotCitys:" + hotCities);
            cityPopup = PopupMenus
                    .createCityPicker(getActivity(), allCities, hotCities, new SortCityItemClickListener(this),
                            new HotCityItemClickListener(this), new AllCityClickListener(this));
            // Unchecks the toggle however the popup closes.
            cityPopup.setOnDismissListener(new CityPopupDismissListener(this));
        }
    }

    private void showSortPopup(){
        if (sortPopup == null) {
            sortPopup = PopupMenus
                    .createStairMenu(getActivity(), getSortLabels(),
                            new HospitalSearchSortItemClickListener(this));
            sortPopup.setOnDismissListener(new HospitalSearchSortPopupDismissListener(this));

        }
    }

    /**
     * Has as many entries as getSortLabels returns, so one menu position can index both.
     */
    String[] sortKeys = {"sort","satisfaction","effect","evaluate"};

    /**
     * Builds a fresh list on each call; its order fixes the rows of the sort menu.
     */
    final List<String> getSortLabels() {
        List<String> sortLabels = new ArrayList<String>();
        sortLabels.add("智能排序");
        sortLabels.add("服务优先");
        sortLabels.add("案例优先");
        sortLabels.add("好评优先");
        return sortLabels;
    }

    @Override
    public void onFooterPrepare(PullToRefreshView view) {

    }

    @Override
    public void onHeaderPrepareToRefresh(PullToRefreshView view) {

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Waits 1000 ms on the refresh view's message queue before FooterRefreshTask reloads. The
        // offset is not changed here.
        refreshView.postDelayed(new FooterRefreshTask(this), 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Uses the same 1000 ms delay before HospitalSearchHeaderRefreshTask runs.
        refreshView.postDelayed(new HospitalSearchHeaderRefreshTask(this), 1000);
    }

    /**
     * Creates the dialog once as non-cancelable, and calls show only when it is not already
     * showing, so repeated loading states don't call show twice.
     */
    private void showLoadingDialog(){
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    /**
     * Maps state to views. Loading keeps the list visible and raises the dialog without touching
     * the empty and error layouts. Loaded shows only the list, and empty shows the empty layout
     * with its message. Error shows only the error layout, whose reload text leads back to
     * onClick.
     */
    final void updateStateView(){
        if (state == STATE_LOADING){
            refreshView.setVisibility(View.VISIBLE); showLoadingDialog();
        } else if (state == STATE_LOADED) {
            emptyLayout.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        } else if (state == STATE_EMPTY){
            emptyText.setText("没有搜到合适的医院哦");
            emptyLayout.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
        } else if (state == STATE_ERROR){
            emptyLayout.setVisibility(View.GONE);
            refreshView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }
}
