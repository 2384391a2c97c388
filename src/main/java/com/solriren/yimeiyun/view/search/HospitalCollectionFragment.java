/*
 * Shows the user's collected hospitals as a paged list with pull-to-refresh, an empty layout and
 * an error layout. requestPage queues a GET for ten items at an offset; HospitalLoadListener or
 * HospitalErrorListener then updates hospitalList, offset, firstPage and state, and calls
 * updateView to pick the visible layout. Header pulls restart at offset 0, footer pulls fetch the
 * next offset, and a long press opens a yes/no dialog whose yes button deletes the collection and
 * reloads from the start. The helper classes read and write this fragment's package-private fields
 * directly, so those fields form their shared state.
 */
package com.solriren.yimeiyun.view.search;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.DoctorBean;
import com.solriren.yimeiyun.bean.HospitalBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.module.LazyLoadFragment;
import com.solriren.yimeiyun.module.main.MainActivity;
import com.solriren.yimeiyun.pulltorefresh.PullToRefreshView;
import com.solriren.yimeiyun.util.CollectionRequests;
import com.solriren.yimeiyun.util.DialogUtils;
import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.view.activity.HospitalDetailActivity;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院收藏列表Fragment
 */
public class HospitalCollectionFragment extends LazyLoadFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        PullToRefreshView.OnFooterPrepareToRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderPrepareToRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {

