/*
 * Shows a single comment as a web page loaded from the "url" extra, with native actions keyed by
 * the "id" extra: collect or uncollect, like and reply, plus a fixed share dialog. onCreate reads
 * the extras and binds the views before it loads the page and fires the status queries, so
 * commentId is set when they run. Collection status is asked for only when ApiUrls.isLoggedIn is
 * true, while like status is always requested. Requests go through the inherited mQueue or
 * CollectionRequests, and the non-private methods here can be reached by the listener and
 * timer-task classes built with this activity.
 */
package com.solriren.yimeiyun.view.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.util.CollectionRequests;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.DialogUtils;
import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.util.Navigator;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Timer;

@SuppressLint("ResourceAsColor")
public class CommentWebActivity extends BaseActivity {
	private ImageView collectionImage, shareImage, likeImage;
	private TextView likeText;
	private RelativeLayout likeLayout, commentLayout;
	private LinearLayout backLayout;
	private Dialog shareDialog;
	private String url = "";
	/**
	 * Decides what a collection tap does: true sends a remove request and false an add request; in
	 * this class only updateCollectionIcon changes it.
	 */
	private boolean collected = false;
	private String commentId;
	boolean liked = false;
	private final String TAG = "CommentWebActivity";
	WebView webView;
	Dialog commentDialog;
	EditText commentEdit;
	boolean pageLoaded = false;
	Timer timer = new Timer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_web);
		initViews();
		loadPage();
		if (ApiUrls.isLoggedIn) {
			queryCollection(commentId);
		}
		requestLike(commentId, true);
	}

	private void initViews() {
		setContext(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Without a bundle, url stays empty and commentId stays null, and loadPage and the
			// status requests still use both.
			url = bundle.getString("url", "");
			commentId = bundle.getString("id");
			Logger.error(TAG, "url:" + url);
		}
		webView = (WebView) findViewById(R.id.comment_webview);
		collectionImage = (ImageView) findViewById(R.id.detail_title_collection_img);
		shareImage = (ImageView) findViewById(R.id.detail_title_share_img);
		likeImage = (ImageView) findViewById(R.id.buttom_like_img);
		likeText = (TextView) findViewById(R.id.buttom_like_txt);
		likeLayout = (RelativeLayout) findViewById(R.id.buttom_like_rl);
		commentLayout = (RelativeLayout) findViewById(R.id.buttom_comment_rl);
		backLayout = (LinearLayout) findViewById(R.id.detail_title_leftbtn);

		collectionImage.setOnClickListener(this);
		shareImage.setOnClickListener(this);
		likeLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_title_leftbtn:
			finish();
			break;
		case R.id.detail_title_share_img:
			// The share dialog is built on the first tap and reused afterwards.
			if (shareDialog == null) {
				shareDialog = DialogUtils
						.showImageShareDialog(
								this,
								"100%安心整形美容预约服务APP",
								"医美云，国内首款100%%真实资质认证医疗整形机构及医生的APP，体验极致优惠又安心的整形美容服务，下载医美云APP吧！",
								R.drawable.ic_launcher,
								"http://www.app.example");
			}
			shareDialog.show();
			break;
		case R.id.detail_title_collection_img:
			// Collect, like and comment each send a logged-out user to the login screen instead of
			// sending a request.
			if (ApiUrls.isLoggedIn) {
				if (collected) {
					this.removeCollection(commentId);
				} else {
					this.addCollection(commentId);
				}
			} else {
				Navigator.startLoginActivity(context);
			}
			break;
		case R.id.buttom_like_rl:
			if (ApiUrls.isLoggedIn) {
				if (!liked) {
					CommonUtil.showToast(context, "您已经点赞过啦！");
				} else {
					postLike(commentId, true);
				}
			} else {
				Navigator.startLoginActivity(context);
			}
			break;
		case R.id.buttom_comment_rl:
			if (ApiUrls.isLoggedIn) {
				showCommentDialog(commentId, commentId, "");
			} else {
				Navigator.startLoginActivity(context);
			}
			break;
		case R.id.common_title_righttxt:
			// Shows a wait message only while pageLoaded is false; once it is true this tap does
			// nothing.
			if (!pageLoaded) {
				CommonUtil.showToast(context, "网页加载中，请稍等");
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void loadPage() {
		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(false);
		settings.setJavaScriptEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setWebViewClient(new CommentWebViewClient(this));
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.loadUrl(url);
	}

	/**
	 * 请求对该评论的状态，是否点赞
	 */
	final void requestLike(String id, boolean detail) {
		// The token is ApiUrls.token. The id is appended as is, without URL encoding.
		String likeUrl = ApiUrls.isLikeUrl + "?token=" + ApiUrls.token
				+ "&comment_id=" + id;
		// The logged address leaves out the token parameter.
		Logger.error(TAG, "likeUrl:" + ApiUrls.isLikeUrl + "?comment_id=" + id);
		StringRequest request = new StringRequest(REQUEST_GET, likeUrl,
				new CommentLikeStatusListener(this, detail, id),
				new CommentLikeStatusErrorListener(this));
		mQueue.add(request);
	}

	/**
	 * 发起点赞请求
	 */
	final void postLike(String id, boolean detail) {
		// The comment id goes into CommentParamsRequest rather than the URL, and detail is handed
		// on to CommentLikeListener.
		CommentParamsRequest request = new CommentParamsRequest(this, REQUEST_POST,
				ApiUrls.commentLikeUrl, new CommentLikeListener(this, detail),
				new CommentDataErrorListener(this), id);
		mQueue.add(request);
	}

	/**
	 * 发起回复或评论
	 */
	final void postComment(String commentId, String userId, String replyContent) {
		// commentId, userId and replyContent are all handed to CommentReplyRequest for the POST to
		// commentInfoUrl.
		CommentReplyRequest request = new CommentReplyRequest(this, REQUEST_POST,
				ApiUrls.commentInfoUrl, new CommentAddListener(this),
				new CommentAddErrorListener(this), commentId, userId, replyContent);
		mQueue.add(request);
	}

	/**
	 * 显示评论对话框
	 * 
	 * @param commentId
	 *            评论ID
	 * @param replyContent
	 *            回复的评论内容，非空时作为输入框提示
	 */
	final void showCommentDialog(String commentId, String userId, String replyContent) {
		String content = null;
		// replyContent is URL-decoded, so "a%20b" becomes "a b" and the hint reads "回复  a b"; with
		// an empty or null replyContent, as from the bottom-bar comment button, which passes "",
		// no hint is set.
		if (replyContent != null && !"".equals(replyContent)) {
			try {
				// UTF-8 is always supported, so this catch covers only the checked exception;
				// malformed percent escapes throw IllegalArgumentException, which passes on to the
				// caller.
				content = URLDecoder.decode(replyContent, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Each call creates a new dialog and stores it and its input field in commentDialog and
		// commentEdit, replacing the earlier ones.
		commentDialog = DialogUtils.createCommentDialog(this,
				new CommentSendClickListener(this, commentId, userId));
		commentEdit = (EditText) commentDialog.findViewById(R.id.dialog_content_edit);
		commentEdit.requestFocus();
		if (replyContent != null && !"".equals(replyContent)) {
			commentEdit.setHint("回复  " + content);
		}
		showKeyboard();
		commentDialog.show();
	}

	private void showKeyboard() {
		// CommentInputTimerTask runs once after 100 ms on the Timer's own background thread, not
		// on the UI thread.
		timer.schedule(new CommentInputTimerTask(this), 100);
	}

	/**
	 * 查询该评论收藏状态
	 */
	private void queryCollection(String id) {
		// Uses the same fixed type "3" as addCollection and removeCollection, so all three calls
		// refer to the same kind of item.
		CollectionRequests.isCollection(mQueue, "3", id,
				new CommentCollectionStatusListener(this));
	}

	/**
	 * 收藏该评论
	 */
	private void addCollection(String id) {
		CollectionRequests.addCollection(mQueue, "3", id,
				new CollectionToggleListener(this));
	}

	/**
	 * 取消收藏该评论
	 */
	private void removeCollection(String id) {
		CollectionRequests.deleteCollection(mQueue, "3", id,
				new CollectionCancelListener(this));
	}

	/**
	 * 更新收藏图标，0 为已收藏，1 为未收藏
	 */
	void updateCollectionIcon(int state) {
		// Any state other than 0 or 1 leaves both the icon and collected unchanged.
		if (state == 0) {
			collectionImage.setImageResource(R.drawable.collection_select_img);
			collected = true;
		} else if (state == 1) {

			collectionImage.setImageResource(R.drawable.collection_unselect_img);
			collected = false;
		}
	}

	/**
	 * 将点赞显示设为已点赞
	 */
	final void markLiked() {
		// Only the display changes here; the liked field is left as it is.
		likeText.setTextColor(getResources().getColor(R.color.comment_web_color));
		likeText.setText("已点赞");
		likeImage.setImageResource(R.drawable.commentweb_like_icon);
	}
}
