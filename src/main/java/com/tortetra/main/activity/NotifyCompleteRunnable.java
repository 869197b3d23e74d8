package com.tortetra.main.activity;

/**
 * Runs on the UI thread; false marks that no further pages exist.
 */
class NotifyCompleteRunnable implements Runnable {

	final SingleCommentCallback callback;

	NotifyCompleteRunnable(SingleCommentCallback callback) {
		this.callback = callback;
	}

	@Override public void run() {
		callback.activity.postCommentsAdapter.notifyDataSetChanged();
		callback.activity.load_more_scrollview.onLoadMoreComplete(false);
	}
}
