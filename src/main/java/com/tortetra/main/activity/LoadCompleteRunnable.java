/*
 * Runnable that marks the activity's comment list as loaded with no further pages, reaching the
 * activity through the callback's hualistCommentActivity field.
 */
package com.tortetra.main.activity;

class LoadCompleteRunnable implements Runnable{
    final SingleCommentCallback callback;
    LoadCompleteRunnable(SingleCommentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.hualistCommentActivity.item_box.onLoadMoreComplete(false);
    }
}
