/*
 * Shows a paged list of doctors that can be filtered by category, sort order and qualification,
 * each chosen from a popup menu opened by a toggle button. onCreateView inflates and wires the
 * views, shows the loading state and requests the category tree. Each filter listener and the
 * reload text reset offset and the doctors list, then call loadDoctors. Its response listener
 * appends the page, advances offset and calls updateStateView. The filter values, the list and
 * state are package-visible fields that the listener classes in this package read and write
 * directly. state decides whether the list, the empty layout or the error layout is visible.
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
import com.solriren.yimeiyun.bean.DoctorBean;
import com.solriren.yimeiyun.bean.ProjecCategoryBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.module.BaseFragment;
import com.solriren.yimeiyun.pulltorefresh.PullToRefreshView;
import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.util.PopupMenus;
import com.solriren.yimeiyun.view.activity.DoctorDetailActivity;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 医生列表页面，可按分类、排序和职称筛选
 */
public class OrganizationDoctorFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderPrepareToRefreshListener,
        PullToRefreshView.OnFooterPrepareToRefreshListener {
    private final String tag = "OrganizationDoctorFragment";
    private ListView listView;
    /**
     * Opens the category menu. It shows the chosen category name and is unchecked by
     * CategoryDismissListener when that menu closes.
     */
    ToggleButton allToggle;
    /**
     * Opens the sort menu; SortItemClickListener sets its text and SortDismissListener unchecks
     * it.
     */
    ToggleButton sortToggle;
    /**
     * Opens the qualification menu; QualificationItemClickListener sets its text and
     * QualificationDismissListener unchecks it.
     */
    ToggleButton qualificationToggle;
    private RelativeLayout emptyLayout;
    private TextView emptyText;
    private TextView reloadText;
    /**
     * The adapter reads doctors directly, so every change to doctors must be followed by
     * notifyDataSetChanged before the ListView redraws.
     */
    DoctorAdapter adapter;
    protected List<DoctorBean.DoctorContentItemBean> doctors;
    /**
     * An empty value sends "cate_id=" with no value, which is the starting request before any
     * category is picked.
     */
    protected String categoryId = "";
    /**
     * The default carries its own "&order=DESC", so the first URL contains both sortby=sort and
     * order=DESC. A pick from the sort menu replaces it with a bare key from sortKeys.
     */
    protected String sortOrder = "sort&order=DESC";
    /**
     * Empty for no limit; otherwise the percent-encoded label taken from getQualificationCodes.
     */
    protected String qualification = "";
    protected String regionId = "0";
    /**
     * Set in onCreateView, so it refers to the fragment whose view was created most recently.
     */
    protected static OrganizationDoctorFragment instance;
    PullToRefreshView refreshView;
    private View rootView;
    //一级分类下所有三级分类
    List<ProjecCategoryBean.ContentList> categories;
    LoadingDialog loadingDialog;
    /**
     * The three popups stay null until their first tap and are reused after that.
     */
    PopupWindow categoryPopup;
    PopupWindow sortPopup = null;
    PopupWindow qualificationPopup = null;
    /**
     * Four distinct values that updateStateView compares with state. state starts as stateLoading,
     * so the first updateStateView shows the loading dialog.
     */
    int stateLoading = 0;
    int stateLoaded = 1;
    int stateEmpty = 2;
    int stateError = 3;
    int state = stateLoading;//0数据加载中，1已加载完数据，2没有数据，3出错
    /**
     * Advanced by advanceOffset after each successful page, in steps equal to the limit of 10 in
     * loadDoctors. Every filter change and the reload reset it to 0.
     */
    protected int offset = 0;//获取数据的偏移量
    /**
     * Cleared after the first response with code 0 or 201. Later 201 responses then show the "no
     * more" toast.
     */
    boolean firstLoad = true;//加载数据时，是否是第一次加载

    /**
     * Index-aligned with getSortLabels: menu position 2, "案例优先", sends sortby=effect.
     */
    String[] sortKeys = {"sort", "satisfaction", "effect", "evaluate"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_organization_doctor, null);
        instance = this;
        // initViews must run before updateStateView, because updateStateView uses refreshView and
        // the layouts that initViews assigns.
        initViews();
        updateStateView();
        loadCategories();
        return rootView;
    }

    private void initViews() {
        // The lists and adapter are created before the ListView gets the adapter, since getCount
        // reads doctors as soon as the list lays out.
        categories = new ArrayList<>();
        adapter = new DoctorAdapter();
        doctors = new ArrayList<>();
        listView = (ListView) rootView.findViewById(R.id.oraganization_doctor_listview);
        allToggle = (ToggleButton) rootView.findViewById(R.id.doctor_selecttype_all_txt);
        sortToggle = (ToggleButton) rootView.findViewById(R.id.doctor_selecttype_auto_txt);
        qualificationToggle = (ToggleButton) rootView.findViewById(R.id.doctor_selecttype_name_txt);
        //加载为空时的布局
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.loading_empty);
        emptyText = (TextView) rootView.findViewById(R.id.loading_empty_txt);
        //加载出错时的布局
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.loading_error);
        reloadText = (TextView) rootView.findViewById(R.id.loading_error_reloading_txt);
        // The reload text shares onClick with the toggles and is told apart by view id.
        reloadText.setOnClickListener(this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        allToggle.setOnClickListener(this);
        sortToggle.setOnClickListener(this);
        qualificationToggle.setOnClickListener(this);

        //下拉刷新 上拉加载更多
        refreshView = (PullToRefreshView) rootView.findViewById(R.id.main_pull_refresh_view);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderPrepareToRefreshListener(this);
        refreshView.setOnFooterPrepareToRefreshListener(this);

    }

    /**
     * Assigned in initViews with the other layouts and toggled by updateStateView.
     */
    private RelativeLayout errorLayout;//加载出错时的布局

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, DoctorDetailActivity.class);
        // The position is used as a direct index into doctors, which matches the adapter's rows
        // one to one.
        intent.putExtra("id", doctors.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doctor_selecttype_auto_txt:
                showSortMenu();
                // showSortMenu only builds the popup, so showing it here makes every tap open it
                // again.
                sortPopup.showAsDropDown(sortToggle);
                break;
            case R.id.doctor_selecttype_all_txt:
                // Unlike the other two menus, a tap on the category toggle also closes the popup
                // when it is already open.
                toggleCategoryMenu();
                break;
            case R.id.doctor_selecttype_name_txt:
                showQualificationMenu();
                qualificationPopup.showAsDropDown(qualificationToggle);
                break;
            case R.id.loading_error_reloading_txt:
                // Reload restarts from the first page with the current filters. Offset and list
                // are reset first, so the new page is not appended to stale rows.
                offset = 0;
                doctors.clear();
                loadDoctors(regionId, categoryId, sortOrder, qualification, offset);
                break;
        }
    }

    /**
     * 显示职称选择菜单
     */
    private void showQualificationMenu() {
        // Built on the first call only, with QualificationItemClickListener handling picks and
        // QualificationDismissListener unchecking the toggle.
        if (qualificationPopup == null) {
            qualificationPopup = PopupMenus.createStairMenu(getActivity(), getQualificationLabels(), new QualificationItemClickListener(this));
            qualificationPopup.setOnDismissListener(new QualificationDismissListener(this));
        }
    }

    /**
     * 分类菜单开关
     */
    private void toggleCategoryMenu() {
        // There are three cases: open closes it, built but hidden shows it again, and not yet
        // built creates it from categories as they are now and shows it.
        if (categoryPopup != null && categoryPopup.isShowing()) {
            categoryPopup.dismiss();
        } else if (categoryPopup != null && !categoryPopup.isShowing()) {
            categoryPopup.showAsDropDown(allToggle);
        } else {
            categoryPopup = PopupMenus.createSecondMenu(getActivity(), categories, new CategorySelectListener(this));
            categoryPopup.showAsDropDown(allToggle);
            // The dismiss listener is attached once at creation and unchecks allToggle on every
            // later close.
            categoryPopup.setOnDismissListener(new CategoryDismissListener(this));
        }
    }


    /**
     * 显示排序菜单
     */
    private void showSortMenu() {
        if (sortPopup == null) {
            sortPopup = PopupMenus.createStairMenu(getActivity(), getSortLabels(), new SortItemClickListener(this));
            sortPopup.setOnDismissListener(new SortDismissListener(this));
        }
    }

    /**
     * Builds a new list on every call. Its order must stay aligned with sortKeys, because
     * SortItemClickListener indexes both with the same menu position.
     */
    final List<String> getSortLabels() {
        List<String> sorts = new ArrayList<String>();
        sorts.add("智能排序");
        sorts.add("服务优先");
        sorts.add("案例优先");
        sorts.add("好评优先");
        return sorts;
    }

    /**
     * Index-aligned with getQualificationCodes. QualificationItemClickListener reads both by menu
     * position, using the label for the toggle and the code for the request.
     */
    final List<String> getQualificationLabels() {
        List<String> qualifications = new ArrayList<String>();
        qualifications.add("不限职称");
        qualifications.add("住院医师");
        qualifications.add("主治医师");
        qualifications.add("副主任医师");
        qualifications.add("主任医师");
        return qualifications;
    }

    /**
     * Percent-encodes each label as UTF-8 so it can be placed in the query string unchanged.
     * Position 0 is built but not sent, because the click listener uses an empty value for it.
     */
    final List<String> getQualificationCodes() {
        List<String> qualifications = new ArrayList<String>();
        String noLimit = null;//不限职称
        String resident = null;//住院医师
        String attending = null;//主治医师
        String associate = null;//副主任医师
        String chief = null;//主任医师
        try {
            noLimit = URLEncoder.encode("不限职称", "UTF-8");
            resident = URLEncoder.encode("住院医师", "UTF-8");
            attending = URLEncoder.encode("主治医师", "UTF-8");
            associate = URLEncoder.encode("副主任医师", "UTF-8");
            chief = URLEncoder.encode("主任医师", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        qualifications.add(noLimit);
        qualifications.add(resident);
        qualifications.add(attending);
        qualifications.add(associate);
        qualifications.add(chief);
        return qualifications;
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    /**
     * Adds the page size of 10 used in loadDoctors. After the first page, offset 0 becomes 10 and
     * the next request asks for offset=10.
     */
    final void advanceOffset() {
        offset += 10;
    }


    /**
     * 发送服务器请求获取数据
     */
    protected void loadDoctors(String regionId, String categoryId, String sortby, String qualification, int offset) {
        // The URL is joined as plain text without further encoding, so the values must already be
        // query-safe. With the defaults it ends in
        // "?cate_id=&sortby=sort&order=DESC&qualification=&region_id=0&limit=10&offset=0".
        String url = ApiUrls.doctorsUrl + "?cate_id=" + categoryId + "&sortby=" + sortby + "&qualification=" + qualification + "&region_id=" + regionId + "&limit=" + 10 + "&offset=" + offset;
        Logger.error(tag, "url:" + url);
        // requestMethod and requestQueue are not declared in this class and come from
        // BaseFragment. The success path is handled by DoctorListResponseListener and failures by
        // LoadErrorListener.
        StringRequest stringRequest = new StringRequest(requestMethod, url, new DoctorListResponseListener(this), new LoadErrorListener(this));
        requestQueue.add(stringRequest);
    }

    /**
     * 发送服务器请求,获取服务器所有三级分类项目项目
     */
    private void loadCategories() {
        String url = ApiUrls.categorysUrl + "?pid=" + 0 + "&layer=" + 3;
        // The category response goes to CategoryResponseListener; errors go to
        // CategoriesErrorListener, whose handler is empty.
        StringRequest stringRequest = new StringRequest(requestMethod, url, new CategoryResponseListener(this), new CategoriesErrorListener(this));
        requestQueue.add(stringRequest);
    }

    @Override
    public void onFooterPrepare(PullToRefreshView view) {

    }

    @Override
    public void onHeaderPrepareToRefresh(PullToRefreshView view) {

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The load is deferred by 1000 ms with postDelayed on refreshView, so the runnable runs
        // later on the view's UI thread.
        refreshView.postDelayed(new OrganizationDoctorFooterLoadRunnable(this), 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Deferred by 1000 ms in the same way as the footer refresh.
        refreshView.postDelayed(new OrganizationDoctorHeaderRefreshRunnable(this), 1000);
    }

    private void showLoadingDialog() {
        // Created once and made non-cancelable, so the back key cannot close it. Only code that
        // calls dismiss, such as DoctorListResponseListener, closes it.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.setCancelable(false);
        }
        // The isShowing check keeps repeated loading states from showing the dialog again while it
        // is open.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 根据页面状态来显示页面
     */
    final void updateStateView() {
        // Loading makes the list container visible and shows the dialog; the empty and error
        // layouts are not touched in this branch.
        if (state == stateLoading) {
            refreshView.setVisibility(View.VISIBLE);
            showLoadingDialog();
        } else if (state == stateLoaded) {
            emptyLayout.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        } else if (state == stateEmpty) {
            emptyText.setText("没有搜到合适的医生哦");
            emptyLayout.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
        } else if (state == stateError) {
            emptyLayout.setVisibility(View.GONE);
            refreshView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rows come straight from doctors. getItem and getItemId return fixed values, so code that
     * needs a doctor indexes doctors by position, as onItemClick does.
     */
    class DoctorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return doctors.size();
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
            ViewHolder holder;
            // A new row inflates the item layout once and caches its child views in a ViewHolder
            // tag. A recycled row reuses that holder, so findViewById is not repeated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.fragment_organization_doctor_item, null);
                holder.picImage = (ImageView) convertView.findViewById(R.id.oraganization_doctor_pic_img);
                holder.identificationImage = (ImageView) convertView.findViewById(R.id.oraganization_doctor_identification_img);
                holder.nameText = (TextView) convertView.findViewById(R.id.oraganization_doctor_name_txt);
                holder.hospitalText = (TextView) convertView.findViewById(R.id.oraganization_doctor_hospital_txt);
                holder.goodText = (TextView) convertView.findViewById(R.id.oraganization_doctor_good_txt);
                holder.projectOneText = (TextView) convertView.findViewById(R.id.oraganization_doctor_projectone_txt);
                holder.projectOnePriceText = (TextView) convertView.findViewById(R.id.oraganization_doctor_projectoneprice_txt);
                holder.projectTwoText = (TextView) convertView.findViewById(R.id.oraganization_doctor_projecttwo_txt);
                holder.projectTwoPriceText = (TextView) convertView.findViewById(R.id.oraganization_doctor_projecttwoprice_txt);
                holder.titleText = (TextView) convertView.findViewById(R.id.oraganization_doctor_title_txt);
                holder.commentCountText = (TextView) convertView.findViewById(R.id.oraganization_doctor_commentcount_txt);
                holder.projectCountText = (TextView) convertView.findViewById(R.id.oraganization_doctor_projectcount_txt);
                holder.projectOneLayout = (RelativeLayout) convertView.findViewById(R.id.oraganization_doctor_projectone_rl);
                holder.projectTwoLayout = (RelativeLayout) convertView.findViewById(R.id.oraganization_doctor_projecttwo_rl);
                holder.deviceView = convertView.findViewById(R.id.oraganization_doctor_deivice);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DoctorBean.DoctorContentItemBean doctor = doctors.get(position);
            List<DoctorBean.Product_list> products = doctor.getProduct_list();
            //设置医生头像，身份识别，姓名，医院，好评，标题
            imageLoader.displayImage(doctor.getImage(), holder.picImage, roundedOptions);
            // Status "1" shows the identification badge; any other value hides it, so a recycled
            // row does not keep a badge.
            if (doctor.getStatus().equals("1"))//已认证
                holder.identificationImage.setVisibility(View.VISIBLE);
            else holder.identificationImage.setVisibility(View.GONE);
            holder.hospitalText.setText(doctor.getHospital_name());
            holder.titleText.setText(doctor.getTitle());
            holder.nameText.setText(doctor.getName());
            // The comment count text is the doctor's total followed by "人评论".
            holder.commentCountText.setText(doctor.getTotal() + "人评论");
            holder.goodText.setText(doctor.getBrief());
            //设置医生手术项目
            if (products.size() == 0) {
                holder.deviceView.setVisibility(View.GONE);
                holder.projectOneLayout.setVisibility(View.GONE);
                holder.projectTwoLayout.setVisibility(View.GONE);
                holder.projectCountText.setVisibility(View.GONE);
            } else if (products.size() == 1) {
                holder.deviceView.setVisibility(View.VISIBLE);
                holder.projectOneLayout.setVisibility(View.VISIBLE);
                holder.projectTwoLayout.setVisibility(View.GONE);
                holder.projectCountText.setVisibility(View.GONE);
                holder.projectOneText.setText(products.get(0).getName());
                holder.projectOnePriceText.setText("￥" + products.get(0).getPrice());
            } else if (products.size() == 2) {
                holder.deviceView.setVisibility(View.VISIBLE);
                holder.projectOneLayout.setVisibility(View.VISIBLE);
                holder.projectTwoLayout.setVisibility(View.VISIBLE);
                holder.projectCountText.setVisibility(View.GONE);
                holder.projectOneText.setText(products.get(0).getName());
                holder.projectOnePriceText.setText("￥" + products.get(0).getPrice());
                holder.projectTwoText.setText(products.get(1).getName());
                holder.projectTwoPriceText.setText("￥" + products.get(1).getPrice());
            } else if (products.size() >= 3) {
                holder.deviceView.setVisibility(View.VISIBLE);
                holder.projectOneLayout.setVisibility(View.VISIBLE);
                holder.projectTwoLayout.setVisibility(View.VISIBLE);
                holder.projectCountText.setVisibility(View.VISIBLE);
                holder.projectOneText.setText(products.get(0).getName());
                holder.projectOnePriceText.setText("￥" + products.get(0).getPrice());
                holder.projectTwoText.setText(products.get(1).getName());
                holder.projectTwoPriceText.setText("￥" + products.get(1).getPrice());
                holder.projectCountText.setText("查看全部" + products.size() + "个整形项目");
            }
            return convertView;
        }

        /**
         * Holds one row's child views so getView can refill a recycled row without looking them up
         * again.
         */
        class ViewHolder {
            ImageView picImage;
            ImageView identificationImage;
            TextView nameText;
            TextView hospitalText;
            TextView goodText;
            TextView projectOneText;
            TextView projectOnePriceText;
            TextView projectTwoText;
            TextView projectTwoPriceText;
            TextView titleText;
            TextView commentCountText;
            TextView projectCountText;
            RelativeLayout projectOneLayout;
            RelativeLayout projectTwoLayout;
            View deviceView;
        }
    }

}
