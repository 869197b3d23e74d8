/*
 * Lets a signed-in user write or edit an experience post about an imported product, with photos
 * and an optional useful/unuseful rating, and then submits it. onCreate picks a mode from the
 * intent extras: edit ("pid", where initUpdate loads the post), joining a hualist with an existing
 * post ("post"), or create (initCreate). upload_images holds every photo shown; its first
 * exists_images.size() entries are already-uploaded attachments shown by URL. Submit sends only
 * the entries after those as files and sends kept attachments by ID in attach_ids. The api field
 * set by the mode is both the endpoint and the tag used to cancel queued requests, and isPosting
 * blocks a second submit until a callback clears it.
 */
package com.tortetra.main.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.R;
import com.tortetra.main.adapter.WriteExpPhotoAdapter;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.model.AttachModel;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.model.ImportedProductModel;
import com.tortetra.main.model.PostModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WriteExpActivity extends BaseActivity {
    private static final String TAG = "WriteExpActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.action_cancel)
    View action_cancel;
    @BindView(R.id.action_submit)
    View action_submit;
    @BindView(R.id.write_post_photos)
    RecyclerView write_post_photos;
    @BindView(R.id.write_message)
    EditText write_message;

    @BindView(R.id.import_product_box)
    View import_product_box;
    @BindView(R.id.import_product_image)
    ImageView import_product_image;
    @BindView(R.id.import_product_title)
    TextView import_product_title;
    @BindView(R.id.import_product_bought_info)
    TextView import_product_bought_info;

    @BindView(R.id.radio_is_useful_box)
    View radio_is_useful_box;
    @BindView(R.id.radio_unuseful)
    View radio_unuseful;
    @BindView(R.id.radio_useful)
    View radio_useful;

    @BindView(R.id.radio_unuseful_icon)
    View radio_unuseful_icon;
    @BindView(R.id.radio_useful_icon)
    View radio_useful_icon;
    @BindView(R.id.radio_unuseful_text)
    View radio_unuseful_text;
    @BindView(R.id.radio_useful_text)
    View radio_useful_text;

    /**
     * Self reference used as the Context inside anonymous listeners, where plain this would mean
     * the listener.
     */
    WriteExpActivity _this;
    ImportedProductModel productModel;

    /**
     * The same list object is handed to imageAdapter in initView, so code that changes it must
     * call notifyDataSetChanged for the grid to redraw.
     */
    ArrayList<ImageItem> upload_images = new ArrayList<ImageItem>();
    /**
     * Attachments of the loaded post that are still kept; their IDs go out as attach_ids so the
     * server keeps them.
     */
    ArrayList<AttachModel> exists_images = new ArrayList<>();
    /**
     * Count of attachments when the post was loaded; checkChanged compares it with
     * exists_images.size() to detect removals.
     */
    int exists_images_count = 0;

    WriteExpPhotoAdapter imageAdapter;

    ProgressDialog loadingDialog;

    /**
     * Endpoint query for the submit; also passed to cancelQueueByTag, so it must hold the same
     * value that was used to queue the request.
     */
    String api;
    String exp_id;
    PostModel existsPost;
    HualistModel hualistModel;
    /**
     * True from the moment a submit starts until the response, error or cancel path clears it;
     * onClick refuses a new submit while it is set.
     */
    boolean isPosting = false;
    /**
     * Set only in the "post" branch of onCreate; it hides the rating box and makes submit send
     * attach_ids even though exp_id is null.
     */
    boolean isJoinHualist = false;

    /**
     * Thread that queues the request; onFinish interrupts it if it is still alive.
     */
    Thread posting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_write_exp);
        ButterKnife.bind(this);
        _this = this;
        // initView runs before any data is shown, so imageAdapter already exists when showBaseData
        // calls notifyDataSetChanged.
        this.initView();

        if (MainApplication.getCurrentUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            // 没有登录， 不允许获取对应页面。
            return;
        }

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("import_product")) {
                // Read before the hint text is set, because both hint branches and all later modes
                // use the product name.
                productModel = (ImportedProductModel) intent.getExtras().get("import_product");
                showProductData();
            }

            if (intent.hasExtra("hualist")) {
                hualistModel = (HualistModel) intent.getSerializableExtra("hualist");
            }
            // A hualist entry replaces the product hint and hides the rating box, so setUseful
            // becomes a no-op and submit sends fell_rate "0".
            if (hualistModel == null) {
                if (productModel != null) {
                    write_message.setHint(String.format("分享您对%s的经验", productModel.getProduct_name()));
                }
            } else {
                write_message.setHint(String.format("正在参与开放花单#%s#的收集,请写下你的推荐语", hualistModel.getName()));
                radio_is_useful_box.setVisibility(View.GONE);
            }
        }

        // Every mode needs the imported product, because submit sends its ID, so the activity
        // closes without one.
        if (productModel == null) {
            showToast("数据异常");
            finish();
            return;
        }

        if (intent != null) {
            // "pid" is checked before "post", so an intent carrying both opens in edit mode.
            if (intent.hasExtra("pid")) {
                exp_id = intent.getStringExtra("pid");
                initUpdate();
            } else if (intent.hasExtra("post")) {
                // 参与花单时带入已有的经验
                api = "?m=order_import&c=share_experience";
                // Joining reuses the create endpoint, but the flag makes submit keep the existing
                // post's attachments through attach_ids.
                isJoinHualist = true;
                existsPost = (PostModel) intent.getSerializableExtra("post");
                showBaseData();
            } else {
                this.initCreate();
            }
        } else {
            this.initCreate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the page-view event and getPageStayTime() to HuaTJ.add each time the activity
        // returns to the foreground.
        HuaTJ.add(new HuaTJinfo("CREATE_POST", ""), "view", "", getPageStayTime());
    }

    public void initView() {
        // 初始化图片选择
        ImagePicker.getInstance().setSelectLimit(9);
        ImagePicker.getInstance().setMultiMode(true);
        ImagePicker.getInstance().setCrop(false);
        // Photos are laid out five to a row.
        write_post_photos.setLayoutManager(new GridLayoutManager(_this, 5));
        write_post_photos.setHasFixedSize(true);
        imageAdapter = new WriteExpPhotoAdapter(_this, upload_images);
        write_post_photos.setAdapter(imageAdapter);
    }


    void initCreate() {
        // A new post goes to share_experience, and exp_id stays null, so the success path opens
        // the new post.
        api = "?m=order_import&c=share_experience";
        Intent intent = this.getIntent();

        if (intent != null) {
            if (intent.hasExtra("import_product")) {
                // A null or "1" fell_rate on the product preselects "useful"; any other value,
                // such as "-1", preselects "unuseful".
                if (productModel.getFell_rate() == null || productModel.getFell_rate().equals("1")) {
                    setUseful(true);
                } else {
                    setUseful(false);
                }
            } else {
                showToast("分享一条经验必须包含一个导入的商品");
                finish();
            }
        } else {
            showToast("分享一条经验必须包含一个导入的商品");
            finish();
        }
    }

    void initUpdate() {
        api = "?m=order_import&c=update_experience";
        // The dialog cannot be cancelled, which blocks input until the post has loaded or the
        // activity closes.
        loadingDialog = ProgressDialog.show(_this, "", "", false, false);
        MainApplication.getApi().BianhuaGetApi("?m=post&c=get_post", String.format("&id=%s", exp_id), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject responseObject = JSONObject.parseObject(response);
                    // A positive code is a server-side failure whose msg is shown before closing;
                    // zero or below is taken as success and "data" is parsed into the post.
                    if (responseObject.getIntValue("code") > 0) {
                        showToast(responseObject.getString("msg"));
                        finish();
                    } else {
                        existsPost = new PostModel(responseObject.getJSONObject("data"));
                        showBaseData();
                    }

                } catch (Exception e) {
                    showToast("获取经验信息失败");
                    finish();
                }
                loadingDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("获取经验信息失败");
                loadingDialog.dismiss();
                finish();
            }
        });
    }

    void setUseful(boolean isUseful) {
        // Does nothing while the rating box is hidden, so hualist posts never get a rating
        // selected.
        if (radio_is_useful_box.getVisibility() == View.GONE) {
            return;
        }
        if (isUseful) {
            // The container, icon and text are switched together so all three show the same state;
            // the isSelected check makes a repeated tap on the current choice a no-op.
            if (!radio_useful.isSelected()) {
                radio_unuseful.setSelected(false);
                radio_unuseful_icon.setSelected(false);
                radio_unuseful_text.setSelected(false);

                radio_useful.setSelected(true);
                radio_useful_icon.setSelected(true);
                radio_useful_text.setSelected(true);
            }
        } else {
            if (!radio_unuseful.isSelected()) {
                radio_useful.setSelected(false);
                radio_useful_icon.setSelected(false);
                radio_useful_text.setSelected(false);

                radio_unuseful.setSelected(true);
                radio_unuseful_icon.setSelected(true);
                radio_unuseful_text.setSelected(true);
            }
        }
    }

    @OnClick({R.id.radio_useful, R.id.radio_unuseful, R.id.add_image, R.id.action_submit, R.id.action_cancel})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_cancel:
                // Asks for confirmation only when checkChanged finds unsaved edits; otherwise it
                // closes right away.
                if (checkChanged()) {
                    new AlertDialog.Builder(_this).setMessage("退出编辑后,内容不会保存,确认吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onFinish();
                        }
                    }).setNegativeButton("取消", null).show();
                } else {
                    onFinish();
                }
                break;
            case R.id.action_submit:
                HuaTJ.add(new HuaTJinfo("CREATE_POST", "CREATE_POST"), "click", "", getPageStayTime());
                // action_submit is selected only while the message is non-blank (see
                // checkCanSubmit), so its selected state acts as the enabled flag.
                if (view.isSelected() && !isPosting) {

                    final Response.Listener<String> listener = new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i(TAG, response);
                            try {
                                JSONObject responseObject = JSONObject.parseObject(response);
                                // A positive code leaves the activity open with the server
                                // message, so the user can edit and retry.
                                if (responseObject.getIntValue("code") > 0) {
                                    showToast(responseObject.getString("msg"));
                                } else {
                                    // 成功后跳转页面
                                    if (hualistModel != null) {
                                        // 从开放花单来的,关闭相关页面后回到该花单

                                        if (HualistActivity._this != null) {
                                            // Closes the open-list screens still alive through
                                            // their static _this references, then starts a fresh
                                            // HualistActivity for the same list.
                                            HualistActivity._this.finish();
                                        }
                                        if (SearchProduct4OpenHualistActivity._this != null) {
                                            SearchProduct4OpenHualistActivity._this.finish();
                                        }
                                        if (ExpFilterActivity._this != null) {
                                            ExpFilterActivity._this.finish();
                                        }
                                        Intent intent = new Intent(_this, HualistActivity.class);
                                        intent.putExtra("hualist", hualistModel);
                                        startActivity(intent);

                                    } else {
                                        // For a new post the response "data" holds the new post
                                        // ID, which ExpActivity opens with is_new set; an edit
                                        // only shows a toast.
                                        if (exp_id == null) {
                                            Intent intent = new Intent(_this, ExpActivity.class);
                                            intent.putExtra("id", responseObject.getString("data"));
                                            intent.putExtra("is_new", true);
                                            startActivity(intent);
                                            showToast("新增完成");
                                        } else {
                                            showToast("修改完成");
                                        }
                                    }

                                    // Result code 100 tells the caller that a post was saved.
                                    setResult(100);
                                    finish();

                                }

                            } catch (Exception e) {
                                // A response that fails to parse keeps the activity open, the same
                                // as a network error.
                                showToast("网络繁忙");
                            }
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            // Cleared on every response path so the button can submit again.
                            isPosting = false;
                        }
                    };
                    final Response.ErrorListener errorListener = new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            showToast("网络繁忙");
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            isPosting = false;
                        }
                    };

                    if (productModel == null) {
                        finish();
                        return;
                    }

                    final Map postData = new HashMap();
                    // "id" is the imported product's ID, not the post's.
                    postData.put("id", productModel.getId());
                    // "0" means no rating (the box is hidden or nothing is selected), "1" means
                    // useful and "-1" means unuseful.
                    postData.put("fell_rate", radio_is_useful_box.getVisibility() == View.GONE ? "0" : (radio_useful.isSelected() ? "1" : (radio_unuseful.isSelected() ? "-1" : "0")));
                    // The message is sent trimmed, the same form checkCanSubmit tests.
                    postData.put("message", write_message.getText().toString().trim());

                    if (hualistModel != null) {
                        postData.put("hua_list_id", hualistModel.getId());
                    }

                    if (exp_id != null) {
                        postData.put("pid", exp_id);
                    }
                    // Example: kept attachments with IDs 4 and 9 build ",4,9", and substring(1)
                    // sends "4,9"; with none kept it sends "".
                    if (exp_id != null || isJoinHualist) {
                        // 附带上所有保留的旧图的ID,以防新数据覆盖旧图
                        String attach_ids = "";
                        for (int i = 0; i < exists_images.size(); i++) {
                            attach_ids += "," + exists_images.get(i).getId();
                        }
                        postData.put("attach_ids", attach_ids.length() > 0 ? attach_ids.substring(1) : "");
                    }

                    final ArrayList<File> images = new ArrayList<>();
                    // Starts at exists_images.size() because the old attachments fill the front of
                    // upload_images as URLs. Example: 2 kept plus 3 picked gives indices 2 to 4 as
                    // files.
                    for (int i = exists_images.size(); i < upload_images.size(); i++) {
                        images.add(new File(upload_images.get(i).path));
                    }
                    Log.i(TAG, "images" + images.size());

                    Log.i(TAG, JSONObject.toJSONString(postData));

                    // This dialog can be cancelled; cancelling drops queued requests tagged with
                    // api and clears isPosting.
                    loadingDialog = ProgressDialog.show(_this, "", "提交中,请稍后 ^_^", false, true, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            MainApplication.getApi().cancelQueueByTag(api);
                            isPosting = false;
                        }
                    });

                    // Set before the thread starts so a quick second tap is already refused.
                    isPosting = true;
                    posting = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // With any new file the multipart call sends each one under the field
                            // "pic[]"; otherwise a plain form post is made.
                            if (images.size() > 0) {
                                MainApplication.getApi().BianhuaPostFileApi(api, postData, listener, errorListener, images, "pic[]", true);
                            } else {
                                MainApplication.getApi().BianhuaPostApi(api, postData, listener, errorListener);
                            }
                        }
                    });
                    posting.start();
                }
                break;
            case R.id.radio_useful:
                setUseful(true);
                break;

            case R.id.radio_unuseful:
                setUseful(false);
                break;

            case R.id.add_image:
                // The picker limit is what remains of nine. Example: 3 photos already present
                // allow 6 more.
                ImagePicker.getInstance().setSelectLimit(9 - upload_images.size());
                Intent intent = new Intent(_this, ImageGridActivity.class);
                // Request code 11111 is checked again in onActivityResult.
                startActivityForResult(intent, 11111);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Back goes through the cancel button, so the same unsaved-changes prompt applies.
        action_cancel.callOnClick();
    }


    void onFinish() {

        // Passes the cancel event and getPageStayTime() to HuaTJ.add before the activity closes.
        HuaTJ.add(new HuaTJinfo("CREATE_POST", "CANCLE"), "click", "", getPageStayTime());
        // Interrupting the thread and cancelling the tagged queue stops a submit that is still in
        // progress before the activity closes.
        if (posting != null && posting.isAlive()) {
            posting.interrupt();
        }
        if (isPosting) {
            MainApplication.getApi().cancelQueueByTag(api);
            isPosting = false;
        }
        try {
            // Any exception from closing the keyboard is ignored so finish() always runs.
            CommonUtils.closeIMM(write_message);
        } catch (Exception e) {
        }
        finish();
    }

    void showProductData() {
        // The URL suffix asks for an image 48dp wide and high, padded on white, shown with corner
        // radius 10.
        GlideImageLoader.showRoundUrlImage(this, import_product_image, CommonUtils.getOssImage(productModel.getThumb_img(), "?x-oss-process=image/resize,m_pad,color_ffffff,limit_0,w_" + ScreenUtils.dp2px(this, 48) + ",h_" + ScreenUtils.dp2px(this, 48)), 10);
        import_product_bought_info.setText(productModel.getBought_info());
        import_product_title.setText(productModel.getProduct_name());
    }

    void showBaseData() {
        // Each kept attachment becomes an ImageItem whose path is its full URL; replaceImages
        // matches on that URL and submit skips these entries.
        if (existsPost.getExtend_attach() != null) {
            exists_images = existsPost.getExtend_attach();
            exists_images_count = exists_images.size();
            for (int i = 0; i < exists_images.size(); i++) {
                ImageItem item = new ImageItem();
                item.path = CommonUtils.getOssImage(exists_images.get(i).getFilename(), "");
                upload_images.add(item);
            }
            imageAdapter.notifyDataSetChanged();
        }
        if (upload_images.size() > 0) {
            // The add button is hidden once any photo is shown, the same as after addImages.
            getView(R.id.add_image).setVisibility(View.GONE);
        }
        write_message.setText(existsPost.getMessage());

        // Joining hides the rating. An edited post that is already in an open list gets the list
        // hint and no rating; otherwise the saved rating is restored unless it is "0".
        if (isJoinHualist) {
            radio_is_useful_box.setVisibility(View.GONE);
        } else {
            if (existsPost.getOpen_lists().size() > 0) {
                write_message.setHint(String.format("正在参与开放花单#%s#的收集,请写下你的推荐语", existsPost.getOpen_lists().get(0).getName()));
                radio_is_useful_box.setVisibility(View.GONE);
            } else {
                write_message.setHint(String.format("分享您对%s的经验", productModel.getProduct_name()));
            }
            if (!existsPost.getExtend_product().getFell_rate().equals("0")) {
                setUseful(existsPost.getExtend_product().getFell_rate().equals("1"));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11111 matches the request started by add_image. RESULT_CODE_ITEMS returns new picks to append, and
        // RESULT_CODE_BACK returns the whole edited list to replace the current one.
        if (requestCode == 11111 && data != null) {
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                addImages(images);
            } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                replaceImages(images);
            }
        }
    }

    /**
     * 添加图片数据
     *
     * @param images
     */
    void addImages(ArrayList<ImageItem> images) {
        // New picks go after any existing entries, leaving the old attachments at the front of
        // upload_images.
        upload_images.addAll(images);
        imageAdapter.notifyDataSetChanged();
        getView(R.id.add_image).setVisibility(View.GONE);
    }

    /**
     * 重新编辑图片数据
     *
     * @param images
     */
    void replaceImages(ArrayList<ImageItem> images) {
        // The whole list is rebuilt from the picker's edited result. Old attachments are kept only
        // where a returned path equals their URL.
        upload_images.clear();
        if (exists_images.size() > 0) {
            // 有旧数据。
            if (images.size() == 0) {
                // 提交数据为0，移除原数据。
                exists_images.clear();
            } else {
                // 提交数据有，对比旧 数据,清住多余的。
                ArrayList<Integer> shouldRemove = new ArrayList<Integer>();
                for (int i = 0; i < exists_images.size(); i++) {
                    Log.i(TAG, "replaceImages:i " + exists_images.get(i).getFilename());
                    boolean isKept = false;
                    images_objs:
                    for (int j = 0; j < images.size(); j++) {
                        // An old attachment is kept when any returned item has a path equal to its
                        // URL; the labelled break ends the inner loop at the first match.
                        if (images.get(j).path.equals(CommonUtils.getOssImage(exists_images.get(i).getFilename(), ""))) {
                            isKept = true;
                            Log.i(TAG, "replaceImages:j " + CommonUtils.getOssImage(exists_images.get(i).getFilename(), ""));
                            Log.i(TAG, "replaceImages:j " + images.get(j).path);
                            Log.i(TAG, "replaceImages: =============================");
                            break images_objs;
                        }
                    }
                    if (!isKept) {
                        // Adding at index 0 leaves the indices in descending order, so removing
                        // the highest first keeps the lower ones valid. Example: indices 1 and 3
                        // become [3, 1].
                        shouldRemove.add(0, i);
                    }
                }
                for (int i = 0; i < shouldRemove.size(); i++) {
                    // intValue() makes this call remove(int) by position instead of
                    // remove(Object), which would look for an equal Integer.
                    exists_images.remove(shouldRemove.get(i).intValue());
                }
                Log.i(TAG, "replaceImages: " + exists_images.size());
            }
        }
        // 添加差集到 提交数据中。
        if (images.size() > 0) {
            // The returned list holds both the kept URLs and the new picks, and it becomes the
            // full upload_images.
            upload_images.addAll(images);
            getView(R.id.add_image).setVisibility(View.GONE);
        } else {
            // With no photos left, the add button is shown again.
            getView(R.id.add_image).setVisibility(View.VISIBLE);

        }
        imageAdapter.notifyDataSetChanged();
    }


    @OnTextChanged(value = R.id.write_message, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void checkCanSubmit() {

        // Runs on each text change; a message of only spaces leaves submit disabled.
        action_submit.setSelected(write_message.getText().toString().trim().length() > 0);

    }

    boolean checkChanged() {
        // A new post counts as changed once it has any photo or any non-blank text.
        if (exp_id == null) {
            if (upload_images.size() > 0) {
                return true;
            }
            if (!write_message.getText().toString().trim().equals("")) {
                return true;
            }
        } else {
            Log.i(TAG, "checkChanged: " + exists_images_count);
            Log.i(TAG, "checkChanged: " + exists_images.size());
            // In edit mode, a lower count means an old attachment was removed, more entries than
            // kept attachments means new photos were added, and the trimmed text is compared with
            // the saved message.
            if (exists_images_count != exists_images.size()) {
                return true;
            }
            if (upload_images.size() > exists_images.size()) {
                return true;
            }
            Log.d(TAG, "checkChanged: " + write_message.getText().toString());
            Log.d(TAG, "checkChanged: " + existsPost.getMessage().trim());
            if (!write_message.getText().toString().trim().equals(existsPost.getMessage().trim())) {
                return true;
            }
        }
        return false;
    }
}
