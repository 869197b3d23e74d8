/*
 * Binds one comment from a CommentModel into a reused list row. initData first hides every
 * optional part, then shows the author, with a marker when the author's uid equals TopUid. It
 * fills either a voice clip player or a text body with an optional image, followed by up to two
 * reply lines and a count of the rest. The image is sized from a remote info request that answers
 * later, and boundImage lets that answer be dropped if the row has since been rebound. Reply,
 * delete, user and reply-box clicks go to the caller's listener, while voice playback, image
 * preview and clicks on names inside replies are handled here.
 */
package com.tortetra.main.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.MediaManager;
import com.tortetra.main.R;
import com.tortetra.main.activity.UserActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.model.CommentModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.ScreenUtils;
import com.tortetra.main.view.AvatarView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContentItemComment extends BaseRecyclerViewViewHolder {

    String TAG = "ContentItemComment";
    @BindView(R.id.action_reply)
    public View action_reply;
    @BindView(R.id.action_del)
    public View action_del;
    @BindView(R.id.reply_message_box)
    public View reply_message_box;
    @BindView(R.id.reply_message)
    public TextView reply_message;
    @BindView(R.id.reply_message2)
    public TextView reply_message2;
    @BindView(R.id.reply_message_more)
    public TextView reply_message_more;
    @BindView(R.id.comment_message)
    public TextView comment_message;
    @BindView(R.id.comment_layout_box)
    public View comment_layout_box;
    @BindView(R.id.comment_image)
    public ImageView comment_image;

    @BindView(R.id.voice_box)
    public View voice_box;
    @BindView(R.id.icon_voice_left)
    public ImageView icon_voice_left;
    @BindView(R.id.comment_voice_seconds)
    public TextView comment_voice_seconds;

    @BindView(R.id.user_info_box)
    public View user_info_box;
    @BindView(R.id.item_avatar)
    public AvatarView item_avatar;
    @BindView(R.id.item_username)
    public TextView item_username;

    /**
     * Icon of the clip this holder is playing, or null when none. It is only ever icon_voice_left,
     * and it is used to stop and reset the earlier playback when the clip is tapped again.
     */
    private ImageView voice_playing;

    // Image of the comment this holder currently shows; a late size response for another image is
    // not applied.
    private String boundImage;

    /**
     * Uid of the thread starter, compared with comment and reply users to add the "(楼主)" marker.
     * The two-argument constructor passes "0".
     */
    String TopUid = "0";
    public ContentItemComment(Context context, ViewGroup parent) {
        this(context, parent, "0");
    }

    public ContentItemComment(Context context, ViewGroup parent, String TopUid) {
        super(LayoutInflater.from(context).inflate(R.layout.content_item_comment, parent, false));
        // Fills the @BindView fields from the inflated row, so it must run before initData touches
        // any of them.
        ButterKnife.bind(this, itemView);

        this.TopUid = TopUid;
    }

    /**
     * Called on every bind with the row's data. The context must be an Activity, because the image
     * preview casts it to one.
     */
    public void initData(Context context, CommentModel commentModel, View.OnClickListener listener) {
        Log.i(TAG, "onBindViewHolder: " + commentModel.toString());

        // Rows are reused, so every part an earlier comment may have shown is hidden first, and
        // only the parts this comment needs are made visible again. Clearing boundImage makes any
        // pending size answer for an earlier image return early.
        reply_message_box.setVisibility(View.GONE);
        reply_message.setVisibility(View.GONE);
        reply_message2.setVisibility(View.GONE);
        reply_message_more.setVisibility(View.GONE);
        comment_message.setVisibility(View.GONE);
        comment_image.setVisibility(View.GONE);
        voice_box.setVisibility(View.GONE);
        action_del.setVisibility(View.GONE);
        boundImage = null;


        GlideImageLoader.showAvatar(context, item_avatar, commentModel.getUser().getAvatar());
        String _TopMark = "";
        if(TopUid.equals(commentModel.getUser().getUid()))
        {
            // 楼主
            _TopMark = "(楼主)";
        }
        CommonUtils.setUsername(context, item_username, commentModel.getUser(), _TopMark);

        // Delete is offered only when the comment's uid equals the signed-in user's uid.
        if(commentModel.getUid().equals(MainApplication.getUid()))
        {
            // 作者可以删除自己的评论
            action_del.setVisibility(View.VISIBLE);
        }

        item_avatar.setVip(commentModel.getUser().getVip());

        // Voice comments hold three '|'-separated parts. For example, "[voice]|12|a.mp3" splits
        // into "[voice]", "12" and "a.mp3", shows 12″, and fetches a.mp3 on tap. A message with
        // the prefix but a different part count is shown as ordinary text.
        if(commentModel.getMessage().startsWith("[voice]|") && commentModel.getMessage().split("\\|").length == 3)
        {
            // '[voice]|120|xxxxfile.mp3'
            // 语音

            String[] voice_info = commentModel.getMessage().split("\\|");
            voice_box.setVisibility(View.VISIBLE);

            comment_voice_seconds.setText(voice_info[1] + "″");

            voice_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The clip is fetched through the cache under "comment/voice", and the
                    // callback receives its local path under "cache_file".
                    CommonUtils.getCacheFile(context, voice_info[2], "comment/voice", new CommonCallback() {
                        @Override
                        public void onCallbackResult(int i, Bundle bundle) {
                            // Stops and releases the clip this holder started earlier and resets
                            // its icon before the new clip plays.
                            if (voice_playing != null) {
                                MediaManager.pause();
                                MediaManager.release();
                                voice_playing.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_voice_left));
                                voice_playing = null;
                            }
                            voice_playing = icon_voice_left;
                            icon_voice_left.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play_anim_left));

                            String cache_file = bundle.getString("cache_file");

                            // The play drawable must be an AnimationDrawable for this cast. Its
                            // animation runs until completion swaps the static icon back.
                            AnimationDrawable anim = (AnimationDrawable) icon_voice_left.getDrawable();
                            anim.start();
                            MediaManager.playSound(context, cache_file, new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    // On completion the holder is marked idle, so the next tap
                                    // does not try to stop a finished clip.
                                    voice_playing = null;
                                    icon_voice_left.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_voice_left));
                                }
                            });
                        }
                    });
                }
            });


        }else
        {
            // 常规评论
            if(commentModel.getExtra_info()!=null && !commentModel.getExtra_info().isEmpty() && commentModel.getExtra_info().containsKey("image"))
            {
                // 有图片
                comment_image.setVisibility(View.VISIBLE);
                final String thumb_image = commentModel.getExtra_info().getString("image");
                // Remembers which image this row shows, so the size answer below can check it.
                boundImage = thumb_image;

                Log.i(TAG, "initData: " + thumb_image);

                // Requests the image's width and height. The view is sized and the image is loaded
                // only when the answer arrives; an error answer is ignored, so this code then
                // loads no image.
                MainApplication.getApi().CustomGetApi(CommonUtils.getOssImageInfo(thumb_image),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    // The row may have been rebound to another comment while the
                                    // request ran, so an answer for any image other than
                                    // boundImage is ignored.
                                    if (!thumb_image.equals(boundImage)) {
                                        return;
                                    }
                                    JSONObject result = JSONObject.parseObject(response);

                                    // Missing keys or bad JSON throw and are caught below, leaving
                                    // the view's earlier size and loading no image.
                                    float imagew = result.getJSONObject("ImageWidth").getIntValue("value");
                                    float image_h = result.getJSONObject("ImageHeight").getIntValue("value");

                                    // Scales so the longer side equals half the screen width while
                                    // keeping the aspect ratio, and small images are enlarged too.
                                    // With a 1080-pixel screen the bound is 540: a 2000x1000 image
                                    // gives bl_w of about 3.70 and a 540x270 view, and a 600x1200
                                    // image gives bl_h of about 2.22 and a 270x540 view. Square
                                    // images take the bl_h branch with the same result.
                                    float maxsize = (float)ScreenUtils.getScreenWidth(context) * 0.5F;
                                    float bl_w = imagew / maxsize;
                                    float bl_h = image_h / maxsize;

                                    ViewGroup.LayoutParams imgPar = comment_image.getLayoutParams();
                                    if(imagew > image_h)
                                    {
                                        imgPar.width = (int) ((int) imagew / bl_w);
                                        imgPar.height = (int) ((int) image_h / bl_w);
                                    }else
                                    {
                                        imgPar.width = (int) ((int) imagew / bl_h);
                                        imgPar.height = (int) ((int) image_h / bl_h);
                                    }

                                    Log.i(TAG, imgPar.width + ":" + imgPar.height);
                                    Log.i(TAG, "onResponse: " + CommonUtils.getOssImage(thumb_image , 640, 640));
                                    comment_image.setLayoutParams(imgPar);
                                    GlideImageLoader.showUrlImage(context, comment_image, CommonUtils.getOssImage(thumb_image , 640, 640));
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }

                        });

                comment_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // The preview gets one image, using the full-size URL as the big image and
                        // the 640x640 variant as the thumbnail.
                        final List<ImageInfo> imageInfo = new ArrayList<>();
                        ImageInfo iinfo = new ImageInfo();
                        iinfo.setBigImageUrl(CommonUtils.getOssImage(thumb_image , null, null));
                        iinfo.setThumbnailUrl(CommonUtils.getOssImage(thumb_image , 640, 640));
                        imageInfo.add(iinfo);

                        // Passes the view's size and window position, with the status bar height
                        // taken off y, so the preview can start from where the image sits on
                        // screen.
                        for(int i=0;i<imageInfo.size();i++){
                            ImageInfo imageInfo1 = imageInfo.get(i);
                            // 图片宽度
                            imageInfo1.imageViewWidth = comment_image.getWidth();
                            // 图片高度
                            imageInfo1.imageViewHeight = comment_image.getHeight();
                            int[] points = new int[2];
                            comment_image.getLocationInWindow(points);
                            // 图片在window中的x坐标
                            imageInfo1.imageViewX = points[0];
                            // 图片在window中的y坐标
                            imageInfo1.imageViewY = points[1] - ScreenUtils.getStatusBarHeight(context);
                        }

                        Intent imagePreviewIntent = new Intent(context, ImagePreviewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("IMAGE_INFO", (Serializable) imageInfo);
                        // CURRENT_ITEM 0 selects the only image, and the zero transition that
                        // follows suppresses the default activity animation.
                        bundle.putInt("CURRENT_ITEM", 0);
                        imagePreviewIntent.putExtras(bundle);
                        context.startActivity(imagePreviewIntent);
                        ((Activity)context).overridePendingTransition(0, 0);
                    }
                });
            }

            // Text is shown only when non-empty. The movement method lets clickable spans that
            // contentParse may add respond to taps.
            if(commentModel.getMessage().length() > 0){

                comment_message.setVisibility(View.VISIBLE);
                Spannable cmt = CommonUtils.HighLight.contentParse(context, commentModel.getMessage());
                comment_message.setText(cmt);
                comment_message.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }


        // The reported reply count, not the size of the loaded list, decides whether the reply box
        // appears and whether the "more" link is shown.
        if(Integer.valueOf(commentModel.getSub_reply_count()) > 0)
        {
            // 回复
            reply_message_box.setVisibility(View.VISIBLE);
            TextView[] reply_views = new TextView[2];
            reply_views[0] = reply_message;
            reply_views[1] = reply_message2;

            // At most two replies are rendered into the two fixed views. The loop stops at the
            // smaller of the list size and two, and an unused slot stays hidden from the reset
            // above.
            for(int i=0;i<commentModel.getSub_replys().size() && i < 2;i++)
            {
                final CommentModel replyModel = commentModel.getSub_replys().get(i);

                _TopMark = "";
                String _TopMark2 = "";
                // _TopMark marks the replied-to user and _TopMark2 the replying user, each only
                // when that user's uid equals TopUid.
                if(TopUid.equals(replyModel.getUser_to().getUid()))
                {
                    // 楼主
                    _TopMark = "(楼主)";
                }
                String _reply_c = "";
                // A reply aimed at the comment itself gets no "回复" part, while a reply to another
                // reply names its target.
                if(replyModel.getReply_to().equals(commentModel.getId()))
                {
                    _reply_c = "";
                }else
                {
                    _reply_c = "回复" + replyModel.getUser_to().getUsername() + _TopMark;
                }

                if(TopUid.equals(replyModel.getUser_from().getUid()))
                {
                    // 楼主
                    _TopMark2 = "(楼主)";
                }

                String _from = replyModel.getUser_from().getUsername() + _TopMark2;
                // The line reads sender, optional target, a full-width colon and the text. For
                // example, a reply from aa to bb, where bb is TopUid, reads "aa回复bb(楼主)：hi".
                String _rm = _from + _reply_c+"："+replyModel.getMessage();
                SpannableStringBuilder builder = new SpannableStringBuilder(_rm);

                // 回复者用户名可点击，跳转到用户页
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context,
                                UserActivity.class);
                        intent.putExtra("username", replyModel.getUser_from().getUsername());
                        context.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(context.getResources().getColor(R.color.link));
                        ds.setUnderlineText(false); //去掉下划线
                    }
                }, 0, _from.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                if(!_reply_c.equals(""))
                {
                    // 被回复者用户名可点击，跳转到用户页

                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(context,
                                    UserActivity.class);
                            intent.putExtra("username", replyModel.getUser_to().getUsername());
                            context.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.link));
                            ds.setUnderlineText(false); //去掉下划线
                        }
                    };
                    // The target span starts after the sender and "回复" and ends where _reply_c
                    // ends, so it covers the target's name and marker. In the example above it
                    // runs from 4 to 10, over "bb(楼主)".
                    builder.setSpan(clickableSpan,
                            _from.concat("回复").length(),
                            _from.concat(_reply_c).length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // Slot i receives reply i and is made visible. Without the movement method the
                // name spans would not react to taps.
                reply_views[i].setText(builder);
                reply_views[i].setMovementMethod(LinkMovementMethod.getInstance());
                reply_views[i].setVisibility(View.VISIBLE);
            }

            // Because at most two replies are shown, a larger count adds a link such as "共5条回复 >"
            // for a count of 5.
            if(Integer.valueOf(commentModel.getSub_reply_count()) > 2)
            {
                reply_message_more.setVisibility(View.VISIBLE);
                reply_message_more.setText(String.format("共%s条回复 >", commentModel.getSub_reply_count()));
            }


        }


        // One caller listener serves all these views, so it must tell them apart by the clicked
        // view. It is set again on every bind, so a reused row never keeps an older listener.
        action_reply.setOnClickListener(listener);
        item_username.setOnClickListener(listener);
        item_avatar.setOnClickListener(listener);
        reply_message_box.setOnClickListener(listener);
        reply_message.setOnClickListener(listener);
        reply_message2.setOnClickListener(listener);
        reply_message_more.setOnClickListener(listener);
        action_del.setOnClickListener(listener);

    }
}
