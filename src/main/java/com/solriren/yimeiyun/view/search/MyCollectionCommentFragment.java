/*
 * Shows the user's collected comments as a paged list, loading ten at a time with Volley and
 * switching among list, empty and error views. loadComments builds the request.
 * CommentListListener and CommentErrorListener write into comments, state, offset and firstLoad,
 * then call updateViewState, which turns state into visibility. Pull gestures post delayed tasks
 * that either fetch the next page or reset the offset and reload. A long press opens a confirm
 * dialog whose yes button deletes the entry and reloads.
 */
package com.solriren.yimeiyun.view.search;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.CommentBean.CommentContentItemBean;
import com.solriren.yimeiyun.bean.CommentBean.Image_list;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.customview.NoScrollGridView;
import com.solriren.yimeiyun.customview.RoundImageView;
import com.solriren.yimeiyun.module.LazyLoadFragment;
import com.solriren.yimeiyun.module.main.MainActivity;
import com.solriren.yimeiyun.pulltorefresh.PullToRefreshView;
import com.solriren.yimeiyun.util.CollectionRequests;
import com.solriren.yimeiyun.util.DialogUtils;
import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.view.activity.CommentWebActivity;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Most fields are package-private so the listener and task classes can read and write them
 * directly; inflater, imageLoader, normalOptions, requestQueue, requestGet and context are not
 * declared here and are inherited.
 */
public class MyCollectionCommentFragment extends LazyLoadFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderPrepareToRefreshListener, PullToRefreshView.OnFooterPrepareToRefreshListener {
    private final String TAG = "MyCollectionCommentFragment";
    CommentAdapter commentAdapter;
    private TextView scanText;
    List<CommentContentItemBean> comments;
    Dialog confirmDialog;
    private RelativeLayout emptyLayout;
    private RelativeLayout errorLayout;
    private ListView listView;
    LoadingDialog loadingDialog;
    PullToRefreshView pullRefreshView;
    private TextView reloadText;
    private View rootView;
    /**
     * state holds one of these four values and starts as STATE_LOADING; updateViewState compares
     * against them.
     */
    private int STATE_LOADING = 0;
    int STATE_LOADED = 1;
    int STATE_EMPTY = 2;
    int STATE_ERROR = 3;
    int state = this.STATE_LOADING;
    /**
     * Offset of the next page to request; it advances by 10 for each page that loads, matching
     * limit=10 in the URL.
     */
    int offset = 0;
    /**
     * Stays true until the first response with code 0 or 201 and suppresses the no-more toast for
     * that first response.
     */
    boolean firstLoad = true;

    // Lets the listener classes of this package reach the private request methods
    static void accessDeleteComment(MyCollectionCommentFragment fragment, String commentId) {
        fragment.deleteComment(commentId);
    }

    static void accessLoadComments(MyCollectionCommentFragment fragment, int offset) {
        fragment.loadComments(offset);
    }

    /**
     * Adapter for the picture grid inside a row with three or more images; it keeps a reference to
     * the list it was built with.
     */
    private class CommentPicAdapter extends BaseAdapter {
        private List<Image_list> images;

        class PicHolder {
            ImageView image;

            PicHolder() {
            }
        }

        public CommentPicAdapter(List<Image_list> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return this.images.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed values; getView reads images by position.
            return null;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PicHolder picHolder;
            // Holder pattern: a row is inflated once and its ImageView cached in the tag, so
            // recycled views skip findViewById.
            if (convertView == null) {
                PicHolder p = new PicHolder();
                convertView = MyCollectionCommentFragment.this.inflater.inflate(R.layout.fragment_mycollection_commentpic_item, null);
                p.image = (ImageView) convertView.findViewById(R.id.cmmmentpic_item_img);
                convertView.setTag(p);
                picHolder = p;
            } else {
                picHolder = (PicHolder) convertView.getTag();
            }
            MyCollectionCommentFragment.this.imageLoader.displayImage(this.images.get(position).getImage(), picHolder.image, MyCollectionCommentFragment.this.normalOptions);
            return convertView;
        }
    }

    /**
     * List adapter over comments; its count follows that list, so changes to the list need
     * notifyDataSetChanged, as the response listeners call.
     */
    class CommentAdapter extends BaseAdapter {

        class CommentHolder {
            RoundImageView avatar;
            LinearLayout imageOneLayout;
            ImageView imageView;
            NoScrollGridView imageGrid;
            TextView commentCount;
            TextView comment;
            TextView like;
            TextView name;
            TextView project;
            TextView time;

            CommentHolder() {
            }
        }

        private CommentAdapter() {
        }

