/*
 * Creates a new flower list ("hualist") or edits an existing one, covering its cover image, title,
 * introduction, visibility switch and contained products. onCreate sets the image picker to crop
 * at screen width by half that width, then picks a mode: if the intent carries an "id" it runs
 * update mode, otherwise create mode. Update mode fetches the list, fills the form through
 * showBaseData and pages in more items through loadMoreProduct as the scroll view reaches its end.
 * The fields api, hualist_id, image_file, removedProduct and last_id are set along the way and
 * read when submit builds its requests. Submit is enabled by titleChange, and both cancel and back
 * go through checkChanged before leaving.
 */
package com.tortetra.main.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.adapter.WriteHualistProductAdapter;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.LikeHelper;
import com.tortetra.main.layout.BaseItemDecoration;
import com.tortetra.main.model.HualistItemModel;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.model.PostModel;
import com.tortetra.main.model.ProductModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ProgressDialogUtils;
import com.tortetra.main.utils.ScreenUtils;
import com.tortetra.main.view.LoadMoreScrollView;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Form screen shared by the create and edit flows; which flow runs depends only on whether
 * hualist_id gets set in onCreate.
 */
public class WriteHualistActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.action_cancel)
    View action_cancel;

    @BindView(R.id.action_submit)
    View action_submit;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.products_outbox)
    View products_outbox;

    @BindView(R.id.thumb_img_box)
    View thumb_img_box;

    @BindView(R.id.thumb_img)
    ImageView thumb_img;
    @BindView(R.id.thumb_img2)
    ImageView thumb_img2;

    @BindView(R.id.hualist_title)
    EditText hualist_title;

    @BindView(R.id.scrollView)
    LoadMoreScrollView scrollView;

    @BindView(R.id.hualist_introduction)
    EditText hualist_introduction;

    @BindView(R.id.item_box)
    RecyclerView item_box;

    @BindView(R.id.thumb_img2_box)
    View thumb_img2_box;

    @BindView(R.id.hualist_status_box)
    View hualist_status_box;

    @BindView(R.id.hualist_status)
    SwitchCompat hualist_status;

    @BindView(R.id.hualist_type_normal)
    RadioButton hualist_type_normal;

    @BindView(R.id.hualist_type_open)
    RadioButton hualist_type_open;


    @BindView(R.id.hualist_type_box)
    View hualist_type_box;


    /**
     * Holds this activity so anonymous listeners and dialogs can use it as their Context.
     */
    WriteHualistActivity activity;
    String TAG = "WriteHualistActivity";
    /**
     * Backing list shared with whpAdapter, so every add here is followed by notifyDataSetChanged
     * to keep the RecyclerView in step.
     */
    ArrayList<ProductModel> products = new ArrayList<>();
    /**
     * hualist_id stays null in create mode, and checkChanged, submit and the success handler use
     * that null to tell the modes apart. api holds the endpoint path and is also the tag used to
     * cancel the request. image_file is the local path of a newly picked cover and stays null
     * until one is picked.
     */
    String hualist_id, api, image_file;
    /**
     * Only compared with "hualist_activity" after a successful update; the empty default means a
     * HualistActivity is opened after saving.
     */
    String from = "";


    /**
     * Paging cursor for get_products; it is sent only when non-null and replaced by each page's
     * last_id.
     */
    String last_id = "";

    HualistModel existsHualist;
    /**
     * Product ids reported by the adapter callback; a non-empty list counts as an unsaved change
     * and triggers a remove_products request on submit.
     */
    ArrayList<String> removedProduct = new ArrayList<>();

    WriteHualistProductAdapter whpAdapter;

    /**
     * Used only in create mode: "open" hides the status switch and forces the OPEN type on submit.
     */
    String type = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_hualist);
        activity = this;
        ButterKnife.bind(this);
        initView();
        // Single-image mode with cropping; the crop output and focus box are screen width by half
        // screen width, so a 1080-pixel-wide screen gives a 1080x540 cover at a 2:1 ratio.
        ImagePicker.getInstance().setMultiMode(false);
        ImagePicker.getInstance().setCrop(true);


        ImagePicker.getInstance().setOutPutX(ScreenUtils.getScreenWidth(activity));
        ImagePicker.getInstance().setOutPutY(ScreenUtils.getScreenWidth(activity) / 2);
        ImagePicker.getInstance().setFocusWidth(ScreenUtils.getScreenWidth(activity));
        ImagePicker.getInstance().setFocusHeight(ScreenUtils.getScreenWidth(activity) / 2);

        // Without a logged-in user, login opens and this screen closes before the intent is read,
        // so neither edit nor create setup runs.
        if (MainApplication.getCurrentUser() == null) {
            startActivity(new Intent(WriteHualistActivity.this, LoginActivity.class));
            finish();
            return;
        }

        Intent i = getIntent();
        // An "id" extra means edit mode; "from" is only read in that branch, so create mode always
        // keeps the empty default.
        if (i != null && i.hasExtra("id")) {
            if (i.hasExtra("from")) {
                from = i.getStringExtra("from");
            }
            hualist_id = i.getStringExtra("id");
            //编辑花单
            initUpdate();
        } else {
            //新建花单
            initCreate();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a view event on every resume, including when returning from the image picker.
        HuaTJ.add(new HuaTJinfo("CREATE_LIST", ""), "view", "", getPageStayTime());

    }

    /**
     * Runs before the mode is chosen, so the adapter, its removal callback and the load-more hook
     * are in place for both create and edit.
     */
    void initView() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);


        // The custom manager returns false from canScrollVertically, leaving vertical scrolling to
        // the enclosing scrollView, which also detects load-more.
        item_box.setLayoutManager(
                new UnScrollLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        );
        item_box.addItemDecoration(new BaseItemDecoration(
                getResources().getDrawable(R.drawable.divider_bg_small), LinearLayoutManager.VERTICAL));
        // The callback reads "product_id" from the Bundle and appends it with no duplicate check.
        whpAdapter = new WriteHualistProductAdapter(products, activity, new CommonCallback() {
            @Override
            public void onCallbackResult(int code, Bundle b) {
                removedProduct.add(b.getString("product_id"));
            }
        });

        item_box.setAdapter(whpAdapter);
        scrollView.initLoadMore(new LoadMoreScrollView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                Log.i(TAG, "onLoadMore: ");
                loadMoreProduct();
            }
        });
    }


    /**
     * Shows thumb_img2_box so a picked cover is shown in thumb_img2, and prefills products from an
     * optional "products" extra.
     */
    void initCreate() {
        Intent i = getIntent();
        api = "?m=album&c=create";
        thumb_img2_box.setVisibility(View.VISIBLE);
        if (i.hasExtra("products")) {
            // The extra must hold an ArrayList of ProductModel; any other type makes this cast
            // throw ClassCastException.
            products.addAll((ArrayList<ProductModel>) i.getExtras().get("products"));
            whpAdapter.notifyDataSetChanged();
            Log.i(TAG, "initCreate: " + products.size());
            for (int b = 0; b < products.size(); b++) {
                Log.i(TAG, "initCreate: " + products.get(b).getName());
            }
        }

        // Any value other than "open", including the "normal" default, produces a personal list
        // with the status switch visible.
        type = i.hasExtra("type") ? i.getStringExtra("type") : "normal";

        hualist_type_box.setVisibility(View.GONE);

        if (type.equals("open")) {
            hualist_status_box.setVisibility(View.GONE);
            toolbar_title.setText("创建开放花单");
        } else {
            hualist_status_box.setVisibility(View.VISIBLE);
            toolbar_title.setText("创建个人花单");
        }

    }

    void initUpdate() {
        toolbar_title.setText("修改花单");
        api = "?m=album&c=update";
        thumb_img_box.setVisibility(View.VISIBLE);
        // The dialog is not cancelable, so the user cannot dismiss it while the detail fetch is in
        // flight.
        final ProgressDialog loadingDialog = ProgressDialog.show(activity, "", "", false, false);

        MainApplication.getApi().BianhuaGetApi("?m=album&c=get",
                String.format("&id=%s&detail=1", hualist_id),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jo = JSONObject.parseObject(response);
                            // A code above zero is a server error whose msg is shown before
                            // closing; getIntValue returns 0 for a missing code, so that case is
                            // treated as success.
                            if (jo.getIntValue("code") > 0) {
                                showToast(jo.getString("msg"));
                                finish();
                            } else {
                                // If data is missing or cannot be mapped to HualistModel, the
                                // catch below shows the failure toast and closes the screen.
                                existsHualist = jo.getJSONObject("data").toJavaObject(HualistModel.class);
                                showBaseData();
                            }
                        } catch (Exception e) {
                            showToast("获取花单信息失败");
                            finish();
                        }
                        // The dialog is dismissed after both success and failure here. The
                        // network-error listener dismisses it as well before closing the activity.
                        loadingDialog.dismiss();

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingDialog.dismiss();
                        showToast("获取花单信息失败");
                        finish();
                    }
                });
    }


    /**
     * 显示编辑
     */
    void showBaseData() {
        // Fills the form from existsHualist after the detail fetch; does nothing if it is still
        // null.
        if (existsHualist == null)
            return;

        hualist_type_box.setVisibility(View.GONE);

        // Editing is refused unless the current user owns the list and its type is not DEFAULT.
        if (!existsHualist.getUid().equals(MainApplication.getCurrentUser().getUid()) || existsHualist.getType().equals("DEFAULT")) {
            showToast("不可编辑");
            finish();
        }

        // A NORMAL list hides the switch, so submit sends no status. Any other status shows the
        // switch already checked, which maps back to HIDDEN on submit.
        if (existsHualist.getStatus().equals("NORMAL")) {
            hualist_status_box.setVisibility(View.GONE);
        } else {
            hualist_status.setChecked(true);
            hualist_status_box.setVisibility(View.VISIBLE);
        }

        // Requests the OSS image at screen width and the view's current height.
        GlideImageLoader.showUrlImage(this, thumb_img,
                CommonUtils.getOssImage(existsHualist.getThumb_img(), ScreenUtils.getScreenWidth(activity), thumb_img.getHeight()));
        hualist_title.setText(existsHualist.getName());
        hualist_introduction.setText(existsHualist.getIntroduction());

        // These three built-in types hide the product section entirely, so products stays empty
        // and no paging state is seeded.
        if (existsHualist.getType().equals("DEFAULT_RECOMMEND") ||
                existsHualist.getType().equals("DEFAULT_UNRECOMMEND") ||
                existsHualist.getType().equals("DEFAULT_STORE")) {
            products_outbox.setVisibility(View.GONE);
        } else {
            // iterator allows dropping expired posts while walking the list
            Iterator<HualistItemModel> iterator = existsHualist.getList().getData().iterator();
            while (iterator.hasNext()) {
                HualistItemModel hi = iterator.next();
                // A POST item contributes its extended product only when isExp() is true. Any
                // other item type is parsed directly as a ProductModel. In both cases the like
                // flag comes from the local LikeHelper.
                if (hi.getItem_type().equals("POST")) {
                    PostModel pm = new PostModel(hi.getItem_object());
                    if (pm.isExp()) {
                        pm.setLike(LikeHelper.isLike(pm.getPid(), "POST"));
                        hi.setItem_post(pm);
                        products.add(pm.getExtend_product());
                    }else{
                        iterator.remove();
                    }
                } else {
                    ProductModel pm = hi.getItem_object().toJavaObject(ProductModel.class);
                    pm.setLike(LikeHelper.isLike(pm.getId(), "PRODUCT"));
                    hi.setItem_product(pm);
                    products.add(pm);
                }
            }
            // The first page's last_id and next flag seed later loadMoreProduct calls.
            last_id = existsHualist.getList().getLast_id();
            whpAdapter.notifyDataSetChanged();
            scrollView.setHasNext(existsHualist.getList().getNext());
        }
    }


    /**
     * Needs existsHualist loaded, since its id identifies the list whose next page is fetched
     * after last_id.
     */
    void loadMoreProduct() {
        Map<String, String> params = new HashMap<>();
        params.put("id", existsHualist.getId());
        if (last_id != null) {
            params.put("last_id", last_id);
        }
        MainApplication.getApi().BianhuaGetApi("?m=album&c=get_products", params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, "onResponse: " + response);
                        boolean next = false;
                        try {
                            JSONObject jo = JSON.parseObject(response);
                            // A server error ends loading with no further pages and returns early,
                            // skipping the onLoadMoreComplete call at the bottom.
                            if (jo.getIntValue("code") > 0) {
                                showToast(jo.getString("msg"));
                                scrollView.onLoadMoreComplete(false);
                                return;
                            }

                            // ja starts empty, so if the data fields cannot be read, the loop runs
                            // zero times and next stays false, which stops paging.
                            JSONArray ja = new JSONArray();
                            try {
                                jo = jo.getJSONObject("data");
                                next = jo.getBooleanValue("next");
                                last_id = jo.getString("last_id");
                                ja = jo.getJSONArray("data");
                            } catch (Exception e) {
                                e.printStackTrace();
                                next = false;
                            }


                            // Each kept item goes both into products for the adapter and into
                            // existsHualist's item list, the same rules showBaseData applies to
                            // the first page.
                            for (int i = 0; i < ja.size(); i++) {
                                HualistItemModel hi = ja.getJSONObject(i).toJavaObject(HualistItemModel.class);
                                if (hi.getItem_type().equals("POST")) {
                                    PostModel pm = new PostModel(hi.getItem_object());
                                    if (pm.isExp()) {
                                        pm.setLike(LikeHelper.isLike(pm.getPid(), "POST"));
                                        hi.setItem_post(pm);
                                        products.add(pm.getExtend_product());
                                        existsHualist.getList().getData().add(hi);
                                    }else{
                                        existsHualist.getList().getData().remove(hi);
                                    }
                                } else {
                                    ProductModel pm = hi.getItem_object().toJavaObject(ProductModel.class);
                                    pm.setLike(LikeHelper.isLike(pm.getId(), "PRODUCT"));
                                    hi.setItem_product(pm);
                                    products.add(pm);
                                    existsHualist.getList().getData().add(hi);
                                }
                            }
                            whpAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            showToast("网络繁忙");
                        }
                        // next is false unless the inner block read it, so a response that fails
                        // to parse before that point also stops further loading.
                        scrollView.onLoadMoreComplete(next);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showToast("网络繁忙");
                        scrollView.onLoadMoreComplete(false);
                    }
                });


    }

    @Override
    public void onBackPressed() {
        // Routes the back key through the cancel button, so back asks the same discard question.
        action_cancel.callOnClick();
    }


    /**
     * Logs the cancel click, then hides the keyboard for each field in its own try block, so a
     * failure on one field never prevents the other call or finish().
     */
    void onFinish() {
        HuaTJ.add(new HuaTJinfo("CREATE_LIST", "CANCLE"), "click", "", getPageStayTime());

        try {
            CommonUtils.closeIMM(hualist_title);
        } catch (Exception e) {
        }
        try {
            CommonUtils.closeIMM(hualist_introduction);
        } catch (Exception e) {
        }
        finish();
    }

    /**
     * In create mode, any picked cover or non-blank title or introduction counts as a change. In
     * edit mode, a new cover, trimmed text that differs from the loaded values, or any removed
     * product counts. For example, a loaded name "Roses " and a field holding "Roses" compare
     * equal after trimming, so that is not a change.
     */
    boolean checkChanged() {
        if (hualist_id == null) {
            if (image_file != null && !image_file.equals("")) {//新建的时候有封面图
                return true;
            }
            if (!hualist_title.getText().toString().trim().equals("")) {//新建的时候有标题
                return true;
            }
            if (!hualist_introduction.getText().toString().trim().equals("")) //新建的时候有简介
                return true;
        } else {
            if (image_file != null && !image_file.equals("")) {//编辑的时候修改了封面图
                return true;
            }
            if (!hualist_title.getText().toString().trim().equals(existsHualist.getName().trim())) {//编辑的时候修改标题
                return true;
            }
            if (!hualist_introduction.getText().toString().trim().equals(existsHualist.getIntroduction().trim())) //编辑的时候修改了简介
                return true;
            if (removedProduct.size() > 0) {
                return true;
            }
        }

        return false;
    }

    @OnClick({R.id.action_cancel, R.id.action_submit, R.id.thumb_img, R.id.thumb_img2_box})
    void onClick(final View v) {
        switch (v.getId()) {
            case R.id.action_cancel://取消
                // Asks for confirmation only when checkChanged reports edits; otherwise the screen
                // closes directly.
                if (checkChanged()) {
                    new AlertDialog.Builder(activity).setMessage("退出编辑后,内容不会保存,确认吗?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onFinish();
                                }
                            }).setNegativeButton("取消", null).show();
                } else {
                    onFinish();
                }
                break;
            case R.id.action_submit://创建or修改
                HuaTJ.add(new HuaTJinfo("CREATE_LIST", "CREATE_LIST"), "click", "", getPageStayTime());


                // Acts only while the submit view is selected (title non-empty) and no progress
                // dialog is showing, which blocks a second submit while one is pending.
                if (v.isSelected() && !ProgressDialogUtils.isShowing()) {
                    ProgressDialogUtils.show(activity, "提交中,请稍后 ^_^");
                    // Cancelling the progress dialog cancels queued requests tagged with the
                    // current api path and with remove_products.
                    ProgressDialogUtils.setOnCancelListenner(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            MainApplication.getApi().cancelQueueByTag(api);
                            MainApplication.getApi().cancelQueueByTag("?m=album&c=remove_products");
                        }
                    });

                    Response.Listener<String> ResponseListener = new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jo = JSONObject.parseObject(response);
                                if (jo.getIntValue("code") > 0) {
                                    ProgressDialogUtils.dismiss();
                                    showToast(jo.getString("msg"));
                                    return;
                                } else {
                                    // After a create, opens the new list using the id returned in
                                    // data. After an update, opens the list unless the screen was
                                    // launched with from set to "hualist_activity".
                                    if (hualist_id == null || !from.equals("hualist_activity")) {
                                        Intent i = new Intent(activity, HualistActivity.class);
                                        i.putExtra("id", hualist_id == null ? jo.getString("data") : hualist_id);
                                        startActivity(i);
                                    }
                                    // Closes the AddIntoHualistActivity instance held in its
                                    // static _this field, if any, then reports result code 100 and
                                    // finishes after 300 ms.
                                    if (AddIntoHualistActivity._this != null) {
                                        AddIntoHualistActivity._this.finish();
                                    }
                                    setResult(100);
                                    action_submit.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 300);
                                }
                            } catch (Exception e) {
                                showToast("网络繁忙");
                            }
                            // Also runs on the success and exception paths; only the server-error
                            // path dismisses and returns earlier.
                            ProgressDialogUtils.dismiss();
                        }
                    };

                    Response.ErrorListener ErrorListener = new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ProgressDialogUtils.dismiss();
                            showToast("网络繁忙");
                        }
                    };

                    // Name and introduction are sent trimmed in both modes; the id is added only
                    // when editing.
                    Map<String, String> params = new HashMap<>();
                    params.put("name", hualist_title.getText().toString().trim());
                    params.put("introduction", hualist_introduction.getText().toString().trim());
                    if (hualist_id != null) {
                        params.put("id", hualist_id);
                        // Ids are joined with a leading comma that substring(1) strips, so
                        // ["a","b"] becomes ",a,b" and then "a,b". This request is sent separately
                        // from the main save.
                        if (removedProduct.size() > 0) {
                            Map<String, String> removeParams = new HashMap<>();
                            StringBuilder sb = new StringBuilder();
                            for (int a = 0; a < removedProduct.size(); a++) {
                                sb.append(",").append(removedProduct.get(a));
                            }
                            removeParams.put("product_ids", sb.substring(1));
                            removeParams.put("id", hualist_id);

                            MainApplication.getApi().BianhuaPostApi("?m=album&c=remove_products",
                                    removeParams,
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                        }
                                    }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {

                                        }
                                    });
                        }

                    }

                    // Status is sent only when the switch is visible: checked maps to HIDDEN,
                    // unchecked to NORMAL.
                    if (hualist_status_box.getVisibility() == View.VISIBLE)
                        params.put("status", hualist_status.isChecked() ? "HIDDEN" : "NORMAL");
                    // Type is sent only for creation: OPEN when the open radio is checked or the
                    // type extra is "open", otherwise CUSTOM.
                    if (api.equals("?m=album&c=create"))
                        params.put("type", (hualist_type_open.isChecked() || type.equals("open")) ? "OPEN" : "CUSTOM");


                    // With a newly picked cover, the form is sent as a multipart upload whose file
                    // field is "thumb_img"; without one, it is a plain POST.
                    if (image_file != null && !image_file.equals("")) {
                        ArrayList<File> files = new ArrayList<>();
                        files.add(new File(image_file));
                        MainApplication.getApi().BianhuaPostFileApi(api, params,
                                ResponseListener, ErrorListener, files, "thumb_img", true);
                    } else {
                        MainApplication.getApi().BianhuaPostApi(api, params,
                                ResponseListener, ErrorListener);
                    }
                }
                break;
            case R.id.thumb_img2_box:
            case R.id.thumb_img:
                // Request code 11111 must match the check in onActivityResult.
                startActivityForResult(new Intent(WriteHualistActivity.this, ImageGridActivity.class), 11111);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are read only with RESULT_CODE_ITEMS and non-null data.
        if (requestCode == 11111 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data == null)
                return;
            // Single-select mode is set in onCreate, so only the first returned item is used.
            image_file = ((ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items")).get(0).path;
            // In create mode, thumb_img2 inside its box is made visible and receives the image; in
            // edit mode the existing thumb_img is replaced.
            if (thumb_img2_box.getVisibility() == View.VISIBLE)
                thumb_img2.setVisibility(View.VISIBLE);
            Glide.with(activity).load(image_file).into(thumb_img2_box.getVisibility() == View.VISIBLE ? thumb_img2 : thumb_img);
            // Re-runs the submit check, so picking a cover alone does not enable submit while the
            // title is empty.
            titleChange();
        }
    }

    /**
     * Runs on every title edit and checks the untrimmed length, so a title of only spaces enables
     * submit and is then sent trimmed to empty.
     */
    @OnTextChanged(callback = OnTextChanged.Callback.TEXT_CHANGED, value = R.id.hualist_title)
    void titleChange() {
        boolean enable = hualist_title.getText().length() > 0;

        action_submit.setSelected(enable);
    }

    /**
     * Linear layout manager that reports it cannot scroll vertically, so the list lays out in full
     * inside the outer scroll view.
     */
    private class UnScrollLinearLayoutManager extends LinearLayoutManager {

        UnScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }

    }

}
