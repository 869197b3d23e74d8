/*
 * UI-thread step for a single-reply load: refreshes the activity's comment list and ends loading
 * with no further pages.
 */
package com.tortetra.main.activity;

class NotifyCompleteRunnable implements Runnable {

	final SingleCommentCallback callback;

	NotifyCompleteRunnable(SingleCommentCallback callback) {
		this.callback = callback;
	}

	@Override public void run() {
		callback.expActivity.postCommentsAdapter.notifyDataSetChanged();
		callback.expActivity.load_more_scrollview.onLoadMoreComplete(false);
	}
}