        @Override
        public int getCount() {
            return MyCollectionCommentFragment.this.comments.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null; onItemClick and onItemLongClick read comments by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommentHolder commentHolder;
            if (convertView == null) {
                CommentHolder h = new CommentHolder();
                convertView = MyCollectionCommentFragment.this.inflater.inflate(R.layout.fragment_mycollection_comment_item, null);
                h.avatar = (RoundImageView) convertView.findViewById(R.id.comment_item_pic_img);
                h.imageGrid = (NoScrollGridView) convertView.findViewById(R.id.comment_item_gridview);
                h.name = (TextView) convertView.findViewById(R.id.comment_item_name_txt);
                h.comment = (TextView) convertView.findViewById(R.id.comment_item_commentcontent_txt);
                h.time = (TextView) convertView.findViewById(R.id.comment_item_time_txt);
                h.project = (TextView) convertView.findViewById(R.id.comment_item_projectname_txt);
                h.like = (TextView) convertView.findViewById(R.id.comment_item_like_txt);
                h.commentCount = (TextView) convertView.findViewById(R.id.comment_item_commentcount_txt);
                h.imageOneLayout = (LinearLayout) convertView.findViewById(R.id.comment_imageone_ll);
                h.imageView = (ImageView) convertView.findViewById(R.id.comment_imageone_img);
                convertView.setTag(h);
                commentHolder = h;
            } else {
                commentHolder = (CommentHolder) convertView.getTag();
            }
            // Every text and visibility is set on each bind because the view may be recycled from
            // another row.
            CommentContentItemBean commentContentItemBean = (CommentContentItemBean) MyCollectionCommentFragment.this.comments.get(position);
            List<Image_list> imageList = commentContentItemBean.getImage_list();
            MyCollectionCommentFragment.this.imageLoader.displayImage(commentContentItemBean.getImage(), commentHolder.avatar, MyCollectionCommentFragment.this.normalOptions);
            commentHolder.name.setText(commentContentItemBean.getUsername());
            commentHolder.comment.setText(commentContentItemBean.getContent());
            commentHolder.time.setText(commentContentItemBean.getOp_time());
            // getOrder_info and getImage_list results are used without null checks, so each item
            // needs both.
            commentHolder.project.setText(commentContentItemBean.getOrder_info().getProduct_name());
            // Adding "" turns the counts into strings, because setText with an int is read as a
            // resource id.
            commentHolder.like.setText(commentContentItemBean.getLike_total() + "");
            commentHolder.commentCount.setText(commentContentItemBean.getReply_total() + "");
            // One or two pictures show a single image, more use the grid
            if (imageList.size() == 0) {
                // 8 is View.GONE and 0 is View.VISIBLE.
                commentHolder.imageGrid.setVisibility(8);
                commentHolder.imageOneLayout.setVisibility(8);
            } else if (imageList.size() == 1) {
                commentHolder.imageGrid.setVisibility(8);
                commentHolder.imageOneLayout.setVisibility(0);
                commentHolder.imageView.setVisibility(0);
                MyCollectionCommentFragment.this.imageLoader.displayImage(imageList.get(0).getImage(), commentHolder.imageView, MyCollectionCommentFragment.this.normalOptions);
            } else if (imageList.size() == 2) {
                commentHolder.imageGrid.setVisibility(8);
                commentHolder.imageOneLayout.setVisibility(0);
                MyCollectionCommentFragment.this.imageLoader.displayImage(imageList.get(0).getImage(), commentHolder.imageView, MyCollectionCommentFragment.this.normalOptions);
            } else {
                // The grid is made non-clickable and disabled so it does not handle presses
                // itself.
                commentHolder.imageGrid.setClickable(false);
                commentHolder.imageGrid.setPressed(false);
                commentHolder.imageGrid.setEnabled(false);
                commentHolder.imageGrid.setVisibility(0);
                commentHolder.imageOneLayout.setVisibility(8);
                // A new CommentPicAdapter is built on each bind because the recycled row may have
                // shown another comment's pictures.
                commentHolder.imageGrid.setAdapter(new CommentPicAdapter(imageList));
            }
            Logger.error("MyCollectionCommentFragment", "imagelist:" + imageList.size());
            return convertView;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_mycollection_comment, null);
        initViews();
        return this.rootView;
    }

    private void initViews() {
        // The adapter reads comments only when asked for a count or a view, so both exist before
        // setAdapter below.
        this.commentAdapter = new CommentAdapter();
        this.comments = new ArrayList();
        this.listView = (ListView) this.rootView.findViewById(R.id.mycollection_comment_listview);
        this.emptyLayout = (RelativeLayout) this.rootView.findViewById(R.id.loading_empty);
        this.errorLayout = (RelativeLayout) this.rootView.findViewById(R.id.loading_error);
        this.reloadText = (TextView) this.rootView.findViewById(R.id.loading_error_reloading_txt);
        this.scanText = (TextView) this.rootView.findViewById(R.id.loading_scan_txt);
        this.listView.setAdapter(this.commentAdapter);
        this.listView.setOnItemClickListener(this);
        this.listView.setOnItemLongClickListener(this);
        this.scanText.setOnClickListener(this);
        this.reloadText.setOnClickListener(this);
        this.pullRefreshView = (PullToRefreshView) this.rootView.findViewById(R.id.main_pull_refresh_view);
        this.pullRefreshView.setOnHeaderRefreshListener(this);
        this.pullRefreshView.setOnFooterRefreshListener(this);
        this.pullRefreshView.setOnHeaderPrepareToRefreshListener(this);
        this.pullRefreshView.setOnFooterPrepareToRefreshListener(this);
    }

