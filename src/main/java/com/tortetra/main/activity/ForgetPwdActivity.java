/*
 * Resets a password by phone. Tapping the code button checks the number and posts a
 * send-verify-code request. On success it starts a countdown that keeps the remaining seconds in
 * the button's tag. Tapping submit checks the three fields and posts phone, code and password to
 * the reset endpoint. Network replies arrive through NetCallback and reach the views through
 * runOnUiThread or a posted Runnable, and onDestroy removes pending countdown posts.
 */
package com.tortetra.main.activity;

import android.app.ProgressDialog;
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

import com.tortetra.main.R;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdActivity extends BaseActivity {

    /**
     * _this holds the activity so anonymous listeners can pass it as a Context.
     */
    ForgetPwdActivity _this;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.verify_code)
    EditText verify_code;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.get_verify_code)
    TextView get_verify_code;

    /**
     * phoneNum is set only when the code button is tapped; submit reads the phone field again on
     * its own.
     */
    String phoneNum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        _this = this;
        initToolbar();
    }

    @Override
    protected void onDestroy() {
        // Pending countdown posts are removed so getVerifyCodeRunnable stops reposting itself on
        // the button once the activity is gone.
        get_verify_code.removeCallbacks(getVerifyCodeRunnable);
        super.onDestroy();
    }

    void initToolbar() {
        toolbar.setTitle("重置密码");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.top_return);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick({R.id.get_verify_code, R.id.action_submit})
    void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.get_verify_code:
                // The request is sent only when CommonUtils.isMobileNO accepts the trimmed number;
                // otherwise a toast is shown and the button stays clickable.
                phoneNum = phone.getText().toString().trim();
                if (!CommonUtils.isMobileNO(phoneNum))
                    Toast.makeText(_this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                else {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("use_by", "lost_password");
                    params.put("mobile", phoneNum);
                    MainApplication.getApiOkHttp().BianhuaPostApi("?m=user&c=send_verifycode", params, new NetCallback() {
                        @Override
                        public void onResp(String s) {
                            // The countdown changes the button, so it is started on the UI thread;
                            // the button stays unclickable until the tag reaches 0.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    get_verify_code.setClickable(false);
                                    get_verify_code.setTag(60);
                                    get_verify_code.postDelayed(getVerifyCodeRunnable, 0);
                                }
                            });
                        }

                        @Override
                        public void onFail(@NonNull String error_msg) {
                            showToast(error_msg);
                        }
                    });
                }
                break;
            case R.id.action_submit:
                // Checks stop at the first failure: empty phone, then empty code, then a trimmed
                // password shorter than 6 characters.
                if (phone.getText().toString().trim().equals(""))
                    Toast.makeText(_this, "手机号没有填", Toast.LENGTH_LONG).show();
                else if (verify_code.getText().toString().trim().length() == 0)
                    Toast.makeText(_this, "验证码没有填", Toast.LENGTH_LONG).show();
                else if (password.getText().toString().trim().length() < 6)
                    Toast.makeText(_this, "新密码长度应该在6至16位之前", Toast.LENGTH_LONG).show();
                else {
                    //加载中，显示进度条
                    final ProgressDialog progressDialog = ProgressDialog.show(_this,
                            "", "", false, true, null);
                    // The progress dialog above is cancelable, so a back press can close it while
                    // the request runs; both callbacks also dismiss it.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("phone", phone.getText().toString().trim());
                    params.put("code", verify_code.getText().toString().trim());
                    params.put("password", password.getText().toString().trim());
                    MainApplication.getApiOkHttp().BianhuaPostApi("?m=user&c=reset_by_phone", params, new NetCallback() {
                        @Override
                        public void onResp(String s) {
                            showToast("重置成功，请使用新密码登录");
                            // Waits 300 ms after the success toast before dismissing the dialog
                            // and closing the screen; postDelayed on the toolbar runs this on the
                            // UI thread.
                            toolbar.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    finish();
                                }
                            }, 300);
                        }

                        @Override
                        public void onFail(@NonNull String error_msg) {
                            // Only the dismiss is moved to the UI thread; the error message goes
                            // straight to showToast.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                }
                            });
                            showToast(error_msg);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each run reads the remaining seconds from the button tag. Above 0 it reposts itself one
     * second later, shows the count in the content colour and stores the count minus one. At 0 it
     * makes the button clickable again in the fire colour. Starting from 60, runs show 60 down to
     * 1, and the 61st run, about 60 s after the start, restores the button.
     */
    Runnable getVerifyCodeRunnable = new Runnable() {
        @Override
        public void run() {

            // The tag must already hold an Integer, as set just before the first post, or this
            // cast fails.
            int i = (int) get_verify_code.getTag();
            if (i > 0) {
                get_verify_code.postDelayed(ForgetPwdActivity.this.getVerifyCodeRunnable, 1000);
                ForgetPwdActivity.this.get_verify_code.setText(String.valueOf(i) + "秒后再次发送");
                get_verify_code.setTag(i - 1);
                ForgetPwdActivity.this.get_verify_code.setTextColor(getResources().getColor(R.color.content));
            } else {
                get_verify_code.setClickable(true);
                ForgetPwdActivity.this.get_verify_code.setText("获取验证码");
                ForgetPwdActivity.this.get_verify_code.setTextColor(getResources().getColor(R.color.fire));
            }
        }
    };

}
