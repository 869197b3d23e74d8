/*
 * Shows the failure message on the article comment screen and ends its load-more state, so another
 * load can be requested.
 */
package com.tortetra.main.activity;

class CommentFailRunnable implements Runnable {
    final SingleCommentCallback callback;
    final String msg;

    CommentFailRunnable(SingleCommentCallback callback, String msg) {
        this.callback = callback;
        this.msg = msg;
    }

    @Override
    public void run() {
        this.callback.articleActivity.showToast(this.msg);
        this.callback.articleActivity.item_box.onLoadMoreComplete();
    }
}
