/*
 * Limited-time offer screen: a horizontal row of city tabs ("全国" first, then names looked up from
 * the "openCity" id list) above a fragment container. Two bottom radio buttons switch between
 * LimitKillFragment (tabType 0) and LimitCheapFragment (tabType 1); each fragment gets the current
 * regionId as "cityid", and only the kill fragment also gets endTime. onCreate builds the views,
 * tabs and the first fragment. The first window focus then runs selectRegion, which highlights and
 * scrolls to the tab for regionId once the tabs have been measured, and reloads the fragment.
 * SeckillTabClickListener receives this activity to drive tab changes.
 */
package com.solriren.yimeiyun.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.ChannelItem;
import com.solriren.yimeiyun.customview.ColumnHorizontalScrollView;
import com.solriren.yimeiyun.database.DBUtil;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.view.search.LimitCheapFragment;
import com.solriren.yimeiyun.view.search.LimitKillFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 限时特惠界面
 */
public class SeckillActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    // 是否属于限时秒杀
    int tabType = 0;
    private ArrayList<ChannelItem> channelItems = new ArrayList<ChannelItem>();
    /**
     * Index of the highlighted child in tabLayout; scrollToTab updates it, and initTabs reads it
     * when building.
     */
    private int selectedTab = 0;
    /**
     * A quarter of the screen, so four tabs span its width: 1080 px gives 270 px tabs.
     */
    private int tabWidth = 0;
    private RadioButton limitKillRadio, limitCheapRadio;
    LinearLayout tabLayout;
    private ColumnHorizontalScrollView tabScrollView;
    private ImageView shadeLeft;
    private ImageView shadeRight;
    private RelativeLayout titleRelativeLayout;
    private String endTime = "";
    /**
     * Index 0 is "全国", so the city at openCities index p sits at tab p+1.
     */
    private List<String> cityNames;
    List<String> openCities;
    private DBUtil cityDbHelper;
    /**
     * Makes selectRegion run only on the first focus gain, not every time the window regains
     * focus.
     */
    private boolean firstFocus = true;// 第一次获取焦点
    /**
     * Falls back to "0" when not found among openCities, which pairs with the "全国" tab.
     */
    String regionId;
    private final String TAG = "SeckillActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seckill);
        // initViews must come first, because it creates cityDbHelper, which is used on the extras
        // below.
        initViews();

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            endTime = bundle.getString("endTime");
            openCities = bundle.getStringArrayList("openCity");
            regionId = bundle.getString("region_id", "0");
            // Converts the open city ids into display names, then puts "全国" in front of them.
            cityNames = cityDbHelper.getProductNamesByIds(openCities);
            cityNames.add(0, "全国");
        }
        // Colors the kill button as selected, matching the initial tabType of 0.
        updateTabColors(0);
        buildChannelItems();
        initTabs();
        // Creates fragmentManager, which every later showFragment call needs.
        initFragments();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Deferred to focus because scrollToTab reads getMeasuredWidth and getLeft, which are only
        // valid after layout.
        if (hasFocus && firstFocus) {
            selectRegion();
            firstFocus = false;
        }
    }

    private void selectRegion() {
        // indexOf returns -1 when regionId is not an open city, which selects the fallback branch.
        int position = openCities.indexOf(regionId);
        Logger.error(TAG, "ids:" + openCities + ",region_id:" + regionId+",position："+position);

        if (position < 0) {
            tabLayout.getChildAt(0).setSelected(true);
            updateTabTextSize(0);
            scrollToTab(0);
            regionId = "0";
        } else {
            tabLayout.getChildAt(position).setSelected(true);
            updateTabTextSize(position + 1);
            // Offset by one for the leading "全国" tab; scrollToTab then leaves only tab position+1
            // selected. With openCities ["12","34"] and regionId "34", position 1 leads to tab 2.
            scrollToTab(position + 1);
        }
        // Rebuilds the current fragment type with the resolved regionId, which may have been reset
        // to "0".
        Fragment fragment = createFragment(tabType, regionId);
        showFragment(fragment);

    }

    private void initViews() {
        setContext(this);
        cityDbHelper = new DBUtil(context);
        setTitleBar(0, this, "限时特价", 1, null);
        cityNames = new ArrayList<String>();
        tabLayout = (LinearLayout) findViewById(R.id.seckill_title_ll);
        titleRelativeLayout = (RelativeLayout) findViewById(R.id.seckill_title_rl);
        tabScrollView = (ColumnHorizontalScrollView) findViewById(R.id.seckill_title_scrollview);
        shadeLeft = (ImageView) findViewById(R.id.shade_left);
        shadeRight = (ImageView) findViewById(R.id.shade_right);
        limitKillRadio = (RadioButton) findViewById(R.id.buttom_limitkill_rb);
        limitCheapRadio = (RadioButton) findViewById(R.id.buttom_limitcheap_rb);
        limitKillRadio.setOnClickListener(this);
        limitCheapRadio.setOnClickListener(this);
    }

    private void initTabs() {
        tabWidth = screenWidth / 4;

        // Clearing first means that re-running the method rebuilds the row rather than appending
        // to it.
        tabLayout.removeAllViews();
        int count = channelItems.size();

        tabScrollView.setup(this, screenWidth, tabLayout, shadeLeft, shadeRight, titleRelativeLayout);
        for (int j = 0; j < count; j++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView localTextView = new TextView(this);
            localTextView.setTextAppearance(this, R.style.top_category_scroll_view_item_text);
            localTextView.setGravity(Gravity.CENTER);
            // The id equals the tab's index in both channelItems and tabLayout.
            localTextView.setId(j);
            localTextView.setText(channelItems.get(j).getName());
            localTextView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
            // Only the tab at selectedTab starts selected; on the first build that is tab 0.
            if (selectedTab == j) {
                localTextView.setSelected(true);
            }
            localTextView.setOnClickListener(new SeckillTabClickListener(this));
            tabLayout.addView(localTextView, j, lp);
        }
        updateTabTextSize(0);

    }


    /**
     * The tab at position gets size 16 and every other tab 14, in the default scaled-pixel unit.
     */
    void updateTabTextSize(int position) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView textView = (TextView) tabLayout.getChildAt(i);
            if (i == position) {
                textView.setTextSize(16);
            } else {
                textView.setTextSize(14);
            }
        }
    }

    /**
     * Centers the tab on screen: target = left + width/2 - screenWidth/2. With 270 px tabs on a
     * 1080 px screen, tab 5 (left 1350) gives 945, and tab 0 gives -405.
     */
    final void scrollToTab(int tab_postion) {
        Logger.error(TAG, "tab_postion:" + tab_postion);
        selectedTab = tab_postion;
        // The body does not depend on i, so each pass computes and issues the same scroll toward
        // tab_postion.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View localView = tabLayout.getChildAt(tab_postion);
            int k = localView.getMeasuredWidth();
            int l = localView.getLeft();
            int i2 = l + k / 2 - screenWidth / 2;
            tabScrollView.smoothScrollTo(i2, 0);
            Logger.error(TAG, "k:" + k + ",l:" + l + ",i2:" + i2);
        }
        // Selects tab_postion and deselects all other tabs, overriding any earlier setSelected
        // calls.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View localView1 = tabLayout.getChildAt(i);
            localView1.setSelected(i == tab_postion);

        }
    }

    private void buildChannelItems() {
        channelItems = new ArrayList<ChannelItem>();

        for (int i = 0; i < cityNames.size(); i++) {
            // The item's index i matches its tab position; its name comes from cityNames in the
            // same order.
            ChannelItem localChannelItem = new ChannelItem(i, cityNames.get(i), 1, 1);
            channelItems.add(localChannelItem);
        }
    }

    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        // Starts with the kill list for the regionId from the extras; selectRegion replaces it
        // after first focus.
        Fragment fragment = createFragment(0, regionId);
        showFragment(fragment);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_leftbtn:
                finish();
                break;
            case R.id.buttom_limitkill_rb:
                // Switching the list type keeps the current regionId, so the city filter carries
                // over.
                tabType = 0;
                Fragment fragment = createFragment(tabType, regionId);
                showFragment(fragment);
                updateTabColors(tabType);
                break;
            case R.id.buttom_limitcheap_rb:
                tabType = 1;
                Fragment fragment2 = createFragment(tabType, regionId);
                showFragment(fragment2);
                updateTabColors(tabType);
                break;
        }
    }

    void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.seckill_framelayout, fragment);
        // 提交事务
        fragmentTransaction.commit();

    }

    /**
     * Any index other than 0 gives the cheap list; only the kill list receives "endTime", while
     * both receive "cityid".
     */
    final Fragment createFragment(int FragmentIndex, String cityid) {
        Fragment mFragment;
        Bundle bundle = new Bundle();
        if (FragmentIndex == 0) {
            mFragment = new LimitKillFragment();
            bundle.putString("endTime", endTime);
        } else {
            mFragment = new LimitCheapFragment();
        }
        bundle.putString("cityid", cityid);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    void updateTabColors(int position) {
        // The active type's button takes the common_title_bg color and the other takes
        // buttom_text_color.
        if (position == 0) {
            limitKillRadio.setTextColor(getResources().getColor(R.color.common_title_bg));
            limitCheapRadio.setTextColor(getResources().getColor(R.color.buttom_text_color));
        } else {
            limitCheapRadio.setTextColor(getResources().getColor(R.color.common_title_bg));
            limitKillRadio.setTextColor(getResources().getColor(R.color.buttom_text_color));
        }
    }
}
