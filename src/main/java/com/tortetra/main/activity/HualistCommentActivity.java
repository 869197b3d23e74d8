/*
 * Shows the comment thread of one list (hualistModel), with a header for the list and a bottom
 * input bar for posting a comment, a reply, one image or an @-mention. The model comes from the
 * launching Intent or is fetched by id, and initView then builds the header and the paged
 * RecyclerView. loadCommentsData fills the shared comments list page by page through last_id, or
 * through SingleCommentCallback when a rid is set. Submitting goes through the sendMessageHandle
 * Handler, which builds postData from the text, the reply target and any attachment.
 * replyToComment, attachModel and input_submit's selected flag are the input state that
 * changeReplyComment, resetReply and resetComment switch between.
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
import com.tortetra.main.model.AttachModel;
import com.tortetra.main.model.CommentModel;
import com.tortetra.main.model.HualistModel;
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

public class HualistCommentActivity extends BaseActivity {
    String TAG = "HualistCommentActivity";
    HualistCommentActivity _this;
    /**
     * Modes for loadCommentsData. LOAD_AUTO clears comments before adding the fetched page.
     * LOAD_NEXT sends last_id and appends. Any other code appends without sending last_id.
     */
    static int LOAD_AUTO = 0, LOAD_NEW = 1, LOAD_NEXT = -1;
    @BindView(R.id.item_thumb_img)
    ImageView item_thumb_img;
    @BindView(R.id.item_title)
    TextView item_title;
    @BindView(R.id.item_stat)
    TextView item_stat;
    @BindView(R.id.item_product_stat)
    TextView item_product_stat;
    @BindView(R.id.comment_title)
    TextView comment_title;
    @BindView(R.id.item_box)
    LoadMoreRecyclerView item_box;
    HualistCommentsAdapter commentsAdapter;
    /**
     * Backing list shared with commentsAdapter. loadCommentsData changes it on the UI thread and
     * then notifies the adapter.
     */
    ArrayList<CommentModel> comments = new ArrayList<>();
    HualistModel hualistModel;
    /**
     * List id, taken from the model or from the "id" extra. It is sent with every load, share and
     * analytics call.
     */
    String hid;
    /**
     * Comment id from the "rid" extra. When it is non-empty, loading fetches only that comment's
     * thread and paging is skipped.
     */
    String rid;
    /**
     * Cursor taken from the last page response. It is sent only by LOAD_NEXT loads.
     */
    String last_id;
    /**
     * Pending image attachment. A null or empty filename means there is none. It is replaced with
     * a fresh instance when a reply starts, when the input is reset or when the attachment is
     * removed.
     */
    AttachModel attachModel=new AttachModel();
    @BindView(R.id.inputbox)
    View inputbox;
    @BindView(R.id.input_text)
    ImageView input_text;
    @BindView(R.id.input_image)
    ImageView input_image;
    @BindView(R.id.input_submit)
    TextView input_submit;
    @BindView(R.id.edittext_message)
    EditText edittext_message;
    @BindView(R.id.attach_image)
    ImageView attach_image;
    @BindView(R.id.attach_image_box)
          View attach_image_box;
    @BindView(R.id.action_remove_attach)
    View action_remove_attach;
    @BindView(R.id.input_at)
    ImageView input_at;
    @BindView(R.id.bottom_comment_shadow)
    View bottom_comment_shadow;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hualist_comment);
        _this=this;
        // Must run before any use of the @BindView fields below, toolbar included.
        butterknife.ButterKnife.bind(this);

        toolbar.setTitle("花单评论");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onFinish();
            }
        });

        toolbar.inflateMenu(R.menu.menu_share);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id= item.getItemId();
                if (id == R.id.menu_action_share) {
                    HuaTJ.add(new HuaTJinfo("LIST_COMMENT","SHARE"),"click","id."+hid,getPageStayTime());
                    ShareDialog.getInstance(_this).setCallback(new CommonCallback() {
                        @Override
                        public void onCallbackResult(int code, Bundle bundle) {
                            // Adds one to the local share count when the dialog reports back, e.g.
                            // "4" becomes "5". Integer.valueOf throws if the stored count is not
                            // numeric.
                            hualistModel.setShare_count(String.valueOf(Integer.valueOf(hualistModel.getShare_count())+1));
                        }
                    }
                    ).show("HUA_LIST", hualistModel);
                }
                // Returning false leaves the menu click unconsumed.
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

    public String getHid() {
        return hid;
    }

    public String getTopUid() {
        // Returns "0" while hualistModel is still null, e.g. while the fetch by id is pending.
        return hualistModel==null?"0":hualistModel.getUid();
    }

    /**
     * Sets hualistModel from the "hualist" extra, or fetches it by the "id" extra. In the fetch
     * case initView runs only after the response arrives, and a failure shows the error and closes
     * the screen. getExtras() is dereferenced directly, so the Intent must carry extras.
     */
    void initBaseData()
    {
        if(getIntent().hasExtra("rid"))
        {
            rid=getIntent().getStringExtra("rid");
        }
        hualistModel=(HualistModel) getIntent().getExtras().get("hualist");
        if(null==hualistModel)
        {
            hid=getIntent().getStringExtra("id");
            Map<String,String>params=new HashMap<>();
            params.put("id",hid);
            MainApplication.getApiOkHttp().BianhuaGetApi("?m=album&c=get", params, new NetCallback() {
                @Override
                public void onResp(String response) {
                    hualistModel = JSONObject.parseObject(response, HualistModel.class);
                    // Replaces any like state parsed from the response with the one LikeHelper
                    // reports for this id.
                    hualistModel.setIs_like(LikeHelper.isLike(hid, "HUA_LIST"));
                    Log.i(TAG, "onResponse: initbyid");
                    // initView touches views, so it is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initView();
                        }
                    });
                }

                @Override
                public void onFail(@NonNull String errmsg) {
                    showToast(errmsg);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onFinish();
                        }
                    });
                }
            });
        }else {
            hid=hualistModel.getId();
            initView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the login, image picker and mention
        // screens.
        HuaTJ.add(new HuaTJinfo("LIST_COMMENT",""),"view","id."+hid,getPageStayTime());
    }

    /**
     * Requires a non-null hualistModel. Builds the list and its load-more hook, wires the input
     * field and fills the header, then starts the first load. A "comment" extra opens reply mode
     * for that comment right away.
     */
    void initView()
    {
        item_box.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commentsAdapter=new HualistCommentsAdapter(comments,this);
        item_box.setAdapter(commentsAdapter);
        // Reaching the end of the list requests the next page using last_id.
        item_box.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                loadCommentsData(LOAD_NEXT);
            }
        });
        edittext_message.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back pressed inside the field leaves reply mode and clears the text rather than
                // closing the screen. Returning true consumes both the down and up events, so
                // resetReply runs for each.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    resetReply();
                    return true;
                }
                return false;
            }
        });
        edittext_message.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i(TAG, "onFocusChange: ");
                if(hasFocus)
                {
                    // If nobody is signed in, focusing the field opens login and the overlay stays
                    // hidden.
                    if(null==MainApplication.getCurrentUser())
                    {
                        startActivity(new Intent(_this,LoginActivity.class));
                        return;
                    }
                    Log.i(TAG, "onFocusChange: replyToComment"+(replyToComment==null));
                    // The overlay is shown while typing. A tap on it reaches OnClick and calls
                    // resetReply.
                    bottom_comment_shadow.setVisibility(View.VISIBLE);
                }
            }
        });
        edittext_message.setHint("评论花单");
        input_at.setVisibility(View.VISIBLE);
        // Requests the thumbnail scaled to fill a square whose side is 96dp converted to pixels by
        // ScreenUtils.dp2px.
        GlideImageLoader.showUrlImage(_this, item_thumb_img, CommonUtils.getOssImage(hualistModel.getThumb_img(),"?x-oss-process=image/resize,m_fill,limit_0,w_"+ ScreenUtils.dp2px(_this,96)+",h_"+ScreenUtils.dp2px(_this,96)));
        comment_title.setText(String.format("评论(%s)",hualistModel.getComment_count()));
        item_product_stat.setText(String.format("%s件商品", hualistModel.getProduct_count()));
        item_title.setText(hualistModel.getName());
        // Open lists show their follow count and other lists show their favorite count. Both show
        // the comment count.
        if((hualistModel.isTypeOpen()))
            item_stat.setText(String.format("%s关注 · %s评论", hualistModel.getFollow_count(), hualistModel.getComment_count()));
        else
            item_stat.setText(String.format("%s收藏 · %s评论", hualistModel.getFavorite_count(), hualistModel.getComment_count()));

        loadCommentsData(LOAD_AUTO);
        // getExtras() was already read in initBaseData, so it is non-null by the time this runs.
        if(getIntent().getExtras().containsKey("comment"))
        {
            changeReplyComment((CommentModel) getIntent().getExtras().get("comment"));
        }
    }

    /**
     * Fetches comments for hid. With a non-empty rid, one request goes to SingleCommentCallback
     * whatever the code. Otherwise each entry in "data" is parsed into a CommentModel and last_id
     * is stored. On the UI thread the list is then cleared for LOAD_AUTO or appended to, and the
     * footer learns from "next" whether more pages exist.
     */
    void loadCommentsData(int code)
    {
        String url="?m=album&c=get_comment";
        // Local copy, so the emptiness check and the request read the same rid value.
        final String rid=this.rid;
        Map<String,String>params=new HashMap<>();
        params.put("id",hid);
        if(null!=rid&&!rid.equals(""))
        {
            // A comment link (rid) shows only that comment's thread.
            params.put("rid",rid);
            MainApplication.getApiOkHttp().BianhuaGetApi(url, params, new SingleCommentCallback(this));
            return;
        }
        // Only LOAD_NEXT sends the cursor, and only when it is non-empty. For example, a stored
        // last_id of "57" adds last_id=57 to the request.
        if(code== LOAD_NEXT)
        {
            if(null!=last_id&&!last_id.equals(""))
            params.put("last_id",last_id);
        }
        MainApplication.getApiOkHttp().BianhuaGetApi(url, params, new NetCallback() {
            @Override
            public void onResp(String response) {
                JSONObject jsonObject=JSONObject.parseObject(response);
                JSONArray ja=jsonObject.getJSONArray("data");
                final ArrayList<CommentModel> loaded=new ArrayList<>();
                for(int i=0;i<ja.size();i++)
                {
                    loaded.add(ja.getJSONObject(i).toJavaObject(CommentModel.class));
                }
                // Written on the callback's thread before the UI runnable runs.
                last_id = jsonObject.getString("last_id");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // LOAD_AUTO replaces the list, e.g. after a post succeeds. The other codes
                        // add to it.
                        if(code== LOAD_AUTO)
                        {
                            comments.clear();
                        }
                        comments.addAll(loaded);
                        commentsAdapter.notifyDataSetChanged();
                        // The response's "next" flag decides whether the footer may request more
                        // pages.
                        item_box.onLoadMoreComplete(jsonObject.getBoolean("next"));
                    }
                });
            }

            @Override
            public void onFail(@NonNull String errmsg) {
                showToast(errmsg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ends the loading state without touching comments.
                        item_box.onLoadMoreComplete();
                    }
                });
            }
        });
    }

    /**
     * Comment being replied to, where null means a top-level comment on the list. Its id is sent
     * as reply_to when posting.
     */
    CommentModel replyToComment;
    /**
     * Enters reply mode: shows the field, hides the image and text buttons, focuses the field,
     * opens the keyboard and shows the overlay. The hint names getUser(), or getUser_from() when
     * that is null. Any pending attachment is dropped, so every reply starts without an image.
     */
    public void changeReplyComment(CommentModel commentModel)
    {
        edittext_message.setVisibility(View.VISIBLE);
        input_image.setVisibility(View.GONE);
        input_text.setVisibility(View.GONE);
        replyToComment=commentModel;
        edittext_message.requestFocus();
        bottom_comment_shadow.setVisibility(View.VISIBLE);
        CommonUtils.openIMM(edittext_message);
        edittext_message.setHint("回复 "+(replyToComment.getUser()==null?replyToComment.getUser_from():replyToComment.getUser()).getUsername());
        attachModel=new AttachModel();
        notifyAttachChanged();
    }
    /**
     * Leaves reply mode and clears the typed text as well.
     */
    public void resetReply(){
        resetReply(true);
    }

    /** Leaves reply mode; the typed text is cleared only when includeText is true. */
    void resetReply(boolean includeText){
        edittext_message.setVisibility(View.VISIBLE);
        input_image.setVisibility(View.VISIBLE);
        input_text.setVisibility(View.GONE);
        // Clearing the target makes the next submit a top-level comment.
        replyToComment=null;
        resetComment(includeText);
    }
    /**
     * Shows the preview box only when attachModel has a non-empty filename, then loads that path
     * through Glide. Clearing first keeps an earlier load from landing in the same ImageView.
     */
    public void notifyAttachChanged()
    {
        if(null==attachModel||null==attachModel.getFilename()||attachModel.getFilename().equals(""))
        {
            attach_image_box.setVisibility(View.GONE);
        }
        else
        {
            attach_image_box.setVisibility(View.VISIBLE);
            Glide.with(_this).clear(attach_image);
            Glide.with(_this).asBitmap().load(attachModel.getFilename()).into(attach_image);
        }
    }
    /**
     * One ButterKnife handler for every listed view. The four header views share one case that
     * either opens the list screen or finishes.
     */
    @OnClick({R.id.action_remove_attach,R.id.bottom_comment_shadow,R.id.input_at,R.id.input_image, R.id.item_thumb_img, R.id.item_title, R.id.item_stat, R.id.item_product_stat, R.id.input_text, R.id.input_submit})
    void OnClick(View v)
    {
        switch (v.getId())
        {
            case R.id.action_remove_attach:
                attachModel=new AttachModel();
                notifyAttachChanged();
                break;
            case R.id.input_at:
                // An empty uid opens login instead of the mention picker.
                if(MainApplication.getUid().equals(""))
                    startActivity(new Intent(_this,LoginActivity.class));
                else
                {
                    // 102: request code for picking a user to mention
                    startActivityForResult(new Intent(_this, FillAtActivity.class),102);
                }
                break;
            case R.id.item_thumb_img:
            case R.id.item_title:
            case R.id.item_stat:
            case R.id.item_product_stat:
                // With a "notice" extra, HualistActivity is started for this list's id. Without
                // it, the screen just finishes.
                if(getIntent().hasExtra("notice"))
                {
                    HuaTJ.add(new HuaTJinfo("LIST_COMMENT","LIST"),"click","id."+hid,getPageStayTime());
                    Intent toHualist = new Intent(_this, HualistActivity.class);
                    toHualist.putExtra("id", hualistModel.getId());
                    startActivity(toHualist);
                }else
                    finish();
                break;
            case R.id.input_text:
                input_text.setVisibility(View.GONE);
                edittext_message.setVisibility(View.VISIBLE);
                break;
            case R.id.bottom_comment_shadow:
                resetReply();
                break;
            case R.id.input_image:
                if(null==MainApplication.getCurrentUser())
                    startActivity(new Intent(_this,LoginActivity.class));
                else{
                    // ImagePicker is used through getInstance(), so the limit, mode and crop
                    // settings are applied before each launch. At most one image can be picked.
                    ImagePicker.getInstance().setSelectLimit(1);
                    ImagePicker.getInstance().setMultiMode(true);
                    ImagePicker.getInstance().setCrop(false);
                    // 11111: request code for the image picker
                    startActivityForResult(new Intent(this, ImageGridActivity.class), 11111);
                }
                break;
            case R.id.input_submit:{
                // Text that is only whitespace sends nothing. When text remains, the untrimmed
                // text is what gets posted.
                if (edittext_message.getText().toString().trim().equals("")) return;
                // Hands the text to sendMessageHandle under "msg". This message sets neither
                // "duration" nor "attach", so the handler sends an empty duration and takes the
                // file from attachModel.
                Message m=sendMessageHandle.obtainMessage();
                Bundle data=new Bundle();
                data.putString("msg",edittext_message.getText().toString());
                m.setData(data);
                m.sendToTarget();
            }
                break;
        }
    }

    /**
     * Fields and files of the latest post, rebuilt on each submit.
     */
    Map<String,String>postData;
    List<File> attachs;
    /**
     * Posts a comment or reply described by a Message. input_submit's selected state blocks double
     * submits: it is set here and cleared by resetComment, which the login, success and failure
     * paths all reach. The keyboard is closed and the click is logged before the guard is checked.
     */
    Handler sendMessageHandle=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CommonUtils.closeIMM(edittext_message);
            HuaTJ.add(new HuaTJinfo("LIST_COMMENT","POST_COMMENT"),"click","id."+hid,getPageStayTime());
            // A second submit while a post is pending stops here.
            if(input_submit.isSelected())return;
            input_submit.setSelected(true);
            if(null==MainApplication.getCurrentUser())
            {
                resetComment(false);
                startActivity(new Intent(_this, LoginActivity.class));
                return;
            }
            Bundle data=msg.getData();

            postData=new HashMap<>();
            // Missing keys become empty strings, so message and duration are both always present
            // in postData.
            postData.put("message",data.containsKey("msg")?data.getString("msg"):"");
            postData.put("id",hualistModel.getId());
            postData.put("duration",data.containsKey("duration")?data.getString("duration"):"");
            if(null!= replyToComment)
            {
                postData.put("reply_to",replyToComment.getId());
            }

            attachs = new ArrayList<>();
            // An "attach" path in the message wins over attachModel, so at most one file is sent.
            if(data.containsKey("attach"))
            {
                attachs.add(new File(data.getString("attach")));
            }else if(null!=attachModel.getFilename()&&!attachModel.getFilename().equals(""))
            {
                attachs.add(new File(attachModel.getFilename()));
            }
            // The files go under the "attach" field name.
            MainApplication.getApiOkHttp().BianhuaPostImageApi("?m=album&c=comment",postData,new NetCallback() {
                @Override
                public void onResp(String response) {
                    showToast("回复成功");
                    // Adds one to the local comment count, e.g. "12" becomes "13".
                    hualistModel.setComment_count(String.valueOf(Integer.valueOf(hualistModel.getComment_count())+1));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reloads from the top so the new comment shows, then leaves reply
                            // mode and clears the text and the attachment.
                            loadCommentsData(LOAD_AUTO);
                            resetReply();
                            resetComment(true);
                        }
                    });
                }

                @Override
                public void onFail(@NonNull String errmsg) {
                    showToast(errmsg);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Keeps the typed text so it can be resent. The reply target and
                            // attachment are still cleared and the submit guard is released.
                            resetReply(false);
                        }
                    });
                }
            },attachs,"attach",true);
        }
    };
    /**
     * includeText=true clears the text. Every call releases the submit guard, restores the default
     * hint and drops the attachment.
     */
    void resetComment(boolean includeText)
    {
        CommonUtils.closeIMM(edittext_message);
        bottom_comment_shadow.setVisibility(View.GONE);
        if(includeText)
            edittext_message.setText("");
        edittext_message.clearFocus();
        input_submit.setSelected(false);
        edittext_message.setHint("评论花单");
        attachModel=new AttachModel();
        notifyAttachChanged();
    }
    /**
     * The toolbar's navigation button, the back key and a failed fetch all close the screen here,
     * with the keyboard hidden first.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image picker result: the first item's path, height and width go into attachModel, and
        // the preview is then refreshed.
        if(requestCode== 11111)
        {
            if(resultCode== ImagePicker.RESULT_CODE_ITEMS)
            {
                if(null==data)return;
                ArrayList<ImageItem> imageItems= (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Assumes the result list is non-empty whenever RESULT_CODE_ITEMS is returned.
                attachModel.setFilename(imageItems.get(0).path);
                attachModel.setHeight(String.valueOf(imageItems.get(0).height));
                attachModel.setWidth(String.valueOf(imageItems.get(0).width));
                notifyAttachChanged();
            }
        }else if(resultCode== 102&&requestCode== 102)
        {
            if(null!=data.getAction()&&!data.getAction().equals(""))
            {
                String appendString="@"+data.getAction()+" ";
                Editable eb=edittext_message.getEditableText();
                int selection=edittext_message.getSelectionEnd();
                // Inserts at the cursor when it lies inside the text, and appends otherwise. E.g.
                // "hi there" with the cursor at 2 and action "ann" becomes "hi@ann  there", with
                // the cursor at 7.
                if(selection>=0 && selection<eb.length()){
                    eb.insert(selection,appendString);
                    edittext_message.setSelection(selection+appendString.length());
                }else {
                    eb.append(appendString);
                    edittext_message.setSelection(eb.length());
                }
                // Refocuses the field and shows the overlay and keyboard so typing continues after
                // the mention.
                edittext_message.requestFocus();
                bottom_comment_shadow.setVisibility(View.VISIBLE);
                CommonUtils.openIMM(edittext_message);
            }
        }
    }
}
