package com.solriren.yimeiyun.view.search;

/**
 * Runs one second after the header pull; clears the list and reloads from offset 0.
 */
class MessageHeaderRefreshTask implements Runnable {
    final MessageFragment fragment;

    MessageHeaderRefreshTask(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshView.onHeaderRefreshComplete();
        fragment.offset = 0;
        fragment.messages.clear();
        fragment.adapter.notifyDataSetChanged();
        MessageFragment.loadMessages(fragment, fragment.offset);
    }
}
