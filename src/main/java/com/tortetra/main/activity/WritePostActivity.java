/*
 * Lets the user compose a post, either with up to nine picked photos or as a share of an item
 * passed in the intent, optionally filed under a bar and category, and sends it to the server.
 * onCreate binds the views and calls init_btns, which preselects any bar from the intent, requests
 * the user's bars, fills the selection dialog through the initHuabarData handler, and switches the
 * layout between share mode and photo mode. Submit routes to img_submit or share_submit by
 * item_type; both build the same request on a worker thread, and their callbacks close the
 * progress dialog, clear isPosting and, on success, open ExpActivity. Submit, the dialog's cancel
 * listener and back press all share the isPosting flag, the posting thread and the request path
 * string to block duplicate posts and abort pending ones.
 */
package com.tortetra.main.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.R;
import com.tortetra.main.adapter.WritePostPhotoAdapter;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.model.ArticleModel;
import com.tortetra.main.model.AttachModel;
import com.tortetra.main.model.HuabarCategoryModel;
import com.tortetra.main.model.HuabarModel;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.model.PostModel;
import com.tortetra.main.model.ProductModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.ScreenUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WritePostActivity extends BaseActivity {
    private static final String TAG = "WritePostActivity";
    /**
     * Created on each submit and cancelled by both request callbacks; its own cancel listener
     * aborts the post in progress.
     */
    ProgressDialog progressDialog;
    @BindView(R.id.write_post_cancle)
    TextView write_post_cancle;
    @BindView(R.id.write_post_submit)
    TextView write_post_submit;
    @BindView(R.id.write_post_photos)
    GridView write_post_photos;
    @BindView(R.id.write_post_add_photo)
    ImageButton write_post_add_photo;
    @BindView(R.id.write_post_content)
    EditText write_post_content;
    @BindView(R.id.share_box)
    View share_box;
    @BindView(R.id.share_image)
    ImageView share_image;
    @BindView(R.id.share_title)
    TextView share_title;
    @BindView(R.id.share_message)
    TextView share_message;
    @BindView(R.id.choose_huabar_name)
    TextView choose_huabar_name;
    @BindView(R.id.choose_huabar_close)
    View choose_huabar_close;

    WritePostPhotoAdapter adapter;
    /**
     * Photos picked for an IMG post. onActivityResult replaces the whole list and passes it to the
     * adapter, and img_submit turns each item's path into one uploaded file.
     */
    ArrayList<ImageItem> upload_images = new ArrayList<>();
    int mScreenWidth, mScreenHeight;
    /**
     * Guards against double submit: set when submit starts, and cleared on empty text, in either
     * request callback, on dialog cancel and on back press.
     */
    Boolean isPosting;
    /**
     * Activity reference used as the Context inside anonymous listeners and handlers.
     */
    WritePostActivity _this;
    /**
     * Post type sent to the server. It stays IMG unless the intent carries item_type, and it
     * decides whether submit uploads files or only shares.
     */
    String item_type = "IMG";//IMG|ARTICLE|PRODUCT|POST|HUA_LIST
    /**
     * Id of the shared item in share mode (the pid for POST); stays empty for photo posts.
     */
    String extend = "";
    /**
     * Content view of the bar dialog. Its huabar_item column lists bars, and its category_item
     * column is rebuilt with the tapped bar's categories.
     */
    View huabarSelect;
    AlertDialog huabarSelectDialog;
    ArrayList<HuabarModel> huabars = new ArrayList<>();
    /**
     * Chosen bar id, sent with the post; empty means no bar. It is set by the intent's bar or a
     * category tap and cleared by the close control.
     */
    String bar_id = "";
    /**
     * Chosen category id, set together with bar_id: "0" for a bar from the intent, the tapped
     * category's id otherwise.
     */
    String category = "";
    /**
     * Currently highlighted bar row, kept so it can be reset to white when another bar is tapped.
     */
    View barSelected;
    /**
     * Worker thread that builds the current request; kept so cancel and back press can interrupt
     * it before the request is queued.
     */
    Thread posting;

    /**
     * Shows "bar > category" in the header from the Bundle's bar_name and cate_name, then shows
     * the close control so the choice can be cleared. The intent preselection and category taps
     * both update the header through this one handler.
     */
    Handler huabarSeletedHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String huabar_category = data.getString("bar_name") + " > " + data.getString("cate_name");
            choose_huabar_name.setText(huabar_category);
            choose_huabar_close.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Sent exactly once when the bar request ends, whether it succeeded, returned an error code,
     * threw or failed on the network. It appends one row per entry in huabars to the dialog's bar
     * column, so a non-starred bar from the intent comes first.
     */
    Handler initHuabarData = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            for (HuabarModel huabarItem : huabars) {
                TextView huabar = new TextView(_this);
                huabar.setText(huabarItem.getName());
                huabar.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.baseTextSize));
                huabar.setBackgroundColor(ContextCompat.getColor(_this, R.color.white));
                int dp30 = getResources().getDimensionPixelOffset(R.dimen.dp30);
                huabar.setHeight(dp30);
                huabar.setGravity(Gravity.CENTER_VERTICAL);
                int dp24 = getResources().getDimensionPixelOffset(R.dimen.dp24);
                huabar.setPadding(dp24, 0, 0, 0);
                huabar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Tapping a bar moves the highlight to it and rebuilds the category column from
                // that bar's categories; the ids are not set until a category is tapped.
                huabar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != barSelected) {
                            barSelected.setSelected(false);
                            barSelected.setBackgroundColor(ContextCompat.getColor(_this, R.color.white));
                        }
                        barSelected = v;
                        barSelected.setBackgroundColor(ContextCompat.getColor(_this, R.color.lineLight));
                        v.setSelected(true);
                        // A bar with no categories gets one synthetic category with id "0" and the
                        // default label. It is stored back on the model, so later taps reuse it.
                        if (null == huabarItem.getCategory() || 0 == huabarItem.getCategory().size()) {
                            ArrayList<HuabarCategoryModel> dc = new ArrayList<>();
                            HuabarCategoryModel dcm = new HuabarCategoryModel();
                            dcm.setName("默认");
                            dcm.setId("0");
                            dc.add(dcm);

                            huabarItem.setCategory(dc);
                        }
                        LinearLayout cate_item = getView(huabarSelect, R.id.category_item);
                        // Cleared first so the categories of a previously tapped bar don't pile
                        // up.
                        cate_item.removeAllViews();
                        for (int i = 0; i < huabarItem.getCategory().size(); i++) {
                            TextView huabarCate = new TextView(_this);
                            // A category named 最新 is shown under the 默认 label and reported with it
                            // to the header, but its own id is still what gets sent.
                            final String cn = huabarItem.getCategory().get(i).getName().equals("最新") ? "默认" : huabarItem.getCategory().get(i).getName();
                            huabarCate.setText(cn);
                            huabarCate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.contentTextSize));
                            huabarCate.setBackgroundColor(ContextCompat.getColor(_this, R.color.lineLight));
                            int dp30 = getResources().getDimensionPixelOffset(R.dimen.dp30);
                            huabarCate.setHeight(dp30);
                            huabarCate.setGravity(Gravity.CENTER_VERTICAL);
                            int dp24 = getResources().getDimensionPixelOffset(R.dimen.dp24);
                            huabarCate.setPadding(dp24, 0, 0, 0);
                            huabarCate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            final int finalI = i;
                            // Picking a category is the only dialog step that commits the ids: it
                            // sets bar_id and category, sends the header update, and closes the
                            // dialog.
                            huabarCate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bar_id = huabarItem.getId();
                                    category = huabarItem.getCategory().get(finalI).getId();

                                    Message msg = huabarSeletedHandle.obtainMessage();
                                    Bundle data = new Bundle();
                                    data.putString("bar_name", huabarItem.getName());
                                    data.putString("cate_name", cn);
                                    msg.setData(data);
                                    msg.sendToTarget();

                                    huabarSelectDialog.dismiss();
                                }
                            });
                            cate_item.addView(huabarCate);
                        }
                    }
                });
                LinearLayout hb = getView(huabarSelect, R.id.huabar_item);
                hb.addView(huabar);

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_post);
        ButterKnife.bind(this);
        _this = this;

        mScreenHeight = ScreenUtils.getScreenHeight(_this);
        mScreenWidth = ScreenUtils.getScreenWidth(_this);

        // Must be set before any submit: the Boolean field starts out null, and the unboxing check
        // in itemOnClick would throw a NullPointerException.
        isPosting = false;
        init_btns();
    }

    public void init_btns() {
        // The dialog and its view are built once and reused. initHuabarData adds rows to this view
        // later, so it must exist before the bar request below can finish.
        huabarSelect = LayoutInflater.from(this).inflate(R.layout.huabar_select, null);
        huabarSelectDialog = new AlertDialog.Builder(this).create();
        huabarSelectDialog.setView(huabarSelect);
        Intent intent = this.getIntent();
        // When opened from a bar, that bar is preselected with category "0" and the default label.
        // It is added to the local list only if its is_star is false.
        if (intent.getExtras() != null && intent.getExtras().containsKey("huabar")) {
            HuabarModel huabarModel = (HuabarModel) intent.getExtras().get("huabar");
            bar_id = huabarModel.getId();
            category = "0";
            Message msg = huabarSeletedHandle.obtainMessage();
            Bundle data = new Bundle();
            data.putString("bar_name", huabarModel.getName());
            data.putString("cate_name", "默认");
            msg.setData(data);
            msg.sendToTarget();
            if (!huabarModel.is_star()) {
                huabars.add(huabarModel);
            }
        }
        //以下是花吧列表
        Map<String, String> requestParams = new HashMap<>();
        // Asks for up to 100 of the user's bars; on success they are appended after any bar taken
        // from the intent.
        requestParams.put("limit", "100");
        MainApplication.getApi().BianhuaGetApi("?m=bar&c=get_my_bars", requestParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = JSONObject.parseObject(response);
                    // Any code above zero is a failure. The list stays as it is, so the dialog
                    // offers at most the bar from the intent. A network error does the same.
                    if (json.getIntValue("code") > 0) {
                        initHuabarData.sendEmptyMessage(0);
                        return;
                    }
                    // The bars sit under data.data in the response, and each object becomes one
                    // HuabarModel.
                    JSONArray dataList = json.getJSONObject("data").getJSONArray("data");
                    for (int i = 0; i < dataList.size(); i++) {
                        HuabarModel huabarModel = new HuabarModel(dataList.getJSONObject(i));
                        huabars.add(huabarModel);
                    }

                    initHuabarData.sendEmptyMessage(0); //调用Handler来更新ui
                } catch (Exception ex) {
                    // A parse error still fires the handler, so the dialog gets whatever bars were
                    // added before the failure.
                    ex.printStackTrace();
                    initHuabarData.sendEmptyMessage(0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                initHuabarData.sendEmptyMessage(0);
            }
        });

        // Share mode: the add-photo button is hidden and a preview box shows the shared item's
        // image, title and text, while extend takes the item's id for the request.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("item_type")) {
            //文字参数非空，代表是要分享某个内容发帖
            write_post_add_photo.setVisibility(View.GONE);
            share_box.setVisibility(View.VISIBLE);
            item_type = getIntent().getExtras().getString("item_type");
            String share_img = "";
            String share_ti = "";
            String share_msg = "";
            // Any item_type other than these four cases leaves extend empty and the preview blank,
            // yet stays in share mode; only the value IMG still leads submit to img_submit.
            switch (item_type) {
                case "PRODUCT":
                    ProductModel product = (ProductModel) getIntent().getExtras().get("item_object");
                    extend = product.getId();
                    share_img = product.getThumb_img();
                    share_ti = product.getName();
                    share_msg = product.getRecommend();
                    break;
                case "ARTICLE":
                    ArticleModel article = (ArticleModel) getIntent().getExtras().get("item_object");
                    extend = article.getId();
                    share_img = article.getThumb_img();
                    share_ti = article.getTitle();
                    share_msg = article.getBrief();
                    break;
                case "HUA_LIST":
                    HualistModel hualist = (HualistModel) getIntent().getExtras().get("item_object");
                    extend = hualist.getId();
                    share_img = hualist.getThumb_img();
                    share_ti = hualist.getName();
                    share_msg = hualist.getIntroduction();
                    break;
                case "POST":
                    PostModel post = (PostModel) getIntent().getExtras().get("item_object");
                    extend = post.getPid();
                    ArrayList<AttachModel> attachs = post.getExtend_attach();
                    // The first attachment's filename becomes the preview image. Without
                    // attachments, the author's avatar is loaded directly into the preview view
                    // instead.
                    if (attachs != null && attachs.size() > 0) {
                        share_img = attachs.get(0).getFilename();
                    } else {
                        GlideImageLoader.showAvatar(this, share_image, post.getUser().getAvatar());
                    }
                    // Matches link markup of the form [url=ADDRESS show=LABEL]TEXT[/url], with a
                    // whitespace character as the separator. Each whole match is replaced in the
                    // message by a fixed prefix character followed by LABEL. For example, "see
                    // [url=a show=b]c[/url]" becomes "see " followed by the prefix and "b".
                    String pattern="\\[url=(.+?)[\\s ]show=(.+?)\\](.+?)\\[/url\\]";
                    Pattern r = Pattern.compile(pattern);
                    Matcher m = r.matcher(post.getMessage());
                    while (m.find()) {
                        String allUrl = m.group(0);
                        String show=m.group(2);
                        post.setMessage(post.getMessage().replace(allUrl, "\uD83D\uDD17"+show));
                    }
                    share_msg = post.getMessage();
                    break;
            }
            // A null or empty image path hides the preview. Otherwise the image is loaded from the
            // URL that getOssImage builds for 320 by 320.
            if (null != share_img && 0 < share_img.length()) {
                GlideImageLoader.showUrlImage(this, share_image, CommonUtils.getOssImage(share_img, 320, 320));
            } else {
                share_image.setVisibility(View.GONE);
            }
            share_message.setText(share_msg);
            // An empty title hides the title view instead of leaving a blank line.
            if (share_ti.equals("")) {
                share_title.setVisibility(View.GONE);
            } else {
                share_title.setText(share_ti);
            }

        } else {
            // Photo mode: the picker button and grid are shown, and the adapter is bound to the
            // current list of picked images.
            write_post_add_photo.setVisibility(View.VISIBLE);
            write_post_photos.setVisibility(View.VISIBLE);
            share_box.setVisibility(View.GONE);
            // onActivityResult replaces the list field rather than changing it, so it must also
            // hand the new list to the adapter through setImages.
            adapter = new WritePostPhotoAdapter(upload_images, this, write_post_photos);
            write_post_photos.setAdapter(adapter);

            //选择参数,多选，最多九张
            ImagePicker.getInstance().setSelectLimit(9);
            ImagePicker.getInstance().setMultiMode(true);

        }
    }

    /**
     * One handler for the cancel, add-photo, bar-choice, bar-clear and submit controls, dispatched
     * by view id.
     */
    @OnClick({R.id.write_post_add_photo, R.id.write_post_cancle, R.id.write_post_submit, R.id.choose_huabar, R.id.choose_huabar_close})
    void itemOnClick(final View v) {
        switch (v.getId()) {
            case R.id.write_post_cancle:
                finish();
                break;
            case R.id.write_post_add_photo:
                //首先打开相册,然后到返回界面，更新照片路径
                Intent intent = new Intent(this, ImageGridActivity.class);
                // onActivityResult checks the request code 11111 before it accepts the picked
                // images.
                startActivityForResult(intent, 11111);
                break;
            case R.id.choose_huabar:
                showChooseHuabar();
                break;
            case R.id.choose_huabar_close:
                // Clearing empties both ids, so the post goes out without a bar, and resets the
                // header label.
                bar_id = "";
                category = "";
                v.setVisibility(View.GONE);
                choose_huabar_name.setText("选择花吧");
                break;
            case R.id.write_post_submit:
                // Ignores taps while a post is in progress.
                if (isPosting) {
                    return;
                }
                isPosting = true;
                // The trimmed text is only used for the emptiness check; the request reads the
                // untrimmed field again.
                String send_msg = write_post_content.getText().toString().trim();
                if (send_msg.length() == 0) {
                    new AlertDialog.Builder(this).setMessage("没有找到内容呢~~").setPositiveButton("确定", null).show();
                    isPosting = false;
                    return;
                }
                // Cancelable progress dialog. Cancelling it interrupts the worker thread if it is
                // still building the request, cancels requests queued under the create path, and
                // allows a new submit.
                progressDialog = ProgressDialog.show(this, "", "", false, true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if(null != posting && posting.isAlive()){
                            posting.interrupt();
                        }
                        if (isPosting) {
                            MainApplication.getApi().cancelQueueByTag("?m=post&c=create");
                            isPosting = false;
                        }
                    }
                });
                // Any item_type other than IMG is sent as a share, which uploads no files.
                if (item_type.equals("IMG")) {
                    img_submit();
                } else {
                    share_submit();
                }
                break;
        }
    }


    /**
     * If no bars are loaded, because the request hasn't finished, failed or returned none, a toast
     * is shown instead of an empty dialog.
     */
    void showChooseHuabar() {
        if (huabars.size() == 0) {
            Toast.makeText(_this, "还没有任何关注的花吧", Toast.LENGTH_SHORT).show();
            return;
        }
        huabarSelectDialog.show();
    }

    public void share_submit() {
        // The request is built on a worker thread. The interrupt check lets cancel or back press
        // stop it before it is handed to the API.
        posting = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> requestParams = new HashMap<>();
                // Assumes a signed-in user, since the result of getCurrentUser is dereferenced
                // directly.
                requestParams.put("uid", MainApplication.getCurrentUser().getUid());
                requestParams.put("type", item_type);
                requestParams.put("message", write_post_content.getText().toString());
                requestParams.put("extend", extend);
                requestParams.put("bar_id", bar_id);
                requestParams.put("category", category);
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                // The same path string is what cancel and back press pass to cancelQueueByTag.
                MainApplication.getApi().BianhuaPostApi("?m=post&c=create", requestParams, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("WritePostActivity", response);
                        // The dialog is closed and isPosting cleared before parsing, so every
                        // outcome allows another submit.
                        progressDialog.cancel();
                        isPosting = false;

                        try {
                            JSONObject json = JSONObject.parseObject(response);
                            // A positive code shows the server's msg. Otherwise the data string is
                            // taken as the new post's id.
                            if (json.getIntValue("code") > 0) {
                                new AlertDialog.Builder(_this).setMessage("发布失败\n" + json.getString("msg")).setPositiveButton("确定", null).show();
                            } else {
                                postSuccess(json.getString("data"));
                            }
                        } catch (Exception ex) {
                            new AlertDialog.Builder(_this).setMessage("发布失败\n数据无法正确解析").setPositiveButton("确定", null).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every network error is reported to the user with the same timeout
                        // message.
                        progressDialog.cancel();
                        new AlertDialog.Builder(_this).setMessage("发布失败\n请求网络超时").setPositiveButton("确定", null).show();
                        isPosting = false;
                    }
                });
            }
        });
        posting.start();

    }

    /**
     * Sends the same parameters as share_submit plus one File per picked image path, attached
     * under the part name pic[]. An empty selection sends no files.
     */
    public void img_submit() {
        posting = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put("uid", MainApplication.getCurrentUser().getUid());
                requestParams.put("type", item_type);
                requestParams.put("message", write_post_content.getText().toString());
                requestParams.put("extend", extend);
                requestParams.put("bar_id", bar_id);
                requestParams.put("category", category);
                List<File> files = new ArrayList<>();
                if (null != upload_images) {
                    for (ImageItem image_item : upload_images) {
                        files.add(new File(image_item.path));
                    }
                }
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                MainApplication.getApi().BianhuaPostFileApi("?m=post&c=create", requestParams, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("WritePostActivity", response);
                        progressDialog.cancel();
                        isPosting = false;
                        try {
                            JSONObject json = JSONObject.parseObject(response);
                            if (json.getIntValue("code") > 0) {
                                new AlertDialog.Builder(_this).setMessage("发布失败\n" + json.getString("msg")).setPositiveButton("确定", null).show();
                            } else {
                                postSuccess(json.getString("data"));
                            }
                        } catch (Exception ex) {
                            new AlertDialog.Builder(_this).setMessage("发布失败\n数据无法正确解析").setPositiveButton("确定", null).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.cancel();
                        new AlertDialog.Builder(_this).setMessage("发布失败\n请求网络超时").setPositiveButton("确定", null).show();
                        isPosting = false;
                    }
                }, files, "pic[]", false);
            }
        });
        posting.start();

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first. The cleanup after it does the same as the progress
        // dialog's cancel listener: interrupt the worker and cancel the queued create request.
        super.onBackPressed();
        if(null != posting && posting.isAlive()){
            posting.interrupt();
        }
        if (isPosting) {
            MainApplication.getApi().cancelQueueByTag("?m=post&c=create");
            isPosting = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results carrying ImagePicker's items code are handled; any other result leaves the
        // selection as it was.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (requestCode == 11111) {
                if (null != data) {
                    // The returned list replaces the previous selection rather than adding to it.
                    upload_images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    for (int i = 0; i < upload_images.size(); i++) {
                    }
                } else {
                    // A result with no data clears the selection.
                    upload_images = new ArrayList<>();
                }
                adapter.setImages(upload_images);
                adapter.notifyDataSetChanged();
            } else {
                // An items result with any other request code only shows a toast.
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * pid is the data string of a successful create response. ExpActivity receives it as the id
     * extra, and finishing removes the compose screen from the back stack.
     */
    void postSuccess(String pid) {
        Toast.makeText(_this, "发布成功", Toast.LENGTH_SHORT).show();
        Intent exp_intent = new Intent(this, ExpActivity.class);
        exp_intent.putExtra("id", pid);
        startActivity(exp_intent);
        _this.finish();
    }
}
