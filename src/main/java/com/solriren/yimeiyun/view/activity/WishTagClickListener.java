/*
 * Toggles one tag's selection in WishBetterActivity's tag grid. Each click either removes tagId
 * from the activity's selectedTags map or adds it with its TagContentItemBean, and it recolours
 * the holder's text to match.
 */
package com.solriren.yimeiyun.view.activity;

import android.graphics.Color;
import android.view.View;

import com.solriren.yimeiyun.bean.TagBean;
import com.solriren.yimeiyun.util.Logger;

        class WishTagClickListener implements View.OnClickListener {
            final WishBetterActivity.TagGridAdapter adapter;
            final String tagId;
            final WishBetterActivity.TagGridAdapter.ViewHolder holder;
            /**
             * The bean stored as the map value when this tag becomes selected.
             */
            final TagBean.TagContentItemBean tagItem;

            /**
             * 标签点击监听
             */
            WishTagClickListener(WishBetterActivity.TagGridAdapter tagGridAdapter, String tagId, WishBetterActivity.TagGridAdapter.ViewHolder holder, TagBean.TagContentItemBean tagItem) {
                this.adapter = tagGridAdapter;
                this.tagId = tagId;
                this.holder = holder;
                this.tagItem = tagItem;
            }

            @Override
            public void onClick(View v) {
                // The map, keyed by tagId, is the source of selection, and the view state follows
                // it. Tags sharing an id therefore share one entry, and a click on either toggles
                // both in the map.
                if (adapter.activity.selectedTags.containsKey(tagId)) {
                    adapter.activity.selectedTags.remove(tagId);
                    holder.tagText.setSelected(false);
                    // Unselected tags get black text and selected ones white, alongside the view's
                    // selected flag.
                    holder.tagText.setTextColor(Color.BLACK);
                } else {
                    holder.tagText.setSelected(true);
                    holder.tagText.setTextColor(Color.WHITE);

                    adapter.activity.selectedTags.put(tagId, tagItem);
                }

                Logger.error("WishBetterActivity", "selectTag:" + adapter.activity.selectedTags);
            }
        }
