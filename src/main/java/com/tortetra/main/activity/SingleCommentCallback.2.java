package com.tortetra.main.activity;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.database.LikeHelper;
import com.tortetra.main.model.CommentModel;

/**
 * Fills the comment list with the single comment in the response, marks its like state, then
 * refreshes on the UI thread.
 */
class SingleCommentCallback implements NetCallback {

	final ExpActivity activity;

	SingleCommentCallback(ExpActivity activity) {
		this.activity = activity;
	}

	@Override public void onResp(final String body) {
		// The list is cleared so the one returned comment replaces anything loaded before.
		activity.comments.clear();
		CommentModel commentModel = JSONObject.parseObject(body, CommentModel.class);
		commentModel.setLike(LikeHelper.isLike(activity.post.getPid(), "POST", commentModel.getId()));
		activity.comments.add(commentModel);
		activity.runOnUiThread(new NotifyCompleteRunnable(this));
	}

	@Override public void onFail(@NonNull String err) {
		activity.runOnUiThread(new ShowToastRunnable(this, err));
	}
}
