package com.tortetra.main.activity;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.model.CommentModel;

/**
 * Replaces the activity's list with the single comment parsed from the response. Load-more is
 * completed on success and on failure.
 */
class SingleCommentCallback implements NetCallback{
    final HualistCommentActivity activity;

    SingleCommentCallback(HualistCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResp(String response) {
        activity.comments.clear();
        activity.comments.add(JSONObject.parseObject(response, CommentModel.class));
        activity.runOnUiThread(new NotifyAdapterRunnable(this));
        onFinal();
    }

    @Override
    public void onFail(@NonNull String errmsg) {
        activity.showToast(errmsg);
        onFinal();
    }

    void onFinal() {
        activity.runOnUiThread(new LoadCompleteRunnable(this));
    }


}
