package com.solriren.yimeiyun.view.search;

/**
 * Runs one second after the footer pull; clears the list and reloads from offset 0.
 */
class MessageFooterLoadTask implements Runnable {
    final MessageFragment fragment;

    MessageFooterLoadTask(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshView.onHeaderRefreshComplete();
        fragment.offset = 0;
        fragment.messages.clear();
        MessageFragment.loadMessages(fragment, fragment.offset);
    }
}
