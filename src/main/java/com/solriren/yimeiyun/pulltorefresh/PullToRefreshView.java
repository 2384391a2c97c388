/*
 * Wraps a list or scroll view in a vertical layout. The user can drag it down to reveal a refresh
 * header or, at the end of the content, drag it up to reveal a load-more footer. All movement is
 * done through the header's top margin: at -headerHeight the header is hidden, at 0 it is fully
 * shown, and at -(headerHeight + footerHeight) the content is lifted so the footer shows. Touches
 * are intercepted only when the inner view sits at its top or bottom edge, and each move then
 * shifts the margin and updates the hint text and icons. On release the view either enters a
 * refreshing state and calls the matching listener, or returns to the hidden position, and the
 * owner must call onHeaderRefreshComplete or onFooterRefreshComplete to leave the refreshing
 * state.
 */
package com.solriren.yimeiyun.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solriren.yimeiyun.R;

public class PullToRefreshView extends LinearLayout {
    // refresh states
    private static final int PULL_TO_REFRESH = 2;
    /**
     * Drag states shared by headerState and footerState. Both fields start at 0, which matches
     * none of these values, until the first drag.
     */
    private static final int RELEASE_TO_REFRESH = 3;
    private static final int REFRESHING = 4;

    /**
     * Damping factor used by moveHeader: the margin moves 0.3 px per pixel of finger travel, so a
     * 200 px drag moves it by 60 px.
     */
    private static final float OFFSET_RADIO = 0.3f;

    private int headerState;
    private int footerState;

    /** 1表示下拉,0表示上拉 */
    private int pullDirection;

    private LayoutInflater inflater;

    private ScrollView scrollView;
    private AdapterView<?> adapterView;

    private ImageView headerImage;
    private ProgressBar footerProgress;
    private TextView headerHint;
    private TextView footerHint;
    private TextView lastUpdatedText;

    private View headerView;
    private View footerView;

    private ImageView footerImage;

    /**
     * Last raw screen Y of the finger. Raw coordinates are used because this layout shifts as the
     * margin changes, which would also shift view-local Y values.
     */
    private int lastY;
    /**
     * Measured once at inflation; the hidden, refresh and load-more thresholds are all derived
     * from these two heights.
     */
    private int headerHeight;
    private int footerHeight;

    /**
     * When false, onTouchEvent ignores upward drags and never starts a footer load.
     */
    private boolean footerRefreshEnabled = true;

    /**
     * Footer arrow flips of 250 ms each; fillAfter keeps the icon at its end angle between state
     * changes.
     */
    private RotateAnimation flipUpAnimation, flipDownAnimation;

    private OnHeaderRefreshListener headerRefreshListener;
    private OnFooterRefreshListener footerRefreshListener;

    private OnHeaderPrepareToRefreshListener headerPrepareListener;
    private OnFooterPrepareToRefreshListener footerPrepareListener;

    public PullToRefreshView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        flipUpAnimation = new RotateAnimation(0f, -180f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250);
        flipUpAnimation.setFillAfter(true);
        flipDownAnimation = new RotateAnimation(-180f, 0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(250);
        flipDownAnimation.setFillAfter(true);

        inflater = LayoutInflater.from(getContext());

        initHeader();
    }

    /**
     * Skipped in the layout editor preview. The header is added as child 0 and measured up front,
     * then pushed up by its own height so it sits fully above the visible area.
     */
    private void initHeader() {
        if (!isInEditMode()) {
            headerView = inflater.inflate(R.layout.xlistview_header, null);
            headerImage = (ImageView)headerView.findViewById(R.id.iv_loading);
            headerHint = (TextView)headerView
                    .findViewById(R.id.xlistview_header_hint_textview);
            lastUpdatedText = (TextView)headerView.findViewById(R.id.xlistview_header_time);
            headerImage.setImageResource(R.drawable.refresh_before);

            measureView(headerView);
            headerHeight = headerView.getMeasuredHeight();
            LayoutParams params = new LayoutParams(
                    LayoutParams.FILL_PARENT, headerHeight);
            params.topMargin = -headerHeight;
            addView(headerView, params);
        }
    }

