/*
 * Hosts the order screens: a ViewPager with four tabs, each holding a MyOrderFragment. Every
 * fragment is told which order statuses to show through its "status" argument. A TabPageIndicator
 * is bound to the pager and shows the tab titles, and page changes go to a PageChangeListener. The
 * title bar's left button goes back.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.common.viewpageindicator.TabPageIndicator;
import com.solriren.yimeiyun.module.BaseActivity;

/**
 * 我的订单主界面
 */
public class MyorderActivity extends BaseActivity {
    /**
     * The length of this array sets the number of tabs, four, and getItem covers exactly the
     * positions 0 to 3.
     */
    private static final String[] titles = new String[]{"",
            "","",""};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires the window feature to be requested before any content is set, so this
        // call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder_new);
        setupPager();
    }

    private void setupPager() {
        setTitleBar(0, this, "", 1, null);

        MyOrderPagerAdapter mAdapter = new MyOrderPagerAdapter(this.getSupportFragmentManager());
        ViewPager pager = (ViewPager) this.findViewById(R.id.pager);
        pager.setAdapter(mAdapter);
        // With four pages, a limit of 3 keeps every tab's fragment alive, so switching tabs does
        // not reload a list.
        pager.setOffscreenPageLimit(3);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_leftbtn:
                MyorderActivity.this.onBackPressed();
                break;
            default:
                break;
        }
    }

    class MyOrderPagerAdapter extends FragmentPagerAdapter {
        public MyOrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the fragment for a position does not
            // exist yet. The status argument is fixed at that point.
            Fragment fragment = new MyOrderFragment();
            Bundle args = new Bundle();
            if(position == 0){
                args.putString("status", "10");
            }else if(position == 1){
                args.putString("status", "");
            }else if(position == 2){
                args.putString("status", "40");
            }else if(position == 3){
                // The last tab asks for two statuses at once as a comma-separated list.
                args.putString("status", "0,25");
            }
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the titles array for any position.
            return titles[position % titles.length];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
