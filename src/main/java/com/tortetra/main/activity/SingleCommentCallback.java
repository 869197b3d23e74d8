package com.tortetra.main.activity;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.model.CommentModel;

/**
 * Loads a single comment: the whole list is replaced by the one parsed comment.
 */
class SingleCommentCallback implements NetCallback {
    final ArticleCommentActivity activity;

    SingleCommentCallback(ArticleCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResp(String body) {
        this.activity.comments.clear();
        this.activity.comments.add(JSONObject.parseObject(body, CommentModel.class));
        // Only the view refresh is posted to the UI thread. The list is already replaced above.
        this.activity.runOnUiThread(new CommentRefreshRunnable(this));
    }

    @Override
    public void onFail(@NonNull String msg) {
        this.activity.runOnUiThread(new CommentFailRunnable(this, msg));
    }
}
