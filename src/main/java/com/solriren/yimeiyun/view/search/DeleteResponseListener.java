/*
 * Handles the result of removing a comment from the collection by reloading the list from the
 * start.
 */
package com.solriren.yimeiyun.view.search;

import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class DeleteResponseListener implements Response.Listener {
    final MyCollectionCommentFragment fragment;

    DeleteResponseListener(MyCollectionCommentFragment myCollectionCommentFragment) {
        this.fragment = myCollectionCommentFragment;
    }

    @Override
    public void onResponse(Object obj) {
        handleResponse((String) obj);
    }

    public void handleResponse(String str) {
        Logger.error("MyCollectionCommentFragment", "deleteJson:" + str);
        BaseBean bean = CommonUtil.parseJsonToBean(str, BaseBean.class);
        // Only a parsed response with code 0 triggers the reload; otherwise the list stays as it
        // was and nothing is shown.
        if (bean != null && bean.getCode() == 0) {
            // Resetting the offset and clearing the list first make the reload replace the list
            // rather than append after stale entries.
            this.fragment.offset = 0;
            this.fragment.comments.clear();
            MyCollectionCommentFragment.accessLoadComments(this.fragment, this.fragment.offset);
        }
    }
}
