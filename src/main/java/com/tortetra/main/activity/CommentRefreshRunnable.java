/*
 * After the list is replaced by a single comment, refreshes the adapter and ends load-more with no
 * next page.
 */
package com.tortetra.main.activity;

class CommentRefreshRunnable implements Runnable {
    final SingleCommentCallback callback;

    CommentRefreshRunnable(SingleCommentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.articleActivity.commentsAdapter.notifyDataSetChanged();
        this.callback.articleActivity.item_box.onLoadMoreComplete(false);
    }
}