    @Override
    public void loadData() {
        // While state is still STATE_LOADING, this shows the pull view and the loading dialog
        // before the request goes out.
        updateViewState();
        loadComments(this.offset);
    }

    final void increaseOffset() {
        // Steps by the page size used in loadComments; changing one requires changing the other.
        this.offset += 10;
    }

    private void loadComments(int offset) {
        // Example: offset 20 gives collectBaseUrl + token + "/3?limit=10&offset=20".
        String urlPath = new StringBuilder(String.valueOf(ApiUrls.collectBaseUrl)).append(ApiUrls.token).append("/3?limit=10&offset=").append(offset).toString();
        Logger.error("MyCollectionCommentFragment", "url:" + urlPath);
        // Results come back through CommentListListener, which appends data, or
        // CommentErrorListener, which shows the error view.
        this.requestQueue.add(new StringRequest(this.requestGet, urlPath, new CommentListListener(this), new CommentErrorListener(this)));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The comment id is appended to commentWebUrl and is also passed alone as the id extra.
        String url = ApiUrls.commentWebUrl + this.comments.get(position).getId();
        Intent intent = new Intent(this.context, CommentWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("id", this.comments.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onHeaderPrepareToRefresh(PullToRefreshView view) {
    }

    @Override
    public void onFooterPrepare(PullToRefreshView view) {
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // After a 1 second delay, HeaderRefreshTask fetches the page at the current offset and
        // appends it.
        this.pullRefreshView.postDelayed(new HeaderRefreshTask(this), 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // After a 1 second delay, ResetRefreshTask clears the list and reloads from offset 0.
        this.pullRefreshView.postDelayed(new ResetRefreshTask(this), 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loading_error_reloading_txt:
                // Reload starts over: the offset and list are reset so that the first page
                // replaces what was shown.
                this.offset = 0;
                this.comments.clear();
                loadComments(this.offset);
                return;
            case R.id.loading_scan_txt:
                // Selects tab 1 through the static MainActivity.instance, then finishes the
                // activity hosting this fragment.
                MainActivity.instance.selectTab(1);
                getActivity().finish();
                return;
            default:
                return;
        }
    }

    private void deleteComment(String commentId) {
        // Passes "3", the same value that loadComments puts in its URL path; on success
        // DeleteResponseListener reloads from offset 0.
        CollectionRequests.deleteCollection(this.requestQueue, "3", commentId, new DeleteResponseListener(this));
    }

    private void showCancelDialog(String commentId) {
        // Each long press builds a new dialog and stores it in confirmDialog, which both button
        // listeners dismiss.
        this.confirmDialog = DialogUtils.createConfirmCancelNoTitleDialog(getActivity(), "取消收藏", "是", "否", new ConfirmDeleteListener(this, commentId), new CancelDialogListener(this));
        this.confirmDialog.show();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        showCancelDialog(this.comments.get(position).getId());
        // Returning true consumes the long press, so onItemClick does not also fire.
        return true;
    }

    private void showLoading() {
        // Created once on first use and then reused; the user cannot cancel it, so the response
        // listeners have to close it.
        if (this.loadingDialog == null) {
            this.loadingDialog = LoadingDialog.create(this.context);
            this.loadingDialog.setCancelable(false);
        }
        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }
    }

    final void updateViewState() {
        // Only STATE_LOADING shows the loading dialog, and it leaves the empty and error layouts
        // as they are.
        if (this.state == this.STATE_LOADING) {
            this.pullRefreshView.setVisibility(0);
            showLoading();
        } else if (this.state == this.STATE_LOADED) {
            this.emptyLayout.setVisibility(8);
            this.pullRefreshView.setVisibility(0);
            this.errorLayout.setVisibility(8);
        } else if (this.state == this.STATE_EMPTY) {
            this.emptyLayout.setVisibility(0);
            this.pullRefreshView.setVisibility(8);
            this.errorLayout.setVisibility(8);
        } else if (this.state == this.STATE_ERROR) {
            this.emptyLayout.setVisibility(8);
            this.pullRefreshView.setVisibility(8);
            this.errorLayout.setVisibility(0);
        }
    }
}
