/*
 * Parses a message-list reply into MessageBean and updates MessageFragment according to its code.
 * Code 0 appends the messages and advances paging, and 201 means there is no more data. Other
 * codes, or a reply that yields no bean, clear the list and show an error toast. Every path then
 * closes the loading dialog and refreshes the fragment's state views.
 */
package com.solriren.yimeiyun.view.search;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.MessageBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class MessageResponseListener implements Response.Listener {
    final MessageFragment fragment;

    MessageResponseListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object o) {
        String json = (String)o;
        handleResponse(json);
    }

    public void handleResponse(String json) {
        MessageBean messageBean = CommonUtil.parseJsonToBean(json,
                MessageBean.class);
        if (messageBean != null) {
            int code = messageBean.getCode();
            if (code == 0) {
                // Saves the first message's id as the latest one; an empty list here makes get(0)
                // throw IndexOutOfBoundsException.
                MessageFragment.saveLatestMessageId(fragment, messageBean.getData().getList().get(0).getId());
                fragment.messages.addAll(messageBean.getData().getList());
                fragment.adapter.notifyDataSetChanged();
                fragment.increaseOffset();
                fragment.state = fragment.STATE_CONTENT;
                fragment.hasMore = false;
            } else if (code == 201) {
                // With nothing loaded, 201 shows the empty panel; with messages already loaded,
                // the list stays visible.
                if (fragment.messages.size() == 0) {
                    fragment.state = fragment.STATE_EMPTY;
                } else {
                    fragment.state = fragment.STATE_CONTENT;
                }
                // The toast shows only if hasMore was already false from an earlier code 0 or 201
                // reply.
                if (!fragment.hasMore) {
                    CommonUtil.showToast(fragment.context, "没有更多了");
                }
                fragment.hasMore = false;
            } else if (code > 0 && code < 300 && code != 201) {
                fragment.state = fragment.STATE_ERROR;
                fragment.messages.clear();
                fragment.adapter.notifyDataSetChanged();
                CommonUtil.showToast(fragment.context, messageBean.getMsg());
            } else {
                fragment.state = fragment.STATE_ERROR;
                fragment.messages.clear();
                fragment.adapter.notifyDataSetChanged();
                CommonUtil.showToast(fragment.context, fragment.getString(R.string.server_error));
            }
        } else {
            // A null bean from parsing is treated like a server error.
            fragment.state = fragment.STATE_ERROR;
            fragment.messages.clear();
            fragment.adapter.notifyDataSetChanged();
            CommonUtil.showToast(fragment.context, fragment.getString(R.string.server_error));
        }

        // Runs after every branch, so the dialog opened for the request never stays up.
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        fragment.updateStateViews();

        Logger.error("MessageFragment", "json:" + json);
    }
}
