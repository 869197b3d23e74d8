/*
 * Composes a question from a title, an optional body, up to nine picked images and an optional
 * product passed in the intent, then posts it. onCreate binds views, sets up the shared image
 * picker and a five-column image grid, and shows the product. Edits to the title toggle the submit
 * view's selected state. A selected submit builds form data and starts a thread that sends a
 * multipart or plain request under the tag "?m=qa&c=new". Both response listeners dismiss the
 * progress dialog and clear isPosting. Cancel and back lead to onFinish, which stops the thread,
 * cancels the tagged request, closes the keyboard and finishes.
 */
package com.tortetra.main.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import java.util.Map;

public class WriteQaActivity extends BaseActivity {
  private static final String TAG = "WriteQaActivity";
  /**
   * Self reference used where an inner listener needs the activity as a Context.
   */
  WriteQaActivity _this;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.action_cancel)
  View action_cancel;
  @BindView(R.id.action_submit)
  View action_submit;
  @BindView(R.id.qa_title)
  EditText qa_title;
  @BindView(R.id.qa_message)
  EditText qa_message;
  @BindView(R.id.import_product_box)
  View import_product_box;
  @BindView(R.id.import_product_image)
  ImageView import_product_image;
  @BindView(R.id.import_product_title)
  TextView import_product_title;
  @BindView(R.id.import_product_bought_count)
  TextView import_product_bought_count;
  @BindView(R.id.images)
  RecyclerView images;
  /**
   * Picked images in display order. imageAdapter holds this same list instance, so it is only
   * changed in place with clear and addAll and is never reassigned.
   */
  ArrayList<ImageItem> upload_images = new ArrayList<>();
  WriteExpPhotoAdapter imageAdapter;
  ProductModel productModel;
  ProgressDialog loadingDialog;
  /**
   * Thread that issues the post. isPosting is set just before the thread starts and cleared by
   * either listener; onFinish checks both to decide what to stop.
   */
  Thread posting;
  boolean isPosting = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_write_qa);
    ButterKnife.bind(this);
    _this = this;
    initView();
    // finish() does not return from onCreate, so the intent extras below are still read after the
    // login screen is opened.
    if (null == MainApplication.getCurrentUser()) {
      startActivity(new Intent(this, LoginActivity.class));
      this.finish();
    }
    Intent intent = getIntent();
    if (null != intent
        && intent.hasExtra("product")) {
      // Read as a serialized ProductModel. Without this extra the product box is hidden and no
      // referer_product_id is sent.
      productModel = (ProductModel) intent.getExtras().get("product");
      showProductData();
    } else {
      import_product_box.setVisibility(View.GONE);
    }
  }

  public void initView() {
    // The picker is a singleton, so these settings apply wherever it is used until changed; the
    // add_image click narrows the limit again before each pick.
    ImagePicker.getInstance().setSelectLimit(9);
    ImagePicker.getInstance().setMultiMode(true);
    ImagePicker.getInstance().setCrop(false);
    GridLayoutManager layoutManager = new GridLayoutManager(_this, 5);
    images.setLayoutManager(layoutManager);
    images.setHasFixedSize(true);
    imageAdapter = new WriteExpPhotoAdapter(_this, upload_images);
    images.setAdapter(imageAdapter);
  }

  void showProductData() {
    // Asks the image service to pad the thumbnail on white, with width and height both taken from
    // ScreenUtils.dp2px(this, 48).
    GlideImageLoader.showRoundUrlImage(this, import_product_image,
        CommonUtils.getOssImage(productModel.getThumb_img(), "?x-oss-process=image/resize,m_pad,color_ffffff,limit_0,w_"
            + ScreenUtils.dp2px(this, 48) + ",h_" + ScreenUtils.dp2px(this, 48)), 10);
    import_product_bought_count.setText(String.format("%s人已购买", productModel.getBought_count()));
    import_product_title.setText(productModel.getName());
  }

  @Override
  public void onBackPressed() {
    // Back goes through the cancel view's click handling, so unsaved text triggers the same
    // discard prompt.
    action_cancel.callOnClick();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 11111 is the request code used by add_image. Items returned with RESULT_CODE_ITEMS are appended, and
    // items returned with RESULT_CODE_BACK replace the whole list.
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

  void addImages(ArrayList<ImageItem> images) {
    upload_images.addAll(images);
    imageAdapter.notifyDataSetChanged();
    // The add button is hidden after any append, whatever the new count. Only replaceImages with
    // an empty list shows it again.
    getView(R.id.add_image).setVisibility(View.GONE);
  }

  void replaceImages(ArrayList<ImageItem> images) {
    // The back result carries the whole edited selection, so the list is rebuilt rather than
    // merged.
    upload_images.clear();
    if (images.size() > 0) {
      upload_images.addAll(images);
      getView(R.id.add_image).setVisibility(View.GONE);
    } else {
      getView(R.id.add_image).setVisibility(View.VISIBLE);
    }
    imageAdapter.notifyDataSetChanged();
  }

  @OnTextChanged(value = R.id.qa_title, callback = OnTextChanged.Callback.TEXT_CHANGED)
  void checkCanSubmit() {
    // The selected state doubles as the enabled flag that onClick checks. A title of only spaces
    // trims to empty and leaves submit off.
    action_submit.setSelected(qa_title.getText().toString().trim().length() > 0);
  }

  void onFinish() {
    // Stops the thread if it is still alive and, while a post is outstanding, cancels requests
    // under the same tag that submit uses.
    if (null != posting && posting.isAlive()) posting.interrupt();
    if (isPosting) {
      MainApplication.getApi().cancelQueueByTag("?m=qa&c=new");
      isPosting = false;
    }
    // Errors while closing the keyboard are ignored so that finish() is always reached.
    try {
      CommonUtils.closeIMM(qa_message);
    } catch (Exception ex) {
    }
    try {
      CommonUtils.closeIMM(qa_title);
    } catch (Exception ex) {
    }
    finish();
  }


  @OnClick({R.id.action_submit, R.id.action_cancel, R.id.add_image})
  void onClick(View v) {
    switch (v.getId()) {
      case R.id.action_cancel:
        // If both text fields are blank the screen exits at once, even with images picked.
        // Otherwise a dialog calls onFinish only from its positive button.
        if (qa_message.getText().toString().trim().equals("")
            && qa_title.getText().toString().trim().equals("")) onFinish();
        else new android.support.v7.app.AlertDialog.Builder(_this)
            .setMessage("退出编辑后,内容不会保存,确认吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            onFinish();
          }
        })
            .setNegativeButton("取消", null)
            .show();
        break;
      case R.id.action_submit:
        // Not selected means the title is blank, so the click does nothing.
        if (!v.isSelected()) break;
        Response.Listener<String> listener = new Response.Listener<String>() {
          @Override
          public void onResponse(String s) {
            Log.i(TAG, s);
            try {
              JSONObject jsonObject = JSONObject.parseObject(s);
              // A positive code is treated as a failure and its msg is shown. Otherwise data holds
              // the new question's id, which is passed to QaActivity before this screen closes.
              if (jsonObject.getIntValue("code") > 0) {
                showToast(jsonObject.getString("msg"));
              } else {
                Intent intent = new Intent(_this, QaActivity.class);
                intent.putExtra("id", jsonObject.getString("data"));
                startActivity(intent);
                showToast("提问成功");
                _this.finish();
              }
            } catch (Exception ex) {
              showToast("网络繁忙");
            }
            // Runs after success, server error and parse failure alike, so the dialog and flag are
            // always reset.
            if (null != loadingDialog) loadingDialog.dismiss();
            isPosting = false;
          }
        };
        Response.ErrorListener error = new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError volleyError) {
            showToast("网络繁忙");
            if (null != loadingDialog) loadingDialog.dismiss();
            isPosting = false;
          }
        };
        Map<String, String> postData = new HashMap<String, String>();
        // The referenced product id is sent only when a product came in through the intent.
        if (null != productModel) postData.put("referer_product_id", productModel.getId());
        postData.put("message", qa_message.getText().toString().trim());
        postData.put("title", qa_title.getText().toString().trim());
        final ArrayList<File> images = new ArrayList<>();
        // File paths are copied when the click happens, so the thread never reads upload_images.
        for (int i = 0; i < upload_images.size(); i++)
          images.add(new File(upload_images.get(i).path));
        // The dialog can be cancelled; cancelling it cancels requests under the submit tag but
        // does not change isPosting.
        loadingDialog = ProgressDialog.show(_this, "", "提交中,请稍后 ^_^", false, true, new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
            MainApplication.getApi().cancelQueueByTag("?m=qa&c=new");
          }
        });
        posting = new Thread(new Runnable() {
          @Override
          public void run() {
            // With at least one image the request is multipart, sending each file under the field
            // name pic[]; with none, a plain form post is used.
            if (images.size() > 0) MainApplication.getApi().BianhuaPostFileApi("?m=qa&c=new", postData, listener,
                error, images, "pic[]", false);
            else
              MainApplication.getApi().BianhuaPostApi("?m=qa&c=new", postData, listener, error);
          }
        });
        // Set before start, so onFinish treats the post as active even if the thread has not run
        // yet.
        isPosting = true;
        posting.start();
        break;
      case R.id.add_image:
        // Limits the next pick to the remaining slots; for example, with 3 images already chosen,
        // 6 more are allowed.
        ImagePicker.getInstance().setSelectLimit(9 - upload_images.size());
        Intent intent = new Intent(_this, ImageGridActivity.class);
        this.startActivityForResult(intent, 11111);
        break;
    }
  }
}
