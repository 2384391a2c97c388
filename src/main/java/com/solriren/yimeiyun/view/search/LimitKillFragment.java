/*
 * Shows a paged list of limited-time products for a city, together with a countdown built from the
 * endTime argument. onCreateView builds the views, reads the arguments, starts a
 * TextCountDownTimer on the hour, minute and second fields, and requests the first page.
 * loadProducts queues a GET whose listeners, KillResponseListener and KillErrorListener, update
 * products, state, offset and hasMore here; updateViewState then picks the visible layout. Footer
 * and header pulls post KillLoadMoreTask or KillRefreshTask 1000 ms later. KillAdapter draws each
 * row with its price cut and buy button.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.ProductBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.common.util.DataUtils;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.module.BaseFragment;
import com.solriren.yimeiyun.module.index.IndexDetailActivity;
import com.solriren.yimeiyun.pulltorefresh.PullToRefreshView;
import com.solriren.yimeiyun.util.TextCountDownTimer;
import com.solriren.yimeiyun.util.TextViewUtil;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀——限时抢购界面
 *
 */
public class LimitKillFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderPrepareToRefreshListener,
        PullToRefreshView.OnFooterPrepareToRefreshListener {

    private View rootView;
    KillAdapter adapter;
    /**
     * Shared with the response listener and the refresh task, which append to it or clear it. The
     * adapter reads it directly.
     */
    List<ProductBean.ProductContentItemBean> products;
    private ListView listView;
    private RelativeLayout emptyLayout, errorLayout;
    private TextView errorReloadTxt, hourTxt, minTxt, secondTxt;
    LoadingDialog loadingDialog;
    /**
     * Plain instance ints; 0 to 3 select which of the refresh view, empty layout and error layout
     * updateViewState shows.
     */
    private int STATE_LOADING = 0;
    int STATE_CONTENT = 1;
    int STATE_EMPTY = 2;
    int STATE_ERROR = 3;
    /**
     * Starts at STATE_LOADING (0), because initializers run in declaration order and STATE_LOADING
     * is assigned first.
     */
    int state = STATE_LOADING;
    /**
     * Start index of the next page, reset to 0 by refresh and reload and raised by 10 after each
     * successful page.
     */
    int offset = 0;
    /**
     * endTime stays the raw argument string and is parsed once, in onCreateView.
     */
    private String cityId = "", endTime;
    PullToRefreshView refreshView;
    /**
     * Parts of the time left until endTime, computed once in onCreateView. days is computed, but
     * only hours, minutes and seconds feed the timer length.
     */
    int days = 0, hours = 0, minutes = 0, seconds = 0;
    boolean hasMore = true;

    private final String TAG = "LimitKillFragment";// debug tag

    /**
     * Set only in onCreateView when arguments exist, and cleared in onDestroyView.
     */
    private TextCountDownTimer countDownTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // initViews must run first, because updateViewState and the timer both use the views it
        // looks up.
        rootView = this.inflater.inflate(R.layout.fragment_seckill_limitkill,
                container, false);
        initViews();
        updateViewState();
        Bundle data = getArguments();
        if (data != null) {
            cityId = data.getString("cityid");
            endTime = data.getString("endTime");
            // set count down timer for end time
            long currentTime = System.currentTimeMillis();
            long endMillis = DataUtils.parseDateTimeToMillis(endTime);
            // Milliseconds left until endTime. If endTime has passed, this and every part derived
            // from it are zero or negative.
            long mss = endMillis - currentTime;
            // Each unit subtracts the larger units already taken. Example: mss 90,061,000 gives
            // days 1, hours 25 - 24 = 1, minutes 1501 - 1440 - 60 = 1 and seconds 90061 - 86400 -
            // 3600 - 60 = 1.
            days = (int) (mss / (24 * 60 * 60 * 1000));
            hours = (int) (mss / (60 * 60 * 1000) - days * 24);
            minutes = (int) (mss / (60 * 1000) - days * 24 * 60 - hours * 60);
            seconds = (int) (mss / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60);
            // The timer length leaves out days. With the example above, diff is (3600 + 60 + 1) *
            // 1000 = 3,661,000 ms.
            long diff = (hours * 60 * 60 + minutes * 60 + seconds) * 1000;
            // Ticks once a second into the three text views. It is started here and cancelled in
            // onDestroyView.
            countDownTimer = new TextCountDownTimer(diff, 1000, hourTxt,
                    minTxt, secondTxt);
            countDownTimer.start();
        }
        loadProducts(offset);// load limit kill data;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The null check covers a fragment created without arguments, where no timer was made.
        // Clearing the field lets a later onCreateView start a fresh timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    private void initViews() {
        products = new ArrayList<ProductBean.ProductContentItemBean>();
        adapter = new KillAdapter();
        listView = (ListView) rootView.findViewById(R.id.seckill_limitkill_listview);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.loading_empty);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.loading_error);
        errorReloadTxt = (TextView) rootView.findViewById(R.id.loading_error_reloading_txt);
        hourTxt = (TextView) rootView.findViewById(R.id.seckill_limitkill_hour_txt);
        minTxt = (TextView) rootView.findViewById(R.id.seckill_limitkill_min_txt);
        secondTxt = (TextView) rootView.findViewById(R.id.seckill_limitkill_second_txt);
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
     * Example: offset 10 gives productsUrl?region_id=<cityId>&plan_id=83&limit=10&offset=10. New
     * listeners are made per request, and each holds this fragment.
     */
    void loadProducts(int offset) {
        String url = ApiUrls.productsUrl + "?region_id=" + cityId + "&plan_id=83&limit=10&offset="
                + offset;
        showLoadingDialog();
        StringRequest request = new StringRequest(requestGet, url, new KillResponseListener(this),
                new KillErrorListener(this));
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
        // postDelayed runs KillLoadMoreTask on the UI thread 1000 ms after the footer pull.
        refreshView.postDelayed(new KillLoadMoreTask(this), 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // KillRefreshTask runs 1000 ms later, resets offset to 0 and clears the list before
        // reloading.
        refreshView.postDelayed(new KillRefreshTask(this), 1000);
    }

    /**
     * The dialog is created once and kept. Being non-cancelable, back cannot close it, and the
     * isShowing check avoids calling show on a dialog already open.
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
        // The loading state shows the list area and the dialog without touching the empty and
        // error layouts.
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
        // The bean is read from products by position, since getItem returns null and getItemId
        // returns 0.
        ProductBean.ProductContentItemBean product = products.get(position);
        intent.putExtra("product_id", product.getId());
        startActivity(intent);
    }

    class KillAdapter extends BaseAdapter {
        final LimitKillFragment fragment = LimitKillFragment.this;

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
            // Rows are recycled: a holder and a freshly inflated row are built only for a null
            // convertView, and otherwise the tagged holder is reused. Fields set below overwrite
            // the last row's values.
            KillViewHolder killViewHolder = null;
            if (convertView == null) {
                killViewHolder = new KillViewHolder();
                convertView = inflater.inflate(R.layout.fragment_seckill_limitkill_item, null);
                killViewHolder.picImg = (ImageView) convertView
                        .findViewById(R.id.limitkill_item_pic_img);
                killViewHolder.limitImg = (ImageView) convertView
                        .findViewById(R.id.limitkill_item_limit_img);
                killViewHolder.titleTxt = (TextView) convertView
                        .findViewById(R.id.limitkill_item_title_txt);
                killViewHolder.infoTxt = (TextView) convertView
                        .findViewById(R.id.limitkill_item_info_txt);
                killViewHolder.contentTxt = (TextView) convertView
                        .findViewById(R.id.limitkill_item_content_txt);
                killViewHolder.commentCountTxt = (TextView) convertView
                        .findViewById(R.id.limitkill_item_commentcount_txt);
                killViewHolder.nowMoneyTxt = (TextView) convertView
                        .findViewById(R.id.limitkill_item_nowmoney_txt);
                killViewHolder.lastMoneyTxt = (TextView) convertView
                        .findViewById(R.id.limitkill_item_lastmoney_txt);
                killViewHolder.goShopTxt = (TextView) convertView
                        .findViewById(R.id.limitkill_item_goshop_txt);
                killViewHolder.minusLl = (LinearLayout) convertView
                        .findViewById(R.id.limitkill_item_minus_ll);
                killViewHolder.minusTxt = (TextView) convertView
                        .findViewById(R.id.limitkill_item_minus_txt);
                convertView.setTag(killViewHolder);
            } else {
                killViewHolder = (KillViewHolder) convertView.getTag();
            }
            ProductBean.ProductContentItemBean product = products.get(position);
            ProductBean.Plan_info plan_info = product.getPlan_info();

            // Both prices must be integer strings, or parseInt throws NumberFormatException while
            // the row is drawn.
            int nowMoney = Integer.parseInt(product.getPlan_price());
            int lastMoney = Integer.parseInt(product.getPrice());
            imageLoader.displayImage(product.getImage(), killViewHolder.picImg, normalOptions);
            killViewHolder.titleTxt.setText("【" + product.getName() + "】");
            killViewHolder.infoTxt.setText(product.getTitle());
            killViewHolder.contentTxt.setText(product.getDoctor_name() + ","
                    + product.getHospital_name());
            killViewHolder.commentCountTxt.setText(product.getOrder_num() + "人预订");
            killViewHolder.nowMoneyTxt.setText(product.getPlan_price());
            killViewHolder.lastMoneyTxt.setText("￥" + product.getPrice());
            TextViewUtil.applyStrikeThroughStyle(killViewHolder.lastMoneyTxt);
            killViewHolder.limitImg.setImageResource(R.drawable.seckill_limittag_icon);
            // set minus show
            if ("83".equals(product.getPlan_id())) {
                killViewHolder.minusLl.setVisibility(View.VISIBLE);
                int minusMoney = lastMoney - nowMoney;
                killViewHolder.minusTxt.setText("立减" + minusMoney);
            }
            // The listener is attached before the is_start branches because setOnClickListener
            // makes the view clickable. The branch for "0" then turns clicking off again.
            killViewHolder.goShopTxt.setOnClickListener(new KillProductClickListener(this, product));
            // Values other than "0", "1" and "2" match no branch, so the button keeps its last
            // text, background and clickable state.
            String is_start = plan_info.getIs_start();
            if ("1".equals(is_start)) {
                // 活动进行中
                killViewHolder.goShopTxt.setBackgroundResource(R.drawable.seckill_goshop_bg);
                killViewHolder.goShopTxt.setText("去抢购");
                killViewHolder.goShopTxt.setClickable(true);
            } else if ("2".equals(is_start)) {
                // 活动已结束
                killViewHolder.goShopTxt.setBackgroundResource(R.drawable.seckill_finish_bg);
                killViewHolder.goShopTxt.setText("已抢光");
                killViewHolder.goShopTxt.setClickable(true);
            } else if ("0".equals(is_start)) {
                // 活动未开始
                killViewHolder.goShopTxt.setBackgroundResource(R.drawable.seckill_finish_bg);
                killViewHolder.goShopTxt.setText("未开始");
                killViewHolder.goShopTxt.setClickable(false);
            }
            return convertView;
        }

        class KillViewHolder {
            ImageView picImg;
            ImageView limitImg;
            TextView titleTxt;
            TextView infoTxt;
            TextView contentTxt;
            TextView commentCountTxt;
            TextView nowMoneyTxt;
            TextView lastMoneyTxt;
            TextView goShopTxt;
            LinearLayout minusLl;
            TextView minusTxt;
        }
    }

    @Override
    public void onClick(View v) {
        // Reload from the error layout starts over at offset 0 with an empty list, so the first
        // page is not appended to old rows.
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
