/*
 * After a delete request, logs the raw reply. Only when the reply parses with code 0 does it
 * reload comments from page 0; a failure leaves the list and state unchanged.
 */
package com.solriren.yimeiyun.module.index;

import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class DeleteCommentListener implements Response.Listener<String> {
    final CollectionCommentFragment owner;

    DeleteCommentListener(CollectionCommentFragment collectioncommentfragment) {
        owner = collectioncommentfragment;
    }

    @Override
    public void onResponse(String s) {
        handleDeleteResponse(s);
    }

    public void handleDeleteResponse(String s) {
        Logger.error("MyCollectionCommentFragment", (new StringBuilder()).append("deleteJson:").append(s).toString());
        BaseBean bean = CommonUtil.parseJsonToBean(s, BaseBean.class);
        if (bean != null && bean.getCode() == 0) {
            // Resetting the page and clearing the list first keeps the reload from appending to
            // the old entries, since CommentListener appends on success.
            owner.page = 0;
            owner.comments.clear();
            owner.requestComments(owner.page);
        }
    }
}