    private View rootView;// Fragment根布局
    private final String logTag = "TAG";
    private ListView listView;// 列表
    private RelativeLayout emptyLayout;// 空布局
    private RelativeLayout errorLayout;// 错误布局
    private TextView scanText;// 去逛逛
    private TextView reloadText;// 重新加载
    private int STATE_LOADING = 0;// 数据加载中状态
    int STATE_SUCCESS = 1;// 数据加载成功状态
    int STATE_EMPTY = 2;// 数据为空状态
    int STATE_ERROR = 3;// 加载出错
    /**
     * State starts at the loading value, but the listeners only ever assign SUCCESS, EMPTY or
     * ERROR. After the first reply, updateView no longer shows the loading dialog.
     */
    int state = STATE_LOADING;// 当前状态默认为:数据加载中
    HospitalAdapter adapter;// 列表适配器
    /**
     * Backing list for the adapter. Replies append to it, resets clear it, and every
     * position-based lookup reads it.
     */
    List<HospitalBean.HospitalContentItemBean> hospitalList;// 存储医院列表数据
    PullToRefreshView refreshView;// 下拉刷新
    /**
     * Offset of the next page to request. advanceOffset adds 10 after each successful page,
     * matching limit=10 in the URL.
     */
    int offset = 0;// 数据偏移量
    /**
     * True until the first reply with code 0 or 201. It suppresses the no-more toast when the very
     * first request already returns 201.
     */
    boolean firstPage = true;// 判断是否为第一页数据
    LoadingDialog loadingDialog;// 加载数据提示框
    /**
     * Holds the latest confirm dialog so both button listeners can dismiss it. Each long press
     * replaces it.
     */
    Dialog cancelDialog;// 取消收藏

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mycollection_hospital, null);
        initView();
        return rootView;
    }

    private void initView() {
        // The list is created before the adapter that reads it is attached, so getCount never sees
        // null.
        hospitalList = new ArrayList<>();
        listView = (ListView) rootView.findViewById(R.id.mycollection_hospital_listview);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.loading_empty);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.loading_error);
        scanText = (TextView) rootView.findViewById(R.id.loading_scan_txt);
        reloadText = (TextView) rootView.findViewById(R.id.loading_error_reloading_txt);
        adapter = new HospitalAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        scanText.setOnClickListener(this);
        reloadText.setOnClickListener(this);
        // The fragment itself receives all four pull events. Only the two refresh callbacks do
        // work; the prepare callbacks are empty.
        refreshView = (PullToRefreshView) rootView.findViewById(R.id.main_pull_refresh_view);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderPrepareToRefreshListener(this);
        refreshView.setOnFooterPrepareToRefreshListener(this);
    }

    @Override
    public void loadData() {
        // Because state still holds the loading value here, this first updateView shows the
        // loading dialog before the request goes out.
        updateView();// 刷新视图
        requestPage(offset);// 加载医院列表
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, HospitalDetailActivity.class);
        // The detail screen receives the item's id under the "id" extra.
        intent.putExtra("id", hospitalList.get(position).getId());
        startActivity(intent);
    }

    /**
     * 改变数据偏移量方法
     */
    final void advanceOffset() {
        // HospitalLoadListener calls this after a code-0 reply. A 201 or an error leaves the
        // offset unchanged, so the same offset is requested next time.
        this.offset += 10;
    }

    /**
     * 加载医院列表数据方法
     *
     * @param offset 数据偏移量
     */
    void requestPage(int offset) {
        // Example: offset 20 builds collectUrl + token + "/2?limit=10&offset=20". The "/2" segment
        // matches the "2" passed to deleteCollection, so the two must change together.
        String url = ApiUrls.collectUrl + ApiUrls.token + "/2" + "?limit=10&offset=" + offset;
        Logger.error(logTag, "url:" + url);
        // The inherited requestGet is passed as the method. Replies go to HospitalLoadListener and
        // failures to HospitalErrorListener, both bound to this fragment.
        StringRequest postRequest = new StringRequest(requestGet, url, new HospitalLoadListener(this), new HospitalErrorListener(this));
        // The queue runs the request asynchronously, so this returns before any reply; the
        // listeners make all state changes.
        requestQueue.add(postRequest);
    }

    @Override
    public void onFooterPrepare(PullToRefreshView view) {

    }

    @Override
    public void onHeaderPrepareToRefresh(PullToRefreshView view) {

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // View.postDelayed runs FooterLoadRunnable on the UI thread after 1000 ms.
        refreshView.postDelayed(new FooterLoadRunnable(this), 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // HeaderRefreshRunnable likewise runs 1000 ms later on the UI thread.
        refreshView.postDelayed(new HeaderRefreshRunnable(this), 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loading_scan_txt:// 空布局 - 去逛逛
                // The activity is finished first and the tab is then switched through the static
                // MainActivity.instance, so that instance must exist when this runs.
                getActivity().finish();// 关闭当前Activity
                MainActivity.instance.selectTab(3);// 切换主界面标签
                break;
            case R.id.loading_error_reloading_txt:// 错误布局 - 重新加载按钮
                // Reload restarts from offset 0 on an empty list. State stays ERROR until the
                // reply arrives, so the error layout remains visible meanwhile.
                offset = 0;// 初始化分页偏移量
                hospitalList.clear();// 清除旧数据
                requestPage(offset);// 加载医院列表
                break;
        }
    }

    /**
     * 删除收藏方法
     *
     * @param collectionId 收藏ID
     */
    void deleteCollection(String collectionId) {
        // The "2" type argument matches the "/2" list URL. DeleteCollectionListener reloads the
        // first page once the server answers with code 0.
        CollectionRequests.deleteCollection(requestQueue, "2", collectionId, new DeleteCollectionListener(this));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The item's id is passed on as the collection id to delete. Returning true consumes the
        // long press, so the item click does not also open the detail screen.
        showCancelDialog(hospitalList.get(position).getId());
        return true;
    }

    /**
     * 显示取消收藏
     *
     * @param collectionId 收藏id
     */
    private void showCancelDialog(String collectionId) {
        // The dialog is stored before it is shown so both button listeners can dismiss it through
        // cancelDialog.
        cancelDialog = DialogUtils.createConfirmCancelNoTitleDialog(getActivity(), "取消收藏", "是", "否", new CancelConfirmListener(this, collectionId), new CancelDismissListener(this));
        cancelDialog.show();
    }

    /**
     * 显示加载提示框方法
     */
    private void showLoading() {
        // Created once and reused. It is made non-cancelable, so the back key cannot hide it; only
        // an explicit dismiss closes it.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.setCancelable(false);
        }
        // Skipping show when the dialog is already visible keeps repeated calls from re-showing
        // it.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 根据当前状态更新视图方法
     */
    final void updateView() {
        // The loading branch only makes the list container visible and leaves the empty and error
        // layouts as they were. Each other branch shows exactly one of the empty layout, the list
        // or the error layout.
        if (state == STATE_LOADING) {// 数据加载中
            refreshView.setVisibility(View.VISIBLE);
            showLoading();
        } else if (state == STATE_SUCCESS) {// 数据加载成功
            emptyLayout.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        } else if (state == STATE_EMPTY) {// 数据为空
            emptyLayout.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
        } else if (state == STATE_ERROR) {// 加载数据出错
            emptyLayout.setVisibility(View.GONE);
            refreshView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adapter over hospitalList. The click handlers index hospitalList by position directly rather
     * than going through getItem or getItemId.
     */
    class HospitalAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return hospitalList.size();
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
            // The first time a row is created, it is inflated and its child views are cached in a
            // holder set as its tag. When a row is reused, convertView brings that holder back, so
            // every field below must be rewritten for each position.
            HospitalViewHolder holder = null;
            if (convertView == null) {
                holder = new HospitalViewHolder();
                convertView = inflater.inflate(R.layout.fragment_organization_hospital_item, null);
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
            HospitalBean.HospitalContentItemBean item = hospitalList.get(position);
            // Getters are used without null checks, so each item needs a non-null product list and
            // name.
            List<DoctorBean.Product_list> productList = item.getProduct_list();
            int productSize = productList.size();
            imageLoader.displayImage(item.getImage(), holder.picImage, roundedOptions);
            // Names over 12 characters get two lines: a 13-character name uses two, a 12-character
            // one uses one. Both branches set the line count, so a recycled row never keeps its
            // old value.
            if (item.getName().length() > 12) {
                holder.nameText.setLines(2);
            } else {
                holder.nameText.setLines(1);
            }
            holder.nameText.setText(item.getName());
            holder.addressText.setText(item.getAddress());
            holder.commentCountText.setText(item.getTotal() + "人评论");
            // At most the first two products are shown. With 3 or more, the extra text gives the
            // total, so 5 products show "查看全部5项目". A size of 0 fills in no product.
            holder.projectTwoLayout.setVisibility(View.GONE);
            holder.allProjectText.setVisibility(View.GONE);
            if (productSize == 1) {
                holder.deviceView.setVisibility(View.VISIBLE);
                holder.projectOneLayout.setVisibility(View.VISIBLE);
                holder.projectOneText.setText(productList.get(0).getName());
                // Prices are shown as "￥" followed by the price value, so a price of 299 becomes
                // "￥299".
                holder.projectOnePriceText.setText("￥" + productList.get(0).getPrice());
            } else if (productSize == 2) {
                holder.deviceView.setVisibility(View.VISIBLE);
                holder.projectOneLayout.setVisibility(View.VISIBLE);
                holder.projectTwoLayout.setVisibility(View.VISIBLE);
                holder.projectOneText.setText(productList.get(0).getName());
                holder.projectOnePriceText.setText("￥" + productList.get(0).getPrice());
                holder.projectTwoText.setText(productList.get(1).getName());
                holder.projectTwoPriceText.setText("￥" + productList.get(1).getPrice());
            } else if (productSize >= 3) {
                holder.deviceView.setVisibility(View.VISIBLE);
                holder.projectOneLayout.setVisibility(View.VISIBLE);
                holder.projectTwoLayout.setVisibility(View.VISIBLE);
                holder.allProjectText.setVisibility(View.VISIBLE);
                holder.projectOneText.setText(productList.get(0).getName());
                holder.projectOnePriceText.setText("￥" + productList.get(0).getPrice());
                holder.projectTwoText.setText(productList.get(1).getName());
                holder.projectTwoPriceText.setText("￥" + productList.get(1).getPrice());
                holder.allProjectText.setText("查看全部" + productSize + "项目");
            }
            return convertView;
        }

        /**
         * Holds a row's child views so findViewById runs only once per inflated row.
         */
        class HospitalViewHolder {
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
}
