/*
 * Top-level comment screen: a ViewPager with a tab indicator whose tabs are product categories
 * fetched from the server. The first onCreateView inflates a themed layout, wires up the pager and
 * tabs, and sends the category request. CommentListListener later fills contentList and refreshes
 * both adapters, which report zero pages until then. Each page is a CommentFragment that receives
 * its category id under the key "id". The root view is kept and reused when the view is recreated,
 * so the request runs once per fragment instance.
 */
package com.solriren.yimeiyun.module.comment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.ProjecCategoryBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.common.viewpageindicator.TabPageIndicator;
import com.solriren.yimeiyun.module.LazyLoadFragment;
import com.android.volley.toolbox.StringRequest;

import java.util.List;

public class CommentListFragment extends LazyLoadFragment {
	FragmentPagerAdapter pagerAdapter;
	TabPageIndicator tabIndicator;

	private View rootView;
	List<ProjecCategoryBean.ContentList> contentList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no container there is nowhere to attach the view, so none is created.
		if (container == null) {
			return null;
		}
		
		if (rootView == null) {
			// The indicator style comes from this theme wrapper, which takes effect by cloning the
			// inflater before the layout is inflated.
			Context themedContext = new ContextThemeWrapper(getActivity(),R.style.CommentStyledIndicators);  
			inflater = inflater.cloneInContext(themedContext);
			rootView = inflater.inflate(R.layout.fragment_comment_new, container, false);
			initViews();
			loadCategories();
		} else {
			// 复用视图时先将其从原父容器中移除
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		
		return rootView;
	}
	
	private void initViews() {
		rootView.findViewById(R.id.common_title_leftbtn).setVisibility(View.GONE);
		((TextView)rootView.findViewById(R.id.common_title_txt)).setText("医美云评论");
		
		// Pages are added through getFragmentManager(), the manager that this fragment itself
		// belongs to.
		pagerAdapter = new CommentPagerAdapter(getFragmentManager());
		ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		// ViewPager treats a limit below 1 as 1, so one neighbouring page on each side is still
		// created.
		viewPager.setOffscreenPageLimit(0);
		
		// Bind the tabs to the ViewPager
		tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
		tabIndicator.setViewPager(viewPager);
	}
	
	private void loadCategories() {
		// The response goes to CommentListListener and any failure goes to
		// CommentListErrorListener.
		String url = ApiUrls.categorysUrl + "?pid=0&layer=1";
		StringRequest request = new StringRequest(requestGet, url, new CommentListListener(this), new CommentListErrorListener(this));
		requestQueue.add(request);
	}
	
	/**
	 * Left empty because categories are requested from onCreateView, so the lazy-load trigger does
	 * nothing for this fragment.
	 */
	@Override
	public void loadData() {
	}
	
	class CommentPagerAdapter extends FragmentPagerAdapter {
		public CommentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Called only for positions below getCount, so contentList is already filled when this
			// runs.
			String cateId = contentList.get(position).getId();
			
			CommentFragment commentFragment = new CommentFragment();
			Bundle data = new Bundle();
			data.putString("id", cateId);
			commentFragment.setArguments(data);
			
			return commentFragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return contentList.get(position).getValue().getName();
		}

		@Override
		public int getCount() {
			return contentList == null ? 0 : contentList.size();
		}
	}
}
