/*
 * Shows a two-tab message screen. The title text and the right title text act as tab headers for a
 * ViewPager holding MessageFragment at index 0 and ReplyFragment at index 1. An indicator image
 * slides between two x offsets derived from the screen width. Header taps and page swipes follow
 * the same steps: animate the line, set currentIndex and restyle the headers through updateTabs.
 * currentIndex is the shared state that keeps a tap on the already-selected tab from doing
 * anything.
 */
package com.solriren.yimeiyun.view.activity;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.util.DensityUtil;
import com.solriren.yimeiyun.view.search.MessageFragment;
import com.solriren.yimeiyun.view.search.ReplyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表界面
 */
public class MessageActivity extends BaseActivity {
    private final String tag = "MessageActivity";

    private TextView titleText, rightTitleText;
    private ImageView tabLineImage;
    private LinearLayout leftButton;
    private ViewPager viewPager;
    private TabFragmentAdapter pagerAdapter;
    /**
     * Built once in initPager and read by the adapter; list order is tab order.
     */
    private List<Fragment> fragments = null;

    private Animation slideAnimation = null;
    private int currentIndex = 0;
    /**
     * Indicator x positions under the first and second header, in pixels, computed in initPager.
     */
    private int leftOffset = 0, rightOffset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initViews();
        initPager();
    }

    private void initViews() {
        setContext(MessageActivity.this);
        titleText = (TextView)findViewById(R.id.common_title_txt);
        rightTitleText  = (TextView) findViewById(R.id.common_title_righttxt);
        tabLineImage = (ImageView)findViewById(R.id.message_animation_line_img);
        leftButton = (LinearLayout) findViewById(R.id.common_title_leftbtn);
        viewPager = (ViewPager)findViewById(R.id.massage_viewpager);

        titleText.setOnClickListener(this);
        rightTitleText.setOnClickListener(this);
        leftButton.setOnClickListener(this);
    }

    private void initPager() {
        fragments = new ArrayList<>();
        fragments.add(new MessageFragment());
        fragments.add(new ReplyFragment());
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        // With only two pages, a limit of 1 keeps both fragments alive.
        viewPager.setOffscreenPageLimit(1); //ViewPager缓存当前界面两侧各1个界面，以使滑动过程更流畅
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());

        // leftOffset is half the screen minus 10dp and minus dpToPxOffset(34dp); rightOffset is
        // half plus 10dp. For example, with screenWidth 1080 and 10dp converting to 30px,
        // rightOffset is 570.
        leftOffset = screenWidth/2 - DensityUtil.dpToPx(context, 10.0F) - DensityUtil.dpToPxOffset(context, 34.0F);
        rightOffset = screenWidth/2 + DensityUtil.dpToPx(context, 10.0F);
        // The opening animation moves the line from 0 to leftOffset. A view animation does not
        // move the view's layout position, so setFillAfter is what keeps the line drawn under the
        // first tab.
        slideAnimation = new TranslateAnimation(0.0f, leftOffset, 0.0f, 0.0f); //显示动画即可
        if(slideAnimation != null){
            slideAnimation.setFillAfter(true); //设置一个动画效果执行完毕后，View对象保留在终止的位置。
            slideAnimation.setDuration(300);
            tabLineImage.startAnimation(slideAnimation);
        }
    }

    @SuppressLint("ResourceAsColor")
    private void updateTabs(int index) {
        if(index == 0){ //按钮字体加大
            titleText.setTextSize(15);
            rightTitleText.setTextSize(13);
            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            rightTitleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }else{
            titleText.setTextSize(13);
            rightTitleText.setTextSize(15);
            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rightTitleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_txt:
                // Acts only when the second tab is current. The animation starts at rightOffset
                // because fillAfter left the line there, and every move relies on the line resting
                // at one of the two offsets.
                if(currentIndex == 1) {
                    slideAnimation = new TranslateAnimation(rightOffset, leftOffset, 0.0f, 0.0f);
                    if(slideAnimation != null){
                        slideAnimation.setFillAfter(true); //设置一个动画效果执行完毕后，View对象保留在终止的位置。
                        slideAnimation.setDuration(300);
                        tabLineImage.startAnimation(slideAnimation);
                        currentIndex = 0;
                        updateTabs(0);
                        viewPager.setCurrentItem(0);
                    }
                }
                break;
            case R.id.common_title_leftbtn:
                MessageActivity.this.finish();
                break;
            case R.id.common_title_righttxt:
                // Mirrors the left header: acts only from tab 0 and moves the line from leftOffset
                // to rightOffset.
                if(currentIndex == 0) {
                    slideAnimation = new TranslateAnimation(leftOffset, rightOffset, 0.0f, 0.0f);
                    if(slideAnimation != null){
                        slideAnimation.setFillAfter(true); //设置一个动画效果执行完毕后，View对象保留在终止的位置。
                        slideAnimation.setDuration(300);
                        tabLineImage.startAnimation(slideAnimation);
                        currentIndex = 1;
                        updateTabs(1);
                        viewPager.setCurrentItem(1);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Serves the fragments straight from the list by position; the count is the list size, two
     * here.
     */
    class TabFragmentAdapter extends FragmentPagerAdapter {
        public TabFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener{
        public PageChangeListener(){
        }
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Position 0 moves the line right to left, and any other position moves it left to
            // right. Swipes therefore keep the line, currentIndex and header styles in step with
            // header taps.
            if(arg0 == 0){ //位移白线,与按钮效果同步
                slideAnimation = new TranslateAnimation(rightOffset, leftOffset, 0.0f, 0.0f);
                if(slideAnimation != null){
                    slideAnimation.setFillAfter(true); //设置一个动画效果执行完毕后，View对象保留在终止的位置。
                    slideAnimation.setDuration(300);
                    tabLineImage.startAnimation(slideAnimation);
                    currentIndex = 0;
                    updateTabs(0);
                }
            }else{
                slideAnimation = new TranslateAnimation(leftOffset, rightOffset, 0.0f, 0.0f);
                if(slideAnimation != null){
                    slideAnimation.setFillAfter(true); //设置一个动画效果执行完毕后，View对象保留在终止的位置。
                    slideAnimation.setDuration(300);
                    tabLineImage.startAnimation(slideAnimation);
                    currentIndex = 1;
                    updateTabs(1);
                }
            }
        }
    }
}
