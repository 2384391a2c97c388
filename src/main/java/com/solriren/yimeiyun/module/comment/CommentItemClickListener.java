package com.solriren.yimeiyun.module.comment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.view.activity.CommentWebActivity;

class CommentItemClickListener implements AdapterView.OnItemClickListener {

    final CommentFragment fragment;

    CommentItemClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts the list's refresh header, so the comment sits that many rows earlier.
        // The page URL is commentWebUrl with the item id appended, and the same id also goes
        // into the "id" extra.
        position -= fragment.listView.getHeaderViewsCount();
        String urlString = ApiUrls.commentWebUrl + fragment.comments.get(position).getId();
        Intent intent = new Intent(fragment.context, CommentWebActivity.class);
        intent.putExtra("url", urlString);
        intent.putExtra("id", fragment.comments.get(position).getId());
        fragment.startActivity(intent);
    }
}
