/*
 * Shows a paged list of special-price products for a city, with the loading, content, empty and
 * error layouts driven by one state field. onCreateView builds the views, reads the city id and
 * asks for the first page. loadProducts queues a GET whose listeners write products, state, offset
 * and hasMore back here and call updateViewState. Footer and header pulls post CheapLoadMoreTask
 * and CheapRefreshTask to run 1000 ms later, and the reload text restarts from offset 0.
 * CheapAdapter draws each row and its buy button, and tapping a row or the button opens the
 * product detail screen.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.ProductBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.module.BaseFragment;
import com.solriren.yimeiyun.module.index.IndexDetailActivity;
import com.solriren.yimeiyun.pulltorefresh.PullToRefreshView;
import com.solriren.yimeiyun.util.TextViewUtil;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀——限时特价界面
 *
 */
public class LimitCheapFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderPrepareToRefreshListener,
        PullToRefreshView.OnFooterPrepareToRefreshListener {

    private View rootView;
    private RelativeLayout emptyLayout, errorLayout;
    private TextView errorReloadTxt;
    private String cityId = "";
    private ListView listView;
    /**
     * Shared with the response listener, which appends pages to it or clears it. The adapter reads
     * it directly for its count and rows.
     */
    List<ProductBean.ProductContentItemBean> products;
    CheapAdapter adapter;
    LoadingDialog loadingDialog;
    /**
     * States are plain instance ints, not constants. Their values 0 to 3 decide in updateViewState
     * which of the refresh view, empty layout and error layout is visible.
     */
    private int STATE_LOADING = 0;
    int STATE_CONTENT = 1;
    int STATE_EMPTY = 2;
    int STATE_ERROR = 3;
    /**
     * Field initializers run in declaration order, so state starts at STATE_LOADING (0), which is
     * assigned just above.
     */
    int state = STATE_LOADING;
    /**
     * Start index of the next page. It grows by 10 per successful page, matching limit=10 in the
     * request URL.
     */
    int offset = 0;
    PullToRefreshView refreshView;
    /**
     * Set false by the response listener after code 0 or 201. It only decides whether a 201 reply
     * shows the no-more toast.
     */
    boolean hasMore = true;

    private final String TAG = "LimitCheapFragment";// debug tag

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // initViews must come before updateViewState, which dereferences refreshView and the empty
        // and error layouts.
        rootView = this.inflater.inflate(R.layout.fragment_seckill_limitcheap,
                container, false);
        initViews();
        updateViewState();
        // The city id is read before the first request because loadProducts puts it into the URL.
        // Without arguments it stays empty; a missing "cityid" key gives null, which concatenation
        // writes as "null".
        Bundle data = getArguments();
        if (data != null) {
            cityId = data.getString("cityid");
        }
        loadProducts(offset);// load limit cheap data;
        return rootView;
    }

    private void initViews() {
        products = new ArrayList<ProductBean.ProductContentItemBean>();
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.loading_empty);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.loading_error);
        errorReloadTxt = (TextView) rootView.findViewById(R.id.loading_error_reloading_txt);
        listView = (ListView) rootView.findViewById(R.id.seckill_limitcheap_listview);
        adapter = new CheapAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        errorReloadTxt.setOnClickListener(this);
        refreshView = (PullToRefreshView) rootView.findViewById(R.id.main_pull_refresh_view);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderPrepareToRefreshListener(this);
        refreshView.setOnFooterPrepareToRefreshListener(this);
    }

    /**
     * Called after a successful page; the step of 10 equals the limit sent with each request.
     */
    final void increaseOffset() {
        offset += 10;
    }

    /**
     * Example: cityId "12" and offset 20 give
     * productsUrl?region_id=12&plan_id=84&limit=10&offset=20. The parameter shadows the field, so
     * callers choose the page.
     */
    void loadProducts(int offset) {
        String url = ApiUrls.productsUrl + "?region_id=" + cityId + "&plan_id=84&limit=10&offset="
                + offset;
        showLoadingDialog();
        StringRequest request = new StringRequest(requestGet, url, new CheapResponseListener(this),
                new CheapErrorListener(this));
        requestQueue.add(request);
    }

    @Override
    public void onFooterPrepare(PullToRefreshView view) {

    }

    @Override
    public void onHeaderPrepareToRefresh(PullToRefreshView view) {

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // postDelayed runs the load-more task on the UI thread 1000 ms after the footer pull.
        refreshView.postDelayed(new CheapLoadMoreTask(this), 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshView.postDelayed(new CheapRefreshTask(this), 1000);
    }

    /**
     * The dialog is created once and reused. Being non-cancelable, back cannot close it, and the
     * isShowing check stops repeated loads from calling show on an open dialog.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    final void updateViewState() {
        // The loading state only makes the list area visible and shows the dialog; it leaves the
        // empty and error layouts as they were.
        if (state == STATE_LOADING) {
            refreshView.setVisibility(View.VISIBLE);
            showLoadingDialog();
        } else if (state == STATE_CONTENT) {
            emptyLayout.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        } else if (state == STATE_EMPTY) {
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, IndexDetailActivity.class);
        // The bean comes straight from products by position, since getItem returns null and
        // getItemId returns 0.
        ProductBean.ProductContentItemBean product = products.get(position);
        intent.putExtra("product_id", product.getId());
        startActivity(intent);
    }

    class CheapAdapter extends BaseAdapter {

        // owning fragment, used by ProductClickListener
        final LimitCheapFragment fragment = LimitCheapFragment.this;

        @Override
        public int getCount() {
            return products.size();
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
            // Rows are recycled. A holder and a freshly inflated row are built only when
            // convertView is null; otherwise the holder kept in the tag is reused, and every field
            // set below overwrites the previous row's values.
            CheapViewHolder cheapViewHolder = null;
            if (convertView == null) {
                cheapViewHolder = new CheapViewHolder();
                convertView = inflater.inflate(R.layout.fragment_seckill_limitkill_item, null);
                cheapViewHolder.picImg = (ImageView) convertView
                        .findViewById(R.id.limitkill_item_pic_img);
                cheapViewHolder.titleTxt = (TextView) convertView
                        .findViewById(R.id.limitkill_item_title_txt);
                cheapViewHolder.infoTxt = (TextView) convertView
                        .findViewById(R.id.limitkill_item_info_txt);
                cheapViewHolder.contentTxt = (TextView) convertView
                        .findViewById(R.id.limitkill_item_content_txt);
                cheapViewHolder.commentCountTxt = (TextView) convertView
                        .findViewById(R.id.limitkill_item_commentcount_txt);
                cheapViewHolder.nowMoneyTxt = (TextView) convertView
                        .findViewById(R.id.limitkill_item_nowmoney_txt);
                cheapViewHolder.lastMoneyTxt = (TextView) convertView
                        .findViewById(R.id.limitkill_item_lastmoney_txt);
                cheapViewHolder.goShopTxt = (TextView) convertView
                        .findViewById(R.id.limitkill_item_goshop_txt);
                convertView.setTag(cheapViewHolder);
            } else {
                cheapViewHolder = (CheapViewHolder) convertView.getTag();
            }
            ProductBean.ProductContentItemBean product = products.get(position);
            ProductBean.Plan_info plan_info = product.getPlan_info();
            imageLoader.displayImage(product.getImage(), cheapViewHolder.picImg, normalOptions);
            cheapViewHolder.titleTxt.setText("【" + product.getName() + "】");
            cheapViewHolder.infoTxt.setText(product.getTitle());
            cheapViewHolder.contentTxt.setText(product.getDoctor_name() + ","
                    + product.getHospital_name());
            cheapViewHolder.commentCountTxt.setText(product.getOrder_num() + "人预订");
            cheapViewHolder.nowMoneyTxt.setText(product.getPlan_price());
            cheapViewHolder.lastMoneyTxt.setText("￥" + product.getPrice());
            TextViewUtil.applyStrikeThroughStyle(cheapViewHolder.lastMoneyTxt);
            // Values other than "0", "1" and "2" match no branch, so the button keeps the text and
            // background it last had.
            String is_start = plan_info.getIs_start();
            if ("1".equals(is_start)) {
                // 活动进行中
                cheapViewHolder.goShopTxt.setBackgroundResource(R.drawable.seckill_goshop_bg);
                cheapViewHolder.goShopTxt.setText("去抢购");
                cheapViewHolder.goShopTxt.setClickable(true);
            } else if ("2".equals(is_start)) {
                // 活动已结束
                cheapViewHolder.goShopTxt.setBackgroundResource(R.drawable.seckill_finish_bg);
                cheapViewHolder.goShopTxt.setText("已抢光");
                cheapViewHolder.goShopTxt.setClickable(true);
            } else if ("0".equals(is_start)) {
                // 活动未开始
                cheapViewHolder.goShopTxt.setBackgroundResource(R.drawable.seckill_finish_bg);
                cheapViewHolder.goShopTxt.setText("未开始");
                cheapViewHolder.goShopTxt.setClickable(false);
            }
            // A new listener per bind ties the button to this row's product. setOnClickListener
            // also makes the view clickable, so the next line must come after it to turn clicking
            // off again for "0".
            cheapViewHolder.goShopTxt.setOnClickListener(new ProductClickListener(this, product));
            cheapViewHolder.goShopTxt.setClickable(!"0".equals(is_start));
            return convertView;
        }

        class CheapViewHolder {
            ImageView picImg;
            TextView titleTxt;
            TextView infoTxt;
            TextView contentTxt;
            TextView commentCountTxt;
            TextView nowMoneyTxt;
            TextView lastMoneyTxt;
            TextView goShopTxt;
        }
    }

    @Override
    public void onClick(View v) {
        // Reload starts over at offset 0 with an empty list, so the first page is not appended to
        // old rows.
        switch (v.getId()) {
        case R.id.loading_error_reloading_txt:
            offset = 0;
            products.clear();
            loadProducts(offset);
            break;
        default:
            break;
        }
    }

}
