/*
 * Fragment that only inflates the fragment_reply layout and returns it as its view, with no data
 * loading or listeners of its own.
 */
package com.solriren.yimeiyun.view.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.module.BaseFragment;

public class ReplyFragment extends BaseFragment {
	private View rootView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_reply, null);
		return rootView;
	}
}
