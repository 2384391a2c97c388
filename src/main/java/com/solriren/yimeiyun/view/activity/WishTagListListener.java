/*
 * Loads the tag list for WishBetterActivity. The reply is parsed into a TagBean, its tags are
 * appended to the activity's list and indexed by id in tagIdMap, and each id in tagIds is copied
 * into selectedTags as preselected. The adapter is then refreshed, and the loading dialog is
 * closed whatever the outcome.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.TagBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

    class WishTagListListener implements Response.Listener<String> {
        final WishBetterActivity activity;

        /**
         * 标签响应处理
         */
        WishTagListListener(WishBetterActivity wishBetterActivity) {
            this.activity = wishBetterActivity;
        }

        @Override
        public void onResponse(String json) {
            handleTagResponse(json);
        }

        public void handleTagResponse(String json) {
            TagBean tagBean = CommonUtil.parseJsonToBean(json, TagBean.class);
            if (tagBean != null) {
                if (tagBean.getCode() == 0) {
                    // addAll appends, so a second successful reply adds the tags again. tagIdMap
                    // is keyed by id, so a repeated id keeps the last bean seen.
                    activity.tags.addAll(tagBean.getData().getList());
                    for (TagBean.TagContentItemBean bean : activity.tags) {
                        activity.tagIdMap.put(bean.getId(), bean);
                    }

                    // Has to follow the loop above, since each preselected id is looked up in
                    // tagIdMap, which that loop fills.
                    for (String id : activity.tagIds) {
                        activity.selectedTags.put(id, activity.tagIdMap.get(id));
                    }

                    Logger.error("WishBetterActivity", "tagMaps:" + activity.tagIdMap);
                    Logger.error("WishBetterActivity", "selectTag:" + activity.selectedTags);

                    // Refreshed after both maps are filled, so the grid binds with the preselected
                    // tags already in selectedTags.
                    activity.adapter.notifyDataSetChanged();
                } else {
                    CommonUtil.showToast(activity.context, tagBean.getMsg());
                }
            } else {
                CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
            }
            // The dialog is closed on success, error code and parse failure alike.
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            Logger.error("WishBetterActivity", "json:" + json);
        }
    }
