/*
 * Shows a paged list of comments about one doctor or hospital, chosen by the "flag" extra (1 for
 * doctor, 2 for hospital) and the "id" extra. onCreate builds the views, shows the loading state
 * and requests the first page. loadComments builds a GET URL with limit 10 and the given offset,
 * then queues it on mQueue with response and error listener objects that receive this activity.
 * The shared fields comments, offset and state link the request side to CommentAdapter and
 * updateViewState, which switches between loading, content, empty and error views. Pull gestures
 * post refresh or reload tasks after one second, and tapping a row opens that comment in
 * CommentWebActivity.
 */
package com.solriren.yimeiyun.view.activity;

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
import com.solriren.yimeiyun.bean.CommentBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.customview.NoScrollGridView;
import com.solriren.yimeiyun.customview.RoundImageView;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.pulltorefresh.PullToRefreshView;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构评论
 */
public class OrganizationCommentActivity extends BaseActivity implements
        AdapterView.OnItemClickListener,
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderPrepareToRefreshListener,
        PullToRefreshView.OnFooterPrepareToRefreshListener {
    private final String tag = OrganizationCommentActivity.class.getSimpleName();
    public LayoutInflater inflater;
    /**
     * Stays 0 when the extras are missing; a value other than 1 or 2 sets no title and leaves the
     * request URL as an empty string.
     */
    private int flagType=0;
    private String targetId;
    PullToRefreshView pullToRefreshView;
    private TextView reloadText;
    private RelativeLayout emptyLayout,errorLayout;
    private ListView commentListView;
    CommentAdapter commentAdapter;
    List<CommentBean.CommentContentItemBean> comments;
    LoadingDialog loadingDialog;
    /**
     * The four state codes are compared with ==, so state must hold one of these exact values for
     * updateViewState to change anything.
     */
    private int stateLoading=0;
    int stateContent=1;
    int stateEmpty=2;
    int stateError=3;
    /**
     * Starts as loading, so the first updateViewState call in onCreate shows the loading dialog.
     */
    int state =stateLoading;
    /**
     * Index of the first comment to request; nextPage adds 10 to match limit=10. After two
     * nextPage calls offset is 20, so the next request asks for items 20 to 29.
     */
    int offset =0;
    boolean hasMore=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initViews must find the views and create the list and adapter before
        // updateViewState touches pullToRefreshView and loadComments starts filling comments.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oraganizationcomment);
        initViews();
        updateViewState();
        loadComments(offset);

    }

    private void initViews() {
        setContext(this);
        // Extras can be null, in which case flagType stays 0 and targetId stays null.
        Bundle b=getIntent().getExtras();
        if(b!=null){
            flagType=b.getInt("flag");
            targetId=b.getString("id","");
        }
        if(flagType==1){
            setTitleBar(0,this,"医生评价",1,null);
        }else if(flagType==2){
            setTitleBar(0,this,"医院评价",1,null);
        }
        // The inflater is built from context, so setContext(this) has to run before this line.
        inflater= LayoutInflater.from(context);
        // The list is created before the adapter is attached, so getCount never sees a null list.
        comments=new ArrayList<CommentBean.CommentContentItemBean>();
        commentAdapter=new CommentAdapter();
        commentListView=(ListView) findViewById(R.id.mycollection_comment_listview);
        emptyLayout=(RelativeLayout) findViewById(R.id.loading_empty);
        errorLayout=(RelativeLayout) findViewById(R.id.loading_error);
        reloadText=(TextView) findViewById(R.id.loading_error_reloading_txt);
        // Reload taps are routed to this activity's onClick.
        reloadText.setOnClickListener(this);
        commentListView.setAdapter(commentAdapter);
        commentListView.setOnItemClickListener(this);
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterRefreshListener(this);
        pullToRefreshView.setOnHeaderPrepareToRefreshListener(this);
        pullToRefreshView.setOnFooterPrepareToRefreshListener(this);
    }

    /**
     * The back button finishes the activity. Reload resets offset to 0 and clears comments before
     * requesting page one, so the fresh page is not appended after stale items.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_leftbtn:
                finish();
                break;
            case R.id.loading_error_reloading_txt:
                offset=0;
                comments.clear();
                loadComments(offset);
                break;
            default:
                break;
        }
    }
    /**
     * Advances by the page size of 10; it must run before loadComments(offset) to fetch the
     * following page.
     */
    final void nextPage() {
        offset += 10;
    }

    /**
     * The parameter shadows the field. Example: flag 1, id "5", offset 20 gives
     * commentsUrl?doctor_id=5&type=0&limit=10&offset=20.
     */
    void loadComments(int offset){
        String url="";
        if(flagType==1){
            url=ApiUrls.commentsUrl + "?doctor_id=" + targetId +"&type=0"+ "&limit=10&offset=" + offset;
        }else if(flagType==2){
            url=ApiUrls.commentsUrl + "?hospital_id=" + targetId +"&type=0"+ "&limit=10&offset=" + offset;
        }
        StringRequest stringRequest = new StringRequest(
                REQUEST_GET,
                url,
                new OrganizationCommentResponseListener(this),
                new OrganizationCommentErrorListener(this));
        // The request runs asynchronously, and its result reaches this activity only through the
        // two listener objects.
        mQueue.add(stringRequest);

    }
    /**
     * Left empty; only the refresh callbacks below act on pulls.
     */
    @Override
    public void onFooterPrepare(PullToRefreshView view) {

    }

    @Override
    public void onHeaderPrepareToRefresh(PullToRefreshView view) {
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // A footer pull posts the refresh task to run after 1000 ms, passing it this activity.
        pullToRefreshView.postDelayed(new OrganizationCommentRefreshTask(this), 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A header pull posts the reload task with the same 1000 ms delay.
        pullToRefreshView.postDelayed(new OrganizationCommentReloadTask(this), 1000);
    }

    /**
     * Creates the dialog once and reuses it. It is not cancelable, so back cannot dismiss it. The
     * isShowing check keeps repeated calls from showing it twice.
     */
    private void showLoading(){
        if(loadingDialog==null){
            loadingDialog=LoadingDialog.create(context);
            loadingDialog.setCancelable(false);
        }
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }
    /**
     * The loading branch only makes the list visible and shows the dialog, leaving the empty and
     * error layouts as they were. None of the other branches closes the dialog.
     */
    final void updateViewState() {
        if (state == stateLoading) {
            pullToRefreshView.setVisibility(View.VISIBLE);
            showLoading();
        } else if (state == stateContent) {
            emptyLayout.setVisibility(View.GONE);
            pullToRefreshView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        } else if (state == stateEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
            pullToRefreshView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
        } else if (state == stateError) {
            emptyLayout.setVisibility(View.GONE);
            pullToRefreshView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * position indexes comments directly, which holds because no header views are added to the
     * list. The comment id is appended to commentWebUrl and is also passed on its own as "id".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String url= ApiUrls.commentWebUrl + comments.get(position).getId();
        Intent intent=new Intent(context,CommentWebActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("id",comments.get(position).getId());
        startActivity(intent);

    }
    /**
     * Reads the outer comments list live, so changes to that list only show up after the adapter
     * is notified.
     */
    class CommentAdapter extends BaseAdapter {

        private CommentAdapter() {
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        /**
         * Returns null and 0; onItemClick reads comments itself rather than relying on these.
         */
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
            CommentViewHolder commentViewHolder;
            // Standard holder pattern: views are looked up once per inflated row and reused
            // through the tag when a row is recycled.
            if(convertView==null){
                commentViewHolder=new CommentViewHolder();
                convertView=inflater.inflate(R.layout.fragment_mycollection_comment_item, null);
                commentViewHolder.avatar=(RoundImageView) convertView.findViewById(R.id.comment_item_pic_img);
                commentViewHolder.picGrid=(NoScrollGridView) convertView.findViewById(R.id.comment_item_gridview);
                commentViewHolder.nameText=(TextView) convertView.findViewById(R.id.comment_item_name_txt);
                commentViewHolder.contentText=(TextView) convertView.findViewById(R.id.comment_item_commentcontent_txt);
                commentViewHolder.timeText=(TextView) convertView.findViewById(R.id.comment_item_time_txt);
                commentViewHolder.projectText=(TextView) convertView.findViewById(R.id.comment_item_projectname_txt);
                commentViewHolder.likeText=(TextView) convertView.findViewById(R.id.comment_item_like_txt);
                commentViewHolder.commentCountText=(TextView) convertView.findViewById(R.id.comment_item_commentcount_txt);
                commentViewHolder.imageLayout=(LinearLayout) convertView.findViewById(R.id.comment_imageone_ll);
                commentViewHolder.singleImage=(ImageView) convertView.findViewById(R.id.comment_imageone_img);
                convertView.setTag(commentViewHolder);
            }else{
                commentViewHolder=(CommentViewHolder) convertView.getTag();
            }
            CommentBean.CommentContentItemBean commentContentItemBean = comments.get(position);
            List<CommentBean.Image_list> imgList = commentContentItemBean.getImage_list();
            mImageLoader.displayImage(commentContentItemBean.getImage(), commentViewHolder.avatar, normalOptions);
            commentViewHolder.nameText.setText(commentContentItemBean.getUsername());
            commentViewHolder.contentText.setText(commentContentItemBean.getContent());
            commentViewHolder.timeText.setText(commentContentItemBean.getOp_time());
            // Assumes every comment has order info; a null getOrder_info() would throw here.
            commentViewHolder.projectText.setText(commentContentItemBean.getOrder_info().getProduct_name());
            // Appending "" turns the count into text, because setText with an int would be treated
            // as a string resource id.
            commentViewHolder.likeText.setText(commentContentItemBean.getLike_total() + "");
            commentViewHolder.commentCountText.setText(commentContentItemBean.getReply_total() + "");
            // Layout depends on the image count: 0 hides both image areas, 1 or 2 show only the
            // first image in the single ImageView, and 3 or more use the grid. For example, 4
            // images give a grid with 4 cells.
            if (imgList.size() == 0) {
                commentViewHolder.picGrid.setVisibility(View.GONE);
                commentViewHolder.imageLayout.setVisibility(View.GONE);
            } else if (imgList.size() == 1) {
                commentViewHolder.picGrid.setVisibility(View.GONE);
                commentViewHolder.imageLayout.setVisibility(View.VISIBLE);
                commentViewHolder.singleImage.setVisibility(View.VISIBLE);
                mImageLoader.displayImage(imgList.get(0).getImage(), commentViewHolder.singleImage, normalOptions);
            } else if (imgList.size() == 2) {
                commentViewHolder.picGrid.setVisibility(View.GONE);
                commentViewHolder.imageLayout.setVisibility(View.VISIBLE);
                commentViewHolder.singleImage.setVisibility(View.VISIBLE);
                mImageLoader.displayImage(imgList.get(0).getImage(), commentViewHolder.singleImage, normalOptions);
            } else {
                // The grid is made non-clickable, unpressed and disabled. Together with
                // areAllItemsEnabled returning false, this keeps its cells from reacting to
                // presses.
                commentViewHolder.picGrid.setClickable(false);
                commentViewHolder.picGrid.setPressed(false);
                commentViewHolder.picGrid.setEnabled(false);
                commentViewHolder.picGrid.setVisibility(View.VISIBLE);
                commentViewHolder.imageLayout.setVisibility(View.GONE);
                // A new adapter is built on every bind, because each comment has its own image
                // list and the grid may be on a recycled row.
                commentViewHolder.picGrid.setAdapter(new ImagePicAdapter(imgList));
            }
            return convertView;
        }
        /**
         * Caches the row's child views so getView skips findViewById when reusing a row.
         */
        class CommentViewHolder{
            RoundImageView avatar;
            NoScrollGridView picGrid;
            TextView nameText;
            TextView contentText;
            TextView timeText;
            TextView projectText;
            TextView likeText;
            TextView commentCountText;
            LinearLayout imageLayout;
            ImageView singleImage;
        }
    }
    /** 评论图片Adapter */
    private class ImagePicAdapter extends BaseAdapter {
        private List<CommentBean.Image_list> imageList;

        public ImagePicAdapter(
                List<CommentBean.Image_list> imageList) {
            this.imageList = imageList;
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public long getItemId(int positon) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            PicViewHolder viewHolder;
            // Inflates a cell only when there is no recycled view; otherwise it reuses the holder
            // stored in the tag.
            if (convertView == null) {
                viewHolder = new PicViewHolder();
                convertView = inflater.inflate(
                        R.layout.fragment_mycollection_commentpic_item, null);
                viewHolder.image = (ImageView) convertView
                        .findViewById(R.id.cmmmentpic_item_img);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PicViewHolder) convertView.getTag();
            }
            // Reloads the image for every bind, because a recycled cell may still show another
            // comment's picture.
            mImageLoader.displayImage(imageList.get(position).getImage(), viewHolder.image,
                    normalOptions);
            return convertView;
        }

        class PicViewHolder {
            ImageView image;
        }
    }
}
