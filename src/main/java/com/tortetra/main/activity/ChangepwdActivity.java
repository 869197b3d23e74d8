/*
 * Screen that either binds a phone number or resets the password by phone, chosen by the current
 * user's stored phone. The toolbar title set in initView doubles as state: the verification-code
 * request reads it back to pick the "register" or "lost_password" purpose. Requesting a code
 * starts a 60-second countdown on the button, kept in the button's tag and driven by a
 * self-reposting runnable that onDestroy cancels. Submitting posts phone, code and password,
 * stores the returned user, saves the username and new password to the "user" file and closes the
 * screen.
 */
package com.tortetra.main.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.ProgressDialogUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangepwdActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.phone) EditText phone;
    @BindView(R.id.verify_code) EditText verify_code;
    @BindView(R.id.get_verify_code) TextView get_verify_code;
    @BindView(R.id.password) EditText password;

    /**
     * Used as the Context for toasts shown from inside listeners.
     */
    ChangepwdActivity _this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepwd);
        ButterKnife.bind(this);
        this._this = this;

        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so the runnable does not touch the button after the activity
        // is destroyed.
        get_verify_code.removeCallbacks(getVerifyCodeRunnable);
        super.onDestroy();
    }


    void initView(){
        // An empty phone, or one starting with "999", counts as not bound, so the field is left
        // blank for the user to fill in.
        if(MainApplication.getCurrentUser().getPhone().equals("") ||
                MainApplication.getCurrentUser().getPhone().startsWith("999")){
            phone.setText("");
            toolbar.setTitle("绑定手机");

        }else{
            phone.setText(MainApplication.getCurrentUser().getPhone());
            toolbar.setTitle("修改密码");
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    @OnClick({R.id.action_submit,
    R.id.get_verify_code})
    void onClick(View v){
        switch (v.getId()) {
            case R.id.action_submit:
                // Checks run in order and stop at the first failure; all use trimmed text, and the
                // password only has to reach 6 characters.
                if(phone.getText().toString().trim().equals("")){
                    Toast.makeText(_this,"手机号没有填",Toast.LENGTH_LONG).show();
                    return;
                }else if(verify_code.getText().toString().trim().length() == 0){
                    Toast.makeText(_this,"验证码没有填",Toast.LENGTH_LONG).show();
                    return;
                }else if(password.getText().toString().trim().length() < 6){
                    Toast.makeText(_this,"密码长度应该在6至16位之前",Toast.LENGTH_LONG).show();
                    return;
                }

                ProgressDialogUtils.show(_this,"");

                // Trimmed values are both sent and saved, so a password typed with surrounding
                // spaces is stored without them.
                final Map<String, String> postData = new HashMap<>();
                postData.put("phone",phone.getText().toString().trim());
                postData.put("code",verify_code.getText().toString().trim());
                postData.put("password",password.getText().toString().trim());


                //绑定
                MainApplication.getApiOkHttp().BianhuaPostApi("?m=user&c=reset_by_phone", postData, new NetCallback() {

                    @Override
                    public void onResp(String resp) {
                        // Parsing, storing the user and rewriting the file run in the callback
                        // itself; showToast posts to the UI thread, and the dialog dismissal and
                        // finish are posted explicitly.
                        UserModel userModel = JSONObject.parseObject(resp, UserModel.class);
                        MainApplication.setUser(userModel);

                        //重新写文件
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("username",userModel.getUsername());
                        jsonObject.put("password",postData.get("password"));
                        // The file holds the username from the response and the password the user
                        // just set.
                        MainApplication.getMainApp().rewriteFile(jsonObject.toJSONString(),"user");

                        showToast("设置成功");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressDialogUtils.dismiss();
                                finish();
                            }
                        });
                    }
                    @Override
                    public void onFail(@NonNull String resp) {
                        ProgressDialogUtils.dismiss();
                        showToast(resp);
                    }
                });

                break;
            case R.id.get_verify_code:
                // Kept in a field so the last requested number stays available after this method
                // returns.
                this.phoneNum = this.phone.getText().toString().trim();
                if (!CommonUtils.isMobileNO(this.phoneNum)) {
                    Toast.makeText(_this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }

                //发送验证码
                Map<String, String> p = new HashMap<>();
                // Relies on the exact title text set in initView; changing that title string
                // changes which purpose is sent.
                p.put("use_by", toolbar.getTitle().toString().equals("绑定手机") ? "register" : "lost_password");
                p.put("mobile", this.phoneNum);
                MainApplication.getApiOkHttp().BianhuaPostApi("?m=user&c=send_verifycode", p,
                        new NetCallback() {
                            @Override
                            public void onResp(String msg) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The button stays unclickable for the whole countdown, so
                                        // a second request cannot be sent while it runs.
                                        get_verify_code.setClickable(false);
                                        get_verify_code.setTag(60);
                                        get_verify_code.postDelayed(getVerifyCodeRunnable, 0);
                                    }
                                });

                            }

                            @Override
                            public void onFail(@NonNull String msg) {
                                showToast(msg);
                            }
                        });
                break;
        }
    }

    String phoneNum = "";
    Runnable getVerifyCodeRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run shows the tag, stores one less and reposts itself after 1000 ms: 60 shows
            // "60秒后再次发送" and stores 59, and so on until a run finds 0, about 60 seconds later,
            // which restores the label, the colour and clicking without reposting.
            int num = (Integer) get_verify_code.getTag();
            if (num > 0) {
                get_verify_code.postDelayed(getVerifyCodeRunnable, 1000);
                get_verify_code.setText(String.format("%s秒后再次发送", num));
                get_verify_code.setTag(num - 1);
                get_verify_code.setTextColor(getResources().getColor(R.color.content));
            } else {
                get_verify_code.setClickable(true);
                get_verify_code.setText("获取验证码");
                get_verify_code.setTextColor(getResources().getColor(R.color.fire));
            }
        }
    };
}
