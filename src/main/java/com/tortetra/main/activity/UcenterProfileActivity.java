/*
 * Shows and edits the current user's avatar and username. A user with an empty uid is sent to the
 * login screen and this screen closes. Otherwise the avatar and username are drawn from
 * MainApplication's current user. Tapping the avatar box opens the image picker with request code
 * 11111. The first picked file is then uploaded, and on success the current user's avatar is
 * updated and redrawn. Tapping the username box opens the username editor with request code 11112.
 * On return the label is re-read from the current user. loadingDialog is shown before the upload
 * and dismissed by whichever callback runs.
 */
package com.tortetra.main.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.R;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UcenterProfileActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ucenter_profile_avatar)
    ImageView ucenter_profile_avatar;
    @BindView(R.id.ucenter_profile_username)
    TextView ucenter_profile_username;
    @BindView(R.id.ucenter_profile_avatar_box)
    RelativeLayout ucenter_profile_avatar_box;
    @BindView(R.id.ucenter_profile_username_box)
    RelativeLayout ucenter_profile_username_box;
    UcenterProfileActivity _this;
    ProgressDialog loadingDialog;
    final String TAG = "UcenterProfileAc";
    ArrayList<ImageItem> upload_images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ucenter_profile);
        ButterKnife.bind(this);
        // These picker settings are stored on the shared ImagePicker instance. They ask for one
        // image, cropped to 800 by 800 pixels.
        ImagePicker.getInstance().setMultiMode(false);
        ImagePicker.getInstance().setCrop(true);
        ImagePicker.getInstance().setOutPutX(800);
        ImagePicker.getInstance().setOutPutY(800);
        ImagePicker.getInstance().setFocusWidth(800);
        ImagePicker.getInstance().setFocusHeight(800);
        _this = UcenterProfileActivity.this;
        toolbar.setTitle("个人信息");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // An empty uid counts as logged out; the rest of the setup is skipped.
        if (MainApplication.getUid().equals(""))
        {
            startActivity(new Intent(_this,LoginActivity.class));
            finish();
        }else{
            // The avatar is only loaded when the URL is not null; it is drawn 80dp wide, converted
            // to pixels.
            if (MainApplication.getCurrentUser().getAvatar()!=null)
            {
                GlideImageLoader.showAvatar(this,ucenter_profile_avatar, MainApplication.getCurrentUser().getAvatar(),
                        ScreenUtils.dp2px(this,80));
            }
            ucenter_profile_username.setText(MainApplication.getCurrentUser().getUsername());
        }
    }

    @OnClick({R.id.ucenter_profile_avatar_box,R.id.ucenter_profile_username_box})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ucenter_profile_avatar_box:
                // These request codes are matched again in onActivityResult.
                startActivityForResult(new Intent(this, ImageGridActivity.class),11111);
                break;
            case R.id.ucenter_profile_username_box:
                startActivityForResult(new Intent(this,UcenterProfileUsernameActivity.class),11112);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 11111) {
            // Only RESULT_CODE_ITEMS is handled. Any other code leaves the avatar as it was.
            if (resultCode==ImagePicker.RESULT_CODE_ITEMS)
            {
                // Returning here happens before the dialog is shown, so nothing is left to
                // dismiss.
                if (data == null) {
                    return;
                }
                // A non-cancelable dialog with empty title and message that blocks the screen
                // during the upload.
                loadingDialog = ProgressDialog.show(_this,"","",false,false,null);
                // Cancels any Glide load still pending on the avatar view before the new upload
                // starts.
                Glide.with(_this).clear(ucenter_profile_avatar);
                Serializable serializable = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Only the first picked image is sent; multi mode is off, so one is expected.
                upload_images = (ArrayList<ImageItem>)serializable;
                List<File> upfiles = new ArrayList<>();
                upfiles.add(new File(upload_images.get(0).path));
                // Posts the picked file under the field name image to the profile endpoint with no
                // other parameters.
                MainApplication.getApi().BianhuaPostFileApi("?m=user&c=profile", null, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG,response);
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(response);
                            // A code above zero shows the server's message and leaves the avatar
                            // unchanged.
                            if (jsonObject.getIntValue("code")>0)
                            {
                                Toast.makeText(_this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                            }else{
                                // Only the avatar is copied from the returned user into the
                                // current user. It is then drawn from the current user, so both
                                // stay in step.
                                UserModel userModel = JSONObject.toJavaObject(jsonObject.getJSONObject("data"),UserModel.class);
                                MainApplication.getCurrentUser().setAvatar(userModel.getAvatar());
                                GlideImageLoader.showAvatar(_this,ucenter_profile_avatar, MainApplication.getCurrentUser().getAvatar());
                            }
                        } catch (Exception e) {
                            Log.e(TAG,"avatar upload response", e);
                            Toast.makeText(_this,"网络繁忙",Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both success and failure inside onResponse, so the dialog
                        // always closes once a response arrives.
                        if (loadingDialog!=null)
                            loadingDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(_this,"网络繁忙",Toast.LENGTH_SHORT).show();
                        if (loadingDialog!=null)
                            loadingDialog.dismiss();
                    }
                },upfiles,"image",false);
            }

        }else if (requestCode==11112){
            // Refreshes for any result code, including cancel. The label therefore shows whatever
            // the editor left in the current user.
            ucenter_profile_username.setText(MainApplication.getCurrentUser().getUsername());
        }
    }
}
