/*
 * TimerTask that brings up the soft keyboard for CommentWebActivity's comment field when it runs,
 * using the InputMethodManager from the field's own context.
 */
package com.solriren.yimeiyun.view.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

    class CommentInputTimerTask extends TimerTask {
        final CommentWebActivity activity;

        /**
         * 评论输入定时任务
         */
        CommentInputTimerTask(CommentWebActivity commentWebActivity) {
            this.activity = commentWebActivity;
        }

        @Override
        public void run() {
            InputMethodManager inputManager = (InputMethodManager) activity.commentEdit.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput with SHOW_FORCED shows the keyboard if hidden and hides it if
            // already showing.
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
