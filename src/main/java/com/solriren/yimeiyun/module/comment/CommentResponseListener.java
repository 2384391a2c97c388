/*
 * Handles the reply to a comment page: parses the JSON into a CommentBean and acts on its code,
 * appending rows for 0 and ending paging for 201. It then refreshes the fragment's views and
 * closes its loading dialog.
 */
package com.solriren.yimeiyun.module.comment;

import android.view.View;

import com.solriren.yimeiyun.bean.CommentBean;
import com.solriren.yimeiyun.common.config.AppConfig;
import com.solriren.yimeiyun.common.util.DataUtils;
import com.solriren.yimeiyun.common.util.ToastUtils;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class CommentResponseListener implements Response.Listener {

    final CommentFragment fragment;

    CommentResponseListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object o) {
        // The cast holds because the request is a StringRequest, which delivers a String.
        String json = (String) o;
        handleResponse(json);
    }

    public void handleResponse(String json) {
        Logger.debugDefault("评论页json》》》" + json + AppConfig.versionMini);
        // On a blank body a toast is shown and the dialog is dismissed. When parsing gives null,
        // updateViews and dismiss run before returning.
        if (!DataUtils.isBlank(json)) {
            CommentBean bean = CommonUtil.parseJsonToBean(json, CommentBean.class);
            if (bean == null) {
                fragment.updateViews();
                fragment.loadingDialog.dismiss();
                return;
            }
            int code = bean.getCode();
            switch (code) {
                case 0:
                    // A page keeps load-more enabled; rows are added to the shared comments list,
                    // so after a refresh has cleared it the list holds just this page.
                    fragment.listView.setPullLoadEnable(true);
                    fragment.comments.addAll(bean.getData().getList());
                    fragment.adapter.setComments(fragment.comments);
                    break;
                case 201:
                    // Code 201 ends paging: with rows already shown a toast says there are no
                    // more, otherwise the empty view is shown, and updateViews leaves it visible.
                    fragment.listView.setPullLoadEnable(false);
                    if (fragment.comments.size() > 0 && fragment.comments != null) {
                        ToastUtils.showToast(fragment.getActivity(), "没有更多");
                    } else {
                        fragment.emptyView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            // Any other code changes no data but still updates the views and closes the dialog.
            fragment.updateViews();
            fragment.loadingDialog.dismiss();
        } else {
            ToastUtils.showToast(fragment.getActivity(), "网络错误");
            fragment.loadingDialog.dismiss();
        }
    }
}
