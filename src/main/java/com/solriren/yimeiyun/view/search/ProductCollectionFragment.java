/*
 * Shows the user's collected products as a paged list with pull-to-refresh, an empty layout and an
 * error layout. requestPage queues a GET for ten items at the current offset. ProductLoadListener
 * appends the reply to productList, advances the offset and sets state, while
 * ListRequestErrorListener receives request failures; updateView then turns state into the visible
 * layout. A long press builds a yes/no dialog whose listeners are bound to this fragment and the
 * item's id, and keeps it in cancelDialog. The listener classes read and write the package-private
 * fields here directly.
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
import com.solriren.yimeiyun.bean.ProductBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.common.util.DataUtils;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.module.LazyLoadFragment;
import com.solriren.yimeiyun.module.index.IndexDetailActivity;
import com.solriren.yimeiyun.module.main.MainActivity;
import com.solriren.yimeiyun.pulltorefresh.PullToRefreshView;
import com.solriren.yimeiyun.util.CollectionRequests;
import com.solriren.yimeiyun.util.DialogUtils;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Collected-products list that requests type "0" rather than "2" and opens IndexDetailActivity
 * when a row is clicked.
 */
public class ProductCollectionFragment extends LazyLoadFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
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
     * Starts at the loading value. ProductLoadListener only assigns SUCCESS, EMPTY or ERROR, so
     * the loading dialog appears only before the first reply.
     */
    int state = STATE_LOADING;// 当前状态默认为:数据加载中
    ProductAdapter adapter;// 列表适配器
    /**
     * Backing list for ProductAdapter and for all position lookups in the click handlers.
     */
    List<ProductBean.ProductContentItemBean> productList;// 存储项目列表数据
    PullToRefreshView refreshView;// 下拉刷新
    /**
     * Index of the next item to request, moving by 10 per code-0 page. Example: after three pages
     * it is 30, so the next URL asks for offset=30.
     */
    int offset = 0;// 数据偏移量
    /**
     * Stays true until the first code-0 or 201 reply. ProductLoadListener uses it to skip the
     * no-more toast when the first page is already empty.
     */
    boolean firstPage = true;// 判断是否为第一页数据
    LoadingDialog loadingDialog;// 加载数据提示框
    /**
     * Latest confirm dialog, replaced on every long press. Its button listeners need this
     * reference to close it.
     */
    Dialog cancelDialog;// 取消收藏

    /**
     * The framework recreates fragments through a public no-argument constructor, so this
     * constructor has to remain.
     */
    public ProductCollectionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        rootView = layoutinflater.inflate(R.layout.fragment_mycollection_project, null);
        initView();
        return rootView;
    }

    private void initView() {
        // The list is created before the adapter so getCount can read it as soon as the list view
        // is attached.
        productList = new ArrayList<>();
        listView = (ListView) rootView.findViewById(R.id.mycollection_preoject_listview);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.loading_empty);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.loading_error);
        scanText = (TextView) rootView.findViewById(R.id.loading_scan_txt);
        reloadText = (TextView) rootView.findViewById(R.id.loading_error_reloading_txt);
        adapter = new ProductAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        scanText.setOnClickListener(this);
        reloadText.setOnClickListener(this);
        // Pull events from both ends come back to this fragment; the prepare callbacks do nothing.
        refreshView = (PullToRefreshView) rootView.findViewById(R.id.main_pull_refresh_view);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderPrepareToRefreshListener(this);
        refreshView.setOnFooterPrepareToRefreshListener(this);
    }

    @Override
    public void loadData() {
        // The first updateView shows the loading dialog because state still holds the loading
        // value.
        updateView();// 刷新视图
        requestPage(offset);// 加载项目列表
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int index, long id) {
        Intent intent = new Intent(context, IndexDetailActivity.class);
        // The detail screen receives the product id under the "product_id" extra.
        intent.putExtra("product_id", productList.get(index).getId());
        startActivity(intent);
    }

    /**
     * 改变数据偏移量方法
     */
    final void advanceOffset() {
        // ProductLoadListener calls this only after a code-0 reply, so a 201 or an error keeps the
        // offset and the same page is requested next time.
        this.offset += 10;
    }

    /**
     * 加载项目列表数据方法
     *
     * @param offset 数据偏移量
     */
    void requestPage(int offset) {
        // Example: offset 10 builds collectUrl + token + "/0?limit=10&offset=10". The limit must
        // match the step in advanceOffset, or pages would overlap or skip items.
        String url = ApiUrls.collectUrl + ApiUrls.token + "/0" + "?limit=10&offset=" + offset;
        Logger.error(logTag, "url:" + url);
        // Success goes to ProductLoadListener and Volley errors go to ListRequestErrorListener.
        // The queue runs the request asynchronously.
        StringRequest postRequest = new StringRequest(requestGet, url, new ProductLoadListener(this), new ListRequestErrorListener(this));
        requestQueue.add(postRequest);
    }

    @Override
    public void onFooterPrepare(PullToRefreshView pulltorefreshview) {
    }

    @Override
    public void onHeaderPrepareToRefresh(PullToRefreshView pulltorefreshview) {
    }

    @Override
    public void onFooterRefresh(PullToRefreshView pulltorefreshview) {
        // Both pulls defer their work by 1000 ms through View.postDelayed, which runs the runnable
        // on the UI thread.
        refreshView.postDelayed(new LoadingFinishRunnable(this), 1000L);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView pulltorefreshview) {
        refreshView.postDelayed(new ResetListRunnable(this), 1000L);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loading_scan_txt:// 空布局 - 去逛逛
                // Finishing the activity before switching tabs relies on the static
                // MainActivity.instance being set.
                getActivity().finish();// 关闭当前Activity
                MainActivity.instance.selectTab(1);// 切换主界面标签
                break;
            case R.id.loading_error_reloading_txt:// 错误布局 - 重新加载按钮
                // Reload empties productList and starts again at offset 0, so the reply is not
                // appended after stale rows. The error layout stays until that reply updates
                // state.
                offset = 0;// 初始化分页偏移量
                productList.clear();// 清除旧数据
                requestPage(offset);// 加载项目列表
                break;
        }
    }

    /**
     * 删除收藏方法
     *
     * @param collectionId 收藏ID
     */
    void deleteCollection(String collectionId) {
        // The "0" type must match the "/0" segment in the list URL.
        CollectionRequests.deleteCollection(requestQueue, "0", collectionId, new ProductCollectionDeleteResponseListener(this));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Uses the product's id as the collection id. Returning true stops the item click from
        // firing as well.
        showCancelDialog(productList.get(i).getId());
        return true;
    }

    /**
     * 显示取消收藏
     *
     * @param collectionId 收藏id
     */
    private void showCancelDialog(String collectionId) {
        // Assigned before it is shown so the button listeners, built with this fragment, can reach
        // the dialog.
        cancelDialog = DialogUtils.createConfirmCancelNoTitleDialog(getActivity(), "取消收藏", "是", "否", new DeleteConfirmClickListener(this, collectionId), new DismissClickListener(this));
        cancelDialog.show();
    }

    /**
     * 显示加载提示框方法
     */
    private void showLoading() {
        // Built lazily once and made non-cancelable, so only an explicit dismiss closes it.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.setCancelable(false);
        }
        // Showing only when hidden avoids re-showing a dialog that is already visible.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 根据当前状态更新视图方法
     */
    final void updateView() {
        // Loading touches only the list container and the dialog. Each of the other three states
        // leaves exactly one of the empty layout, the list or the error layout visible.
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

    // 适配器
    class ProductAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count tracks productList. The click handlers index productList directly rather
            // than using getItem.
            return productList.size();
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
        public View getView(int index, View view, ViewGroup viewgroup) {
            // A fresh row is inflated and its views are cached in a holder tag. A recycled view
            // brings its holder back, so each field below is rewritten for every position.
            ProductViewHolder holder = null;
            if (view == null) {
                holder = new ProductViewHolder();
                view = inflater.inflate(R.layout.fragment_index_item, null);
                holder.heatImage = (ImageView) view.findViewById(R.id.index_item_hot_img);
                holder.picImage = (ImageView) view.findViewById(R.id.index_item_pic_img);
                holder.limitImage = (ImageView) view.findViewById(R.id.index_item_limit_img);
                holder.titleText = (TextView) view.findViewById(R.id.index_item_title_txt);
                holder.infoText = (TextView) view.findViewById(R.id.index_item_info_txt);
                holder.contentText = (TextView) view.findViewById(R.id.index_item_content_txt);
                holder.nowPriceText = (TextView) view.findViewById(R.id.index_item_nowmoney_txt);
                holder.originalPriceText = (TextView) view.findViewById(R.id.index_item_lastmoney_txt);
                holder.orderCountText = (TextView) view.findViewById(R.id.index_item_commentcount_txt);
                view.setTag(holder);
            } else {
                holder = (ProductViewHolder) view.getTag();
            }
            ProductBean.ProductContentItemBean item = productList.get(index);
            imageLoader.displayImage(item.getImage(), holder.picImage, roundedOptions);
            holder.titleText.setText(item.getTitle());
            holder.infoText.setText(item.getName());
            String is_hot = item.getIs_hot();
            // "1".equals tolerates a null is_hot, which hides the icon just like any value other
            // than "1".
            if ("1".equals(is_hot)) {// 热门
                holder.heatImage.setVisibility(View.VISIBLE);
            } else {
                holder.heatImage.setVisibility(View.GONE);
            }
            // The current price has no currency sign, while the original price gets a "￥" prefix.
            // Both pass through DataUtils.normalizeNumber first.
            holder.nowPriceText.setText(DataUtils.normalizeNumber(item.getPrice()));
            holder.originalPriceText.setText("￥" + DataUtils.normalizeNumber(item.getOriginal_price()));
            // Example: an order count of 5 renders as "5人预订".
            holder.orderCountText.setText(item.getOrder_num() + "人预订");
            // Doctor and hospital names are joined by a comma, so "A" and "B" give "A,B".
            holder.contentText.setText(item.getDoctor_name() + "," + item.getHospital_name());
            return view;
        }

        /**
         * Caches the nine child views found once per inflated row.
         */
        class ProductViewHolder {

            public ImageView heatImage;// 热门图标
            public ImageView picImage;// 项目图片
            public ImageView limitImage;// 限时图标
            public TextView titleText;// 项目标题
            public TextView infoText;// 项目名称
            public TextView contentText;// 医生与医院
            public TextView nowPriceText;// 当前价格
            public TextView originalPriceText;// 原价
            public TextView orderCountText;// 预定人数

            public ProductViewHolder() {
            }
        }
    }
}
