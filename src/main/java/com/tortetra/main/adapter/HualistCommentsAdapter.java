/*
 * A RecyclerView adapter that shows top-level comments, each with its sub-replies, and handles
 * taps on them. The constructor reads the host activity's type to pick the delete and send
 * endpoints, the request key for the target id and the item type, and every later request and
 * reply intent reuses these fields. Deleting a comment or a sub-reply goes through a confirmation
 * dialog and then a GET request through MainApplication.getApi(). The local list changes only when
 * the response's "code" is 0. Taps on a sub-reply open the nested BottomActions menu, which must
 * be given its comment through setMlistPosition before it is shown.
 */
package com.tortetra.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.R;
import com.tortetra.main.activity.ArticleCommentActivity;
import com.tortetra.main.activity.BaseActivity;
import com.tortetra.main.activity.CommentReplyActivity;
import com.tortetra.main.activity.HualistActivity;
import com.tortetra.main.activity.HualistCommentActivity;
import com.tortetra.main.activity.UserActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.dialog.CommonDialog;
import com.tortetra.main.layout.ContentItemComment;
import com.tortetra.main.model.CommentModel;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HualistCommentsAdapter extends RecyclerView.Adapter<ContentItemComment> {
    /**
     * The list object handed in by the caller, not a copy, so row positions are indices into the
     * caller's list.
     */
    private ArrayList<CommentModel> mList;
    private Activity context;
    String TAG = "CommentsAdapter";
    /**
     * When true, each row bound afterwards hides its reply and "more replies" controls; rows
     * already on screen keep their state until they are rebound.
     */
    boolean isCreatingRichImage = false;
    /**
     * These stay empty, and uid stays "0", if the host is none of the three activity types the
     * constructor checks.
     */
    String targetId = "";


    String delApi = "";
    String item_type = "";// HUA_LIST or ARTICLE
    String sendMessageApi = "";
    String targetIdKey = "";

    String uid = "0";

    /**
     * HualistCommentActivity and HualistActivity both get the album endpoints with "list_id", and
     * ArticleCommentActivity gets the article endpoints with "article_id". The target id and the
     * top uid come from the host activity.
     */
    public HualistCommentsAdapter(ArrayList<CommentModel> list, Activity context) {
        this.mList = list;
        this.context = context;
        if (context instanceof HualistCommentActivity) {
            HualistCommentActivity activity = (HualistCommentActivity) context;
            this.targetId = activity.getHid();
            this.uid = activity.getTopUid();
            delApi = "?m=album&c=delete_comment";
            sendMessageApi = "?m=album&c=comment";
            item_type = "HUA_LIST";
            targetIdKey = "list_id";

        } else if (context instanceof ArticleCommentActivity) {
            ArticleCommentActivity activity = (ArticleCommentActivity) context;
            this.targetId = activity.getId();
            this.uid = activity.getTopUid();
            delApi = "?m=article&c=delete_comment";
            sendMessageApi = "?m=article&c=comment";
            item_type = "ARTICLE";
            targetIdKey = "article_id";


        } else if (context instanceof HualistActivity) {
            HualistActivity activity = (HualistActivity) context;
            this.targetId = activity.getHid();
            this.uid = activity.getTopUid();
            delApi = "?m=album&c=delete_comment";
            sendMessageApi = "?m=album&c=comment";
            item_type = "HUA_LIST";
            targetIdKey = "list_id";
        }
    }


    @Override
    public ContentItemComment onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row holder gets the same top uid taken from the host activity.
        return new ContentItemComment(context, parent, uid);
    }

    public boolean isCreatingRichImage() {
        return isCreatingRichImage;
    }

    public void setCreatingRichImage(boolean creatingRichImage) {
        isCreatingRichImage = creatingRichImage;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(final ContentItemComment holder, int position) {
        final CommentModel commentModel = mList.get(position);
        // Visibility is set on every bind because holders are recycled, and a reused row would
        // otherwise keep the state of an earlier bind.
        holder.action_reply.setVisibility(isCreatingRichImage ? View.GONE : View.VISIBLE);
        holder.reply_message_more.setVisibility(isCreatingRichImage ? View.GONE : View.VISIBLE);
        // One listener serves every clickable view in the row and dispatches on the id of the view
        // that was clicked.
        holder.initData(context, commentModel, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {


                switch (v.getId()) {
                    case R.id.action_del:

                        // The dialog warns that all replies under the comment are deleted with it;
                        // nothing is sent unless the user confirms.
                        new AlertDialog.Builder(context)
                                .setMessage("删除评论后，评论下所有的回复都会被删除。")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // The target id goes under the host-specific key
                                        // ("list_id" or "article_id") next to the comment's own
                                        // id.
                                        Map<String, String> data = new HashMap<>();
                                        data.put(targetIdKey, targetId);
                                        data.put("comment_id", commentModel.getId());

                                        MainApplication.getApi().BianhuaGetApi(delApi, data, new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(String s) {

                                                try {
                                                    JSONObject jsonObject = JSONObject.parseObject(s);
                                                    // A nonzero code shows the server's "msg" and leaves
                                                    // the list untouched.
                                                    if (jsonObject.getIntValue("code") != 0) {
                                                        Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                    // The row is looked up again when the response
                                                    // arrives, because the position bound earlier may be
                                                    // stale by then.
                                                    int position = mList.indexOf(commentModel);
                                                    mList.remove(commentModel);
                                                    notifyItemRemoved(position);


                                                } catch (Exception ignored) {
                                                    // Parse errors end here and show the same "busy
                                                    // network" toast as a failed request.
                                                    Toast.makeText(context, "网络繁忙", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }, new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError volleyError) {

                                                Toast.makeText(context, "网络繁忙", Toast.LENGTH_SHORT).show();
                                            }
                                        });

                                        // The dialog closes as soon as the request is queued,
                                        // without waiting for the response.
                                        dialog.dismiss();

                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                        break;
                    case R.id.action_reply:

                        // On the two comment screens the host redirects its input to this comment.
                        // On HualistActivity a HualistCommentActivity is opened with the target id
                        // and this comment instead.
                        if (context instanceof HualistCommentActivity) {
                            HualistCommentActivity activity = (HualistCommentActivity) context;
                            activity.changeReplyComment(commentModel);


                        } else if (context instanceof ArticleCommentActivity) {

                            ArticleCommentActivity articleCommentActivity = (ArticleCommentActivity) context;
                            articleCommentActivity.changeReplyComment(commentModel);

                        } else if (context instanceof HualistActivity) {

                            Intent intent = new Intent(context, HualistCommentActivity.class);
                            intent.putExtra("id", targetId);
                            intent.putExtra("comment", commentModel);
                            context.startActivity(intent);

                        }


                        break;
                    // Opens the menu for the first sub-reply. setMlistPosition calls get(0), so
                    // the sub-reply list must not be empty.
                    case R.id.reply_message:
                    {
                        BottomActions actions = new BottomActions(context, R.style.dialog_center);


                        actions.setMlistPosition(commentModel, 0).show();
                    }
                    break;
                    // Same menu for the second sub-reply, which needs at least two entries in the
                    // sub-reply list.
                    case R.id.reply_message2:
                    {
                        BottomActions actions = new BottomActions(context, R.style.dialog_center);


                        actions.setMlistPosition(commentModel, 1).show();

                    }
                    break;
                    case R.id.item_avatar:
                    // The avatar and the user name both open the profile of the comment's author.
                    case R.id.item_username: {

                        Intent i = new Intent(context, UserActivity.class);
                        i.putExtra("uid", commentModel.getUser().getUid());
                        context.startActivity(i);

                    }
                    break;
                    // Every other id builds an intent, but only reply_message_more starts
                    // CommentReplyActivity; any other id does nothing.
                    default: {
                        Intent i = new Intent(context, CommentReplyActivity.class);
                        switch (v.getId()) {
                            case R.id.reply_message_more:
                                // The extras carry everything the reply screen needs to post and
                                // delete replies under the same target and endpoints.
                                i.putExtra("comment", commentModel);
                                i.putExtra("id", targetId);
                                i.putExtra("top_uid", uid);
                                i.putExtra("sendMessageApi", sendMessageApi);
                                i.putExtra("delApi", delApi);
                                i.putExtra("item_type", item_type);

                                context.startActivity(i);
                                break;

                        }

                    }
                }


            }
        });
    }


    public ArrayList<CommentModel> getmList() {
        return mList;
    }

    /**
     * This swaps the list reference without calling any notify method, so the view does not redraw
     * by itself.
     */
    public void setmList(ArrayList<CommentModel> mList) {
        this.mList = mList;
    }

    /**
     * Both addItem overloads change the list without notifying the view.
     */
    public void addItem(CommentModel model) {

        this.mList.add(model);
    }

    public void addItem(int position, CommentModel model) {
        this.mList.add(position, model);
    }


    /**
     * A centered menu with remove and reply actions for one sub-reply of a comment. Both actions
     * read commentModel and subCommentModel, which setMlistPosition fills in.
     */
    private class BottomActions extends CommonDialog implements View.OnClickListener {
        View action_remove, action_reply;
        CommentModel commentModel;
        CommentModel subCommentModel;
        int position;

        BottomActions(Context context, int theme) {
            super(context, theme);

            // The layout is inflated with no parent and then handed to CommonDialog.setContent.
            View contentView = getLayoutInflater().inflate(R.layout.dialog_comment_menu, null);
            action_remove = contentView.findViewById(R.id.action_remove);
            action_reply = contentView.findViewById(R.id.action_reply);

            action_remove.setOnClickListener(this);
            action_reply.setOnClickListener(this);

            setCancelable(true);
            setCanceledOnTouchOutside(true);
            setContent(contentView, 0);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setGravity(Gravity.CENTER);

        }

        /**
         * index selects the sub-reply in getSub_replys(). For example, 1 picks the second entry,
         * and get throws if the list is shorter than that.
         */
        BottomActions setMlistPosition(CommentModel commentModel, int index) {
            this.commentModel = commentModel;
            this.position = mList.indexOf(commentModel);
            subCommentModel = this.commentModel.getSub_replys().get(index);

            // Remove is hidden unless the sub-reply was written by the logged-in user. A new
            // dialog is built for each tap, so the hidden state never carries over.
            if (!subCommentModel.getUid().equals(MainApplication.getUid())) {
                action_remove.setVisibility(View.GONE);
            }
            return this;
        }


        @Override
        public void onClick(View v) {
            // The menu closes first, so a following confirmation dialog is not stacked on top of
            // it.
            dismiss();
            switch (v.getId()) {
                case R.id.action_remove: {
                    // Records a statistics event with the sub-reply id and the page stay time. The
                    // cast means the host must be a BaseActivity.
                    HuaTJ.add(new HuaTJinfo("COMMENT_REPLY", item_type.equals("HUA_LIST") ? "DEL_LIST_COMMENT" : "DEL_ARTICLE_COMMENT"), "click", "targetId." + subCommentModel.getId(), ((BaseActivity) context).getPageStayTime());

                    new AlertDialog.Builder(context)
                            .setMessage("确认删除评论吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    Map<String, String> data = new HashMap<>();
                                    data.put(targetIdKey, targetId);
                                    // Only the sub-reply's id is sent; the request key for the
                                    // target id is the same one used for top-level deletes.
                                    data.put("comment_id", subCommentModel.getId());

                                    MainApplication.getApi().BianhuaGetApi(delApi, data, new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String s) {

                                            try {
                                                JSONObject jsonObject = JSONObject.parseObject(s);
                                                if (jsonObject.getIntValue("code") != 0) {
                                                    Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                // drop replies to the deleted reply as well
                                                for (Iterator<CommentModel> iterator = commentModel.getSub_replys().iterator(); iterator.hasNext(); ) {
                                                    CommentModel sub_model = iterator.next();
                                                    // Only direct replies are matched. With A, then B
                                                    // replying to A, then C replying to B, deleting A
                                                    // removes B, but C stays because its reply_to is B.
                                                    if (sub_model.getReply_to().equals(subCommentModel.getId())) {

                                                        iterator.remove();
                                                    }
                                                }

                                                // The deleted reply itself is removed after its
                                                // direct replies.
                                                commentModel.getSub_replys().remove(subCommentModel);
                                                // The count is rebuilt from the local list. Three
                                                // replies, one of them answering the deleted one,
                                                // leave one reply, so the count becomes "1".
                                                commentModel.setSub_reply_count(String.valueOf(commentModel.getSub_replys().size()));
                                                // This writes back at the row that holds this
                                                // comment now (the list may have been reloaded).
                                                for (int current = 0; current < mList.size(); current++) {
                                                    // The match is by id, not by object identity, and
                                                    // null entries are skipped.
                                                    if (mList.get(current) != null && commentModel.getId().equals(mList.get(current).getId())) {
                                                        mList.set(current, commentModel);
                                                        notifyItemChanged(current);
                                                        break;
                                                    }
                                                }


                                            } catch (Exception ignored) {
                                                Toast.makeText(context, "网络繁忙", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError volleyError) {

                                            Toast.makeText(context, "网络繁忙", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                    dialog.dismiss();

                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();

                }
                break;
                case R.id.action_reply:
                    // A reply to a sub-reply passes that sub-reply as "reply_to" along with the
                    // parent comment, so the reply screen knows both.
                    Intent intent = new Intent(context, CommentReplyActivity.class);
                    intent.putExtra("reply_to", subCommentModel);
                    intent.putExtra("item_type", item_type);
                    intent.putExtra("top_uid", uid);
                    intent.putExtra("sendMessageApi", sendMessageApi);
                    intent.putExtra("delApi", delApi);
                    intent.putExtra("comment", commentModel);
                    intent.putExtra("id", targetId);


                    context.startActivity(intent);
                    break;
            }
        }
    }

}
