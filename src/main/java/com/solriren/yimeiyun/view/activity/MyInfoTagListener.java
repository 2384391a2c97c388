/*
 * Volley success callback for the user's tags: the reply is parsed as a UserTag, and code 0
 * appends the returned tags to tagItems and refreshes the adapter. Other codes and unreadable
 * replies are only logged, with no toast. In all cases the loading dialog is closed if showing and
 * the raw JSON logged.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.UserTag;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class MyInfoTagListener implements Response.Listener<String> {
    final MyInfoActivity activity;

    MyInfoTagListener(MyInfoActivity myinfoactivity) {
        activity = myinfoactivity;
    }

    public void onResponse(String s) {
        handleUserTags(s);
    }

    public void handleUserTags(String s) {
        UserTag usertag = CommonUtil.parseJsonToBean(s, UserTag.class);
        if (usertag != null) {
            if (usertag.getCode() == 0) {
                // Tags are appended to tagItems, then selectedTagIds is rebuilt from the whole list
                // so the two stay in step.
                activity.tagItems.addAll(usertag.getData().getList());
                activity.tagAdapter.notifyDataSetChanged();
                // Clearing first stops ids doubling: with 2 tags loaded and 3 more appended,
                // selectedTagIds ends with 5 ids, not 7.
                activity.selectedTagIds.clear();
                for (UserTag.UserTagContentItem usertagcontentitem : activity.tagItems)
                    activity.selectedTagIds.add(usertagcontentitem.getTag_id());

            } else {
                Logger.error("MyInfoActivity", usertag.getMsg());
            }
        } else {
            Logger.error("MyInfoActivity", activity.getString(R.string.server_error));
        }
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        Logger.error("MyInfoActivity", (new StringBuilder()).append("json:").append(s).toString());
    }
}
