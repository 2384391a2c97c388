/*
 * Shows a list of messages fetched from messageListUrl, ten per page, with pull-to-refresh.
 * onCreateView builds the views and loads offset 0. A header pull schedules
 * MessageHeaderRefreshTask, which clears the list and reloads from 0, and a footer pull schedules
 * MessageFooterLoadTask, which loads from the current offset. Each load shows the loading dialog
 * and queues a request answered by MessageResponseListener or MessageErrorListener. The
 * package-visible fields and static helpers let other classes in this package, such as the two
 * tasks, change the list, and state picks which of the list, empty and error views
 * updateStateViews shows.
 */
package com.solriren.yimeiyun.view.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.MessageBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.module.BaseFragment;
import com.solriren.yimeiyun.pulltorefresh.PullToRefreshView;
import com.solriren.yimeiyun.util.Navigator;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderPrepareToRefreshListener,
		PullToRefreshView.OnFooterPrepareToRefreshListener {
	LoadingDialog loadingDialog;
	private View rootView;
	private ListView messageListView;
	/**
	 * This is the backing list for MessageAdapter; after changing it, call notifyDataSetChanged,
	 * as MessageHeaderRefreshTask does after clearing it.
	 */
	List<MessageBean.MessageContentItemBean> messages;
	MessageAdapter adapter;
	private int STATE_LOADING = 0;
	int STATE_CONTENT = 1, STATE_EMPTY = 2, STATE_ERROR = 3;
	/**
	 * The values run 0 to 3. Starting at STATE_LOADING makes the first updateStateViews show the
	 * dialog.
	 */
	int state = STATE_LOADING;
	private RelativeLayout loadingEmptyLayout, loadingErrorLayout;
	PullToRefreshView refreshView;
	/**
	 * This is the offset of the next page. increaseOffset adds 10 to match limit=10, so pages
	 * start at 0, 10, 20 and so on. It goes back to 0 on a header refresh and on a retry.
	 */
	int offset = 0;
	boolean hasMore = true;
	private TextView reloadTextView;

	private final String TAG = "MessageFragment";

	// Give the other classes of this package access to the private loaders.
	static void loadMessages(MessageFragment fragment, int offset) {
		fragment.loadMessages(offset);
	}

	static void saveLatestMessageId(MessageFragment fragment, String messageId) {
		fragment.saveLatestMessageId(messageId);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_message, null);
		initViews();
		// Must run after initViews, because it uses refreshView and the layouts that initViews
		// looks up.
		updateStateViews();
		loadMessages(offset);
		return rootView;
	}

	private void initViews() {
		messages = new ArrayList<>();
		messageListView = (ListView) rootView.findViewById(R.id.message_listview);
		loadingEmptyLayout = (RelativeLayout) rootView.findViewById(R.id.loading_empty);
		loadingErrorLayout = (RelativeLayout) rootView.findViewById(R.id.loading_error);
		reloadTextView = (TextView) rootView.findViewById(R.id.loading_error_reloading_txt);
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.main_pull_refresh_view);
		adapter = new MessageAdapter();
		messageListView.setAdapter(adapter);

		reloadTextView.setOnClickListener(this);
		messageListView.setOnItemClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderPrepareToRefreshListener(this);
		refreshView.setOnFooterPrepareToRefreshListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// target must be a decimal integer string, or parseInt below throws NumberFormatException.
		String target = messages.get(position).getTarget();
		messages.get(position).getId();
		String link = messages.get(position).getLink();
		Navigator.startDetailActivity(getActivity(), Integer.parseInt(target), link, "", -1);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

	}

	@Override
	public void onHeaderPrepareToRefresh(PullToRefreshView view) {
		// Loading is started from the prepare callback and runs one second later; onHeaderRefresh
		// itself does nothing.
		refreshView.postDelayed(new MessageHeaderRefreshTask(this), 1000);
	}

	@Override
	public void onFooterPrepare(PullToRefreshView view) {
		refreshView.postDelayed(new MessageFooterLoadTask(this), 1000);
	}

	/**
	 * Adds the page size 10, the same number as the limit in loadMessages.
	 */
	final void increaseOffset() {
		offset += 10;
	}

	/**
	 * Builds e.g. messageListUrl + token + "?type=0&order=DESC&limit=10&offset=20" for the
	 * third page.
	 */
	private void loadMessages(int offset) {
		StringBuilder builder = new StringBuilder();
		builder.append(ApiUrls.messageListUrl);
		builder.append(ApiUrls.token).append("?");
		builder.append("type=").append(0).append("&");
		builder.append("order=DESC&");
		builder.append("limit=").append(10).append("&");
		builder.append("offset=").append(offset);
		String newUrl = builder.toString();
		showLoading();
		// requestMethod is an inherited field, not a fixed GET.
		StringRequest stringRequest = new StringRequest(requestMethod, newUrl, new MessageResponseListener(
				this), new MessageErrorListener(this));
		requestQueue.add(stringRequest);
	}

	/**
	 * Keeps the largest id seen. If 12 is saved, "15" stores 15 and "9" leaves 12. When nothing
	 * has been saved, 0 is used. messageId must parse as an int.
	 */
	private void saveLatestMessageId(String messageId) {
		int id = Integer.parseInt(messageId);
		int savedId = sharedPreferences.getInt("messageId", 0);
		if(id>savedId) {
			editor.putInt("messageId",id);
			editor.commit();
		}
	}

	private void showLoading() {
		if(loadingDialog==null) {
			loadingDialog = LoadingDialog.create(context);
			loadingDialog.setCancelable(false);
		}
		// The check matters on the first load: updateStateViews has already shown the dialog, then
		// loadMessages calls this again.
		if(!loadingDialog.isShowing())
			loadingDialog.show();
	}

	final void updateStateViews() {
		// In STATE_LOADING the empty and error layouts stay as they are; only the list is made
		// visible and the dialog shown.
		if (state == STATE_LOADING) {
			refreshView.setVisibility(View.VISIBLE);
			showLoading();
		} else if (state == STATE_CONTENT) {
			loadingEmptyLayout.setVisibility(View.GONE);
			refreshView.setVisibility(View.VISIBLE);
			loadingErrorLayout.setVisibility(View.GONE);
		} else if (state == STATE_EMPTY) {
			loadingEmptyLayout.setVisibility(View.VISIBLE);
			refreshView.setVisibility(View.GONE);
			loadingErrorLayout.setVisibility(View.GONE);
		} else if (state == STATE_ERROR) {
			loadingEmptyLayout.setVisibility(View.GONE);
			refreshView.setVisibility(View.GONE);
			loadingErrorLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loading_error_reloading_txt:
			// A retry starts from the first page with an empty list.
			offset = 0;
			messages.clear();
			loadMessages(offset);
			break;
		}
	}

	class MessageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The count comes straight from messages. getItem and getItemId return null and 0, so
			// onItemClick reads messages by position instead.
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MessageViewHolder holder;
			// Recycled rows are reused: the three TextViews are looked up once and kept in the
			// view's tag.
			if (convertView == null) {
				holder = new MessageViewHolder();
				convertView = inflater.inflate(R.layout.activity_message_item, null);
				holder.contentText = (TextView) convertView.findViewById(R.id.message_content_txt);
				holder.titleText = (TextView) convertView.findViewById(R.id.message_title_txt);
				holder.timeText = (TextView) convertView.findViewById(R.id.message_time_txt);
				convertView.setTag(holder);
			} else {
				holder = (MessageViewHolder) convertView.getTag();
			}
			MessageBean.MessageContentItemBean message = messages.get(position);
			holder.contentText.setText(message.getContent());
			holder.titleText.setText(message.getTitle());
			holder.timeText.setText(message.getAdd_time());
			return convertView;
		}

		class MessageViewHolder {
			TextView contentText;
			TextView titleText;
			TextView timeText;
		}
	}
}
