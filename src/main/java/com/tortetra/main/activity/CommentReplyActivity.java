/*
 * Shows one comment with its thread of replies and lets the signed-in user reply, delete their own
 * replies, play voice, open images and open profiles. onCreate reads the comment, the API paths
 * and the item type from the Intent. initView then wires the toolbar, list and input, and
 * initCommentData fills the header. The reply target is held in replyToModel: changeReplyComment
 * sets it, the send handler reads it and resetReply clears it. The adapter, row holders and row
 * menu all read and change the same commentModel sub-reply list, so each change is followed by an
 * adapter notify.
 */
package com.tortetra.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.MediaManager;
import com.tortetra.main.R;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.dialog.CommonDialog;
import com.tortetra.main.layout.BaseRecyclerViewViewHolder;
import com.tortetra.main.model.CommentModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;
import com.tortetra.main.view.AvatarView;
import com.tortetra.main.view.LoadMoreScrollView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CommentReplyActivity extends BaseActivity {
    String TAG = "CommentReplyActivity";
    /**
     * Outer-activity reference used as the Context inside anonymous listeners and callbacks, where
     * this would name the listener.
     */
    CommentReplyActivity _this;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scrollView)
    LoadMoreScrollView scrollView;
    @BindView(R.id.bottom_comment_shadow)
    View bottom_comment_shadow;
    @BindView(R.id.edittext_message)
    EditText edittext_message;
    @BindView(R.id.input_submit)
    TextView input_submit;
    @BindView(R.id.item_avatar)
    public AvatarView item_avatar;
    @BindView(R.id.item_username)
    public TextView item_username;
    @BindView(R.id.comment_layout_box)
    public View comment_layout_box;

    @BindView(R.id.comment_message)
    public TextView comment_message;
    @BindView(R.id.comment_image)
    public ImageView comment_image;
    @BindView(R.id.voice_box)
    public View voice_box;
    @BindView(R.id.comment_voice_seconds)
    public TextView comment_voice_seconds;
    @BindView(R.id.icon_voice_left)
    public ImageView icon_voice_left;
    @BindView(R.id.item_box)
    RecyclerView item_box;
    CommentModel commentModel;
    /**
     * Endpoint path the reply form posts to; delApi below is the path used to delete a reply. Both
     * come from the Intent, so one screen serves each item type.
     */
    String sendMessageApi;
    String delApi;
    String id;
    /**
     * Only the exact values ARTICLE and POST are tested; any other value is treated as the list
     * type when choosing parameter names and log events.
     */
    String item_type;/*** ARTICLE, POST, HUA_LIST */
    /**
     * Parameter name for the parent item id in delete requests, derived from item_type in
     * onCreate.
     */
    String targetIdKey;
    /**
     * Compared with each reply author's uid to add the owner tag. The default "0" is replaced by
     * the top_uid extra, which is null when that extra is absent.
     */
    String TopUid = "0";

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page-view event through HuaTJ each time the screen comes to the front, passing
        // the stay time from getPageStayTime.
        HuaTJ.add(new HuaTJinfo("COMMENT_REPLY", ""), "view", "", getPageStayTime());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_reply);
        ButterKnife.bind(this);
        _this = this;
        Intent intent = this.getIntent();
        // Without an Intent there is no comment to show, so the screen closes before any view is
        // filled.
        if (intent == null) {
            showToast("数据错误");
            finish();
            return;
        }
        // The parent comment arrives as a serialized extra under "comment"; its sub-replies fill
        // the list.
        commentModel = (CommentModel) intent.getExtras().get("comment");
        id = intent.getStringExtra("id");
        sendMessageApi = intent.getStringExtra("sendMessageApi");
        delApi = intent.getStringExtra("delApi");
        item_type = intent.getStringExtra("item_type");
        TopUid = intent.getStringExtra("top_uid");
        // Example: POST gives "pid", ARTICLE gives "article_id", and anything else gives
        // "list_id". item_type must be present, because equals is called on it.
        targetIdKey = item_type.equals("ARTICLE") ? "article_id" : (item_type.equals("POST") ? "pid" : "list_id");

        // initView clears the toolbar title before setSupportActionBar, and initCommentData then
        // sets the reply count. Reversing the order would blank the count title.
        initView();
        initCommentData();

        // The optional reply_to extra opens the screen already aimed at that reply, with the
        // keyboard up.
        if (intent.hasExtra("reply_to")) {
            changeReplyComment((CommentModel) intent.getExtras().get("reply_to"));
        }
    }

    /**
     * Reply being answered. Null means the next reply goes to the parent comment itself (see the
     * send handler).
     */
    CommentModel replyToModel;

    /**
     * Points the next send at model, focuses the input, shows the shadow overlay that cancels the
     * reply when tapped, and opens the keyboard. The hint reads model's user_from, so that field
     * must be set.
     */
    public void changeReplyComment(CommentModel model) {
        replyToModel = model;
        edittext_message.requestFocus();
        bottom_comment_shadow.setVisibility(View.VISIBLE);
        CommonUtils.openIMM(edittext_message);
        edittext_message.setHint("回复 " + model.getUser_from().getUsername());
    }

    /**
     * Undoes changeReplyComment and also clears any typed text. It runs after every send (success
     * or failure), on Back in the input, and on a tap on the shadow.
     */
    public void resetReply() {
        replyToModel = null;
        edittext_message.setText("");
        CommonUtils.closeIMM(edittext_message);
        edittext_message.clearFocus();
        bottom_comment_shadow.setVisibility(View.GONE);
        edittext_message.setHint("回复评论");
    }

    /**
     * Hides the keyboard before finishing; shared by system Back and the toolbar's navigation
     * button.
     */
    void onFinish() {
        CommonUtils.closeIMM(edittext_message);
        edittext_message.clearFocus();
        finish();
    }

    @Override
    public void onBackPressed() {
        onFinish();
    }

    void initView() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFinish();
            }
        });

        item_box.setLayoutManager(new LinearLayoutManager(_this, LinearLayoutManager.VERTICAL, false));
        item_box.setNestedScrollingEnabled(false);
        // A single adapter serves the screen's whole life. It reads commentModel directly, so
        // later changes to the sub-reply list need only notify calls.
        CommentReplyAdapter adapter = new CommentReplyAdapter();
        item_box.setAdapter(adapter);

        edittext_message.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes Back while the input has focus, so it cancels the
                // reply instead of closing the screen.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    resetReply();
                    return true;
                }
                return false;
            }
        });
        edittext_message.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Focusing the input while signed out opens login instead; the shadow stays
                    // hidden and the input keeps focus.
                    if (MainApplication.getCurrentUser() == null) {
                        startActivity(new Intent(_this, LoginActivity.class));
                        return;
                    }
                    bottom_comment_shadow.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Fills the header from commentModel: avatar, name, VIP mark and the reply-count title. It
     * then shows either a voice bubble or an optional image plus text.
     */
    void initCommentData() {
        GlideImageLoader.showAvatar(_this, item_avatar, commentModel.getUser().getAvatar());
        item_username.setText(commentModel.getUser().getUsername());
        item_avatar.setVip(commentModel.getUser().getVip());
        toolbar.setTitle(String.format("%s条回复", commentModel.getSub_reply_count()));

        // A voice comment is a message of three '|'-separated parts: the marker, the length shown
        // in seconds, and the key passed to getCacheFile. Example: parts [voice], 12 and k show
        // 12″ and fetch k.
        if (commentModel.getMessage().startsWith("[voice]|") && commentModel.getMessage().split("\\|").length == 3) {
            String[] strings = commentModel.getMessage().split("\\|");
            voice_box.setVisibility(View.VISIBLE);
            comment_voice_seconds.setText(strings[1] + "″");
            final String[] voice_info = strings;
            voice_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The file is fetched or found in the comment/voice cache first. Playback
                    // starts only in the callback, using the path stored under cache_file in the
                    // bundle.
                    CommonUtils.getCacheFile(_this, voice_info[2], "comment/voice", new CommonCallback() {
                        @Override
                        public void onCallbackResult(int flag, Bundle bundle) {
                            // Only one voice plays at a time. Any current player is paused and
                            // released and its icon reset before this one starts.
                            if (voice_playing != null) {
                                MediaManager.pause();
                                MediaManager.release();
                                voice_playing.setImageDrawable(ContextCompat.getDrawable(_this, R.mipmap.icon_voice_left));
                                voice_playing = null;
                            }
                            voice_playing = icon_voice_left;

                            // Setting the animation drawable first lets the cast to
                            // AnimationDrawable below succeed; the static icon is restored on
                            // completion.
                            icon_voice_left.setImageDrawable(ContextCompat.getDrawable(_this, R.drawable.play_anim_left));
                            final String localPath = bundle.getString("cache_file");
                            final AnimationDrawable drawable = ((AnimationDrawable) icon_voice_left.getDrawable());
                            drawable.start();
                            MediaManager.playSound(_this, localPath, new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    icon_voice_left.setImageDrawable(ContextCompat.getDrawable(_this, R.mipmap.icon_voice_left));
                                    voice_playing = null;
                                }
                            });
                        }
                    });
                }
            });
        } else {
            // Runs only for non-voice comments. An image key in extra_info adds a picture, and its
            // pixel size is first fetched with a GET to the getOssImageInfo URL so the view can be
            // sized before the bitmap loads.
            if (commentModel.getExtra_info() != null && !commentModel.getExtra_info().isEmpty() && commentModel.getExtra_info().containsKey("image")) {
                comment_image.setVisibility(View.VISIBLE);
                final String thumb_image = commentModel.getExtra_info().getString("image");
                MainApplication.getApiOkHttp().CustomGetApi(CommonUtils.getOssImageInfo(thumb_image), new NetCallback() {

                    @Override
                    public void onResp(final String respData) {
                        // View changes run from a network callback, so they are posted to the UI
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = JSONObject.parseObject(respData);
                                    // The JSON must hold ImageWidth.value and ImageHeight.value. A
                                    // missing key throws, is caught below, and leaves the image
                                    // unloaded.
                                    float originExifImageWidth = jsonObject.getJSONObject("ImageWidth").getIntValue("value");
                                    float originExifImageHeight = jsonObject.getJSONObject("ImageHeight").getIntValue("value");
                                    float baseProporation = ScreenUtils.getScreenWidth(_this) * 0.5f;
                                    // Example: on a 1080 px wide screen the base is 540. A
                                    // 1600×1200 photo is wider than tall, so both sides are
                                    // divided by 1600/540 ≈ 2.96, giving a 540×405 view.
                                    float scale_width = originExifImageWidth / baseProporation;
                                    float scale_height = originExifImageHeight / baseProporation;
                                    ViewGroup.LayoutParams layoutParams = comment_image.getLayoutParams();

                                    // scale the longer side to half the screen width
                                    if (originExifImageWidth > originExifImageHeight) {
                                        layoutParams.width = (int) ((int) originExifImageWidth / scale_width);
                                        layoutParams.height = (int) ((int) originExifImageHeight / scale_width);
                                    } else {
                                        layoutParams.width = (int) ((int) originExifImageWidth / scale_height);
                                        layoutParams.height = (int) ((int) originExifImageHeight / scale_height);
                                    }
                                    comment_image.setLayoutParams(layoutParams);

                                    comment_image.setVisibility(View.VISIBLE);

                                    // The request is overridden to the computed size so the
                                    // decoded bitmap matches the view.
                                    Glide.with(_this)
                                            .asBitmap()
                                            .load(CommonUtils.getOssImage(thumb_image, 640, 640))
                                            .apply(new RequestOptions().override(layoutParams.width, layoutParams.height))
                                            .into(comment_image);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(@NonNull final String msg) {
                        // If the size lookup fails, the image still loads, but the view keeps its
                        // layout size.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(_this)
                                        .asBitmap()
                                        .load(CommonUtils.getOssImage(thumb_image, 640, 640))
                                        .into(comment_image);
                            }
                        });
                    }
                });
                // A tap opens the image preview, passing the view's size and window position, with
                // Y taken relative to the bottom of the status bar. overridePendingTransition(0,
                // 0) turns off the default activity animation.
                comment_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        ArrayList<ImageInfo> new_imageInfo = new ArrayList<>();
                        ImageInfo imageInfo = new ImageInfo();
                        // Null sizes ask for the full image for the large view; the thumbnail is
                        // limited to 640×640.
                        imageInfo.setBigImageUrl(CommonUtils.getOssImage(thumb_image, null, null));
                        imageInfo.setThumbnailUrl(CommonUtils.getOssImage(thumb_image, 640, 640));
                        new_imageInfo.add(imageInfo);

                        int position = 0;
                        for (int i = 0; i < new_imageInfo.size(); i++) {
                            ImageInfo info = new_imageInfo.get(i);
                            info.imageViewWidth = comment_image.getWidth();
                            info.imageViewHeight = comment_image.getHeight();
                            int[] points = new int[2];
                            comment_image.getLocationInWindow(points);
                            info.imageViewX = points[0];
                            info.imageViewY = points[1] - ScreenUtils.getStatusBarHeight(_this);

                        }
                        Intent intent = new Intent(_this, ImagePreviewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("IMAGE_INFO", new_imageInfo);
                        bundle.putInt("CURRENT_ITEM", position);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                });
            }

            // contentParse turns the text into spans, and LinkMovementMethod lets those spans
            // receive taps. An empty message hides the text view.
            if (commentModel.getMessage().length() > 0) {
                Spannable spannable = CommonUtils.HighLight.contentParse(_this, commentModel.getMessage());
                comment_message.setText(spannable);
                comment_message.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                comment_message.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Icon of the voice bubble that is playing, or null. It is checked before playback starts so
     * that only one voice plays.
     */
    private ImageView voice_playing;


    /**
     * Rebuilt on each send; the item id goes out under both id and qid.
     */
    Map<String, String> postData = new HashMap<>();
    /**
     * Submit posts a Message carrying the trimmed text under "msg", and this handler builds and
     * sends the request. It is created during construction on the main thread, so it runs there.
     * The reply goes to the chosen reply if there is one, otherwise to the parent comment.
     */
    Handler sendMessageHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            postData = new HashMap<>();
            postData.put("message", data.containsKey("msg") ? data.getString("msg") : "");
            postData.put("id", id);
            postData.put("qid", id);
            if (replyToModel != null) {
                postData.put("reply_to", replyToModel.getId());
            } else {
                postData.put("reply_to", commentModel.getId());
            }
            // On success the server's JSON is parsed as the new reply. user_from and user_to are
            // filled in locally because each row's text needs both.
            MainApplication.getApiOkHttp().BianhuaPostApi(sendMessageApi, postData, new NetCallback() {
                @Override
                public void onResp(final String respData) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("回复成功");
                            CommentModel commentModel_new = JSONObject.parseObject(respData, CommentModel.class);
                            commentModel_new.setUser_from(MainApplication.getCurrentUser());
                            if (replyToModel != null) {
                                // When the target has no user_from, its user field is used
                                // instead, covering models that carry only user.
                                commentModel_new.setUser_to(replyToModel.getUser_from() == null ? replyToModel.getUser() : replyToModel.getUser_from());
                            } else {
                                commentModel_new.setUser_to(commentModel.getUser());
                            }

                            // The new reply is appended, the title shows the new list size, and
                            // the insert notify at the last index matches the append.
                            commentModel.addSub_reply(commentModel_new);
                            toolbar.setTitle(String.format("%s条回复", commentModel.getSub_replys().size()));
                            item_box.getAdapter().notifyItemInserted(commentModel.getSub_replys().size() - 1);

                            // resetReply runs only once the response arrives, so the typed text
                            // stays until the send ends.
                            resetReply();
                        }
                    });
                }

                @Override
                public void onFail(@NonNull final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(msg);
                            resetReply();
                        }
                    });
                }
            });
        }
    };

    /**
     * Submit ignores empty or whitespace-only input. The shadow cancels the reply, and the avatar
     * and name open the parent author's profile by uid.
     */
    @OnClick({R.id.input_submit, R.id.bottom_comment_shadow, R.id.item_username, R.id.item_avatar})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_submit:
                if (edittext_message.getText().toString().trim().equals("")) {
                    return;
                }
                // The send goes through sendMessageHandle, so the request is built on a later pass
                // of the main loop rather than inside the click.
                Message msg = sendMessageHandle.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("msg", edittext_message.getText().toString().trim());
                msg.setData(bundle);
                msg.sendToTarget();
                break;
            case R.id.bottom_comment_shadow:
                resetReply();
                break;
            case R.id.item_avatar:
            case R.id.item_username:
                Intent intent = new Intent(_this, UserActivity.class);
                intent.putExtra("uid", commentModel.getUser().getUid());
                startActivity(intent);
                break;
        }
    }

    /**
     * The row count is sub_reply_count parsed with Integer.valueOf, while rows are read from
     * getSub_replys. The count must parse as an integer and must not exceed that list's size.
     */
    class CommentReplyAdapter extends RecyclerView.Adapter<CommentReplyVH> {

        @Override
        public CommentReplyVH onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each holder inflates its own row layout in its constructor, so viewType is not used.
            return new CommentReplyVH();
        }

        @Override
        public void onBindViewHolder(CommentReplyVH holder, int position) {
            holder.initData(commentModel.getSub_replys().get(position));
        }

        @Override
        public int getItemCount() {
            return commentModel == null ? 0 : Integer.valueOf(commentModel.getSub_reply_count());
        }

    }

    /**
     * Row for one sub-reply. A single text view holds the linked author name, an optional reply
     * target and the message, and tapping the row opens the action menu.
     */
    class CommentReplyVH extends BaseRecyclerViewViewHolder {
        @BindView(R.id.comment_message)
        TextView comment_message;
        @BindView(R.id.comment_layout_box)
        View comment_layout_box;


        CommentReplyVH() {
            // Inflating with a null root means the row root's own layout params are not applied.
            super(getLayoutInflater().inflate(R.layout.vh_comment_reply, null));
            ButterKnife.bind(this, itemView);
        }

        void initData(final CommentModel model) {
            // prefix is empty when the reply answers the parent comment directly. Otherwise it is
            // the reply marker followed by the target's username.
            String prefix = model.getReply_to().equals(commentModel.getId()) ? "" : "回复" + model.getUser_to().getUsername();
            // An author whose uid equals TopUid gets a tag after the name, and the tag falls
            // inside the clickable name span.
            String vip_postfix = TopUid.equals(model.getUser_from().getUid()) ? "(楼主)" : "";
            String prefix_from = model.getUser_from().getUsername() + vip_postfix;
            SpannableStringBuilder spannableString = new SpannableStringBuilder(prefix_from + prefix + "：" + model.getMessage());
            // Tapping the author name opens that profile by username; updateDrawState colours the
            // link and turns off the underline.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(_this, UserActivity.class);
                    intent.putExtra("username", model.getUser_from().getUsername());
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.link));
                    ds.setUnderlineText(false);
                }
            }, 0, prefix_from.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // Example: author Ann and target Bob give a name span of 0–3 and, after the
            // two-character marker, a target span of 5–8.
            if (!prefix.equals("")) {
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(_this, UserActivity.class);
                        intent.putExtra("username", model.getUser_to().getUsername());
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.link));
                        ds.setUnderlineText(false);
                    }
                }, (prefix_from + "回复").length(), (prefix_from + prefix).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            comment_message.setText(spannableString);
            // LinkMovementMethod makes the spans clickable. comment_message also gets the row
            // listener, so the menu opens from the text as well as from the box.
            comment_message.setMovementMethod(LinkMovementMethod.getInstance());

            View.OnClickListener mListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new menu dialog is built on each tap and bound to this row's model.
                    new BottomActions(_this, R.style.dialog_center)
                            .setMlistPosition(model)
                            .show();
                }
            };
            comment_layout_box.setOnClickListener(mListener);
            comment_message.setOnClickListener(mListener);
        }
    }

    /**
     * Centered menu for a sub-reply that offers reply and, only to its author, remove.
     * setMlistPosition must run before show to bind the model.
     */
    private class BottomActions extends CommonDialog implements View.OnClickListener {
        View action_remove;
        View action_reply;
        int position;
        CommentModel subCommentModel;

        BottomActions(Context context, int theme) {
            super(context, theme);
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

        BottomActions setMlistPosition(CommentModel model) {
            this.subCommentModel = model;
            // Stores the model's index in sub_replys, or -1 if it is absent. The remove action is
            // hidden unless the reply's uid equals the signed-in uid.
            position = commentModel.getSub_replys().indexOf(subCommentModel);
            if (!this.subCommentModel.getUid().equals(MainApplication.getUid())) {
                action_remove.setVisibility(View.GONE);
            }
            return this;
        }

        @Override
        public void onClick(View v) {
            // The menu closes first. Reply then targets this sub-reply, and remove asks for
            // confirmation.
            this.dismiss();
            switch (v.getId()) {
                case R.id.action_reply:
                    changeReplyComment(subCommentModel);
                    break;
                case R.id.action_remove:
                    // Logs the delete click, with an event name chosen by item type and the reply
                    // id as the target.
                    HuaTJ.add(new HuaTJinfo("COMMENT_REPLY", item_type.equals("HUA_LIST") ? "DEL_LIST_COMMENT" : (item_type.equals("POST") ? "DEL_POST_COMMENT" : "DEL_ARTICLE_COMMENT")), "click", "targetId." + subCommentModel.getId(), getPageStayTime());
                    new AlertDialog.Builder(_this)
                            .setMessage("确认删除评论吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, int which) {
                                    Map<String, String> params = new HashMap<>();

                                    params.put(targetIdKey, id);
                                    // POST uses rid for the reply id and the other types use
                                    // comment_id. Example: a POST delete sends pid and rid.
                                    params.put(item_type.equals("POST") ? "rid" : "comment_id", subCommentModel.getId());
                                    MainApplication.getApiOkHttp().BianhuaGetApi(delApi, params, new NetCallback() {
                                        @Override
                                        public void onFail(@NonNull final String msg) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showToast(msg);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onResp(String respData) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // After the server confirms, replies whose reply_to
                                                    // is the deleted reply are removed through the
                                                    // iterator, so the list is not changed under a
                                                    // running loop. Only direct answers go; replies to
                                                    // those stay.
                                                    Iterator<CommentModel> iterator = commentModel.getSub_replys().iterator();
                                                    while (iterator.hasNext()) {
                                                        if (iterator.next().getReply_to().equals(subCommentModel.getId())) {
                                                            iterator.remove();
                                                        }
                                                    }//这里删除分评论的分评论

                                                    commentModel.getSub_replys().remove(subCommentModel);

                                                    // The count is reset to the list size so
                                                    // getItemCount matches the shortened list.
                                                    commentModel.setSub_reply_count(commentModel.getSub_replys().size() + "");

                                                    // Several rows may go at once, so the whole list is
                                                    // refreshed.
                                                    item_box.getAdapter().notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    });
                                    // The confirm dialog closes at once, before the request
                                    // returns.
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                    break;
            }
        }
    }

}
