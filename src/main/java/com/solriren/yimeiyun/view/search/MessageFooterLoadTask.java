package com.solriren.yimeiyun.view.search;

/**
 * Runs one second after the footer pull; loads the next page from the current offset.
 */
class MessageFooterLoadTask implements Runnable {
    final MessageFragment fragment;

    MessageFooterLoadTask(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshView.onFooterRefreshComplete();
        MessageFragment.loadMessages(fragment, fragment.offset);
    }
}
