/*
 * Shows an item's comments in a pull-to-refresh list, ten per page, for the id in the fragment
 * arguments. loadComments queues a GET at the current offset. CommentResponseListener appends the
 * page and calls updateViews, and CommentErrorListener shows the error view; both dismiss the
 * loading dialog. CommentRefreshListener sets offset and isRefreshing before each load. The
 * inflated root view is kept across onCreateView calls, so the list and its data survive view
 * recreation.
 */
package com.solriren.yimeiyun.module.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.CommentBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.common.refreshlist.PullToRefreshListView;
import com.solriren.yimeiyun.common.util.NetworkUtils;
import com.solriren.yimeiyun.common.util.ToastUtils;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.module.BaseFragment;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BaseFragment {

    private View rootView;
    PullToRefreshListView listView;
    RelativeLayout emptyView;
    RelativeLayout errorView;
    /**
     * True after a pull-down refresh, false after load-more; the listeners read it to stop the
     * matching indicator.
     */
    boolean isRefreshing;
    /**
     * Index of the first comment requested, moved in steps of 10.
     */
    int offset = 0;
    String commentId;
    List<CommentBean.CommentContentItemBean> comments;
    CommentAdapter adapter;
    LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is built.
        if (container == null) {
            return null;
        }
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_vipcomment_new, container, false);
            initViews();
            // A missing id falls back to an empty string, which is sent as an empty cate_id.
            commentId = getArguments().getString("id", "");
            // Runs before the first load, so the empty list starts hidden.
            updateViews();
            loadComments(false, commentId, offset);
        } else {
            // A kept root view may still sit in its old parent, and a view can have only one
            // parent, so it is detached before being returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pullListView);
        listView.setPullAndRefreshListViewListener(new CommentRefreshListener(this));
        emptyView = (RelativeLayout) rootView.findViewById(R.id.loading_empty);
        errorView = (RelativeLayout) rootView.findViewById(R.id.loading_error);
        comments = new ArrayList<>();
        adapter = new CommentAdapter(getActivity(), comments, imageLoader, normalOptions);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CommentItemClickListener(this));
    }

    /**
     * Created once and not cancelable, so only the response and error listeners close it.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    final void loadComments(boolean pullToRefresh, String id, int offset) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getActivity(), "没有网络");
            return;
        }
        // A refresh clears the list before the request, so the returned first page replaces the
        // old rows instead of joining them.
        if (pullToRefresh) {
            comments.clear();
            adapter.notifyDataSetChanged();
        }
        showLoadingDialog();
        // E.g. id 7 and offset 20 give ...?type=0&cate_id=7&limit=10&offset=20, the third page.
        String urlString = ApiUrls.commentsUrl + "?type=0&cate_id=" + id + "&limit=" +
                10 + "&offset=" + offset;
        StringRequest request = new StringRequest(requestGet, urlString, new CommentResponseListener(this),
                new CommentErrorListener(this));
        requestQueue.add(request);
    }

    /**
     * The list is visible only when it holds at least one comment, and only then is the empty
     * view hidden, so an empty view shown for code 201 stays. isRefreshing decides whether
     * the refresh or the load-more indicator is stopped.
     */
    final void updateViews() {
        errorView.setVisibility(View.GONE);
        if (comments != null && comments.size() > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
        }
        if (isRefreshing) {
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
        }
    }
}
