/*
 * Shows the given message as a toast on the callback's activity, then ends its scroll view's
 * load-more state.
 */
package com.tortetra.main.activity;

class ShowToastRunnable implements Runnable {

	final SingleCommentCallback callback;

	final String msg;

	ShowToastRunnable(SingleCommentCallback callback, String msg) {
		this.callback = callback;
		this.msg = msg;
	}

	@Override public void run() {
		callback.expActivity.showToast(msg);
		callback.expActivity.load_more_scrollview.onLoadMoreComplete();
	}
}
