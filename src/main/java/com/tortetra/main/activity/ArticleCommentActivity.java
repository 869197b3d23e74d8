/*
 * Shows one article's header and its paged comment list, and lets a logged-in user post a comment
 * or a reply, with an optional image and @-mentions. The article comes from the intent or is
 * fetched by id, and initView runs only once the article model is set. Comments load either as
 * cursor-based pages through last_id or, when a rid extra is present, as the single comment.
 * Submitting posts a message to sendMessageHandle. The selected state of input_submit blocks a
 * second send until resetComment clears it. After a successful post the list reloads from the
 * first page.
 */
package com.tortetra.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.adapter.HualistCommentsAdapter;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.LikeHelper;
import com.tortetra.main.dialog.ShareDialog;
import com.tortetra.main.model.ArticleModel;
import com.tortetra.main.model.AttachModel;
import com.tortetra.main.model.CommentModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;
import com.tortetra.main.view.LoadMoreRecyclerView;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleCommentActivity extends BaseActivity {

    String TAG = "ArticleCommentActivity";
    /**
     * Reference to this activity, used inside the anonymous listeners and callbacks that are
     * created below.
     */
    ArticleCommentActivity _this;

    /**
     * Load modes for loadCommentsData. With LOAD_AUTO the list is cleared before the new page is
     * added. With LOAD_NEXT the stored last_id is sent so the next page is returned.
     */
    static int LOAD_NEW = 1;
    static int LOAD_NEXT = -1;
    static int LOAD_AUTO = 0;

    HualistCommentsAdapter commentsAdapter;
    String article_id;
    ArticleModel articleModel;
    AttachModel attachModel = new AttachModel();
    ArrayList<CommentModel> comments = new ArrayList<>();

    /**
     * Paging cursor taken from the last page response and sent as last_id when more comments are
     * loaded.
     */
    String last_id;


    @BindView(R.id.item_thumb_img) ImageView item_thumb_img;
    @BindView(R.id.item_title) TextView item_title;
    @BindView(R.id.comment_title) TextView comment_title;
    @BindView(R.id.item_stat) TextView item_stat;

    //BOTTOM INPUT
    @BindView(R.id.input_text) ImageView input_text;
    @BindView(R.id.inputbox) View inputbox;
    @BindView(R.id.edittext_message) EditText edittext_message;
    @BindView(R.id.input_at) ImageView input_at;
    @BindView(R.id.input_image) ImageView input_image;
    @BindView(R.id.input_submit) TextView input_submit;

    @BindView(R.id.attach_image_box) View attach_image_box;
    @BindView(R.id.attach_image) ImageView attach_image;

    /**
     * Comment being replied to, or null for a plain article comment. When set, its id is sent as
     * reply_to.
     */
    CommentModel replyToComment;
    
    Map<String,String> postData;

    List<File> attachs;

    @BindView(R.id.item_box) LoadMoreRecyclerView item_box;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.bottom_comment_shadow) View bottom_comment_shadow;
    @BindView(R.id.action_remove_attach) View action_remove_attach;
    /**
     * When this holds a non-empty value, loadCommentsData fetches only that comment and skips
     * paging.
     */
    String rid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_comment);
        _this = this;
        ButterKnife.bind(this);
        toolbar.setTitle("文章评论");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
        toolbar.inflateMenu(R.menu.menu_share);

        // Returning false lets the menu item's default handling continue. Sharing runs only for
        // the share item.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.menu_action_share:
                        HuaTJ.add(new HuaTJinfo("ARTICLE_COMMENT","SHARE"),"click","id."+article_id,getPageStayTime());
                        ShareDialog.getInstance(_this).setCallback(new CommonCallback() {
                            @Override
                            public void onCallbackResult(int callbackCode, Bundle bundle) {
                                // After a share, the stored share count is parsed as an integer
                                // and incremented in the model, for example "4" becomes "5".
                                articleModel.setShare_count(String.valueOf(Integer.valueOf(articleModel.getShare_count()) + 1));
                            }
                        }).show("ARTICLE", articleModel);
                        break;
                }
                return false;
            }
        });
        initBaseData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        toolbar.inflateMenu(R.menu.menu_share);
        return super.onCreateOptionsMenu(menu);
    }

    void initBaseData(){

        // The rid extra is optional. When it is absent, rid stays null and the full comment list
        // is paged.
        if (getIntent().hasExtra("rid")) {
            rid = getIntent().getStringExtra("rid");
        }

        // Both branches end in initView, so the views are filled only after articleModel is
        // non-null. If the fetch fails, a toast is shown and the screen closes.
        articleModel = (ArticleModel) getIntent().getExtras().get("article");
        if ( null == articleModel ){
            article_id = getIntent().getStringExtra("id");
            //init by id
            Map<String, String> postData = new HashMap<>();
            postData.put("id", article_id);
            MainApplication.getApiOkHttp().BianhuaGetApi("?m=article&c=get", postData, new NetCallback() {
                @Override
                public void onResp(final String body) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The parse and the UI updates run on the UI thread because initView
                            // touches views.
                            articleModel = JSONObject.parseObject(body, ArticleModel.class);
                            // The like state comes from the local LikeHelper store, keyed by
                            // article id and the "ARTICLE" type.
                            articleModel.setLike(LikeHelper.isLike(article_id, "ARTICLE"));
                            Log.i(TAG, "onResponse: initbyid");
                            initView();
                        }
                    });
                }

                @Override
                public void onFail(@NonNull final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(msg);
                            onFinish();
                        }
                    });
                }
            });
        }else{
            article_id = articleModel.getId();
            initView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        HuaTJ.add(new HuaTJinfo("ARTICLE_COMMENT",""),"view","id."+article_id,getPageStayTime());
    }

    /**
     * Created with the no-argument constructor while the activity is being built on the main
     * thread, so handleMessage runs on that thread. Sends are requested by posting a Message whose
     * Bundle carries "msg" and, optionally, "duration" and "attach".
     */
    Handler sendMessageHandle = new Handler() {

            @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if ( null == _this ) return;
            CommonUtils.closeIMM(edittext_message);
            HuaTJ.add(new HuaTJinfo("ARTICLE_COMMENT","POST_COMMENT"),"click","id."+article_id,getPageStayTime());
            // input_submit's selected state works as an in-flight flag. A repeat tap while a post
            // is pending returns here. resetComment clears the flag on success, on failure and
            // when the user is not logged in.
            if ( input_submit.isSelected() ){
                return;
            }
            input_submit.setSelected(true);
            // A guest is sent to login. resetComment(false) keeps the typed text and clears the
            // in-flight flag so a later submit can go through.
            if ( null == MainApplication.getCurrentUser() ) {
                resetComment(false);
                startActivity(new Intent(_this,LoginActivity.class));
                return;
            }
            final Bundle bundle = msg.getData();
            postData = new HashMap<>();
            // Missing bundle keys become empty strings, so "message" and "duration" are always
            // present in the request.
            postData.put("message",bundle.containsKey("msg") ? bundle.getString("msg") : "");
            postData.put("id",articleModel.getId());
            postData.put("duration",bundle.containsKey("duration") ? bundle.getString("duration") : "");
            if ( null != replyToComment ) {
                postData.put("reply_to", replyToComment.getId());
            }

            // An "attach" path in the bundle takes precedence over the picked image. A null or
            // empty filename in attachModel sends no file, leaving the list empty.
            attachs = new ArrayList<>();
            if ( bundle.containsKey("attach") ){
                attachs.add(new File(bundle.getString("attach")));
            }else{
                if ( null != attachModel.getFilename() && !attachModel.getFilename().equals("") ) {
                    attachs.add(new File(attachModel.getFilename()));
                }
            }
            MainApplication.getApiOkHttp().BianhuaPostImageApi("?m=article&c=comment", postData, new NetCallback() {
                @Override
                public void onResp(String body) {
                    _this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("回复成功");
                            // On success the list is cleared, the stored comment count goes up by
                            // one, and the first page is reloaded. resetReply then leaves reply
                            // mode and clears the text and the attachment.
                            comments.clear();
                            articleModel.setComment_count(String.valueOf(Integer.valueOf(articleModel.getComment_count()) + 1));
                            loadCommentsData(LOAD_AUTO);
                            resetReply();
                            resetComment(true);
                        }
                    });
                }

                @Override
                public void onFail(@NonNull final String msg) {
                    _this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(msg);
                            // Reply mode is left without clearing, so the typed text survives a
                            // failed post.
                            resetReply(false);
                        }
                    });
                }
            },attachs,"attach",true);
        }
    };


    void initView(){

        // The adapter is bound to the comments list itself, so every change to that list must be
        // followed by notifyDataSetChanged on the UI thread.
        item_box.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commentsAdapter = new HualistCommentsAdapter(
                comments,
                this
        );
        item_box.setAdapter(commentsAdapter);
        // Scrolling to the end requests the next page using the last_id cursor.
        item_box.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                loadCommentsData(LOAD_NEXT);
            }
        });

        edittext_message.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // While the editor has key focus, back cancels the reply and clears the text.
                // Returning true keeps the press from reaching the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    resetReply();
                    return true;
                }
                return false;
            }
        });
        // When a guest focuses the editor, the login screen opens. When a logged-in user focuses
        // it, the shadow overlay appears, and tapping that overlay cancels the reply.
        edittext_message.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                Log.i(TAG, "onFocusChange: ");
                if (hasFocus) {
                    if ( null == MainApplication.getCurrentUser() ) {
                        startActivity(new Intent(_this,LoginActivity.class));
                        return;
                    }
                    Log.i(TAG, "onFocusChange: replyToComment" + (replyToComment == null));

                    bottom_comment_shadow.setVisibility(View.VISIBLE);
                }
            }
        });

        edittext_message.setHint("评论文章");
        input_at.setVisibility(View.VISIBLE);

        // Requests the thumbnail at 96dp on each side, converted to pixels for this screen,
        // through the image service's resize query.
        GlideImageLoader.showUrlImage(_this, item_thumb_img, CommonUtils.getOssImage(articleModel.getThumb_img(),"?x-oss-process=image/resize,m_fill,limit_0,w_"+ScreenUtils.dp2px(_this,96)+",h_"+ScreenUtils.dp2px(_this,96)));
        comment_title.setText(String.format("评论(%s)",articleModel.getComment_count()));
        item_title.setText(articleModel.getTitle());
        item_stat.setText(String.format("%s收藏 · %s评论",articleModel.getFavorite_count(),articleModel.getComment_count()));

        loadCommentsData(LOAD_AUTO);

        // When opened with a "comment" extra, the screen starts directly in reply mode for that
        // comment.
        if ( getIntent().getExtras().containsKey("comment") ){
            changeReplyComment((CommentModel) getIntent().getExtras().get("comment"));
        }

    }

    public String getId(){
        return article_id;
    }

    /**
     * Returns "0" until the article model is available.
     */
    public String getTopUid(){
        return articleModel == null ? "0" : articleModel.getUid();
    }

    /**
     * Each call builds a fresh request. The local postData shadows the field, which is used only
     * by the send path.
     */
    void loadCommentsData(final int load_stat){


        String loadid = rid;

        Map<String,String> postData = new HashMap<>();
        postData.put("id",article_id);
        if (loadid != null && !loadid.equals("")) {
            postData.put("rid", loadid);
            // The single-comment callback replaces the whole list with one comment and ends
            // load-more with no next page. The early return means last_id and load_stat are
            // ignored.
            MainApplication.getApiOkHttp().BianhuaGetApi("?m=article&c=get_comment", postData, new SingleCommentCallback(this));
            return;
        }
        // last_id is sent only for LOAD_NEXT, so LOAD_AUTO always gets the first page.
        if ( load_stat == LOAD_NEXT && null != last_id && !last_id.equals("") ){
            postData.put("last_id",last_id);
        }

        MainApplication.getApiOkHttp().BianhuaGetApi("?m=article&c=get_comment", postData, new NetCallback() {
            @Override
            public void onResp(String body) {
                // Parsing happens on the callback's thread. The comments list is only changed
                // inside runOnUiThread, so the adapter never sees a list that is being modified.
                final JSONObject data = JSONObject.parseObject(body);
                JSONArray comlist = data.getJSONArray("data");

                final List<CommentModel> page = new ArrayList<>();
                int a_num = comlist.size();
                for (int i = 0; i < a_num; i++) {
                    page.add(JSONObject.toJavaObject(comlist.getJSONObject(i), CommentModel.class));
                }

                // The cursor is updated before the UI step runs, so the next LOAD_NEXT continues
                // after this page.
                last_id = data.getString("last_id");

                _this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ( load_stat == LOAD_AUTO ) {
                            comments.clear();
                        }
                        comments.addAll(page);
                        commentsAdapter.notifyDataSetChanged();
                        // The response's "next" flag tells the recycler view whether more pages
                        // can still be requested.
                        item_box.onLoadMoreComplete(data.getBoolean("next"));
                    }
                });

            }

            @Override
            public void onFail(@NonNull final String msg) {
                _this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(msg);
                        // Ends the loading state on failure so that a later scroll can try again.
                        item_box.onLoadMoreComplete();
                    }
                });
            }
        });
    }

    /**
     * Enters reply mode: the image button is hidden, the editor gets focus and the keyboard, and
     * any picked attachment is dropped.
     */
    public void changeReplyComment(CommentModel comment){
        edittext_message.setVisibility(View.VISIBLE);
        input_image.setVisibility(View.GONE);
        input_text.setVisibility(View.GONE);
        replyToComment = comment;
        edittext_message.requestFocus();
        bottom_comment_shadow.setVisibility(View.VISIBLE);
        CommonUtils.openIMM(edittext_message);
        // The hint names the replied user from getUser, or from getUser_from when getUser is null.
        edittext_message.setHint( "回复 " + (replyToComment.getUser() == null ? replyToComment.getUser_from() : replyToComment.getUser()).getUsername());
        attachModel = new AttachModel();
        notifyAttachChanged();
    }


    public void resetReply(){
        resetReply(true);
    }

    /** Leaves reply mode; the typed text is cleared only when includeText is true. */
    void resetReply(boolean includeText){
        edittext_message.setVisibility(View.VISIBLE);
        input_image.setVisibility(View.VISIBLE);
        input_text.setVisibility(View.GONE);
        replyToComment = null;
        resetComment(includeText);
    }

    public void notifyAttachChanged(){
        // The preview box is hidden when there is no attachment or its filename is null or empty.
        if ( null == attachModel || null == attachModel.getFilename() || attachModel.getFilename().equals("") ) {
            attach_image_box.setVisibility(View.GONE);
        }else {
            attach_image_box.setVisibility(View.VISIBLE);
            // Clearing first cancels any earlier load into the same view before the newly picked
            // file is shown.
            Glide.with(_this).clear(attach_image);
            Glide.with(_this).asBitmap().load(attachModel.getFilename()).into(attach_image);
        }
    }

    /**
     * Always hides the keyboard and the overlay, clears the in-flight flag, restores the hint and
     * drops the attachment. Only reset_all erases the typed text.
     */
    void resetComment(boolean reset_all){
        CommonUtils.closeIMM(edittext_message);
        bottom_comment_shadow.setVisibility(View.GONE);
        if ( reset_all ) {
            edittext_message.setText("");
        }
        edittext_message.clearFocus();
        input_submit.setSelected(false);
        edittext_message.setHint("评论文章");
        attachModel = new AttachModel();
        notifyAttachChanged();
    }

    /**
     * Closes the keyboard before finishing so it does not stay open over the previous screen.
     */
    void onFinish(){
        CommonUtils.closeIMM(edittext_message);
        edittext_message.clearFocus();
        finish();
    }

    @OnClick({R.id.action_remove_attach,R.id.bottom_comment_shadow,R.id.input_text
            ,R.id.item_thumb_img,R.id.item_title,R.id.item_stat,R.id.input_image,R.id.input_submit,R.id.input_at})
    void OnClick(View view){
        switch (view.getId()){
            case R.id.input_image:
                if ( null == MainApplication.getCurrentUser()){
                    startActivity(new Intent(_this,LoginActivity.class));
                    return;
                }
                // Allows one image with no crop. Request code 11111 is matched in
                // onActivityResult.
                ImagePicker.getInstance().setSelectLimit(1);
                ImagePicker.getInstance().setMultiMode(true);
                ImagePicker.getInstance().setCrop(false);
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, 11111);
                break;
            case R.id.input_text:
                input_text.setVisibility(View.GONE);
                edittext_message.setVisibility(View.VISIBLE);
                break;
            case R.id.input_at:
                // The login check here uses an empty uid, not getCurrentUser().
                if ( MainApplication.getUid().equals("") ){
                    startActivity(new Intent(_this,LoginActivity.class));
                    return;
                }
                // Request code 102 is checked together with result code 102 when the picked name
                // comes back.
                startActivityForResult(new Intent(_this,FillAtActivity.class),102);
                break;
            case R.id.bottom_comment_shadow:
                resetReply();
                break;
            case R.id.input_submit:
                // Whitespace-only text is ignored, but non-blank text is sent untrimmed.
                if ( edittext_message.getText().toString().trim().equals("") ) {
                    return;
                }
                Message msg = sendMessageHandle.obtainMessage();
                final Bundle bundle = new Bundle();
                bundle.putString("msg",edittext_message.getText().toString());
                msg.setData(bundle);
                msg.sendToTarget();
                break;
            case R.id.action_remove_attach:
                attachModel = new AttachModel();
                notifyAttachChanged();
                break;
            case R.id.item_thumb_img:
            case R.id.item_title:
            case R.id.item_stat:
                // When opened from a notice, tapping the header opens the article route. Otherwise
                // the screen just finishes.
                if ( getIntent().hasExtra("notice")) {
                    HuaTJ.add(new HuaTJinfo("ARTICLE_COMMENT", "ARTICLE"), "click", "id."+article_id, getPageStayTime());
                    CommonUtils.routeGo(_this,"https://m.site.example/article/" + article_id);
                    return;
                }
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        onFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==11111)
        {
            // Only RESULT_CODE_ITEMS carries picked images. Only the first item is used, matching
            // the limit of one.
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                if (data == null) {
                    return;
                }
                ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                // Stores the picked path and its pixel size as strings on the current attachModel,
                // then shows the preview.
                attachModel.setFilename(imageItems.get(0).path);
                attachModel.setHeight(String.valueOf(imageItems.get(0).height));
                attachModel.setWidth(String.valueOf(imageItems.get(0).width));

                notifyAttachChanged();
            }
        }else{

            if ( resultCode == 102 && requestCode == 102 ) {
                // The picked username arrives as the intent action. A null or empty action inserts
                // nothing.
                if ( null != data.getAction() && !data.getAction().equals("") ) {
                    String atusername = "@" + data.getAction() + " ";

                    Editable edit = edittext_message.getEditableText();
                    int cur_index = edittext_message.getSelectionEnd();

                    // Inserts the mention at the cursor when the cursor is inside the text. For
                    // example, in "hi" with the cursor at 1, "@bob " goes in at 1 and the cursor
                    // moves to 6. A cursor at the end (2) or at -1 falls to append.
                    if (cur_index >= 0 && cur_index < edit.length()) {
                        edit.insert(cur_index, atusername);
                        edittext_message.setSelection(cur_index + atusername.length());
                    } else {
                        edit.append(atusername);
                        edittext_message.setSelection(edit.length());
                    }
                    edittext_message.requestFocus();
                    bottom_comment_shadow.setVisibility(View.VISIBLE);
                    CommonUtils.openIMM(edittext_message);
                }
            }

        }
    }
}
