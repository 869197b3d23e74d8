/*
 * Shows a post's detail header followed by its comments in a RecyclerView, and handles every tap
 * on a comment row: replying, deleting, opening the reply thread, acting on one of the first two
 * sub-replies, or opening the author's profile. Row 0 is always the header, bound from the hosting
 * ExpActivity's current post. Each later row at position p shows mList entry p-1, so every notify
 * call adds one to a list index. The Context is cast to ExpActivity wherever the post or the reply
 * target is needed. Deletions send a GET to the delete_reply endpoint and change mList only after
 * the server answers with code 0.
 */
package com.tortetra.main.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.R;
import com.tortetra.main.activity.CommentReplyActivity;
import com.tortetra.main.activity.ExpActivity;
import com.tortetra.main.activity.UserActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.dialog.CommonDialog;
import com.tortetra.main.layout.ContentItemComment;
import com.tortetra.main.layout.ContentItemExp;
import com.tortetra.main.model.CommentModel;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PostCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    String TAG = "PostCommentsAdapter";

    /**
     * Kept as the caller's list reference, not a copy, and changed in place when a comment or
     * sub-reply is deleted.
     */
    ArrayList<CommentModel> mList;
    Context context;
    /**
     * Post id sent as "pid" with every delete request.
     */
    String pid;
    /**
     * Tracking setting and info passed to HuaTJ.add for click records, and the setting is also
     * handed to the header row.
     */
    HuaTJ.HuaTJSetting tjSetting;
    HuaTJinfo tJinfo;

    public PostCommentsAdapter(ArrayList<CommentModel> list, Context activity, String pid, HuaTJinfo tJinfo, HuaTJ.HuaTJSetting tjSetting) {
        mList = list;
        context = activity;
        this.pid = pid;
        this.tjSetting = tjSetting;
        this.tJinfo = tJinfo;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 is the header, inflated from content_item_exp with fixed flags; every other type
        // becomes a comment row that is given the post author's uid.
        if (viewType == 0) {
            return new ContentItemExp(LayoutInflater.from(context).inflate(R.layout.content_item_exp,
                    parent, false), true, false, true, false, null, this.tjSetting);
        }


        return new ContentItemComment(context, parent, ((ExpActivity) context).getPost().getUid());

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Comment rows are shifted by the header: adapter position 3 shows mList.get(2). One
        // listener serves all clickable views of the row and branches on the view id.
        if (holder instanceof ContentItemComment) {
            final CommentModel commentModel = mList.get(position - 1);
            ((ContentItemComment) holder).initData(context, commentModel,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent;
                            switch (v.getId()) {
                                case R.id.action_reply:
                                    ((ExpActivity) context).changeReplyComment(commentModel);
                                    break;
                                case R.id.action_del:
                                    // Asks for confirmation first; the message says that all
                                    // replies under the comment go with it. On confirm, the post
                                    // id and the comment id (as "rid") are sent.
                                    new AlertDialog.Builder(context).setMessage("删除评论后，评论下所有的回复都会被删除。").
                                            setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(final DialogInterface dialog, int which) {
                                                    Map<String, String> map = new HashMap<String, String>();
                                                    map.put("pid", pid);
                                                    map.put("rid", commentModel.getId());
                                                    MainApplication.getApi().BianhuaGetApi("?m=post&c=delete_reply", map, new Response.Listener<String>() {
                                                        @Override
                                                        public void onResponse(String data) {
                                                            try {
                                                                JSONObject obj = JSONObject.parseObject(data);
                                                                if (obj.getIntValue("code") != 0) {
                                                                    Toast.makeText(context, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                                                                } else {
                                                                    // The index is read before removal because it is
                                                                    // gone afterwards; the header shifts it by one, so a
                                                                    // comment at mList index 2 removes adapter row 3.
                                                                    int pos = mList.indexOf(commentModel);
                                                                    mList.remove(commentModel);
                                                                    notifyItemRemoved(pos + 1);
                                                                }


                                                            } catch (Exception e) {
                                                                Toast.makeText(context, "网络繁忙", Toast.LENGTH_SHORT).show();
                                                            }

                                                        }
                                                    }, new Response.ErrorListener() {
                                                        @Override
                                                        public void onErrorResponse(VolleyError error) {
                                                            Toast.makeText(context, "网络繁忙", Toast.LENGTH_SHORT).show();

                                                        }
                                                    });
                                                    // The dialog closes as soon as the request is sent,
                                                    // without waiting for the answer.
                                                    dialog.dismiss();
                                                }
                                            }).setNegativeButton("取消", null).show();
                                    break;
                                case R.id.reply_message_more:
                                    // Opens the full reply thread and passes the send and delete
                                    // endpoints, the comment, the post author's uid and the post
                                    // id, so that screen can post and delete on its own.
                                    intent = new Intent(context, CommentReplyActivity.class);
                                    intent.putExtra("item_type", "POST");
                                    intent.putExtra("sendMessageApi", "?m=post&c=reply");
                                    intent.putExtra("delApi", "?m=post&c=delete_reply");
                                    intent.putExtra("comment", commentModel);
                                    intent.putExtra("top_uid", ((ExpActivity) context).getPost().getUid());
                                    intent.putExtra("id", ((ExpActivity) context).getPost().getPid());


                                    context.startActivity(intent);
                                    break;

                                case R.id.reply_message:
                                    // Opens the sub-reply menu for sub-reply 0; the row's second
                                    // sub-reply view uses index 1. That index must exist in
                                    // getSub_replys, or the get call throws.
                                    new BottomActions(context, R.style.dialog_center).setMlistPosition(commentModel, 0).show();
                                    break;
                                case R.id.reply_message2:
                                    new BottomActions(context, R.style.dialog_center).setMlistPosition(commentModel, 1).show();
                                    break;
                                case R.id.item_username:
                                case R.id.item_avatar:
                                    // Records a click with the author's uid and the page stay time
                                    // before the profile opens; avatar and username taps share
                                    // this branch.
                                    HuaTJ.add(PostCommentsAdapter.this.tJinfo, "click", "uid." + commentModel.getUid(), PostCommentsAdapter.this.tjSetting.getPageStayTime());

                                    intent = new Intent(context, UserActivity.class);
                                    intent.putExtra("uid", commentModel.getUid());
                                    context.startActivity(intent);

                                    break;

                            }
                        }
                    });


        } else if (holder instanceof ContentItemExp) {

            ((ContentItemExp) holder).initData(((ExpActivity) context).getPost());

        }


    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty comment list still yields a single row.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header type.
        if (position == 0) return 0;
        return 1;
    }


    /**
     * Centered menu for one sub-reply with reply and remove actions. A new one is built on each
     * tap and must get setMlistPosition before show so its fields are filled.
     */
    private class BottomActions extends CommonDialog implements View.OnClickListener {
        View action_reply;
        View action_remove;
        CommentModel commentModel;
        int position;
        CommentModel subCommentModel;

        BottomActions(Context context, int themeResId) {
            super(context, themeResId);
            // The menu layout is inflated without a parent and handed to CommonDialog through
            // setContent.
            View view = getLayoutInflater().inflate(R.layout.dialog_comment_menu, null);
            action_remove = view.findViewById(R.id.action_remove);
            action_reply = view.findViewById(R.id.action_reply);
            action_remove.setOnClickListener(this);
            action_reply.setOnClickListener(this);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            setContent(view, 0);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setGravity(Gravity.CENTER);
        }

        /**
         * The parameter index is the sub-reply index, while the field position gets the parent
         * comment's index in mList. Only the getSub_replys() lookup uses the parameter.
         */
        BottomActions setMlistPosition(CommentModel commentMode, int index) {
            this.commentModel = commentMode;
            this.position = mList.indexOf(commentModel);
            subCommentModel = commentMode.getSub_replys().get(index);
            // Remove is hidden when the sub-reply's author is not the current user; reply always
            // stays. The method returns the dialog so show can be chained.
            if (!subCommentModel.getUid().equals(MainApplication.getUid())) {
                action_remove.setVisibility(View.GONE);
            }
            return this;
        }

        @Override
        public void onClick(View v) {
            // Dismisses first, since both actions leave the menu.
            dismiss();
            Intent intent;
            switch (v.getId()) {
                case R.id.action_reply:
                    intent = new Intent(context, CommentReplyActivity.class);
                    // reply_to carries the sub-reply being answered, while comment carries its
                    // parent, so the thread screen knows both.
                    intent.putExtra("reply_to", this.subCommentModel);

                    intent.putExtra("item_type", "POST");
                    intent.putExtra("sendMessageApi", "?m=post&c=reply");
                    intent.putExtra("delApi", "?m=post&c=delete_reply");
                    intent.putExtra("comment", commentModel);
                    intent.putExtra("id", ((ExpActivity) context).getPost().getPid());

                    intent.putExtra("top_uid", ((ExpActivity) context).getPost().getUid());

                    context.startActivity(intent);
                    break;

                case R.id.action_remove:

                    // The click is recorded when remove is tapped, before confirmation, so
                    // canceled deletions are counted too.
                    HuaTJ.add(new HuaTJinfo(tJinfo.getLocation(), "DEL_POST_COMMENT"), "click", "targetId." + this.subCommentModel.getId(), tjSetting.getPageStayTime());
                    new AlertDialog.Builder(context).setMessage("确认删除评论吗？").
                            setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, int which) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("pid", pid);
                                    map.put("rid", BottomActions.this.subCommentModel.getId());
                                    MainApplication.getApi().BianhuaGetApi("?m=post&c=delete_reply", map, new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String data) {
                                            try {
                                                JSONObject obj = JSONObject.parseObject(data);
                                                if (obj.getIntValue("code") != 0) {
                                                    Toast.makeText(context, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    // On success, sub-replies whose reply_to equals the
                                                    // deleted id are dropped first, then the sub-reply
                                                    // itself. Only direct replies to it are matched; a
                                                    // reply to one of those stays.
                                                    for (Iterator<CommentModel> it = commentModel.getSub_replys().iterator(); it.hasNext(); ) {
                                                        if (it.next().getReply_to().equals(subCommentModel.getId())) {
                                                            it.remove();
                                                        }
                                                    }
                                                    commentModel.getSub_replys().remove(subCommentModel);
                                                    // The count is rebuilt from what remains and stored
                                                    // as text: with 5 sub-replies, deleting one that had
                                                    // 2 direct replies leaves "2".
                                                    commentModel.setSub_reply_count(commentModel.getSub_replys().size() + "");
                                                    // Uses the parent index found when the menu opened;
                                                    // the row refresh adds one for the header.
                                                    mList.set(position, commentModel);

                                                    notifyItemChanged(position + 1);
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "网络繁忙", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            Toast.makeText(context, "网络繁忙", Toast.LENGTH_SHORT).show();

                                        }
                                    });
                                    // The dialog closes right after the request is sent.
                                    dialog.dismiss();

                                }
                            }).setNegativeButton("取消", null).show();

                    break;
            }
        }
    }
}
