/*
 * Shows the user's own comments in a paged, pull-to-refresh list, and lets them write a further
 * comment with up to nine photos in a dialog. loadComments sends a GET request with a row offset
 * and hands the response to listener objects that receive this activity. currentState picks which
 * of the loading, list, empty or error views updateStateViews shows. In the add-comment flow,
 * showAddCommentDialog builds a two-page dialog, the picker's result is read back from shared
 * preferences into selectedPhotos, and the commit button uploads the photos as multipart.
 * MyCommentUploadCallback then gets the text and order id, and submitComment posts the comment.
 * selectedPhotos is shared by the photo grid adapter, onActivityResult and the upload.
 */
package com.solriren.yimeiyun.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.CommentBean;
import com.solriren.yimeiyun.bean.UploadMutilImageBean;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.customview.NoScrollGridView;
import com.solriren.yimeiyun.customview.RoundImageView;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.module.main.MainActivity;
import com.solriren.yimeiyun.pulltorefresh.PullToRefreshView;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.DialogUtils;
import com.solriren.yimeiyun.util.FileUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.toolbox.StringRequest;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MyCommentActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderPrepareToRefreshListener, PullToRefreshView.OnFooterPrepareToRefreshListener {
    EditText contentEdit;
    LoadingDialog loadingDialog;
    Dialog discardDialog;
    PullToRefreshView refreshView;
    Dialog addCommentDialog;
    ViewFlipper viewFlipper;
    CommentListAdapter commentAdapter;
    String orderId;
    List<CommentBean.CommentContentItemBean> comments;
    private final String TAG = "MyCommentActivity";
    /**
     * Four view states compared against currentState in updateStateViews; the screen starts in the
     * loading state.
     */
    private int stateLoading = 0;
    int stateSuccess = 1;
    int stateEmpty = 2;
    int stateError = 3;
    int currentState = stateLoading;
    /**
     * Row offset of the next page request. nextPage advances it by the page size of 10, and the
     * reload paths reset it to 0.
     */
    int offset = 0;
    private ImageView addPicImg;
    private ImageView noticeImg;
    private GridView imageGrid;
    private View firstPage;
    private View secondPage;
    private RelativeLayout commitRl;
    private TextView scanText;
    private TextView reloadText;
    boolean hasMore = true;
    private RelativeLayout emptyLayout;
    private RelativeLayout errorLayout;
    private ListView listView;
    private LinearLayout indicatorGroup;
    private ImageView[] indicators;
    private PhotoGridAdapter photoAdapter;
    /**
     * Scratch set read back from shared preferences in onActivityResult and emptied after each
     * read.
     */
    private Set<String> selectedPhotoSet = new HashSet();
    private LayoutInflater inflater;
    /**
     * Ordered photo paths drawn by PhotoGridAdapter and uploaded by uploadPhotos; onActivityResult
     * appends to it.
     */
    List<String> selectedPhotos = new ArrayList();
    /**
     * Trimmed comment text, saved before the flipper pages are re-added and written back
     * afterwards.
     */
    String editContent = "";
    int currentPage = 0;

    public MyCommentActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before updateStateViews because it looks up refreshView. In the
        // loading state, the loading dialog is shown before the first request at offset 0.
        this.setContentView(R.layout.activity_mycomment);
        this.initViews();
        this.updateStateViews();
        this.loadComments(this.offset);
    }

    private void initViews() {
        // Sets the context first, because later steps such as the picker intent and toasts use
        // this.context.
        this.setContext(this);
        this.setTitleBar(0, this, "我的评价", 1, null);
        this.inflater = LayoutInflater.from(this);
        // The list must exist before the adapter is attached, since getCount reads its size.
        this.comments = new ArrayList();
        this.listView = (ListView)this.findViewById(R.id.mycomment_listview);
        this.emptyLayout = (RelativeLayout)this.findViewById(R.id.loading_empty);
        this.errorLayout = (RelativeLayout)this.findViewById(R.id.loading_error);
        this.reloadText = (TextView)this.findViewById(R.id.loading_error_reloading_txt);
        this.reloadText.setOnClickListener(this);
        this.scanText = (TextView)this.findViewById(R.id.loading_scan_txt);
        this.commentAdapter = new CommentListAdapter();
        this.listView.setAdapter(this.commentAdapter);
        this.listView.setOnItemClickListener(this);
        this.scanText.setOnClickListener(this);
        // Created here but attached to a grid only when the add-comment dialog is built.
        this.photoAdapter = new PhotoGridAdapter();
        this.refreshView = (PullToRefreshView)this.findViewById(R.id.main_pull_refresh_view);
        this.refreshView.setOnHeaderRefreshListener(this);
        this.refreshView.setOnFooterRefreshListener(this);
        this.refreshView.setOnHeaderPrepareToRefreshListener(this);
        this.refreshView.setOnFooterPrepareToRefreshListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch(view.getId()) {
            case R.id.common_title_leftbtn:
                this.finish();
                break;
            case R.id.addcomment_first_commit_rl:
                // The trimmed text is kept in editContent. The upload starts only when at least
                // one photo is selected and the text is non-empty; otherwise a toast is shown.
                String content = this.contentEdit.getText().toString().trim();
                this.editContent = content;
                if (this.selectedPhotos.size() != 0 && content != null && !"".equals(content)) {
                    this.uploadPhotos(content, this.orderId);
                } else {
                    CommonUtil.showToast(this.context, "请先选择图片或者输入内容！");
                }
                break;
            case R.id.addcomment_first_addpic_img:
                // Opens the image selector with the camera entry, a nine-image cap and
                // select_count_mode 1. The result comes back through onActivityResult with request
                // code 2.
                intent = new Intent(this.context, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", 9);
                intent.putExtra("select_count_mode", 1);
                this.startActivityForResult(intent, 2);
                break;
            case R.id.loading_scan_txt:
                // Closes this screen, then switches the main screen to tab 1 through the static
                // MainActivity.instance.
                this.finish();
                MainActivity.instance.selectTab(1);
                break;
            case R.id.loading_error_reloading_txt:
                // Reloads from the start: the offset goes back to 0 and the list is cleared so it
                // is rebuilt from the first page.
                this.offset = 0;
                this.comments.clear();
                this.loadComments(this.offset);
        }

    }

    final void nextPage() {
        // Moves to the next page of 10 rows, e.g. offset 0 becomes 10, then 20.
        this.offset += 10;
    }

    /**
     * type is sent as the offset query value. The page size is fixed at 10, and the token
     * parameter carries ApiUrls.token.
     */
    void loadComments(int type) {
        // Example: with type 20 the query ends in "&limit=10&offset=20".
        String url = com.solriren.yimeiyun.common.config.ApiUrls.commentsUrl + "?token=" + com.solriren.yimeiyun.common.config.ApiUrls.token + "&limit=" + 10 + "&offset=" + type;
        // the token is left out of the log
        Logger.error(TAG, "url:" + com.solriren.yimeiyun.common.config.ApiUrls.commentsUrl + "?limit=" + 10 + "&offset=" + type);
        // Queued on the shared Volley queue mQueue; both listener objects receive this activity so
        // they can act on it when the response arrives.
        StringRequest request = new StringRequest(REQUEST_GET, url, new MyCommentListListener(this), new MyCommentErrorListener(this));
        this.mQueue.add(request);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes comments directly, since no header views are added to this ListView.
        // The viewer gets both the full URL and the bare id.
        String url = com.solriren.yimeiyun.common.config.ApiUrls.commentWebUrl + this.comments.get(position).getId();
        Intent intent = new Intent(this.context, CommentWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("id", this.comments.get(position).getId());
        this.startActivity(intent);
    }

    @Override
    public void onFooterPrepare(PullToRefreshView view) {
    }

    @Override
    public void onHeaderPrepareToRefresh(PullToRefreshView view) {
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Both refresh handlers defer their task by one second via postDelayed on refreshView, so
        // the task runs on the UI thread.
        this.refreshView.postDelayed(new MyCommentRefreshTask(this), 1000L);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        this.refreshView.postDelayed(new MyCommentReloadTask(this), 1000L);
    }

    final void showAddCommentDialog() {
        // A new dialog is built on every call, so the page views, indicators and field references
        // are replaced each time.
        this.addCommentDialog = new Dialog(this, R.style.dialog_showphone);
        this.addCommentDialog.setContentView(R.layout.dialog_add_comment);
        ImageView cancelImg = (ImageView)this.addCommentDialog.findViewById(R.id.mycomment_cancel_img);
        this.indicatorGroup = (LinearLayout)this.addCommentDialog.findViewById(R.id.mycomment_selected_viewgroup);
        // Same view as indicatorGroup; the two indicators below are added to it.
        ViewGroup group = (ViewGroup)this.addCommentDialog.findViewById(R.id.mycomment_selected_viewgroup);
        // One indicator per flipper page, with the first marked focused to match the first page
        // shown.
        this.indicators = new ImageView[2];

        for(int index = 0; index < 2; ++index) {
            ImageView indicator = new ImageView(this);
            indicator.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            this.indicators[index] = indicator;
            if (index == 0) {
                this.indicators[index].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                this.indicators[index].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }

            // The wrap_content params passed here replace the 10×10 params set on the indicator
            // above.
            group.addView(indicator, new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(-2, -2)));
        }

        this.viewFlipper = (ViewFlipper)this.addCommentDialog.findViewById(R.id.mycomment_vs);
        // Inflated with the flipper as parent for layout params but not attached, then added in
        // the order first, second. That order matches positions 0 and 1 in updateIndicators.
        this.firstPage = this.inflater.inflate(R.layout.dialog_add_comment_first, (ViewGroup)this.viewFlipper, false);
        this.secondPage = this.inflater.inflate(R.layout.dialog_add_comment_second, (ViewGroup)this.viewFlipper, false);
        this.viewFlipper.addView(this.firstPage);
        this.viewFlipper.addView(this.secondPage);
        this.commitRl = (RelativeLayout)this.firstPage.findViewById(R.id.addcomment_first_commit_rl);
        this.addPicImg = (ImageView)this.firstPage.findViewById(R.id.addcomment_first_addpic_img);
        this.noticeImg = (ImageView)this.firstPage.findViewById(R.id.addcomment_first_notice);
        this.imageGrid = (GridView)this.firstPage.findViewById(R.id.addcomment_first_gridview);
        this.contentEdit = (EditText)this.firstPage.findViewById(R.id.addcomment_content_edit);
        this.imageGrid.setAdapter(this.photoAdapter);
        this.addPicImg.setOnClickListener(this);
        WindowManager windowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Window window = this.addCommentDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Stretches the dialog to the full display width.
        attributes.width = display.getWidth();
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
        this.addCommentDialog.setCancelable(true);
        this.addCommentDialog.setOnCancelListener(new MyCommentCancelListener(this));
        cancelImg.setOnClickListener(new MyCommentSubmitListener(this));
        // The commit button goes through onClick, which reads contentEdit, so contentEdit has to
        // be assigned above.
        this.commitRl.setOnClickListener(this);
        // This later call is the one in effect, so the back key does not cancel the dialog;
        // cancelImg's listener handles closing.
        this.addCommentDialog.setCancelable(false);
        this.addCommentDialog.show();

    }

    final void showDiscardDialog() {
        // Created once and reused on later calls.
        if (this.discardDialog == null) {
            this.discardDialog = DialogUtils.createConfirmCancelNoTitleDialog(this, "放弃当前编辑", "是", "否", new MyCommentClearListener(this), new MyCommentDismissListener(this));
        }

        this.discardDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Selected paths arrive through the shared-preferences key "selectPhotos", not through the
        // intent. This runs for any request or result code.
        this.selectedPhotoSet = this.mSharePreferences.getStringSet("selectPhotos", this.selectedPhotoSet);

        Iterator iterator;
        // The loop body is empty; the update clause appends each path, so a second pick adds to
        // the paths already chosen.
        for(iterator = ((Set)this.selectedPhotoSet).iterator(); iterator.hasNext(); this.selectedPhotos.add((String)iterator.next())) {
        }

        // Logs every path in selectedPhotos, old and new.
        for(iterator = this.selectedPhotos.iterator(); iterator.hasNext(); Logger.error("MyCommentActivity", "s:" + (String)iterator.next())) {
        }

        if (this.selectedPhotos.size() > 0) {
            // Text is saved before the flipper pages are removed and re-added, then written back
            // to the edit field.
            this.editContent = this.contentEdit.getText().toString().trim();
            this.addPicImg.setVisibility(View.GONE);
            this.photoAdapter.notifyDataSetChanged();
            this.noticeImg.setVisibility(View.GONE);
            this.imageGrid.setVisibility(View.VISIBLE);
            this.viewFlipper.removeAllViews();
            this.viewFlipper.addView(this.firstPage);
            this.viewFlipper.addView(this.secondPage);
            this.contentEdit.setText(this.editContent);
        } else {
            this.addPicImg.setVisibility(View.VISIBLE);
        }

        // Putting a null set removes the key, and commit writes it at once, so the next result
        // does not see this batch again.
        this.mEditor.putStringSet("selectPhotos", (Set<String>) null);
        this.mEditor.commit();
        this.selectedPhotoSet.clear();
    }

    private void uploadPhotos(String content, String id) {
        RequestParams params = new RequestParams();
        // STRICT multipart with a null boundary, which lets the entity choose one, and UTF-8 for
        // part headers.
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.STRICT, (String)null, Charset.forName("UTF-8"));
        Iterator iterator = this.selectedPhotos.iterator();

        while(iterator.hasNext()) {
            String path = (String)iterator.next();
            // Each path is mapped through FileUtil.toUploadPath. Every file goes under the same
            // part name "upload[]", so the files are sent as an array.
            path = FileUtil.toUploadPath(path);
            FileBody fileBody = new FileBody(new File(path));
            entity.addPart("upload[]", fileBody);
        }

        params.setBodyEntity(entity);
        HttpUtils httpUtils = new HttpUtils();
        // xUtils sends this asynchronously. The callback receives the comment text and order id so
        // it can follow up with submitComment.
        httpUtils.send(HttpRequest.HttpMethod.POST, com.solriren.yimeiyun.common.config.ApiUrls.uploadUrl, params, new MyCommentUploadCallback(this, content, id));
    }

    final void submitComment(String url, String ids, String content, String token, String content1) {
        // POSTs to commentInfoUrl with five string fields held by the request object. Success goes
        // to MyCommentDeleteListener and failure to MyCommentPostErrorListener.
        MyCommentPostRequest postRequest = new MyCommentPostRequest(this, REQUEST_POST, com.solriren.yimeiyun.common.config.ApiUrls.commentInfoUrl, new MyCommentDeleteListener(this), new MyCommentPostErrorListener(this), url, ids, content, token, content1);
        mQueue.add(postRequest);
    }

    String joinImageIds( List<UploadMutilImageBean.UploadImageItem> imageList ) {
        String ids = "";
        // A null or empty list gives "". Example: ids 5, 8 and 13 give "5,8,13", with a comma only
        // before the second and later ids.
        if (imageList != null && imageList.size() > 0) {
            for(int index = 0; index < imageList.size(); ++index) {
                if (index == 0) {
                    ids = ids + imageList.get(index).getId();
                } else {
                    ids = ids + "," + imageList.get(index).getId();
                }
            }
        }

        return ids;
    }

    final void showLoading() {
        // Created lazily and made non-cancelable; it is shown only when not already showing, so
        // repeated calls do not stack dialogs.
        if (this.loadingDialog == null) {
            this.loadingDialog = LoadingDialog.create(this.context);
            this.loadingDialog.setCancelable(false);
        }

        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }

    }

    final void updateStateViews() {
        // The loading state only makes refreshView visible and shows the dialog, leaving the empty
        // and error layouts as they were. Each other state leaves exactly one of the three views
        // visible.
        if (this.currentState == this.stateLoading) {
            this.refreshView.setVisibility(View.VISIBLE);
            this.showLoading();
        } else if (this.currentState == this.stateSuccess) {
            this.emptyLayout.setVisibility(View.GONE);
            this.refreshView.setVisibility(View.VISIBLE);
            this.errorLayout.setVisibility(View.GONE);
        } else if (this.currentState == this.stateEmpty) {
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.refreshView.setVisibility(View.GONE);
            this.errorLayout.setVisibility(View.GONE);
        } else if (this.currentState == this.stateError) {
            this.emptyLayout.setVisibility(View.GONE);
            this.refreshView.setVisibility(View.GONE);
            this.errorLayout.setVisibility(View.VISIBLE);
        }

    }

    void updateIndicators(int pos) {
        // The fixed count of 2 matches the indicators array. A pos outside 0..1 leaves both
        // indicators unfocused.
        for(int index = 0; index < 2; ++index) {
            if (index == pos) {
                this.indicators[index].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                this.indicators[index].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
        }

    }

    /**
     * Grid of the chosen photos, plus a trailing add tile while fewer than nine are chosen.
     */
    class PhotoGridAdapter extends BaseAdapter {
        final MyCommentActivity activity = MyCommentActivity.this;

        private PhotoGridAdapter() {
        }

        @Override
        public int getCount() {
            // Example: 3 photos give 4 cells (the last is the add tile), and 9 photos give 9
            // cells.
            return MyCommentActivity.this.selectedPhotos.size() < 9 ? MyCommentActivity.this.selectedPhotos.size() + 1 : MyCommentActivity.this.selectedPhotos.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0L;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            MyCommentActivity.PhotoGridAdapter.PhotoHolder holder;
            if (view == null) {
                holder = new MyCommentActivity.PhotoGridAdapter.PhotoHolder();
                view = MyCommentActivity.this.inflater.inflate(R.layout.activity_waitcomment_img_item, (ViewGroup)null);
                holder.image = (ImageView)view.findViewById(R.id.waitcomment_photot_img);
                view.setTag(holder);
            } else {
                holder = (MyCommentActivity.PhotoGridAdapter.PhotoHolder)view.getTag();
            }

            // The cell at index selectedPhotos.size() is the add tile; it shows a fixed drawable
            // URI and gets MyCommentPickImageListener.
            if (MyCommentActivity.this.selectedPhotos.size() < 9 && pos == MyCommentActivity.this.selectedPhotos.size()) {
                MyCommentActivity.this.mImageLoader.displayImage("drawable://2130837592", holder.image, MyCommentActivity.this.options);
                holder.image.setOnClickListener(new MyCommentPickImageListener(this));
            } else {
                MyCommentActivity.this.mImageLoader.displayImage("file://" + (String)MyCommentActivity.this.selectedPhotos.get(pos), holder.image, MyCommentActivity.this.options);
            }

            return view;
        }

        class PhotoHolder {
            ImageView image;

            PhotoHolder() {
            }
        }
    }

    /**
     * Grid adapter over a comment's remote images. areAllItemsEnabled returns false.
     */
    private class ImageListAdapter extends BaseAdapter {
        private List<CommentBean.Image_list> images;

        public ImageListAdapter(List<CommentBean.Image_list> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return this.images.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public long getItemId(int i) {
            return 0L;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            MyCommentActivity.ImageListAdapter.ImageHolder holder;
            if (view == null) {
                holder = new MyCommentActivity.ImageListAdapter.ImageHolder();
                view = MyCommentActivity.this.inflater.inflate(R.layout.fragment_mycollection_commentpic_item, (ViewGroup)null);
                holder.image = (ImageView)view.findViewById(R.id.cmmmentpic_item_img);
                view.setTag(holder);
            } else {
                holder = (MyCommentActivity.ImageListAdapter.ImageHolder)view.getTag();
            }

            // Image fields are passed to the loader as they are, with normalOptions.
            MyCommentActivity.this.mImageLoader.displayImage(this.images.get(pos).getImage(), holder.image, MyCommentActivity.this.normalOptions);
            return view;
        }

        class ImageHolder {
            ImageView image;

            ImageHolder() {
            }
        }
    }

    class CommentListAdapter extends BaseAdapter {
        final MyCommentActivity activity = MyCommentActivity.this;
        private CommentListAdapter() {
        }

        @Override
        public int getCount() {
            return MyCommentActivity.this.comments.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0L;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            MyCommentActivity.CommentListAdapter.CommentHolder holder;
            if (view == null) {
                holder = new MyCommentActivity.CommentListAdapter.CommentHolder();
                view = MyCommentActivity.this.inflater.inflate(R.layout.activity_mycomment_item, (ViewGroup)null);
                holder.avatarImg = (RoundImageView)view.findViewById(R.id.comment_item_pic_img);
                holder.imageGrid = (NoScrollGridView)view.findViewById(R.id.comment_item_gridview);
                holder.nameTxt = (TextView)view.findViewById(R.id.comment_item_name_txt);
                holder.contentTxt = (TextView)view.findViewById(R.id.comment_item_commentcontent_txt);
                holder.timeTxt = (TextView)view.findViewById(R.id.comment_item_time_txt);
                holder.projectTxt = (TextView)view.findViewById(R.id.comment_item_projectname_txt);
                holder.likeTxt = (TextView)view.findViewById(R.id.comment_item_like_txt);
                holder.commentCountTxt = (TextView)view.findViewById(R.id.comment_item_commentcount_txt);
                holder.imageOneLl = (LinearLayout)view.findViewById(R.id.comment_imageone_ll);
                holder.imageOneImg = (ImageView)view.findViewById(R.id.comment_imageone_img);
                holder.addView = view.findViewById(R.id.comment_add_view);
                holder.addRl = (RelativeLayout)view.findViewById(R.id.comment_add_rl);
                holder.addTxt = (TextView)view.findViewById(R.id.comment_add_txt);
                view.setTag(holder);
            } else {
                holder = (MyCommentActivity.CommentListAdapter.CommentHolder)view.getTag();
            }

            CommentBean.CommentContentItemBean bean = (CommentBean.CommentContentItemBean)MyCommentActivity.this.comments.get(pos);
            List imageList = bean.getImage_list();
            CommentBean.Order_info orderInfo = bean.getOrder_info();
            MyCommentActivity.this.mImageLoader.displayImage(bean.getImage(), holder.avatarImg, MyCommentActivity.this.normalOptions);
            holder.nameTxt.setText(bean.getUsername());
            holder.contentTxt.setText(bean.getContent());
            holder.timeTxt.setText(bean.getAdd_time());
            holder.projectTxt.setText(orderInfo.getProduct_name());
            holder.likeTxt.setText("" + bean.getLike_total());
            holder.commentCountTxt.setText("" + bean.getReply_total());

            // comment_num is parsed as an int, and a non-numeric value throws
            // NumberFormatException here. At 1 or below, the add-comment row is shown and its text
            // gets a listener carrying orderInfo; otherwise the row is hidden.
            if (Integer.parseInt(orderInfo.getComment_num()) <= 1) {
                holder.addView.setVisibility(View.VISIBLE);
                holder.addRl.setVisibility(View.VISIBLE);
                holder.addTxt.setOnClickListener(new MyCommentOrderClickListener(this, orderInfo));
            } else {
                holder.addView.setVisibility(View.GONE);
                holder.addRl.setVisibility(View.GONE);
            }

            // Because rows are recycled, every branch sets both image views. No images hides both;
            // one or two images show only the first in the single-image view; three or more use
            // the grid.
            if (imageList.size() == 0) {
                holder.imageGrid.setVisibility(View.GONE);
                holder.imageOneLl.setVisibility(View.GONE);
            } else if (imageList.size() == 1) {
                holder.imageGrid.setVisibility(View.GONE);
                holder.imageOneLl.setVisibility(View.VISIBLE);
                holder.imageOneImg.setVisibility(View.VISIBLE);
                MyCommentActivity.this.mImageLoader.displayImage(((CommentBean.Image_list)imageList.get(0)).getImage(), holder.imageOneImg, MyCommentActivity.this.normalOptions);
            } else if (imageList.size() == 2) {
                holder.imageGrid.setVisibility(View.GONE);
                holder.imageOneLl.setVisibility(View.VISIBLE);
                holder.imageOneImg.setVisibility(View.VISIBLE);
                MyCommentActivity.this.mImageLoader.displayImage(((CommentBean.Image_list)imageList.get(0)).getImage(), holder.imageOneImg, MyCommentActivity.this.normalOptions);
            } else {
                // The grid is disabled so that it takes no clicks or pressed state itself.
                holder.imageGrid.setClickable(false);
                holder.imageGrid.setPressed(false);
                holder.imageGrid.setEnabled(false);
                holder.imageGrid.setVisibility(View.VISIBLE);
                holder.imageOneLl.setVisibility(View.GONE);
                // A new ImageListAdapter is built for each bind with this comment's image list.
                holder.imageGrid.setAdapter(new MyCommentActivity.ImageListAdapter(imageList));
            }

            return view;
        }

        class CommentHolder {
            RoundImageView avatarImg;
            NoScrollGridView imageGrid;
            TextView nameTxt;
            TextView contentTxt;
            TextView timeTxt;
            TextView projectTxt;
            TextView likeTxt;
            TextView commentCountTxt;
            LinearLayout imageOneLl;
            ImageView imageOneImg;
            View addView;
            RelativeLayout addRl;
            TextView addTxt;

            CommentHolder() {
            }
        }
    }
}