    /**
     * Inflated with this layout as parent but not attached, so the layout params from the XML are
     * kept for measuring. It is then added as the last child.
     */
    private void initFooter() {
        footerView = inflater.inflate(R.layout.xlistview_footer, this, false);
        footerImage = (ImageView)footerView
                .findViewById(R.id.pull_to_load_image);
        footerHint = (TextView)footerView
                .findViewById(R.id.pull_to_load_text);
        footerProgress = (ProgressBar)footerView.findViewById(R.id.pull_to_load_progress);
        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
                footerHeight);
        addView(footerView, params);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The footer is added only here, once the XML children exist, so it ends up after the
        // content view.
        initFooter();

        findScrollableView();
    }

    /**
     * With the header first and the footer last, the content view from the XML sits between them,
     * hence the minimum of three children. The loop stops before the last child, which is the
     * footer; if several AdapterViews or ScrollViews are present, the last one found wins.
     */
    private void findScrollableView() {
        int count = getChildCount();

        // this layout must contain 3 children, and the second child must be ScrollView or AdapterView

        if (count < 3) {
            throw new IllegalArgumentException(
                    "this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
        }

        for (int i = 0; i < count - 1; ++i) {
            View view = getChildAt(i);
            if (view instanceof AdapterView<?>) {
                adapterView = (AdapterView<?>)view;
            }
            if (view instanceof ScrollView) {
                scrollView = (ScrollView)view;
            }
        }

        if (adapterView == null && scrollView == null) {
            throw new IllegalArgumentException(
                    "must contain a AdapterView or ScrollView in this layout!");
        }

    }

    /**
     * Measures a view before it has been laid out so that its height is known. A positive height
     * in its layout params is used exactly; otherwise the height is left unspecified and comes
     * from the content.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
                0, params.width);
        int lpHeight = params.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Only decides whether a gesture becomes a pull. lastY is not updated on moves here, so the 15
     * px threshold is measured from the press point, and smaller jitters stay with the child view.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        int y = (int)ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - lastY;
                if (Math.abs(deltaY) >= 15 && shouldIntercept(deltaY)) {
                    intercepted = true;
                }
                break;
        }

        return intercepted;
    }

    public void setFooterRefreshEnable(boolean enable) {
        footerRefreshEnabled = enable;
    }

    /**
     * Receives the gesture once it has been intercepted. Each move passes the finger travel since
     * the previous event to the header or footer drag; release or cancel either starts a refresh
     * or restores the hidden position.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int)event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example with a 60 px header and a 40 px footer: after a downward pull the header
                // refreshes if the margin reached 0, and after an upward pull the footer loads if
                // the margin reached -100.
                int topMargin = getHeaderTopMargin();
                if (pullDirection == 1) {
                    if (topMargin >= 0) {
                        // 开始刷新
                        setHeaderRefreshing();
                    } else {
                        // 还没有执行刷新，重新隐藏
                        setHeaderTopMargin(-headerHeight);
                    }
                } else if (footerRefreshEnabled
                        && pullDirection == 0) {
                    if (Math.abs(topMargin) >= headerHeight + footerHeight) {
                        setFooterLoading();
                    } else {
                        setHeaderTopMargin(-headerHeight);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - lastY;

                if (pullDirection == 1) {
                    pullHeader(deltaY);
                } else if (footerRefreshEnabled
                        && pullDirection == 0) {
                    pullFooter(deltaY);
                }
                lastY = y;
                break;

            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Sets the pull direction as a side effect. It returns true only when the content can scroll
     * no further in the drag's direction, and an AdapterView is checked before a ScrollView.
     */
    private boolean shouldIntercept(int deltaY) {

        // 如果有刷新事件发生，则不拦截
        if (headerState == REFRESHING || footerState == REFRESHING)
            return false;

        if (adapterView != null) {
            // 往下滑动
            if (deltaY > 0) {

                // An adapter with no visible child starts no pull.
                View child = adapterView.getChildAt(0);

                if (child == null)
                    return false;

                if (adapterView.getFirstVisiblePosition() == 0
                        && child.getTop() == 0) {
                    pullDirection = 1;
                    return true;
                }

                // Also accepts a first item resting at the list's top padding, within 8 px, so
                // lists with padding can still be pulled.
                int top = child.getTop();
                int pad = adapterView.getPaddingTop();

                if (adapterView.getFirstVisiblePosition() == 0
                        && Math.abs(top - pad) <= 8) {
                    pullDirection = 1;
                    return true;
                }

            } else if (deltaY < 0) {
                View lastChild = adapterView
                        .getChildAt(adapterView.getChildCount() - 1);

                if (lastChild == null)
                    return false;

                // 最后一个子view的Bottom小于父View的高度说明adapterView的数据没有填满父view,
                // 等于父View的高度说明adapterView已经滑动到最后
                if (lastChild.getBottom() <= getHeight()
                        && adapterView.getLastVisiblePosition() == adapterView
                        .getCount() - 1) {
                    pullDirection = 0;
                    return true;
                }
            }
        }

        // The view is at the top when scrollY is 0, and at the bottom when the content height fits
        // within this layout's height plus the scroll offset.
        if (scrollView != null) {
            // 子scroll view
            View child = scrollView.getChildAt(0);
            if (deltaY > 0 && scrollView.getScrollY() == 0) {
                // 滑到ScrollView顶部了
                pullDirection = 1;
                return true;
            } else if (deltaY < 0
                    && child.getMeasuredHeight() <= getHeight()
                    + scrollView.getScrollY()) {
                // 滑到底部了
                pullDirection = 0;
                return true;
            }
        }

        return false;
    }

    private void pullHeader(int deltaY) {
        // The prepare listener is called on every move, not once per gesture. A margin of 0 or
        // more means the header is fully out, so releasing will refresh.
        if (headerPrepareListener != null) {
            headerPrepareListener.onHeaderPrepareToRefresh(this);
        }
        int topMargin = moveHeader(deltaY);
        if (topMargin >= 0) {
            headerHint.setText("松开后加载");
            headerImage.setImageResource(R.drawable.refresh_before);
            headerState = RELEASE_TO_REFRESH;
        } else if (topMargin < 0) {
            headerHint.setText("下拉刷新");
            headerState = PULL_TO_REFRESH;
        }
    }

    private void pullFooter(int deltaY) {
        if (footerPrepareListener != null) {
            footerPrepareListener.onFooterPrepare(this);
        }
        // The state checks make each icon flip run only when a threshold is crossed: flip up when
        // the footer becomes fully revealed, and flip back only when leaving that state.
        int topMargin = moveHeader(deltaY);

        if (Math.abs(topMargin) >= headerHeight + footerHeight
                && footerState != RELEASE_TO_REFRESH) {
            footerHint.setText("松开后加载");
            footerImage.clearAnimation();
            footerImage.startAnimation(flipUpAnimation);
            footerState = RELEASE_TO_REFRESH;
        } else if (Math.abs(topMargin) < headerHeight + footerHeight
                && footerState != PULL_TO_REFRESH) {
            footerImage.clearAnimation();
            if (footerState == RELEASE_TO_REFRESH) {
                footerImage.startAnimation(flipDownAnimation);
            }
            footerHint.setText("上拉加载更多");
            footerState = PULL_TO_REFRESH;
        }

    }

    /**
     * Returns the resulting margin. The int cast truncates the scaled change toward zero, so from
     * -60 a 3 px move (0.9 scaled) gives -59. The early returns stop a drag in the opposite
     * direction from moving the margin past the hidden header position.
     */
    private int moveHeader(int deltaY) {
        LayoutParams lp = (LayoutParams)headerView
                .getLayoutParams();

        float realDeltaY = OFFSET_RADIO * deltaY;

        float newTopMargin = lp.topMargin + realDeltaY;

        // 下拉，且刷新头没有完全隐藏
        if (deltaY > 0 && pullDirection == 0
                && Math.abs(lp.topMargin) <= headerHeight) {
            return lp.topMargin;
        }

        // 上滑，且刷新头已完全隐藏
        if (deltaY < 0 && pullDirection == 1
                && Math.abs(lp.topMargin) >= headerHeight) {
            return lp.topMargin;
        }

        lp.topMargin = (int)newTopMargin;

        headerView.setLayoutParams(lp);
        invalidate();
        return lp.topMargin;
    }

    /**
     * A margin of 0 shows the whole header. While headerState is REFRESHING, shouldIntercept
     * rejects new pulls until onHeaderRefreshComplete resets the state.
     */
    private void setHeaderRefreshing() {

        headerState = REFRESHING;
        setHeaderTopMargin(0);
        headerImage.setVisibility(View.VISIBLE);
        headerImage.setImageResource(R.drawable.refresh_after);
        headerHint.setText("刷新");

        if (headerRefreshListener != null) {
            headerRefreshListener.onHeaderRefresh(this);
        }

    }

    /**
     * Lifts the content by the header plus footer height so the footer stays fully visible, swaps
     * the arrow for the progress bar, and blocks further pulls until onFooterRefreshComplete.
     */
    private void setFooterLoading() {
        footerState = REFRESHING;

        setHeaderTopMargin(-(headerHeight + footerHeight));

        footerImage.setVisibility(View.GONE);
        footerImage.clearAnimation();
        footerImage.setImageDrawable(null);
        footerProgress.setVisibility(View.VISIBLE);
        footerHint.setText("加载中");

        if (footerRefreshListener != null) {
            footerRefreshListener.onFooterRefresh(this);
        }
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams lp = (LayoutParams)headerView
                .getLayoutParams();
        lp.topMargin = topMargin;
        headerView.setLayoutParams(lp);
        invalidate();
    }

    /**
     * Must be called by the owner after a header refresh; until then headerState stays REFRESHING
     * and no further pulls are intercepted.
     */
    public void onHeaderRefreshComplete() {
        setHeaderTopMargin(-headerHeight);
        headerImage.setVisibility(View.VISIBLE);
        headerImage.setImageResource(R.drawable.refresh_before);
        headerHint.setText("下拉刷新");
        headerState = PULL_TO_REFRESH;
    }

    /**
     * Footer counterpart: restores the resting margin, shows the arrow again and hides the
     * progress bar.
     */
    public void onFooterRefreshComplete() {
        setHeaderTopMargin(-headerHeight);
        footerImage.setVisibility(View.VISIBLE);
        footerImage.setImageResource(R.drawable.ic_pulltorefresh_arrow_up);
        footerHint.setText("上拉加载更多");
        footerProgress.setVisibility(View.GONE);
        footerState = PULL_TO_REFRESH;
    }

    /**
     * A null argument hides the time line instead of showing empty text.
     */
    public void setLastUpdated(CharSequence lastUpdated) {
        if (lastUpdated != null) {
            lastUpdatedText.setVisibility(View.VISIBLE);
            lastUpdatedText.setText(lastUpdated);
        } else {
            lastUpdatedText.setVisibility(View.GONE);
        }
    }

    private int getHeaderTopMargin() {
        LayoutParams lp = (LayoutParams)headerView
                .getLayoutParams();
        return lp.topMargin;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
        this.headerRefreshListener = headerRefreshListener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
        this.footerRefreshListener = footerRefreshListener;
    }

    public void setOnHeaderPrepareToRefreshListener(OnHeaderPrepareToRefreshListener headerPrepareListener) {
        this.headerPrepareListener = headerPrepareListener;
    }

    public void setOnFooterPrepareToRefreshListener(OnFooterPrepareToRefreshListener footerPrepareListener) {
        this.footerPrepareListener = footerPrepareListener;
    }

    public interface OnHeaderRefreshListener {
        public void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        public void onFooterRefresh(PullToRefreshView view);
    }

    public interface OnHeaderPrepareToRefreshListener {
        public void onHeaderPrepareToRefresh(PullToRefreshView view);
    }

    public interface OnFooterPrepareToRefreshListener {
        public void onFooterPrepare(PullToRefreshView view);
    }
}
