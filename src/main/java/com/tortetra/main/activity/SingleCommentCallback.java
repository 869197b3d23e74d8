package com.tortetra.main.activity;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.database.LikeHelper;
import com.tortetra.main.model.CommentModel;

/**
 * Loads a single comment: the whole list is replaced by the one parsed comment. One class serves
 * three screens; the constructor used sets one of articleActivity (ArticleCommentActivity), expActivity
 * (ExpActivity) or hualistCommentActivity (HualistCommentActivity) and leaves the other two null.
 */
class SingleCommentCallback implements NetCallback {
    final ArticleCommentActivity articleActivity;
    final ExpActivity expActivity;
    final HualistCommentActivity hualistCommentActivity;

    SingleCommentCallback(ArticleCommentActivity activity) {
        this.articleActivity = activity;
        this.expActivity = null;
        this.hualistCommentActivity = null;
    }

    SingleCommentCallback(ExpActivity activity) {
        this.articleActivity = null;
        this.expActivity = activity;
        this.hualistCommentActivity = null;
    }

    SingleCommentCallback(HualistCommentActivity activity) {
        this.articleActivity = null;
        this.expActivity = null;
        this.hualistCommentActivity = activity;
    }

    @Override
    public void onResp(String body) {
        if (expActivity != null) {
            onRespExp(body);
            return;
        }
        if (hualistCommentActivity != null) {
            onRespHualist(body);
            return;
        }
        final CommentModel comment = JSONObject.parseObject(body, CommentModel.class);
        // The list is replaced on the UI thread, in the same step as the view refresh.
        articleActivity.runOnUiThread(() -> { articleActivity.comments.clear(); articleActivity.comments.add(comment); new CommentRefreshRunnable(this).run(); });
    }

    @Override
    public void onFail(@NonNull String msg) {
        if (expActivity != null) {
            onFailExp(msg);
            return;
        }
        if (hualistCommentActivity != null) {
            onFailHualist(msg);
            return;
        }
        articleActivity.runOnUiThread(new CommentFailRunnable(this, msg));
    }

    /**
     * ExpActivity: fills the comment list with the single comment in the response, marks its like
     * state, then refreshes on the UI thread.
     */
    void onRespExp(final String body) {
        final ExpActivity activity = expActivity;
        final CommentModel commentModel = JSONObject.parseObject(body, CommentModel.class);
        commentModel.setLike(LikeHelper.isLike(activity.post.getPid(), "POST", commentModel.getId()));
        // The list is cleared so the one returned comment replaces anything loaded before.
        activity.runOnUiThread(() -> { activity.comments.clear(); activity.comments.add(commentModel); new NotifyCompleteRunnable(this).run(); });
    }

    void onFailExp(@NonNull String err) {
        expActivity.runOnUiThread(new ShowToastRunnable(this, err));
    }

    /**
     * HualistCommentActivity: replaces the list with the single comment parsed from the response.
     * Load-more is completed on success and on failure.
     */
    void onRespHualist(String response) {
        final HualistCommentActivity activity = hualistCommentActivity;
        final CommentModel comment = JSONObject.parseObject(response, CommentModel.class);
        activity.runOnUiThread(() -> { activity.comments.clear(); activity.comments.add(comment); new NotifyAdapterRunnable(this).run(); });
        onFinal();
    }

    void onFailHualist(@NonNull String errmsg) {
        hualistCommentActivity.showToast(errmsg);
        onFinal();
    }

    void onFinal() {
        hualistCommentActivity.runOnUiThread(new LoadCompleteRunnable(this));
    }
}
