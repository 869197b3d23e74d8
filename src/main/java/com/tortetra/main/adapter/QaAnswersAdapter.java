/*
 * Displays a question's answer thread: adapter position 0 is a header row showing the question,
 * and every later position shows one answer, so an answer at list index i appears at adapter
 * position i + 1. Binding an answer row first hides every optional section, then shows a voice
 * clip, or else an image and text, followed by the counters and up to two sub-replies. One click
 * listener per row handles profile, like, reward, comment and reply taps, and the like and reward
 * flows update both the model and the row in place. The voice_playing field is shared by all rows
 * so that only one clip animates at a time. The context is cast to QaActivity and to Activity, so
 * it must be a QaActivity.
 */
package com.tortetra.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.MediaManager;
import com.tortetra.main.R;
import com.tortetra.main.activity.CommentReplyActivity;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.activity.QaActivity;
import com.tortetra.main.activity.UserActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.LikeHelper;
import com.tortetra.main.dialog.ReWardDialog;
import com.tortetra.main.layout.ContentItemQaActivity;
import com.tortetra.main.layout.QaAnswerVH;
import com.tortetra.main.model.CommentModel;
import com.tortetra.main.model.QanswerModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QaAnswersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    String TAG = "PostCommentsAdapter";
    /**
     * Answers are held by reference, not copied, so a change the caller makes to this list affects
     * what the rows show and the header offset.
     */
    ArrayList<QanswerModel> mList;
    /**
     * Also used as the target for startActivity and as the source of the question for the header
     * row.
     */
    Context context;

    /**
     * Icon of the voice clip currently playing, or null when nothing plays; one field for the
     * whole adapter, not one per row.
     */
    private ImageView voice_playing;
    AlertDialog.Builder alertDialogBuilder;

    public QaAnswersAdapter(ArrayList<QanswerModel> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    /**
     * Only two view types exist: 0 for the question header at position 0, and 1 for every answer
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 inflates the header layout into a ContentItemQaActivity; any other type inflates
        // an answer layout into a QaAnswerVH.
        return viewType == 0 ? new ContentItemQaActivity(
                LayoutInflater.from(context).inflate(R.layout.content_item_qa_activity, parent, false))
                : new QaAnswerVH(LayoutInflater.from(context).inflate(R.layout.qa_answer, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof QaAnswerVH) {
            QaAnswerVH qaHolder = (QaAnswerVH) holder;

            // Shift by one for the header row, so position 1 reads mList index 0.
            QanswerModel qanswerModel = mList.get(position - 1);
            // Holders are recycled, so every optional section is hidden first; otherwise a voice
            // box, image or reply line shown for an earlier answer would stay visible on this one.
            qaHolder.reply_message_box.setVisibility(View.GONE);
            qaHolder.reply_message.setVisibility(View.GONE);
            qaHolder.reply_message2.setVisibility(View.GONE);
            qaHolder.reply_message_more.setVisibility(View.GONE);
            qaHolder.comment_message.setVisibility(View.GONE);
            qaHolder.comment_image.setVisibility(View.GONE);
            qaHolder.voice_box.setVisibility(View.GONE);

            // The like pill's background reflects whether the current user already liked this
            // answer.
            qaHolder.like_box.setBackground(context.getResources()
                    .getDrawable(qanswerModel.is_like() ? R.drawable.border_circle_linklight : R.drawable.border_circle_content));

            // Sets the reward pill's horizontal margins to 8dp on each side, converted to pixels
            // for this screen.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) qaHolder.reward_box.getLayoutParams();
            lp.setMargins(ScreenUtils.dp2px(context,8),0,ScreenUtils.dp2px(context,8),0);
            qaHolder.reward_box.setLayoutParams(lp);


            // The selected state lets the icon and count drawables switch to their liked look.
            qaHolder.like_icon.setSelected(qanswerModel.is_like() ? true : false);
            qaHolder.like_count.setSelected(qanswerModel.is_like() ? true : false);

            // Each counter arrives as a string; exactly "0" shows a fixed label instead of a
            // number, and any other value is shown unchanged.
            qaHolder.like_count.setText(qanswerModel.getLike_count().equals("0") ? "有用"
                    : qanswerModel.getLike_count());
            qaHolder.comment_count.setText(qanswerModel.getReply_count().equals("0") ?
                    "评论" : qanswerModel.getReply_count());
            qaHolder.reward_count.setText(qanswerModel.getReward_count().equals("0") ? "感谢"
                    : qanswerModel.getReward_count());

            // The bought badge shows only when the model's is_bought flag is set.
            qaHolder.is_bought.setVisibility(qanswerModel.is_bought() ? View.VISIBLE : View.GONE);

            GlideImageLoader.showAvatar(context, qaHolder.item_avatar, qanswerModel.getUser().getAvatar());
            qaHolder.item_username.setText(qanswerModel.getUser().getUsername());

            // A voice answer is a message of the form "[voice]|seconds|file" that splits into
            // exactly three parts; the pipe is escaped because split takes a regex. For example
            // "[voice]|12|a.amr" gives a duration of "12" and a file key of "a.amr". This branch
            // skips both the image and the text.
            if (qanswerModel.getMessage().startsWith("[voice]|") && qanswerModel.getMessage().split("\\|").length == 3) {
                final String[] voice_info = qanswerModel.getMessage().split("\\|");
                qaHolder.voice_box.setVisibility(View.VISIBLE);
                // The duration is shown followed by a double prime sign.
                qaHolder.comment_voice_seconds.setText(voice_info[1] + "″");

                qaHolder.voice_box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clip is resolved into a local cache under "comment/voice" before
                        // playing; the callback receives the local path in the bundle key
                        // "cache_file".
                        CommonUtils.getCacheFile(context, voice_info[2], "comment/voice",
                                new CommonCallback() {
                                    @Override
                                    public void onCallbackResult(int resultCode, Bundle bundle) {

                                        // Stops any clip already playing and restores its static
                                        // icon, so starting a new clip never leaves an earlier row
                                        // still animating.
                                        if (voice_playing != null) {
                                            MediaManager.pause();
                                            MediaManager.release();
                                            voice_playing.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_voice_left));
                                            voice_playing = null;
                                        }
                                        // Records this row's icon as the playing one so that the
                                        // next tap elsewhere can stop it.
                                        voice_playing = qaHolder.icon_voice_left;
                                        qaHolder.icon_voice_left.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play_anim_left));
                                        String cache_file = bundle.getString("cache_file");
                                        ((AnimationDrawable) qaHolder.icon_voice_left.getDrawable()).start();
                                        // When playback finishes, the icon returns to its static
                                        // image and nothing is marked as playing.
                                        MediaManager.playSound(context, cache_file, new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                qaHolder.icon_voice_left.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_voice_left));
                                                voice_playing = null;
                                            }
                                        });
                                    }
                                });
                    }
                });
            } else {
                // The image section is used only when extra_info exists, is not empty and has an
                // "image" key.
                if (qanswerModel.getExtra_info() != null && !qanswerModel.getExtra_info().isEmpty()
                        && qanswerModel.getExtra_info().containsKey("image")) {
                    qaHolder.comment_image.setVisibility(View.VISIBLE);

                    final String thumb_image = qanswerModel.getExtra_info().getString("image");
                    // Fetches the image's dimensions asynchronously so that the view can be sized
                    // before the picture itself loads.
                    MainApplication.getApi().CustomGetApi(CommonUtils.getOssImageInfo(thumb_image),
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    // The response can arrive after this holder has been recycled
                                    // for another answer; without this check the wrong row would
                                    // be resized and loaded.
                                    if (!isBoundTo(qaHolder, qanswerModel)) {
                                        return;
                                    }
                                    try {
                                        JSONObject result = JSONObject.parseObject(response);
                                        // Reads the pixel dimensions from the value field of the
                                        // ImageWidth and ImageHeight objects in the response.
                                        float width = result.getJSONObject("ImageWidth").getIntValue("value");
                                        float height = result.getJSONObject("ImageHeight").getIntValue("value");
                                        // The longer side is scaled to half the screen width. On a
                                        // 1080px screen the target is 540: a 1600x900 image has
                                        // widthScale 2.96 and becomes 540x303, while a 600x1200
                                        // image has heightScale 2.22 and becomes 270x540. Smaller
                                        // images are scaled up the same way, and a square image
                                        // takes the else branch.
                                        float SmallestSize = ScreenUtils.getScreenWidth(context) * 0.5f;
                                        float widthScale = width / SmallestSize;
                                        float heightScale = height / SmallestSize;

                                        ViewGroup.LayoutParams lp = qaHolder.comment_image.getLayoutParams();
                                        if (width > height) {
                                            lp.width = (int) (width / widthScale);
                                            lp.height = (int) (height / widthScale);
                                        } else {
                                            lp.width = (int) (width / heightScale);
                                            lp.height = (int) (height / heightScale);
                                        }

                                        qaHolder.comment_image.setLayoutParams(lp);
                                        qaHolder.comment_image.setVisibility(View.VISIBLE);

                                        // Loads the 640x640 thumbnail URL as a bitmap, sized to
                                        // the dimensions just computed.
                                        Glide.with(context)
                                                .asBitmap()
                                                .load(CommonUtils.getOssImage(thumb_image, 640, 640))
                                                .apply(new RequestOptions().override(lp.width, lp.height))
                                                .into(qaHolder.comment_image);

                                    } catch (Exception e) {
                                        // On a parse failure, such as a missing key, the error is
                                        // printed and the image view stays visible with its
                                        // existing size.
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // On a network error the image is hidden, but only if the row
                                    // still shows the same answer.
                                    if (isBoundTo(qaHolder, qanswerModel)) {
                                        qaHolder.comment_image.setVisibility(View.GONE);
                                    }
                                }
                            });

                    // Opens the full-screen preview with a single image, using the unsized image
                    // URL as the big image and the 640x640 version as the thumbnail.
                    qaHolder.comment_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                            ImageInfo info = new ImageInfo();
                            info.setBigImageUrl(CommonUtils.getOssImage(thumb_image, null, null));
                            info.setThumbnailUrl(CommonUtils.getOssImage(thumb_image, 640, 640));
                            imageInfo.add(info);

                            // Records the on-screen size and window position of the thumbnail; the
                            // status bar height is subtracted from Y so that the position is
                            // measured from below the status bar.
                            for (int i = 0; i < imageInfo.size(); i++) {
                                ImageInfo imageInfo2 = imageInfo.get(i);
                                imageInfo2.imageViewWidth = qaHolder.comment_image.getWidth();
                                imageInfo2.imageViewHeight = qaHolder.comment_image.getHeight();
                                int[] points = new int[2];
                                qaHolder.comment_image.getLocationInWindow(points);
                                imageInfo2.imageViewX = points[0];
                                imageInfo2.imageViewY = points[1] - ScreenUtils.getStatusBarHeight(context);
                            }

                            Intent intent = new Intent(context, ImagePreviewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("IMAGE_INFO", imageInfo);
                            // With only one image in the list, index 0 is the one shown first.
                            bundle.putInt("CURRENT_ITEM", 0);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(0, 0);

                        }
                    });
                }

                // Empty text is left hidden; other text is parsed into highlighted spans, and
                // LinkMovementMethod makes any clickable spans respond to taps.
                if (qanswerModel.getMessage().length() > 0) {
                    qaHolder.comment_message.setVisibility(View.VISIBLE);
                    Spannable content = CommonUtils.HighLight.contentParse(context, qanswerModel.getMessage());
                    qaHolder.comment_message.setText(content);
                    qaHolder.comment_message.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }

            // One listener per bound row serves every clickable view in it, dispatching on the
            // view id; it captures this row's model and holder.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        // Tapping either the username or the avatar opens that user's profile by
                        // uid.
                        case R.id.item_username:
                        case R.id.item_avatar:
                            Intent profile_intent = new Intent(context, UserActivity.class);
                            profile_intent.putExtra("uid", qanswerModel.getUser().getUid());
                            context.startActivity(profile_intent);
                            break;
                        case R.id.like_box:
                            // The like, reward and comment actions all send a logged-out user to
                            // the login screen and do nothing else.
                            if (MainApplication.getCurrentUser() == null) {
                                context.startActivity(new Intent(context, LoginActivity.class));
                                return;
                            }

                            // Likes cannot be undone from here; a second tap on an already-liked
                            // answer is ignored.
                            if (qanswerModel.is_like()) {
                                return;
                            }

                            Map<String, String> data = new HashMap<>();
                            data.put("qid", qanswerModel.getQid());
                            data.put("aid", qanswerModel.getId());

                            // The server signals failure with a code greater than 0 and a message
                            // to show. On success the count is incremented, for example "4"
                            // becomes "5", the model and row switch to the liked look, and the
                            // like is recorded through LikeHelper under type "QA".
                            MainApplication.getApi().BianhuaPostApi("?m=qa&c=like", data,
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            JSONObject result = JSONObject.parseObject(response);
                                            if (result.getIntValue("code") > 0) {
                                                Toast.makeText(context, result.getString("msg"), Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(context, "有用+1", Toast.LENGTH_SHORT).show();
                                                String count = String.valueOf(Integer.valueOf(qanswerModel.getLike_count()) + 1);
                                                qanswerModel.setIs_like(true);
                                                qanswerModel.setLike_count(count);
                                                qaHolder.like_box.setBackground(context.getResources()
                                                        .getDrawable(R.drawable.border_circle_linklight));
                                                qaHolder.like_count.setText(count);
                                                qaHolder.like_icon.setSelected(true);
                                                qaHolder.like_count.setSelected(true);

                                                LikeHelper.setLike(qanswerModel.getQid(), "QA", qanswerModel.getId());

                                            }
                                        }
                                    }, null);

                            break;
                        case R.id.reward_box:
                            if (MainApplication.getCurrentUser() == null) {
                                context.startActivity(new Intent(context, LoginActivity.class));
                                return;
                            }

                            // The callback adds one to the reward count whatever result code it
                            // receives, updating both the model and the visible count.
                            ReWardDialog.getInstance(context).setCallback(new CommonCallback() {
                                @Override
                                public void onCallbackResult(int resultCode, Bundle resultData) {
                                    String count = String.valueOf(Integer.valueOf(qanswerModel.getReward_count()) + 1);
                                    qanswerModel.setReward_count(count);
                                    qaHolder.reward_count.setText(count);
                                }
                            }).showDialog(qanswerModel.getUser(), "ANSWER", qanswerModel.getId(), qanswerModel.getQid());
                            break;
                        // The comment action hands this answer to QaActivity as the target of the
                        // next reply.
                        case R.id.comment_box:
                            if (MainApplication.getCurrentUser() == null) {
                                context.startActivity(new Intent(context, LoginActivity.class));
                                return;
                            }

                            ((QaActivity) context).changeReplyComment(qanswerModel);
                            break;
                        // The first and second reply lines pass their own sub-reply as reply_to;
                        // the "more" line passes none and opens the whole thread.
                        case R.id.reply_message:
                        case R.id.reply_message2:
                        case R.id.reply_message_more:
                            Intent intent = new Intent(context, CommentReplyActivity.class);

                            switch (v.getId()) {
                                case R.id.reply_message:
                                    intent.putExtra("reply_to", (Serializable) qanswerModel.getSub_replys().get(0));
                                    break;
                                case R.id.reply_message2:
                                    intent.putExtra("reply_to", (Serializable) qanswerModel.getSub_replys().get(1));
                                    break;
                                case R.id.reply_message_more:
                                    break;
                                default:
                                    return;
                            }

                            intent.putExtra("item_type", "QA");
                            intent.putExtra("top_uid", qanswerModel.getUid());
                            intent.putExtra("sendMessageApi", "?m=qa&c=answer");
                            intent.putExtra("delApi", "?m=qa&c=answer");
                            // Converts the answer into a CommentModel by round-tripping it through
                            // JSON, so fields are matched only by name.
                            intent.putExtra("comment", (Serializable) JSONObject.parseObject(JSONObject.toJSONString(qanswerModel)).toJavaObject(CommentModel.class));
                            // The id extra is the question id, not the answer id.
                            intent.putExtra("id", qanswerModel.getQid());

                            context.startActivity(intent);

                            break;
                    }
                }
            };

            qaHolder.item_username.setOnClickListener(onClickListener);
            qaHolder.item_avatar.setOnClickListener(onClickListener);
            qaHolder.like_box.setOnClickListener(onClickListener);
            qaHolder.comment_box.setOnClickListener(onClickListener);
            qaHolder.reward_box.setOnClickListener(onClickListener);
            // The box itself gets the listener too, but its id has no case in the switch, so a tap
            // on the box outside the reply lines does nothing.
            qaHolder.reply_message_box.setOnClickListener(onClickListener);
            qaHolder.reply_message.setOnClickListener(onClickListener);
            qaHolder.reply_message2.setOnClickListener(onClickListener);
            qaHolder.reply_message_more.setOnClickListener(onClickListener);

            // The reply box appears only when the answer has at least one sub-reply.
            if (Integer.valueOf(qanswerModel.getSub_reply_count()) > 0) {
                qaHolder.reply_message_box.setVisibility(View.VISIBLE);

                TextView[] textViews = {qaHolder.reply_message, qaHolder.reply_message2};

                // At most two sub-replies are shown, and fewer if the list holds fewer entries
                // than the count.
                for (int i = 0; i < qanswerModel.getSub_replys().size(); i++) {
                    if (i >= 2) {
                        break;
                    }

                    CommentModel commentModel = qanswerModel.getSub_replys().get(i);
                    // Replies aimed at the answer itself show no target; others insert the reply
                    // word and the target's name. From A to B this gives "A回复B：text", with A
                    // colored over 0..1 and B colored from 3, the length of "A回复", to 4, the
                    // length of "A回复B".
                    String reply_to = commentModel.getReply_to().equals(qanswerModel.getId()) ? "" : "回复" + commentModel.getUser_to().getUsername();
                    String username = commentModel.getUser_from().getUsername();
                    SpannableStringBuilder replySpan = new SpannableStringBuilder(username + reply_to + "：" + commentModel.getMessage());

                    replySpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.link)), 0, username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    if (!reply_to.equals("")) {
                        replySpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.link)), username.concat("回复").length(),
                                username.concat(reply_to).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    textViews[i].setText(replySpan);
                    textViews[i].setVisibility(View.VISIBLE);
                }

                // When there are more than two sub-replies, the "more" line shows the total count.
                if (Integer.valueOf(qanswerModel.getSub_reply_count()) > 2) {
                    qaHolder.reply_message_more.setVisibility(View.VISIBLE);
                    qaHolder.reply_message_more.setText(String.format("共%s条回复 >", qanswerModel.getSub_reply_count()));
                }

            }

        } else if (holder instanceof ContentItemQaActivity) {
            ((ContentItemQaActivity) holder).initData(((QaActivity) context).getQuestion());
        }
    }

    /**
     * Returns true only while the holder sits at an answer position whose model is this very
     * instance (reference equality); positions below 1, including RecyclerView's NO_POSITION, or
     * past the list all fail.
     */
    private boolean isBoundTo(QaAnswerVH holder, QanswerModel model) {
        int pos = holder.getAdapterPosition();
        return pos >= 1 && pos - 1 < mList.size() && mList.get(pos - 1) == model;
    }

    @Override
    public int getItemCount() {
        // The extra row is the question header, so an empty answer list still shows the header.
        return mList.size() + 1;
    }
}
