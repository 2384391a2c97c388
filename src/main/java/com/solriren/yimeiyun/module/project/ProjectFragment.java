/*
 * Builds the project screen: it requests the top-level categories, then CategoryLoadListener fills
 * categoryList and hotList and calls buildTabs and setupPager, which create one tab and one
 * ProjectContentFragment page per category plus a leading hot page. Tabs and pages share indices:
 * a tab view's id is its index, TabClickListener moves the pager to it, and PageChangeListener
 * highlights and centers the matching tab. The search bar and an info image open other screens.
 */
package com.solriren.yimeiyun.module.project;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.ADBean;
import com.solriren.yimeiyun.bean.ProjecCategoryBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.customview.NoScrollViewPager;
import com.solriren.yimeiyun.module.BaseFragment;
import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.view.activity.SearchActivity;
import com.solriren.yimeiyun.view.activity.WebActivity;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

public class ProjectFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Hot entries from the category response; newPageFragment gathers their ads for the hot page.
     */
    List<ProjecCategoryBean.Hot> hotList;
    /**
     * Top-level categories, null until the response arrives, so buildTabs, setupPager and the
     * pager adapter must not run before it.
     */
    List<ProjecCategoryBean.ContentList> categoryList;
    private RelativeLayout searchLayout;
    private ImageView safeImage;
    private View rootView;
    private LayoutInflater inflater3;
    private TextView[] tabTitles;
    private View[] tabViews;
    private ScrollView scrollView;
    /**
     * Zero means not yet measured; the getters below cache the first nonzero value.
     */
    private int scrollViewHeight = 0;
    private int halfScrollHeight = 0;
    NoScrollViewPager pager;
    private TabPagerAdapter pagerAdapter;
    /**
     * Index of the highlighted tab, updated by PageChangeListener.
     */
    int currentTab = 0;
    private ArrayList<ADBean> hotAds;

    private final String TAG = "ProjectFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_project, null);

        initViews();

        loadCategories();

        return rootView;
    }

    private void initViews() {
        hotList = new ArrayList<ProjecCategoryBean.Hot>();
        hotAds = new ArrayList<ADBean>();
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        scrollView = (ScrollView)rootView.findViewById(R.id.project_scrollview);
        searchLayout = (RelativeLayout)rootView.findViewById(R.id.project_search_rl);
        safeImage = (ImageView)rootView.findViewById(R.id.index_nvi_safe_img);
        inflater3 = LayoutInflater.from(getActivity());

        searchLayout.setOnClickListener(this);
        safeImage.setOnClickListener(this);
    }

    final void buildTabs() {
        LinearLayout tabLayout = (LinearLayout) rootView.findViewById(R.id.project_scrollview_ll);
        // Tab 0 is the hot page and tab i shows category i - 1, so with 4 categories the arrays
        // hold 5 entries.
        tabTitles = new TextView[categoryList.size() + 1];
        tabViews = new View[categoryList.size() + 1];

        for (int i = 0; i < categoryList.size() + 1; i++) {
            View view = inflater3.inflate(R.layout.fragment_project_type_item, null);
            // The view id is set to its index so TabClickListener can use it directly as the page
            // number.
            view.setId(i);
            view.setOnClickListener(tabClickListener);

            TextView title = (TextView) view.findViewById(R.id.text);
            if (i == 0) {
                title.setText("");
            } else {
                title.setText(categoryList.get(i - 1).getValue().getName());
            }
            tabLayout.addView(view);

            tabTitles[i] = title;
            tabViews[i] = view;
        }

        // selectTab needs tabTitles filled, so the first tab is highlighted only after the loop.
        selectTab(0);
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override public
        Fragment getItem(int position) {
            // Page 0 is the hot page and page n uses categoryList.get(n - 1), matching the tab
            // order from buildTabs.
            if (position == 0){
                return newPageFragment(true, position);
            }else{
                return newPageFragment(false, position);
            }
        }

        @Override
        public int getCount() {
            return categoryList.size() + 1;
        }
    }

    final void setupPager() {
        pager = (NoScrollViewPager) rootView.findViewById(
                R.id.project_pager);
        // With categoryList.size() + 1 pages, a limit of categoryList.size() keeps every page
        // alive once created, so returning to a tab does not rebuild it.
        pager.setOffscreenPageLimit(categoryList.size());
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(pageChangeListener);
        pager.setScanScroll(false);
    }

    /**
     * Both listeners are created with the fragment, before any view exists; they only touch pager
     * and tabs when events arrive.
     */
    private View.OnClickListener tabClickListener = new TabClickListener(this);

    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    /**
     * Every other tab is reset to transparent and black before pos is highlighted; pos must be a
     * valid index into tabTitles.
     */
    void selectTab(int pos) {
        for (int i = 0; i < tabTitles.length; i++) {
            if (i != pos) {
                tabTitles[i].setBackgroundResource(android.R.color.transparent);
                tabTitles[i].setTextColor(Color.BLACK);
            }
        }
        tabTitles[pos].setBackgroundResource(android.R.color.white);
        tabTitles[pos].setTextColor(-2063666);
    }

    final void scrollToTab(int pos) {
        // Centers the tab in the scroll view: for a tab at top 500 and 100 high, in an 800-high
        // scroll view, y = 500 - 400 + 50 = 150.
        int y = tabViews[pos].getTop() - getHalfHeight() +
                getItemHeight(tabViews[pos]) / 2;
        scrollView.smoothScrollTo(0, y);
    }

    private int getHalfHeight() {
        // Recomputed on each call until layout gives the scroll view a nonzero height.
        if (halfScrollHeight == 0) {
            halfScrollHeight = getScrollHeight() / 2;
        }
        return halfScrollHeight;
    }

    private int getScrollHeight() {
        if (scrollViewHeight == 0) {
            scrollViewHeight = (scrollView.getBottom() -
                    scrollView.getTop());
        }
        return scrollViewHeight;
    }

    private int getItemHeight(View v) {
        return v.getBottom() - v.getTop();
    }

    /**
     * Position 0 must come with isHot true, since a category page reads categoryList.get(position
     * - 1).
     */
    public ProjectContentFragment newPageFragment(boolean isHot, int position) {
        ProjectContentFragment fragment = new ProjectContentFragment();
        Bundle args = new Bundle();
        args.putBoolean("isHot", isHot);
        if (!isHot){
            args.putString("", categoryList.get(position - 1).getId());
            args.putParcelableArrayList("adList", categoryList.get(position - 1).getValue().getAdv_list());
        }else{
            // Only hot items with a non-empty ad list contribute, and their ads are appended to
            // the shared hotAds list that the hot page receives.
            for (ProjecCategoryBean.Hot item : hotList){
                if (item.getAdv_list() != null && item.getAdv_list().size() > 0){
                    hotAds.addAll(item.getAdv_list());
                }
            }
            args.putParcelableArrayList("adList", hotAds);
            args.putString("", "0");
        }

        fragment.setArguments(args);

        return fragment;
    }

    private void loadCategories(){
        // Parent id 0 at layer 1 asks for the top-level categories that become the tabs.
        String url = ApiUrls.categorysUrl + "?pid=" + "0" + "&layer=" + "1";
        Logger.error(TAG, "url:" + url);
        final StringRequest stringRequest = new StringRequest(requestMethod, url, new CategoryLoadListener(this), new CategoryLoadErrorListener(this));
        requestQueue.add(stringRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The search bar opens SearchActivity; the info image opens WebActivity with a fixed
            // title and page address as extras.
            case R.id.project_search_rl:
                startActivity(new Intent(context, SearchActivity.class));
                break;
            case R.id.index_nvi_safe_img:
                //跳转到安全说明页面
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("title", "平台为您保障");
                intent.putExtra("url", "http://beauty-app.example/home/subject/detail?id=4");
                startActivity(intent);
                break;
        }
    }

}
