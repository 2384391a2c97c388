/*
 * Tracks vertical finger movement to drive a pull-down header and a pull-up trigger on a ListView.
 * Pulling down at the top grows the header by the drag divided by DRAG_RATE, and releasing past
 * refreshHeight fires onRefresh. Pulling up while the footer row is visible accumulates
 * pullUpDistance, and releasing past footerHeight fires onLoadMore. The refreshing and loading
 * flags block repeat triggers until stopRefresh or stopLoadMore clears them.
 */
package com.solriren.yimeiyun.common.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载更多的ListView。在第一条处下拉超过60dp松手时刷新，在最后一条处上拉超过
 * 页脚高度松手时加载；数据回来后调用者须调用stopRefresh或stopLoadMore.
 */
public class PullToRefreshListView extends ListView {
	/** 手指移动3px，头部只长高约1.7px */
	private static final float DRAG_RATE = 1.8f;

	private PullToRefreshListViewHeader headerView;
	PullToRefreshListViewFooter footerView;
	/** 页脚第一次布局后的高度，由FooterHeightInitializer记下 */
	int footerHeight;
	private int refreshHeight;
	private RefreshCallback refreshCallback;
	private float lastY;
	private float pullUpDistance;
	private boolean refreshing;
	private boolean loading;
	private boolean pullLoadEnable = true;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// 60dp in pixels; at density 3 that is 180px, the header height needed to count as a
		// refresh.
		refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		headerView = new PullToRefreshListViewHeader(context);
		addHeaderView(headerView, null, false);
		footerView = new PullToRefreshListViewFooter(context);
		addFooterView(footerView, null, false);
		getViewTreeObserver().addOnGlobalLayoutListener(new FooterHeightInitializer(this));
	}

	public void setPullAndRefreshListViewListener(RefreshCallback refreshCallback) {
		this.refreshCallback = refreshCallback;
	}

	/**
	 * 关闭后上拉不再加载（如已到最后一页）.
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
	}

	public void stopRefresh() {
		refreshing = false;
		headerView.setState(0);
		headerView.setVisiableHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footerView.setState(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float y = ev.getRawY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pullUpDistance = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				// lastY is set at the end of every event, including ACTION_DOWN, so the first move
				// measures from the touch-down point. Example: header at 0 and a 90px drag give a
				// 50px header.
				float deltaY = y - lastY;
				if (!refreshing && getFirstVisiblePosition() == 0
						&& (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
					int height = (int) (headerView.getVisiableHeight() + deltaY / DRAG_RATE);
					headerView.setVisiableHeight(height);
					headerView.setState(height > refreshHeight ? 1 : 0);
				} else if (getLastVisiblePosition() == getCount() - 1) {
					// An upward finger move has a negative delta, so subtracting it grows the
					// distance: moving up 30px adds 30.
					pullUpDistance -= deltaY;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (!refreshing) {
					if (headerView.getVisiableHeight() > refreshHeight) {
						// Refresh is checked first and sets refreshing, so the load test below
						// fails for the same release.
						refreshing = true;
						headerView.setState(2);
						headerView.setVisiableHeight(refreshHeight);
						if (refreshCallback != null) {
							refreshCallback.onRefresh();
						}
					} else {
						headerView.setVisiableHeight(0);
					}
				}
				if (pullLoadEnable && !loading && !refreshing && pullUpDistance > footerHeight) {
					loading = true;
					footerView.setState(2);
					if (refreshCallback != null) {
						refreshCallback.onLoadMore();
					}
				}
				pullUpDistance = 0;
				break;
		}
		lastY = y;
		return super.onTouchEvent(ev);
	}
}
