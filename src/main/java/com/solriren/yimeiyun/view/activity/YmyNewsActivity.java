/*
 * Shows news in swipeable pages, one per article category, under a horizontally scrolling row of
 * tabs. loadChannels requests the categories with NewsCategoryListener, which receives this
 * activity. buildChannels, buildTitleTabs and initFragments all read categories, so it must be
 * filled before they run, and buildTitleTabs needs buildChannels first because it walks channels.
 * Tabs and pages share indexes: tab view id i and page i both stand for categories.get(i).
 */
package com.solriren.yimeiyun.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.ArticleCategoryBean;
import com.solriren.yimeiyun.bean.ChannelItem;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.customview.ColumnHorizontalScrollView;
import com.solriren.yimeiyun.customview.NoScrollViewPager;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.util.DensityUtil;
import com.solriren.yimeiyun.view.search.NewsContentFragment;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 医美云资讯
 *
 */
public class YmyNewsActivity extends BaseActivity {

    private RelativeLayout titleLayout;
    private ColumnHorizontalScrollView titleScrollView;
    /**
     * Package-visible, so NewsTabClickListener and the category handlers in this package can reach
     * the pager and the tab row.
     */
    NoScrollViewPager viewPager;
    LinearLayout titleContainer;
    private ImageView shadowLeft;
    private ImageView shadowRight;

    private List<Fragment> fragments;
    private ArrayList<ChannelItem> channels = new ArrayList<ChannelItem>();
    List<ArticleCategoryBean.ArticleCategoryContentItemBean> categories;

    /**
     * Index of the highlighted tab: buildTitleTabs reads it to pre-select a tab, and selectTab
     * updates it.
     */
    private int selectedIndex = 0;
    private int tabWidth = 0;

    private final String TAG = "YmyFragment";


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_ymy);

        initViews();
        loadChannels();
    }

    private void initViews() {
        setContext(this);
        setTitleBar(0, this, "医美云资讯", 1, null);
        titleContainer = (LinearLayout)findViewById(R.id.ymy_title_ll);
        titleLayout = (RelativeLayout)findViewById(R.id.ymy_title_rl);
        titleScrollView = (ColumnHorizontalScrollView)findViewById(R.id.ymy_title_scrollview);
        viewPager = (NoScrollViewPager) findViewById(R.id.ymy_viewpager);
        shadowLeft= (ImageView) findViewById(R.id.shade_left);
        shadowRight=(ImageView) findViewById(R.id.shade_right);
    }

    /**
     * 设置医美云资讯栏目信息
     */
    final void buildChannels() {
        // Each ChannelItem takes its position as id plus the category name, so channel i lines up
        // with categories.get(i). Each call replaces the old list with a new one.
        channels = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            ChannelItem channelItem = new ChannelItem(i, categories.get(i)
                    .getName(), 1, 1);
            channels.add(channelItem);
        }
    }

    /**
     * 设置资讯标签信息
     */
    final void buildTitleTabs() {
        // Clearing first lets the tabs be rebuilt without duplicates when the categories arrive
        // again.
        titleContainer.removeAllViews();
        int count = channels.size();

        // With fewer than five categories the tabs split the screen evenly, so a 1080px screen
        // with 3 categories gives 360px tabs. From five categories up, each tab wraps its text
        // with 8dp side margins and the row scrolls.
        if (categories.size()<5){
            tabWidth =  screenWidth/ (categories.size());
        }else{
            tabWidth =  screenWidth/ (4);
        }

        titleScrollView.setup(this, screenWidth, titleContainer,
                shadowLeft, shadowRight, titleLayout);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(context);
            LinearLayout.LayoutParams params;
            if (categories.size()>=5){
                 params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(DensityUtil.dpToPx(context, 8), 0,
                        DensityUtil.dpToPx(context, 8), 0);
            }else{
                params = new LinearLayout.LayoutParams(tabWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            tab.setTextAppearance(context, R.style.top_category_scroll_view_item_text);
            tab.setGravity(Gravity.CENTER);
            // The view id is the tab index, which is how a tab click is mapped back to its page.
            tab.setId(i);
            tab.setText(channels.get(i).getName());
            tab.setSingleLine(true);
            tab.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
            if (selectedIndex == i) {
                tab.setSelected(true);
            }
            tab.setOnClickListener(new NewsTabClickListener(this));
            titleContainer.addView(tab, i, params);
        }
        // After a rebuild, tab 0 gets the large 16sp text and the rest get 14sp.
        updateTabTextSize(0);
    }

    void updateTabTextSize(int position){
        // Only the tab at position gets 16sp and all others 14sp, so calling this with the new
        // index is enough to move the emphasis.
        for (int j = 0; j < titleContainer.getChildCount(); j++) {
            TextView tabView = (TextView) titleContainer.getChildAt(j);
            if (j == position) {
                tabView.setTextSize(16);
            } else {
                tabView.setTextSize(14);
            }
        }
    }

    /**
     * 设置医美云内容资讯Fragment数据
     */
    final void initFragments(){
        fragments = new ArrayList<>();
        for (int i=0;i<categories.size();i++){
            fragments.add(createFragment(categories.get(i).getId()));
        }

        // A limit of count minus one keeps every page alive once created; 6 categories give a
        // limit of 5.
        viewPager.setOffscreenPageLimit(categories.size()-1);
        viewPager.setAdapter(new NewsPagerAdapter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setScanScroll(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_leftbtn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 选中标签时，标签居中，
     */
    private void selectTab(int position) {
        selectedIndex = position;
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View checkView = titleContainer.getChildAt(position);
            int k = checkView.getMeasuredWidth();
            int l = checkView.getLeft();
            // Scroll offset that puts the tab's centre at the screen's centre: a tab at left 500
            // with width 200 on a 1080px screen gives 500 + 100 - 540 = 60. It relies on measured
            // sizes, so the tabs must already be laid out.
            int i2 = l + k / 2 - screenWidth / 2;

            titleScrollView.smoothScrollTo(i2, 0);
        }

        for (int j = 0; j < titleContainer.getChildCount(); j++) {
            // Afterwards exactly one tab is selected, the one at position.
            titleContainer.getChildAt(j).setSelected(j== position);
        }
    }


    private void loadChannels() {
        StringRequest request = new StringRequest(REQUEST_GET, ApiUrls.articleCategoryUrl,
                new NewsCategoryListener(this), new NewsCategoryErrorListener(this));
        mQueue.add(request);
    }



    private class PageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrollStateChanged(int i) {

        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab row in step with the page the user swiped to.
            selectTab(position);
            viewPager.setCurrentItem(position,false);
            updateTabTextSize(position);
        }
    }

    private class NewsPagerAdapter extends FragmentPagerAdapter{

        public NewsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages come from the prebuilt fragments list, which initFragments fills before it
            // sets this adapter.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    /**
     * Each page receives its category id under the "id" argument.
     */
    public NewsContentFragment createFragment(String id) {
        NewsContentFragment fragment = new NewsContentFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

}
