/*
 * Shows doctor search results for the keyword in the fragment's arguments as a paged list,
 * filtered by region and sorted, with pull-down refresh and pull-up loading. requestDoctors sends
 * one GET per page. DoctorResponseListener or DoctorErrorListener then updates doctors,
 * pageOffset, hasMore and state, and calls updateStateView to pick which of the list, empty and
 * error layouts is visible. The region picker and sort menu are built on first tap. Region clicks,
 * pull-down refresh and reload each reset pageOffset to 0 and clear doctors before requesting.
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
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.module.BaseFragment;
import com.solriren.yimeiyun.pulltorefresh.PullToRefreshView;
import com.solriren.yimeiyun.util.PopupMenus;
import com.solriren.yimeiyun.view.activity.DoctorDetailActivity;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchResultDoctorFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener,PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderPrepareToRefreshListener,
        PullToRefreshView.OnFooterPrepareToRefreshListener{
    private final String TAG = SearchResultDoctorFragment.class.getSimpleName();
    private View rootView;
    /**
     * Accumulates pages in request order; DoctorAdapter and onItemClick index it by position.
     */
    List<DoctorBean.DoctorContentItemBean> doctors;
    DoctorAdapter doctorAdapter;
    private ListView doctorList;
    ToggleButton cityToggle, sortToggle;
    PopupWindow cityPopup;

    private List<CitysBean> cities;
    /**
     * The region click listeners read provinces and allCities at the clicked position;
     * updateFilters appends to all three lists.
     */
    List<CitysBean> provinces;
    List<CitysBean> allCities;

    String[] sortOptions = { "sort", "satisfaction", "effect", "evaluate" };
    LoadingDialog loadingDialog;

    /**
     * Starts true and becomes false after the first successful page; DoctorResponseListener shows
     * its no-more toast only when this is already false.
     */
    boolean hasMore = true;//首次加载标记
    PullToRefreshView refreshView;//下拉刷新视图
    PopupWindow sortPopup = null;
    /**
     * Sent as the query's offset parameter. advancePage raises it by 10 per successful page, and
     * every new query resets it to 0.
     */
    int pageOffset = 0;// 请求偏移
    private String keyword;
    /**请求接口用的参数**/
    protected String sortParam = "sort&order=DESC";
    protected String regionId = "0"; //默认全国

    /** 加载中，成功，空，和失败四种状态**/
    int STATE_LOADING = 0;
    int STATE_SUCCESS = 1;
    int STATE_EMPTY = 2;
    int STATE_ERROR = 3;
    /**
     * Current screen state, one of the four constants above; the response and error listeners set
     * it before calling updateStateView.
     */
    int state = STATE_LOADING;
    /**
     * Set in onCreateView. updateFilters touches the list and requests only when this is true,
     * since doctors, the adapter and cityToggle exist only after initViews.
     */
    private boolean viewReady = false;

    private RelativeLayout emptyLayout;//数据为空显示的布局
    private TextView emptyText;//数据为空时显示的文本
    private RelativeLayout errorLayout;//加载失败显示的布局
    private TextView reloadText;//重新加载


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_result_doctor,null);
        Bundle bundle = getArguments();
        if(bundle != null) {
            keyword = bundle.getString("searchContent");
            try{
                // The term is URL-encoded because requestDoctors pastes it straight into the query
                // string; for example "a b" becomes "a+b".
                keyword = URLEncoder.encode(keyword,"UTF-8");
            }catch(UnsupportedEncodingException e){
                e.printStackTrace();
            }
        }
        // Set before initViews. No request is made here, so loading starts from updateFilters or a
        // user action.
        viewReady = true;
        initViews();
        return rootView;
    }

    private  void initViews(){
        ensureLists();
        doctorAdapter = new DoctorAdapter();
        // Created before setAdapter because the ListView may query getCount, which reads doctors.
        doctors = new ArrayList<>();
        doctorList = (ListView) rootView.findViewById(R.id.result_doctor_listview);
        doctorList.setAdapter(doctorAdapter);
        doctorList.setOnItemClickListener(this);

        sortToggle = (ToggleButton) rootView.findViewById(R.id.doctor_sort_tb);
        cityToggle = (ToggleButton) rootView.findViewById(R.id.doctor_city_tb);
        sortToggle.setOnClickListener(this);
        cityToggle.setOnClickListener(this);


        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.loading_empty);
        emptyText = (TextView) rootView.findViewById(R.id.loading_empty_txt);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.loading_error);
        reloadText = (TextView) rootView.findViewById(R.id.loading_error_reloading_txt);
        reloadText.setOnClickListener(this);
        refreshView = (PullToRefreshView)rootView.findViewById(R.id.main_pull_refresh_view);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderPrepareToRefreshListener(this);
        refreshView.setOnFooterPrepareToRefreshListener(this);
    }

    /**
     * Creates each region list only if it is missing, so both initViews and an early updateFilters
     * call can use it without dropping lists that are already filled.
     */
    private void ensureLists() {
        if (provinces == null) {
            provinces = new ArrayList<CitysBean>();
        }
        if (cities == null) {
            cities = new ArrayList<CitysBean>();
        }
        if (allCities == null) {
            allCities = new ArrayList<CitysBean>();
        }
    }

    /**
     * 更新地区筛选数据，视图已创建时重新请求医生列表
     */
    public void updateFilters(String cityName, String regionId,List<CitysBean> provinces,
                              List<CitysBean> cities,List<CitysBean> allCities) {
        ensureLists();
        this.regionId = regionId;
        pageOffset = 0;
        // Appends to the stored lists rather than replacing them, so each call adds the given
        // entries again.
        this.provinces.addAll(provinces);
        this.cities.addAll(cities);
        this.allCities.addAll(allCities);

        // Before onCreateView, only the filters and offset are stored, because the list, adapter
        // and toggle don't exist yet.
        if (viewReady) {
            doctors.clear();
            doctorAdapter.notifyDataSetChanged();
            cityToggle.setText(cityName);
            requestDoctors(this.regionId, sortParam, pageOffset);
        }
    }

    /**
     * The step of 10 matches limit=10 in requestDoctors, so offsets run 0, 10, 20 as pages load.
     */
    final void advancePage() {
        pageOffset += 10;
    }

    /**
     * sortParam carries its own extra parameter, e.g.
     * "...&region_id=0&sortby=sort&order=DESC&limit=10&offset=0".
     */
    final void requestDoctors(String region, String orderSort, int offset) {
        String url = ApiUrls.doctorsUrl + "?name=" + keyword + "&region_id=" + region + "&sortby=" +
                orderSort + "&limit=10&offset=" + offset;
        // Every call queues a new GET with fresh listeners. Results are appended to doctors, so a
        // new query must clear doctors and reset pageOffset first, as the click listeners and
        // reload do.
        StringRequest request = new StringRequest(requestGet,url,
                new DoctorResponseListener(this), new DoctorErrorListener(this));
        requestQueue.add(request);
    }

    /**
     * Renders one row per entry of doctors, reusing rows through a DoctorItemHolder kept in the
     * view's tag.
     */
    class DoctorAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return doctors.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            DoctorItemHolder holder;
            if (view == null) {
                holder = new DoctorItemHolder();
                view = inflater.inflate(R.layout.fragment_organization_doctor_item,
                        null);
                // 医生列表
                holder.picImage = (ImageView) view.findViewById(R.id.oraganization_doctor_pic_img);
                holder.identificationImage = (ImageView) view.findViewById(R.id.oraganization_doctor_identification_img);
                holder.nameText = (TextView) view.findViewById(R.id.oraganization_doctor_name_txt);
                holder.hospitalText = (TextView) view.findViewById(R.id.oraganization_doctor_hospital_txt);
                holder.goodText = (TextView) view.findViewById(R.id.oraganization_doctor_good_txt);
                holder.projectOneText = (TextView) view.findViewById(R.id.oraganization_doctor_projectone_txt);
                holder.projectOnePriceText = (TextView) view.findViewById(R.id.oraganization_doctor_projectoneprice_txt);
                holder.projectTwoText = (TextView) view.findViewById(R.id.oraganization_doctor_projecttwo_txt);
                holder.projectTwoPriceText = (TextView) view.findViewById(R.id.oraganization_doctor_projecttwoprice_txt);
                holder.titleText = (TextView) view.findViewById(R.id.oraganization_doctor_title_txt);
                holder.commentCountText = (TextView) view.findViewById(R.id.oraganization_doctor_commentcount_txt);
                holder.projectCountText = (TextView) view.findViewById(R.id.oraganization_doctor_projectcount_txt);
                holder.projectOneLayout = (RelativeLayout) view.findViewById(R.id.oraganization_doctor_projectone_rl);
                holder.projectTwoLayout = (RelativeLayout) view.findViewById(R.id.oraganization_doctor_projecttwo_rl);
                holder.deviceView = view.findViewById(R.id.oraganization_doctor_deivice);

                view.setTag(holder);
            } else {
                holder = (DoctorItemHolder) view.getTag();
            }

            DoctorBean.DoctorContentItemBean bean = doctors.get(i);
            List<DoctorBean.Product_list> product_list = bean.getProduct_list();

            // The avatar is loaded through the imageLoader and roundedOptions inherited from
            // BaseFragment.
            imageLoader.displayImage(bean.getImage(),
                    holder.picImage, roundedOptions);
            // Status "1" shows the identification badge and every other value hides it, which also
            // resets recycled rows.
            if(bean.getStatus().equals("1")){
                holder.identificationImage.setVisibility(View.VISIBLE);
            }else{
                holder.identificationImage.setVisibility(View.GONE);
            }
            holder.hospitalText.setText(bean.getHospital_name());
            holder.titleText.setText(bean.getTitle());
            holder.nameText.setText(bean.getName());
            holder.commentCountText.setText(bean.getTotal()+"人评论");
            holder.goodText.setText(bean.getBrief());
            // Each branch sets all four visibilities, so a recycled row never keeps another
            // doctor's layout. For example, 5 products show the first two with prices plus
            // "查看全部5个整形项目", while 1 product fills only the first slot.
            if (product_list.size() == 0) {
                holder.deviceView.setVisibility(View.GONE);
                holder.projectOneLayout.setVisibility(View.GONE);
                holder.projectTwoLayout.setVisibility(View.GONE);
                holder.projectCountText.setVisibility(View.GONE);
            } else if (product_list.size() == 1) {
                holder.deviceView.setVisibility(View.VISIBLE);
                holder.projectOneLayout.setVisibility(View.VISIBLE);
                holder.projectTwoLayout.setVisibility(View.GONE);
                holder.projectCountText.setVisibility(View.GONE);
                holder.projectOneText.setText(product_list.get(0).getName());
                holder.projectOnePriceText.setText("￥"
                        + product_list.get(0).getPrice());
            } else if (product_list.size() == 2) {
                holder.deviceView.setVisibility(View.VISIBLE);
                holder.projectOneLayout.setVisibility(View.VISIBLE);
                holder.projectTwoLayout.setVisibility(View.VISIBLE);
                holder.projectCountText.setVisibility(View.GONE);
                holder.projectOneText.setText(product_list.get(0).getName());
                holder.projectOnePriceText.setText("￥"
                        + product_list.get(0).getPrice());
                holder.projectTwoText.setText(product_list.get(1).getName());
                holder.projectTwoPriceText.setText("￥"
                        + product_list.get(1).getPrice());
            } else if (product_list.size() >= 3) {
                holder.deviceView.setVisibility(View.VISIBLE);
                holder.projectOneLayout.setVisibility(View.VISIBLE);
                holder.projectTwoLayout.setVisibility(View.VISIBLE);
                holder.projectCountText.setVisibility(View.VISIBLE);
                holder.projectOneText.setText(product_list.get(0).getName());
                holder.projectOnePriceText.setText("￥"
                        + product_list.get(0).getPrice());
                holder.projectTwoText.setText(product_list.get(1).getName());
                holder.projectTwoPriceText.setText("￥"
                        + product_list.get(1).getPrice());
                holder.projectCountText.setText("查看全部" + product_list.size()
                        + "个整形项目");
            }

            return view;
        }

        class DoctorItemHolder {
            ImageView picImage, identificationImage;// 头像图片和用户认证标志
            TextView nameText, hospitalText, goodText, projectOneText, projectOnePriceText, projectTwoText, projectTwoPriceText,
                    titleText, commentCountText, projectCountText;
            RelativeLayout projectOneLayout, projectTwoLayout;
            View deviceView;
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Waits 1000 ms before DoctorHeaderRefreshTask resets and refetches the first page.
        refreshView.postDelayed(new DoctorHeaderRefreshTask(this), 1000);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        refreshView.postDelayed(new DelayedRefreshTask(this), 1000);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onHeaderPrepareToRefresh(PullToRefreshView view) {

    }

    /**
     * 上拉加载
     */
    @Override
    public void onFooterPrepare(PullToRefreshView view) {

    }

    /**
     * Creates the dialog once and reuses it; the response and error listeners dismiss it when a
     * request finishes. Only updateStateView in the loading state calls this.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }
    /**
     * Position indexes doctors directly; the detail activity receives the doctor's id under the
     * "id" extra.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(context, DoctorDetailActivity.class);
        intent.putExtra("id", doctors.get(position).getId());
        startActivity(intent);
    }

    /**
     * Each finished state sets all three layouts, so exactly one of the list, empty and error
     * layouts shows. The loading state only forces the list visible and shows the dialog, leaving
     * the other layouts as they were.
     */
    final void updateStateView() {
        if (state == STATE_LOADING) {
            refreshView.setVisibility(View.VISIBLE);
            showLoading();//加载默认显示加载中提示框
        } else if (state == STATE_SUCCESS) {
            emptyLayout.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        } else if (state == STATE_EMPTY) {
            emptyText.setText("没有搜到合适的医生哦");//数据为空时默认显示该提示
            emptyLayout.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
        } else if (state == STATE_ERROR) {
            emptyLayout.setVisibility(View.GONE);
            refreshView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doctor_city_tb:
                // Each popup is built on first tap and reused, then anchored below its toggle.
                showCityPopup();
                cityPopup.showAsDropDown(cityToggle);
                break;
            case R.id.doctor_sort_tb:
                showSortPopup();
                sortPopup.showAsDropDown(sortToggle);
                break;
            case R.id.loading_error_reloading_txt:
                // Reload restarts at offset 0 with an empty list; state stays error until a
                // response listener changes it.
                pageOffset = 0;
                doctors.clear();
                requestDoctors(regionId, sortParam, pageOffset);
                break;
        }
    }

    /**
     * Builds the sort menu once from getSortLabels, with the item and dismiss listeners attached;
     * later taps reuse it.
     */
    private void showSortPopup() {
        if (sortPopup == null) {
            sortPopup = PopupMenus.createStairMenu(getActivity(), getSortLabels(),
                    new DropdownItemClickListener(this));
            sortPopup.setOnDismissListener(new DropdownDismissListener(this));
        }
    }

    /**
     * Builds the region picker once from cities and provinces, wiring the city, province and
     * all-regions click listeners; later taps reuse the same popup.
     */
    private void showCityPopup() {
        if (cityPopup == null) {
            cityPopup = PopupMenus.createCityPicker(getActivity(), cities,
                    provinces, new CityItemClickListener(this),
                    new ProvinceItemClickListener(this)
                    , new AllRegionClickListener(this));
            cityPopup.setOnDismissListener(new PopupDismissListener(this));
        }
    }

    /**
     * Returns four labels, passed in this order to the sort menu; sortOptions also has four
     * entries.
     */
    final List<String> getSortLabels() {
        List<String> sortLabels = new ArrayList<>();
        sortLabels.add("智能排序");
        sortLabels.add("服务优先");
        sortLabels.add("案例优先");
        sortLabels.add("好评优先");
        return sortLabels;
    }
}
