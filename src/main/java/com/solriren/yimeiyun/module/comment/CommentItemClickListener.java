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
        // position indexes the comments list directly. The page URL is commentWebUrl with the item
        // id appended, and the same id also goes into the "id" extra.
        String urlString = ApiUrls.commentWebUrl + fragment.comments.get(position).getId();
        Intent intent = new Intent(fragment.context, CommentWebActivity.class);
        intent.putExtra("url", urlString);
        intent.putExtra("id", fragment.comments.get(position).getId());
        fragment.startActivity(intent);
    }
}
