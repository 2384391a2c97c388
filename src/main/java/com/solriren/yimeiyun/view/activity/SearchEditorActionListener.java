/*
 * Runs a search when the keyboard's editor action fires in the search box. The trimmed text is
 * stored on the activity; empty input brings a prompt, otherwise the term is saved to history and
 * a result fragment is shown.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.solriren.yimeiyun.util.CommonUtil;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The text is trimmed first, so input made only of spaces counts as empty.
        activity.searchStr = activity.searchEdit.getText().toString().trim();
        if (activity.searchStr == null || "".equals(activity.searchStr)) {
            CommonUtil.showToast(activity.context, "请先输入您要搜索的内容！");
        } else {
            // History is saved before the fragment is built, so the term is recorded even if
            // showing the results fails.
            activity.mAreaDBUtil.saveHistory(activity.searchStr);
            activity.showFragment(activity.createFragment(1, activity.searchStr));

            // Returning false after a search lets the system apply its default action; returning
            // true for empty input marks the action as handled.
            return false;
        }
        return true;
    }
}
