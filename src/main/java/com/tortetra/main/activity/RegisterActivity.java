/*
 * Runs the phone-number registration screen: the user requests a verification code, then submits
 * phone, code and password to the server. Taps on the three bound views all go through
 * viewOnClick, which checks the input, posts through MainApplication.getApi() and reads the JSON
 * reply, where a positive "code" means failure and its "msg" is shown. After a code request
 * succeeds, getVerifyCodeRunnable reposts itself every second, using the get_verify_code view's
 * tag as the remaining-seconds counter, and onDestroy removes it. A successful registration stores
 * the returned user, writes username and password to the "user" file, finishes any open
 * LoginActivity and then closes this screen.
 */
package com.tortetra.main.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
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
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {

    /**
     * Used as the Context inside the anonymous listeners below, where plain "this" would refer to
     * the listener and not the activity.
     */
    RegisterActivity _this;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.verify_code)
    EditText verify_code;
    @BindView(R.id.get_verify_code)
    TextView get_verify_code;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.user_rules)
    View user_rules;
    @BindView(R.id.action_submit)
    View action_submit;

    /**
     * Holds the trimmed number captured when a code is requested; submit reads the phone field
     * again and does not use this value.
     */
    String phoneNum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding has to come after setContentView, because the views are found in the inflated
        // layout; initView then relies on toolbar being set.
        ButterKnife.bind(this);
        _this = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recorded on every resume, so returning to this screen from another activity logs a view
        // again.
        HuaTJ.add(new HuaTJinfo("REGISTER",""),"view","", getPageStayTime());
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick stops the countdown from touching the view after the activity
        // is gone; otherwise it would keep reposting until the tag reached zero.
        get_verify_code.removeCallbacks(getVerifyCodeRunnable);
        super.onDestroy();
    }

    void initView() {
        toolbar.setTitle("手机号注册");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.top_return);//设置导航栏图标
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * One handler serves all three clickable views and dispatches on the view id.
     */
    @OnClick({R.id.get_verify_code, R.id.user_rules, R.id.action_submit})
    void viewOnClick(View view) {
        switch (view.getId()){
            case R.id.get_verify_code:
                phoneNum = phone.getText().toString().trim();
                // An invalid number stops here with a toast, and no request is sent.
                if (!CommonUtils.isMobileNO(phoneNum)) {
                    Toast.makeText(_this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                } else {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("use_by", "register");
                    map.put("mobile", phoneNum);
                    MainApplication.getApi().BianhuaPostApi("?m=user&c=send_verifycode", map,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String s) {
                                    try {
                                        JSONObject result = JSONObject.parseObject(s);
                                        // A code above zero is a server-side refusal whose message
                                        // is shown as is; anything else counts as success and
                                        // starts the countdown.
                                        if (result.getIntValue("code") > 0) {
                                            Toast.makeText(_this, result.getString("msg"), Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Blocks further taps and seeds the tag with 60
                                            // seconds; a zero delay runs the first tick on the
                                            // next loop pass, so the label changes at once.
                                            get_verify_code.setClickable(false);
                                            get_verify_code.setTag(60);
                                            get_verify_code.postDelayed(getVerifyCodeRunnable, 0);
                                        }
                                    } catch (Exception e) {
                                        // A reply that cannot be parsed gets the same busy message
                                        // as a network error.
                                        Toast.makeText(_this, "网络繁忙", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Toast.makeText(_this, "网络繁忙", Toast.LENGTH_SHORT).show();
                                }
                            }
                    );
                }
                break;
            case R.id.user_rules:
                CommonUtils.routeGo(this,"https://m.shop.example/".concat("article/1"));
                break;
            case R.id.action_submit:
                HuaTJ.add(new HuaTJinfo("REGISTER","BUTTON"),"click","",getPageStayTime());
                // Checks run in the order phone, code, password and stop at the first problem; the
                // password must be at least 6 characters after trimming.
                if (phone.getText().toString().trim().equals("")) {
                    Toast.makeText(_this, "手机号没有填", Toast.LENGTH_LONG).show();
                } else if (verify_code.getText().toString().trim().length() == 0) {
                    Toast.makeText(_this, "验证码没有填", Toast.LENGTH_LONG).show();
                } else if (password.getText().toString().trim().length() < 6) {
                    Toast.makeText(_this, "密码长度应该在6至16位之前", Toast.LENGTH_LONG).show();
                } else {
                    // Every reply path below dismisses this dialog; because it is cancelable, the
                    // user can close it while the request is still running.
                    final ProgressDialog progressDialog = ProgressDialog.show(_this, "", "", false, true, null);
                    final Map post_data = new HashMap<String, String>();
                    post_data.put("phone", phone.getText().toString().trim());
                    post_data.put("verify_code", verify_code.getText().toString().trim());
                    post_data.put("password", password.getText().toString().trim());
                    MainApplication.getApi().BianhuaPostApi("?m=user&c=register", post_data, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            try {
                                JSONObject result = JSONObject.parseObject(s);
                                if (result.getIntValue("code") > 0) {
                                    progressDialog.dismiss();
                                    Toast.makeText(_this, result.getString("msg"), Toast.LENGTH_SHORT).show();
                                } else {
                                    // On success the "data" object becomes the current UserModel,
                                    // and the trimmed password from the request is saved together
                                    // with the returned username.
                                    UserModel userModel = result.getJSONObject("data").toJavaObject(UserModel.class);
                                    MainApplication.setUser(userModel);
                                    JSONObject pwdData = new JSONObject();
                                    pwdData.put("username", userModel.getUsername());
                                    pwdData.put("password", post_data.get("password"));
                                    MainApplication.getMainApp().rewriteFile(pwdData.toJSONString(), "user");
                                    Toast.makeText(_this, "注册成功", Toast.LENGTH_LONG).show();
                                    // Finishing the login screen as well means going back does not
                                    // return there once the user is registered.
                                    if(LoginActivity._this != null){
                                        LoginActivity._this.finish();
                                    }
                                    // The dialog stays up for 500 ms after the success toast, then
                                    // both the dialog and this activity close.
                                    toolbar.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressDialog.dismiss();
                                            finish();
                                        }
                                    }, 500);
                                }
                            }catch (Exception e){
                                // Also covers a success reply with no usable "data", which throws
                                // while it is being converted.
                                progressDialog.dismiss();
                                Toast.makeText(_this, "网络繁忙", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Response.ErrorListener(){
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            progressDialog.dismiss();
                            Toast.makeText(_this, "网络繁忙", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Each tick reads the seconds left from the tag. Starting at 60, it shows 60 and stores 59,
     * and so on down to showing 1 and storing 0. The next tick then restores the label, colour and
     * clickability, so the button is locked for about 60 seconds.
     */
    Runnable getVerifyCodeRunnable = new Runnable() {
        @Override
        public void run() {
            int lastTime = (int) get_verify_code.getTag();
            if (lastTime > 0) {
                // The next tick is scheduled before the label changes; the tag must hold an
                // Integer, which only a successful code request puts there.
                get_verify_code.postDelayed(getVerifyCodeRunnable, 1000);
                get_verify_code.setText(String.valueOf(lastTime) + "秒后再次发送");
                get_verify_code.setTag(lastTime - 1);
                get_verify_code.setTextColor(getResources().getColor(R.color.content));
            } else {
                get_verify_code.setClickable(true);
                get_verify_code.setText("获取验证码");
                get_verify_code.setTextColor(getResources().getColor(R.color.fire));
            }
        }
    };

}
