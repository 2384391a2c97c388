/*
 * Applies one page of comments to OrganizationCommentActivity. Code 0 appends the page and
 * advances via nextPage, and code 201 means there are no more items. Any other code, or a reply
 * that cannot be parsed, clears the list and shows an error. Every path closes the loading dialog
 * and then calls updateViewState with the state chosen here.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.CommentBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class OrganizationCommentResponseListener implements Response.Listener{

    final OrganizationCommentActivity activity;

    OrganizationCommentResponseListener(OrganizationCommentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        handleCommentResponse((String) o);
    }

    public void handleCommentResponse(String json){
        CommentBean commentBean = CommonUtil.parseJsonToBean(json, CommentBean.class);
        if(commentBean != null){
            int code = commentBean.getCode();
            if(code == 0){
                activity.comments.addAll(commentBean.getData().getList());
                activity.commentAdapter.notifyDataSetChanged();
                activity.state = activity.stateContent;

                activity.nextPage();

                activity.hasMore = false;
            }else if(code == 201){
                if(activity.comments.size() == 0){
                    // A 201 on an empty list means there are no comments at all; with items
                    // already shown, it only means the end was reached.
                    activity.state = activity.stateEmpty;
                }else{
                    activity.state = activity.stateContent;
                }
                // The toast shows only when hasMore is already false, which every earlier code 0
                // or 201 reply leaves it.
                if(!activity.hasMore){
                    CommonUtil.showToast(activity.context, "没有更多了");
                }
                activity.hasMore = false;
            }else if(code != 201){
                // Error codes drop everything loaded so far, not just the current page.
                activity.comments.clear();
                activity.commentAdapter.notifyDataSetChanged();
                CommonUtil.showToast(activity.context, commentBean.getMsg());
                activity.state = activity.stateError;
            }
        }else{
            activity.comments.clear();
            activity.commentAdapter.notifyDataSetChanged();
            CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
            activity.state = activity.stateError;
        }
        if(activity.loadingDialog != null && activity.loadingDialog.isShowing()){
            activity.loadingDialog.dismiss();
        }
        activity.updateViewState();

        Logger.error("OrganizationCommentActivity", "json:" + json);
    }
}
