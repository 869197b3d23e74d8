package com.tortetra.main.activity;

/**
 * Runs on the UI thread. Passing false tells the list there is no further page.
 */
class CommentRefreshRunnable implements Runnable {
    final SingleCommentCallback callback;

    CommentRefreshRunnable(SingleCommentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.commentsAdapter.notifyDataSetChanged();
        this.callback.activity.item_box.onLoadMoreComplete(false);
    }
}
