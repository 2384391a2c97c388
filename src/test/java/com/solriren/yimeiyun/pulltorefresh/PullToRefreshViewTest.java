package com.solriren.yimeiyun.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.solriren.yimeiyun.AppTestRunner;
import com.solriren.yimeiyun.R;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class PullToRefreshViewTest {
	private PullToRefreshView refreshView;
	private final List<PullToRefreshView> refreshed = new ArrayList<PullToRefreshView>();

	@Before
	public void setUp() {
		// in a window: a list that is not attached ignores touches
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		refreshView = new PullToRefreshView(activity);
		refreshView.setOrientation(LinearLayout.VERTICAL);
		ListView listView = new ListView(activity);
		listView.setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, new String[] {"a", "b", "c"}));
		refreshView.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// as after inflation: adds the footer and finds the list
		refreshView.onFinishInflate();
		refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				refreshed.add(view);
			}
		});
		activity.setContentView(refreshView);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger down at y=100 on the list, moved down past the 15 px slop, on to toY, and lifted there. */
	private void pull(int toY) {
		long t = SystemClock.uptimeMillis();
		refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 120, 0));
		refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, toY, 0));
		refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	@Test
	public void pullingTheHeaderFullyOutCallsTheHeaderRefreshListenerOnce() {
		pull(100 + 2000);

		assertEquals(1, refreshed.size());
		assertSame(refreshView, refreshed.get(0));
		// while refreshing, further pulls are ignored until onHeaderRefreshComplete
		pull(100 + 2000);
		assertEquals(1, refreshed.size());
		refreshView.onHeaderRefreshComplete();
		pull(100 + 2000);
		assertEquals(2, refreshed.size());
		// the header can tell when the list was last refreshed, or hide that line
		TextView updated = (TextView) refreshView.findViewById(R.id.xlistview_header_time);
		refreshView.setLastUpdated("刚刚");
		assertEquals(View.VISIBLE, updated.getVisibility());
		assertEquals("刚刚", updated.getText().toString());
		refreshView.setLastUpdated(null);
		assertEquals(View.GONE, updated.getVisibility());
	}

	@Test
	public void aShortPullDoesNotRefresh() {
		pull(130);

		assertEquals(0, refreshed.size());
	}
}
