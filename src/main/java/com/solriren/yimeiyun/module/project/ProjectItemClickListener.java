/*
 * Opens PlasticProjectActivity for one item from the hot page's history row, passing the item's
 * parent id as first level and its id as second level, with the same isFromProject flag the grid
 * clicks set. Unlike a grid click, it writes nothing to history.
 */
package com.solriren.yimeiyun.module.project;

import android.content.Intent;
import android.view.View;

import com.solriren.yimeiyun.bean.ContentValue;
import com.solriren.yimeiyun.view.activity.PlasticProjectActivity;

class ProjectItemClickListener implements View.OnClickListener{
    final ProjectContentFragment fragment;
    final ContentValue value;

    ProjectItemClickListener(ProjectContentFragment fragment, ContentValue value) {
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.context, PlasticProjectActivity.class);
        intent.putExtra("isFromProject", true);
        intent.putExtra("firstLevelId", (value).getPid());
        intent.putExtra("secondLevelId", (value).getId());
        fragment.startActivity(intent);
    }
}
