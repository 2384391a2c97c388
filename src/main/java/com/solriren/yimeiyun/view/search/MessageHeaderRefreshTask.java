package com.solriren.yimeiyun.view.search;

/**
 * Runs one second after the header pull; reloads from the current offset.
 */
class MessageHeaderRefreshTask implements Runnable {
    final MessageFragment fragment;

    MessageHeaderRefreshTask(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshView.onFooterRefreshComplete();
        MessageFragment.loadMessages(fragment, fragment.offset);
    }
}
