/*
 * Runnable that makes the activity's commentsAdapter redraw every item, reaching the activity
 * through the callback's hualistCommentActivity field.
 */
package com.tortetra.main.activity;

class NotifyAdapterRunnable implements Runnable{
    final SingleCommentCallback callback;
    NotifyAdapterRunnable(SingleCommentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.hualistCommentActivity.commentsAdapter.notifyDataSetChanged();
    }
}
