/*
 * Binds chat messages to a RecyclerView. Each message goes into one shared holder layout, and
 * views are shown or hidden by type: text, image, voice, or a shared-content card.
 * onBindViewHolder first lays out the bubble for the sender side, then decides the time header,
 * resets every optional view, and fills only the branch that matches the view type. Several pieces
 * of state are shared across all rows: the one playing voice icon, the one copy popup, and the
 * image sizes that are cached back onto the message models. Image sizing and callbacks run
 * asynchronously, and isBound keeps a callback from writing into a holder that has since been
 * recycled.
 */
package com.tortetra.main.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.MediaManager;
import com.tortetra.main.R;
import com.tortetra.main.activity.ExpActivity;
import com.tortetra.main.activity.HuabarActivity;
import com.tortetra.main.activity.HualistActivity;
import com.tortetra.main.activity.QaActivity;
import com.tortetra.main.activity.UserActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.layout.ChatMessageViewHolder;
import com.tortetra.main.model.ChatMessageExtendObj;
import com.tortetra.main.model.ChatMessageModel;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter holds the list by reference, so changes made elsewhere to that list show up here.
 * setGlide must be called before any image or share message is bound, because those branches call
 * glide without a null check.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageViewHolder> {
    String TAG = "ChatMessageAdapter";
    private Context context;
    public ArrayList<ChatMessageModel> mList;
    /**
     * Icon of the voice message that is playing now. It is one field for the whole adapter, so
     * starting any clip first stops the previous clip and resets that clip's icon. It is null when
     * nothing is playing.
     */
    private ImageView voice_playing;
    /**
     * The single long-press copy menu. It is created lazily and set back to null on dismiss, so
     * the next long press builds a fresh menu bound to the new text.
     */
    private PopupWindow popupWindow;
    /**
     * Cached once from the context at construction. Voice bubble widths, image sizes and
     * placeholder sizes all derive from it.
     */
    private int screenWidth;
    /**
     * Pixel count for one dp, cached so other sizes can be scaled by multiplying it; the share
     * card's top margin, for example, is dp2px * 4.
     */
    private int dp2px;
    private GlideImageLoader glide;
    /**
     * When true, names are hidden above other users' messages; when false, they are shown.
     */
    private boolean isPrivate;

    /**
     * Takes the screen metrics once here, so a later rotation or resize does not change the cached
     * sizes.
     */
    public ChatMessageAdapter(final Context context, ArrayList<ChatMessageModel> mList, boolean isPrivate) {
        this.context = context;
        this.mList = mList;
        this.isPrivate = isPrivate;
        screenWidth = ScreenUtils.getScreenWidth(context);
        dp2px = ScreenUtils.dp2px(context, 1);
    }

    public void setGlide(GlideImageLoader glide) {
        this.glide = glide;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    /**
     * Upper-cases the stored type, so matching ignores case. TEXT, IMAGE and VOICE each get their
     * own type, and the eight card kinds (POST through LINK) all share MESSAGE_SHARE. Any other
     * string keeps the initial 0.
     */
    @Override
    public int getItemViewType(int position) {
        int view_type = 0;
        switch (mList.get(position).getMessage_type().toUpperCase()) {
            case "TEXT":
                view_type = ChatMessageViewHolder.MESSAGE_TEXT;
                break;
            case "IMAGE":
                view_type = ChatMessageViewHolder.MESSAGE_IMAGE;
                break;
            case "VOICE":
                view_type = ChatMessageViewHolder.MESSAGE_VOICE;
                break;
            case "POST":
                view_type = ChatMessageViewHolder.MESSAGE_SHARE;
                break;
            case "HUA_BAR":
                view_type = ChatMessageViewHolder.MESSAGE_SHARE;
                break;
            case "QA":
                view_type = ChatMessageViewHolder.MESSAGE_SHARE;
                break;
            case "DEAL":
                view_type = ChatMessageViewHolder.MESSAGE_SHARE;
                break;
            case "ARTICLE":
                view_type = ChatMessageViewHolder.MESSAGE_SHARE;
                break;
            case "HUA_LIST":
                view_type = ChatMessageViewHolder.MESSAGE_SHARE;
                break;
            case "PRODUCT":
                view_type = ChatMessageViewHolder.MESSAGE_SHARE;
                break;
            case "LINK":
                view_type = ChatMessageViewHolder.MESSAGE_SHARE;
                break;
        }
        // An unmatched type returns 0, and binding then treats it as whatever view type 0 compares
        // equal to.
        return view_type;
    }

    /**
     * Every view type inflates the same layout. The type only decides which child views
     * onBindViewHolder makes visible.
     */
    @Override
    public ChatMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载布局
        return new ChatMessageViewHolder(LayoutInflater.from(context).inflate(R.layout.chat_message_text, parent, false));
    }

    /**
     * The bind runs in a fixed order: sender side, then time header, then reset of all optional
     * views, then exactly one content branch by view type. The reset matters because holders are
     * recycled. Without it, a holder that last showed a voice clip would keep its voice views and
     * click listener when it is reused for text.
     */
    @Override
    public void onBindViewHolder(final ChatMessageViewHolder holder, int position) {
        //赋值
        final ChatMessageModel messageModel = mList.get(position);
        // Computed once and reused by every branch below. Share cards with non-empty message text
        // use both the text branch and the share branch.
        int view_type = getItemViewType(position);
        // Final so the avatar click listeners can capture it. For local messages it is the current
        // user; for others it is the message's sender.
        final UserModel user;
        // 本人的消息
        if (messageModel.isLocal()) {
            // Local messages take the avatar and uid from the current user instead of the model's
            // sender.
            user = MainApplication.getCurrentUser();
            LinearLayout.LayoutParams messageDirectionParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            messageDirectionParam.gravity = Gravity.RIGHT;
            holder.message_direction.setLayoutParams(messageDirectionParam);
            // Share cards sent by this user get the white right bubble, and all other own messages
            // get the normal right bubble. Messages from others always use the left bubble.
            if (view_type == ChatMessageViewHolder.MESSAGE_SHARE) {
                holder.message_bg.setBackgroundResource(R.drawable.chat_message_right_white);
            } else {
                holder.message_bg.setBackgroundResource(R.drawable.chat_message_right);
            }

            GlideImageLoader.showAvatar(context, holder.avatar_right, user.getAvatar(), ScreenUtils.dp2px(context, 40));
            holder.avatar_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, UserActivity.class);
                    i.putExtra("uid", user.getUid());
                    context.startActivity(i);
                }
            });

            // Own messages never show a name, whatever isPrivate holds.
            holder.avatar_left.setVisibility(View.GONE);
            holder.avatar_right.setVisibility(View.VISIBLE);
            holder.username.setVisibility(View.GONE);
        } else { // 别人的消息
            user = messageModel.getSender();
            LinearLayout.LayoutParams messageDirectionParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            messageDirectionParam.gravity = Gravity.LEFT;
            holder.message_direction.setLayoutParams(messageDirectionParam);
            holder.message_bg.setBackgroundResource(R.drawable.chat_message_left);
            GlideImageLoader.showAvatar(context, holder.avatar_left, user.getAvatar(), ScreenUtils.dp2px(context, 40));
            holder.avatar_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, UserActivity.class);
                    i.putExtra("uid", user.getUid());
                    context.startActivity(i);
                }
            });

            holder.avatar_left.setVisibility(View.VISIBLE);
            holder.avatar_right.setVisibility(View.GONE);
            // In private chats only one other party exists, so the name label is hidden there.
            if (isPrivate) {
                holder.username.setVisibility(View.GONE);
            } else {
                holder.username.setVisibility(View.VISIBLE);
                CommonUtils.setUsername(context, holder.username, user);
            }
        }

        //判断时间是否显示
        if (position == 0) {
            holder.message_time.setVisibility(View.GONE);
        } else {
            // Shows the time header only when this message is more than 1800 greater than the one
            // before it. For example, with a previous time of 1000, a value of 2801 shows the
            // header and 2800 hides it. The first row never shows a header.
            if (Integer.valueOf(messageModel.getMessage_time()) > (Integer.valueOf(mList.get(position - 1).getMessage_time()) + 1800)) {
                holder.message_time.setText(CommonUtils.getDateByTimestamp(messageModel.getMessage_time()));
                holder.message_time.setVisibility(View.VISIBLE);
            } else {
                holder.message_time.setVisibility(View.GONE);
            }
        }

        //init
        holder.voice_box.setVisibility(View.GONE);
        // The reset runs before every branch. Each branch turns on only its own views and
        // listeners, so any leftovers from a recycled row must be cleared here first.
        holder.voice_second_left.setVisibility(View.GONE);
        holder.voice_second_right.setVisibility(View.GONE);
        holder.icon_voice_left.setVisibility(View.GONE);
        holder.icon_voice_right.setVisibility(View.GONE);
        holder.share_box.setVisibility(View.GONE);
        holder.message_text.setVisibility(View.GONE);
        holder.message_image.setVisibility(View.GONE);
        // The click listener is cleared because voice, image and share rows each install their own
        // on the bubble. A text row reusing such a holder would otherwise still play audio or open
        // a preview.
        holder.message_bg.setOnClickListener(null);
        // Puts the bubble back to wrap_content after a voice row may have set a fixed width on it.
        ViewGroup.LayoutParams bgParams = holder.message_bg.getLayoutParams();
        bgParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.message_bg.setLayoutParams(bgParams);


        //文本聊天内容：优惠、分享、文字信息
        if (view_type == ChatMessageViewHolder.MESSAGE_TEXT || (view_type == ChatMessageViewHolder.MESSAGE_SHARE && messageModel.getMessage().length() > 0)) {
            // Share rows come in here only when their message text is non-empty, and then the text
            // appears above the card.
            holder.message_text.setVisibility(View.VISIBLE);
            // The parsed spans can hold clickable parts, so LinkMovementMethod is set next to make
            // those spans respond to taps.
            Spannable formatMessage = CommonUtils.HighLight.chatMessageParse(context, messageModel.getMessage());

            holder.message_text.setText(formatMessage);
            holder.message_text.setMovementMethod(LinkMovementMethod.getInstance());
            holder.message_text.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // 长按弹出复制菜单
                    getTextCopyWindow(messageModel.getMessage()).showAsDropDown(v);
                    return true;
                }
            });
        }
        //语音聊天内容
        if (view_type == ChatMessageViewHolder.MESSAGE_VOICE) {
            // message_extend holds the clip duration as a decimal string, and it is rounded up to
            // whole units.
            holder.voice_box.setVisibility(View.VISIBLE);

            Double duration = Math.ceil(Double.parseDouble(messageModel.getMessage_extend()));
            // Bubble width grows with duration and is capped at 60% of the screen width. From 10
            // to 20 it runs linearly from 50% to 75% of that cap, from 20 to 40 from 75% to 100%,
            // and under 10 the bubble wraps its content. On a 1080 px screen the cap is 648; a
            // duration of 15 gives 648 * 0.625 = 405, and 30 gives 648 * 0.875 = 567.
            int maxWidth = (int) (screenWidth * 0.6);
            ViewGroup.LayoutParams layoutParams = holder.message_bg.getLayoutParams();
            if (duration >= 40) {
                layoutParams.width = maxWidth;
            } else if (duration >= 20) {
                layoutParams.width = (int) (maxWidth * (0.75 + 0.25 * ((duration - 20) / 20)));
            } else if (duration >= 10) {
                layoutParams.width = (int) (maxWidth * (0.5 + 0.25 * ((duration - 10) / 10)));
            } else {
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            holder.message_bg.setLayoutParams(layoutParams);

            // Own clips put the seconds label on the left and the animated icon on the right;
            // others' clips mirror that. The two blocks below differ only in which label and icon
            // they use.
            if (messageModel.isLocal()) {
                holder.voice_second_left.setVisibility(View.VISIBLE);
                holder.voice_second_left.setText(duration.intValue() + "″");
                holder.icon_voice_right.setVisibility(View.VISIBLE);

                // Gravity is set again on every bind because a recycled holder may still carry the
                // other side's gravity.
                LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) holder.voice_box.getLayoutParams();
                layout.gravity = Gravity.RIGHT;
                holder.voice_box.setLayoutParams(layout);

                holder.message_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clip is fetched or looked up in the chat/voice cache first. Playback
                        // starts only in the callback, which supplies the local file path under
                        // the key cache_file.
                        CommonUtils.getCacheFile(context, messageModel.getMessage(), "chat/voice", new CommonCallback() {
                            @Override
                            public void onCallbackResult(int result, Bundle bundle) {
                                // If another clip is playing, it is paused and released first. Its
                                // icon is reset to the left or right still image by comparing view
                                // ids, since the shared field does not record which side it came
                                // from.
                                if (voice_playing != null) {
                                    //停止播放声音
                                    MediaManager.pause();
                                    MediaManager.release();

                                    voice_playing.setImageDrawable(ContextCompat.getDrawable(context, voice_playing.getId() == holder.icon_voice_left.getId() ? R.mipmap.icon_voice_left : R.mipmap.icon_voice_right));
                                    voice_playing = null;
                                }
                                // Records this icon as the one playing, so a later tap on any row
                                // can stop it.
                                voice_playing = holder.icon_voice_right;
                                holder.icon_voice_right.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play_anim));

                                // The callback's result code is not checked here, so this path
                                // relies on the bundle carrying cache_file.
                                String file_name = bundle.getString("cache_file");
                                // play_anim is cast to AnimationDrawable, and start() must follow
                                // setImageDrawable so the new frames are the ones that animate.
                                AnimationDrawable animationDrawable = (AnimationDrawable) holder.icon_voice_right.getDrawable();
                                animationDrawable.start();
                                // When playback completes, the icon goes back to the still image
                                // and the shared field is cleared, so the next tap does not try to
                                // stop a finished clip.
                                MediaManager.playSound(context, file_name, new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        holder.icon_voice_right.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_voice_right));
                                        voice_playing = null;
                                    }
                                });
                            }
                        });
                    }
                });
            } else {
                // Mirror of the own-message branch: the seconds label is on the right and the
                // animated icon on the left.
                holder.voice_second_right.setVisibility(View.VISIBLE);
                holder.voice_second_right.setText(duration.intValue() + "″");
                holder.icon_voice_left.setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) holder.voice_box.getLayoutParams();
                layout.gravity = Gravity.LEFT;
                holder.voice_box.setLayoutParams(layout);
                holder.message_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.getCacheFile(context, messageModel.getMessage(), "chat/voice", new CommonCallback() {
                            @Override
                            public void onCallbackResult(int result, Bundle bundle) {
                                // Same stop-then-start order as the own-message branch, so only
                                // one clip plays at a time across the whole list.
                                if (voice_playing != null) {
                                    //停止播放声音
                                    MediaManager.pause();
                                    MediaManager.release();

                                    voice_playing.setImageDrawable(ContextCompat.getDrawable(context, voice_playing.getId() == holder.icon_voice_left.getId() ? R.mipmap.icon_voice_left : R.mipmap.icon_voice_right));
                                    voice_playing = null;
                                }
                                voice_playing = holder.icon_voice_left;
                                holder.icon_voice_left.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play_anim));

                                String file_name = bundle.getString("cache_file");
                                AnimationDrawable animationDrawable = (AnimationDrawable) holder.icon_voice_left.getDrawable();
                                animationDrawable.start();
                                MediaManager.playSound(context, file_name, new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        holder.icon_voice_left.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_voice_left));
                                        voice_playing = null;
                                    }
                                });
                            }
                        });
                    }
                });
            }
        }

        //图片聊天内容
        if (view_type == ChatMessageViewHolder.MESSAGE_IMAGE) {
            // Cancels any load still pending for this view, so an earlier row's image cannot land
            // in the recycled holder. The small placeholder is then shown until the new load
            // finishes.
            Glide.with(context).clear(holder.message_image);
            holder.message_image.setImageDrawable(context.getResources().getDrawable(R.mipmap.placeholder_sm));
            // A stored height means the size is already known, either from the model or cached by
            // an earlier async path, so the view can be sized at once without waiting.
            if (messageModel.getImage_height() > 0) {
                int image_w = messageModel.getImage_width();
                int image_h = messageModel.getImage_height();

                // Scales the image so that its longer side equals half the screen width, keeping
                // the aspect ratio. Small images are scaled up as well. For example, with a 1080
                // px screen (half is 540), a 1080x720 image gives w2s 2 and h2s 1.333 and becomes
                // 540x360; a 270x180 image gives w2s 0.5 and also becomes 540x360.
                float screen_half = (float) (screenWidth * 0.5);
                float w2s = ((float) image_w) / screen_half;
                float h2s = ((float) image_h) / screen_half;
                ViewGroup.LayoutParams layoutParams = holder.message_image.getLayoutParams();
                if (w2s > h2s) {
                    layoutParams.width = (int) (((float) image_w) / w2s);
                    layoutParams.height = (int) (((float) image_h) / w2s);
                } else {
                    layoutParams.width = (int) (((float) image_w) / h2s);
                    layoutParams.height = (int) (((float) image_h) / h2s);
                }
                Log.i(TAG, "image 1111 : w:" + layoutParams.width + ";h:" + layoutParams.height);
                holder.message_image.setLayoutParams(layoutParams);

                //显示图片
                if (messageModel.isSend()){
                    // For a sent message, the message string goes to the loader unchanged. For
                    // others it is passed through getOssImage with the computed view size, so the
                    // fetched image fits the view.
                    glide.onDisplayImage(context, holder.message_image, messageModel.getMessage());
                }else {

                    glide.onDisplayImage(context, holder.message_image, CommonUtils.getOssImage(messageModel.getMessage(),  layoutParams.width, layoutParams.height));
                }
            } else {
                // No stored size: a sent image is decoded at full size just to read its
                // dimensions, and any other image has its dimensions requested from the server.
                if (messageModel.isSend()) {
                    Log.i(TAG, "LOAD BY local");
                    Glide.with(context).asBitmap().load(messageModel.getMessage()).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Dimensions are saved on the model before the isBound check, so a
                            // later bind of this message takes the fast path even if this holder
                            // has moved to another row.
                            int image_w = resource.getWidth();
                            int image_h = resource.getHeight();
                            messageModel.setImage_height(resource.getHeight());
                            messageModel.setImage_width(resource.getWidth());
                            // Async result: if the holder now shows a different message, resizing
                            // it would corrupt that row, so the method stops here.
                            if (!isBound(holder, messageModel)) return;

                            float screen_half = (float) (screenWidth * 0.5);
                            float w2s = ((float) image_w) / screen_half;
                            float h2s = ((float) image_h) / screen_half;
                            ViewGroup.LayoutParams layoutParams = holder.message_image.getLayoutParams();
                            if (w2s > h2s) {
                                layoutParams.width = (int) (((float) image_w) / w2s);
                                layoutParams.height = (int) (((float) image_h) / w2s);
                            } else {
                                layoutParams.width = (int) (((float) image_w) / h2s);
                                layoutParams.height = (int) (((float) image_h) / h2s);
                            }
                            Log.i(TAG, "image 2222 : w:" + layoutParams.width + ";h:" + layoutParams.height);
                            holder.message_image.setLayoutParams(layoutParams);
                            glide.onDisplayImage(context, holder.message_image, messageModel.getMessage());
                        }
                    });
                } else {
                    // Asks the image-info endpoint for the image's metadata. The reply is parsed
                    // as JSON with the width and height under ImageWidth.value and
                    // ImageHeight.value.
                    MainApplication.getApi().CustomGetApi(CommonUtils.getOssImageInfo(messageModel.getMessage()), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Checked before parsing, so a recycled holder is left untouched even
                            // when the reply is valid.
                            if (!isBound(holder, messageModel)) return;
                            try {
                                JSONObject jsonObject = JSONObject.parseObject(response);
                                int image_w = jsonObject.getJSONObject("ImageWidth").getIntValue("value");
                                int image_h = jsonObject.getJSONObject("ImageHeight").getIntValue("value");

                                // Cached on the model so later binds of this message skip the
                                // network request.
                                messageModel.setImage_width(image_w);
                                messageModel.setImage_height(image_h);

                                float screen_half = (float) (screenWidth * 0.5);
                                float w2s = ((float) image_w) / screen_half;
                                float h2s = ((float) image_h) / screen_half;
                                ViewGroup.LayoutParams layoutParams = holder.message_image.getLayoutParams();
                                if (w2s > h2s) {
                                    layoutParams.width = (int) (((float) image_w) / w2s);
                                    layoutParams.height = (int) (((float) image_h) / w2s);
                                } else {
                                    layoutParams.width = (int) (((float) image_w) / h2s);
                                    layoutParams.height = (int) (((float) image_h) / h2s);
                                }
                                Log.i(TAG, "image 333 : w:" + layoutParams.width + ";h:" + layoutParams.height);
                                holder.message_image.setLayoutParams(layoutParams);
                                Log.i(TAG, "onResponse: " + CommonUtils.getOssImage(messageModel.getMessage(), layoutParams.width, layoutParams.height));
                                glide.onDisplayImage(context, holder.message_image, CommonUtils.getOssImage(messageModel.getMessage(), layoutParams.width, layoutParams.height));
                            } catch (Exception e) {
                                // Any parse problem, such as a missing field or a non-JSON body,
                                // falls back to the placeholder at a quarter of the screen width
                                // on each side.
                                e.printStackTrace();

                                Glide.with(context).load(R.mipmap.placeholder_sm).apply(new RequestOptions().override(screenWidth / 4, screenWidth / 4)).into(holder.message_image);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network failure also shows the quarter-screen placeholder, but
                            // only while the holder still shows this message.
                            if (!isBound(holder, messageModel)) return;

                            Glide.with(context).load(R.mipmap.placeholder_sm).apply(new RequestOptions().override(screenWidth / 4, screenWidth / 4)).into(holder.message_image);

                        }
                    });
                }
            }
            // Tapping opens a one-image preview. Sent images use the message string as is. Others
            // use getOssImage with null sizes for the large image and 960 by 960 for the
            // thumbnail.
            holder.message_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<ImageInfo> imageInfo = new ArrayList<>();

                    ImageInfo imageInfo2 = new ImageInfo();
                    imageInfo2.setBigImageUrl(messageModel.isSend() ? messageModel.getMessage() : CommonUtils.getOssImage(messageModel.getMessage(), null, null));
                    imageInfo2.setThumbnailUrl(messageModel.isSend() ? messageModel.getMessage() : CommonUtils.getOssImage(messageModel.getMessage(), 960, 960));
                    imageInfo.add(imageInfo2);


                    for (int i = 0; i < imageInfo.size(); i++) {
                        ImageInfo info = imageInfo.get(i);
                        // The preview reads the thumbnail's size and window position to animate
                        // out from it. The status bar height is subtracted from Y, so the
                        // coordinates are relative to the content area below it.
                        info.imageViewWidth = holder.message_image.getWidth();
                        info.imageViewHeight = holder.message_image.getHeight();
                        int[] points = new int[2];
                        holder.message_image.getLocationInWindow(points);
                        info.imageViewX = points[0];
                        info.imageViewY = points[1] - ScreenUtils.getStatusBarHeight(context);
                    }

                    // The cast further down requires the context to be an Activity.
                    // overridePendingTransition(0, 0) turns off the window animation so the
                    // preview's own transition plays instead.
                    Intent intent = new Intent(context, ImagePreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("IMAGE_INFO", (Serializable) imageInfo);
                    bundle.putInt("CURRENT_ITEM", 0);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(0, 0);

                }
            });

            holder.message_image.setVisibility(View.VISIBLE);
        }

        // Share payload details are logged on every bind.
        if (view_type == ChatMessageViewHolder.MESSAGE_SHARE) {
            Log.i(TAG, messageModel.getMessage_extend());

            // The card data is parsed lazily from the message_extend JSON and cached on the model,
            // so the parse happens once per message.
            if (null == messageModel.getExtend_obj()) {
                try {
                    ChatMessageExtendObj chatMessageExtendObj = JSONObject.toJavaObject(JSONObject.parseObject(messageModel.getMessage_extend()), ChatMessageExtendObj.class);
                    messageModel.setExtend_obj(chatMessageExtendObj);
                } catch (Exception e) {
                    // If parsing fails, the bind ends here. share_box stays hidden from the reset,
                    // and no card listener is set.
                    return;
                }
            }

            // A 4 dp top margin separates the card from message text above it. With empty text
            // there is nothing above, so the margin is 0.
            holder.share_box.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) holder.share_box.getLayoutParams();
            if (messageModel.getMessage().equals("")) {
                layout.setMargins(0, 0, 0, 0);
            } else {
                layout.setMargins(0, dp2px * 4, 0, 0);
            }
            holder.share_box.setLayoutParams(layout);

            // A thumbnail is shown if either thumb_img or link_image is non-null and non-empty.
            // thumb_img is preferred and fetched through getOssImage with resize options of 320 by
            // 320. link_image is used as is only when thumb_img is empty.
            if (null != messageModel.getExtend_obj() && ((null != messageModel.getExtend_obj().getThumb_img() && !messageModel.getExtend_obj().getThumb_img().equals("")) || (null != messageModel.getExtend_obj().getLink_image() && !messageModel.getExtend_obj().getLink_image().equals("")))) {
                holder.share_image.setVisibility(View.VISIBLE);

                glide.onDisplayImage(context, holder.share_image, (messageModel.getExtend_obj().getThumb_img() == null || messageModel.getExtend_obj().getThumb_img().equals("")) ? messageModel.getExtend_obj().getLink_image() :
                        CommonUtils.getOssImage(messageModel.getExtend_obj().getThumb_img(), "?x-oss-process=image/resize,m_pad,color_ffffff,limit_0,w_320,h_320"));

            } else {
                holder.share_image.setVisibility(View.GONE);
            }

            // LINK and POST hide the title row and put a single line in share_message: link_title
            // for LINK, name for POST. Every other card shows name as the title and introduction
            // as the body.
            switch (messageModel.getMessage_type().toUpperCase()) {
                case "LINK":
                    Log.i(TAG, "onBindViewHolder: 隐藏title");
                    holder.share_title.setVisibility(View.GONE);
                    holder.share_message.setText(messageModel.getExtend_obj().getLink_title());
                    break;
                case "POST":
                    holder.share_title.setVisibility(View.GONE);
                    holder.share_message.setText(messageModel.getExtend_obj().getName());
                    break;
                default:
                    holder.share_title.setVisibility(View.VISIBLE);
                    holder.share_title.setText(messageModel.getExtend_obj().getName());
                    holder.share_message.setText(messageModel.getExtend_obj().getIntroduction());
                    break;
            }

            // In-app targets receive the card's id as "id", web targets append it to the site
            // path, and LINK opens its stored link_url. A type with no case has no click action and
            // keeps the label it already had.
            switch (messageModel.getMessage_type().toUpperCase()) {
                case "HUA_BAR":
                    holder.share_type.setText("花吧");
                    holder.message_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(context, HuabarActivity.class);
                            i.putExtra("id", messageModel.getExtend_obj().getId());
                            context.startActivity(i);
                        }
                    });
                    break;
                case "HUA_LIST":
                    holder.share_type.setText("花单");
                    holder.message_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(context, HualistActivity.class);
                            i.putExtra("id", messageModel.getExtend_obj().getId());
                            context.startActivity(i);
                        }
                    });
                    break;
                case "PRODUCT":
                    holder.share_type.setText("商品");
                    holder.message_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            CommonUtils.routeGo(context, "https://m.shop-site.example/".concat("product/").concat(messageModel.getExtend_obj().getId()));
                        }
                    });
                    break;
                case "DEAL":
                    holder.message_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            CommonUtils.routeGo(context, "https://m.shop-site.example/".concat("deal/").concat(messageModel.getExtend_obj().getId()));
                        }
                    });
                    holder.share_type.setText("优惠");
                    break;
                case "QA":
                    holder.share_type.setText("提问");
                    holder.message_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(context, QaActivity.class);
                            i.putExtra("id", messageModel.getExtend_obj().getId());
                            context.startActivity(i);
                        }
                    });
                    break;
                case "LINK":
                    holder.share_type.setText("链接");
                    holder.message_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            CommonUtils.routeGo(context, messageModel.getExtend_obj().getLink_url());
                        }
                    });
                    break;
                case "ARTICLE":
                    holder.share_type.setText("文章");
                    holder.message_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtils.routeGo(context, "https://m.shop-site.example/".concat("article/").concat(messageModel.getExtend_obj().getId()));
                        }
                    });
                    break;
                case "POST":
                    holder.share_type.setText("帖子");
                    holder.message_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(context, ExpActivity.class);
                            i.putExtra("id", messageModel.getExtend_obj().getId());
                            context.startActivity(i);
                        }
                    });
                    break;
                default:
                    break;
            }
            // The source label is the same fixed string for every card type.
            holder.share_source.setText("花记");
        }
    }

    /**
     * The true argument makes the window focusable, so a touch outside it dismisses it.
     */
    private void initPopuptWindow(View actionMenu) {
        popupWindow = new PopupWindow(actionMenu,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Any touch on the menu dismisses the window. Returning false leaves the event unconsumed,
        // so it keeps being dispatched as well.
        actionMenu.setOnTouchListener(new View.OnTouchListener() {

            //onTouch方法返回false时，表示事件没有被处理，还需要继续传递
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        // 关闭后清空，下次重新创建
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            // Clearing the field on dismiss makes getTextCopyWindow build a new menu next time,
            // which binds the copy action to the newly pressed message's text.
            @Override
            public void onDismiss() {
                popupWindow = null;
            }
        });
    }

    /**
     * Returns the shared popup. It is created only when the field is null, and the copy action
     * captures the text passed in at creation.
     */
    private PopupWindow getTextCopyWindow(final String text) {
        if (popupWindow == null) {
            View actionMenu = LayoutInflater.from(context).inflate(R.layout.menu_chat_copy, null);
            actionMenu.findViewById(R.id.action_copy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("postcopy", text);
                    cm.setPrimaryClip(mClipData);

                    // Dismissing here also runs the dismiss listener, which resets the field to
                    // null.
                    popupWindow.dismiss();
                }
            });
            //初始化popuptWindow并设置TouchListener，点击窗口关闭
            initPopuptWindow(actionMenu);
        }
        return popupWindow;
    }

    /**
     * True only while the holder is still bound to this exact model object. The adapter position
     * must be valid and inside the list, and the list entry at that position must be the same
     * instance, compared by identity and not by equals. Async image callbacks use it to drop stale
     * results.
     */
    private boolean isBound(ChatMessageViewHolder holder, ChatMessageModel messageModel) {
        int pos = holder.getAdapterPosition();
        return pos != RecyclerView.NO_POSITION && pos < mList.size() && mList.get(pos) == messageModel;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Adds at index 0 without calling any notify method, so the caller must refresh the
     * RecyclerView after inserting.
     */
    public void insertItem(final ChatMessageModel messageModel) {
        mList.add(0, messageModel);
    }

    /**
     * Adds at the end of the list with no duplicate check.
     */
    public void addItem(final ChatMessageModel messageModel) {
        addItem(messageModel, false);
    }

    /**
     * Looks up the index first, because notifyItemRemoved needs the position the item had before
     * removal. A model not in the list is ignored.
     */
    public void delItem(final ChatMessageModel messageModel) {
        int key = mList.indexOf(messageModel);
        if (key > -1) {
            mList.remove(messageModel);
            notifyItemRemoved(key);
        }
    }

    /**
     * Requires a non-empty list; an empty one makes get(-1) throw.
     */
    public void delLastOne() {
        delItem(mList.get(mList.size() - 1));
    }

    /**
     * With checkDuplicate set, only the last ten entries are compared by message id. For example,
     * with 25 items, indices 24 down to 15 are checked, and a matching id earlier in the list is
     * still appended.
     */
    public void addItem(final ChatMessageModel messageModel, boolean checkDuplicate) {
        if (checkDuplicate) {
            // 最近10条中已有同一消息则不再添加
            for (int i = mList.size() - 1; i >= mList.size() - 10 && i >= 0; i--) {
                // The new message's id is the receiver of equals, so a null id on the incoming
                // message would throw here.
                if (messageModel.getMessage_id().equals(mList.get(i).getMessage_id())) {
                    return;
                }
            }
        }
        mList.add(messageModel);
        // Notifies the position of the item just appended, which is the last index after the add.
        notifyItemInserted(mList.size() - 1);
    }
}
