/*
 * Runs the login screen: username and password login, plus WeChat, QQ and Weibo authorization
 * whose profile data is handed to MainApplication for the server sign-in. onClick starts the
 * chosen flow, and each flow first opens the shared static progressDialog through
 * showProgressDialog. SDK results come back through onActivityResult, the qqLoginHandle handler
 * and the Weibo AuthListener. startLogin and initThirdUser get this activity as their
 * CommonCallback, and onCallbackResult treats code 0 as success, 1 as failure and 2 as a WeChat
 * authorization code to exchange. The static _this gives callbacks the activity, and user_avatar
 * carries the fetched avatar URL forward to the success step.
 */
package com.tortetra.main.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.tortetra.main.BaseUIListener;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements CommonCallback{
    static private String TAG = "LoginActivity";

    /**
     * Set in onCreate and used by handlers and network callbacks as the activity reference;
     * onCallbackResult returns early while it is null.
     */
    public static LoginActivity _this;

    /**
     * Static and shared by every login flow; showProgressDialog replaces it on each attempt, and
     * the result and failure paths below dismiss it.
     */
    public static ProgressDialog progressDialog;



    private static String pwd = "";

    @BindView(R.id.ic_close_black) View ic_close_black;

    @BindView(R.id.wechat_login) ImageView wechat_login;
    @BindView(R.id.qq_login) ImageView qq_login;
    @BindView(R.id.weibo_login) ImageView weibo_login;
    @BindView(R.id.login_username) EditText login_username;
    @BindView(R.id.login_password) EditText login_password;
    @BindView(R.id.login_submit) Button login_submit;
    @BindView(R.id.reg_btn) TextView reg_btn;
    @BindView(R.id.forget_btn) TextView forget_btn;
    /**
     * Avatar URL taken from the WeChat, QQ or Weibo profile response; a non-empty value on a
     * registration result makes onCallbackResult upload it for the new account.
     */
    String user_avatar = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        _this = this;
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a LOGIN page view through HuaTJ each time the screen resumes, passing the value
        // from getPageStayTime.
        HuaTJ.add(new HuaTJinfo("LOGIN", ""), "view", "", getPageStayTime());
    }

    /**
     * Makes each third-party button visible only when its flow can run: WeChat when the app is
     * installed and registerApp succeeds, QQ when a QQ client is available, Weibo always; this
     * method only ever sets VISIBLE, never hides.
     */
    public void initView(){
        //微信登录
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        if (iwxapi.isWXAppInstalled() && iwxapi.registerApp("YOUR_WECHAT_APP_ID")){
            wechat_login.setVisibility(View.VISIBLE);
        }

        //qq
        if(CommonUtils.isQQClientAvailable(getApplicationContext())){
            qq_login.setVisibility(View.VISIBLE);
            // mTencent is assigned only here, so startQQLogin depends on the QQ check having
            // passed.
            mTencent = MainApplication.getMainApp().mTencent;
        }

        //微博
        mWeiboAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
        weibo_login.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCallbackResult(int resultCode, Bundle resp) {
        if(_this == null){
            return;
        }
        switch (resultCode){
            case 0:
                int delay_for_submit = 0;
                // A third-party login that created an account (is_register present) and captured
                // an avatar counts as a registration in MAN analytics and starts the avatar
                // upload; closing is then delayed 1000 ms instead of 0.
                if(resp != null && resp.containsKey("is_register") && user_avatar != null && !user_avatar.equals("")){
                    //第三方登录注册在此统计
                    MANServiceProvider.getService().getMANAnalytics().userRegister(MainApplication.getCurrentUser().getUsername());
                    MainApplication.getMainApp().uploadAvatar(user_avatar);
                    delay_for_submit = 1000;
                }
                MANServiceProvider.getService().getMANAnalytics().updateUserAccount(MainApplication.getCurrentUser().getUsername(), MainApplication.getUid());
                // Posted through a view so the dismiss, toast and finish run on the UI thread;
                // result code 101 goes back to the caller before the activity closes.
                qq_login.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        showToast("登录成功");
                        setResult(101);

                        _this.finish();
                    }
                }, delay_for_submit);
                break;
            case 1:
                progressDialog.dismiss();
                // Falls back to the generic busy text when the response has no msg key.
                showToast(resp != null && resp.containsKey("msg") ? resp.getString("msg") : "网络繁忙");
                break;
            case 2:
                progressDialog.setMessage("授权成功，正在登录");
                String code = resp.getString("code");
                Map<String, String> map = new HashMap<>();
                map.put("authcode", code);
                // Exchanges the WeChat authorization code at the wx_userinfo endpoint; headimgurl
                // from the reply becomes the avatar and the whole body is passed on as the WeChat
                // login data.
                MainApplication.getApiOkHttp().BianhuaPostApi("?m=user&c=wx_userinfo", map, new NetCallback() {
                    @Override
                    public void onResp(String body) {
                        user_avatar = JSONObject.parseObject(body).getString("headimgurl");
                        tryThirdLogin(body, "wechat", _this);
                    }

                    @Override
                    public void onFail(@NonNull  String message) {
                        showToast(message);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                    }
                });
                break;
        }
    }

    IWXAPI iwxapi;

    /**********微信登录**********/
    private void startWechatLogin() {
        showProgressDialog("请求微信授权");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        iwxapi.sendReq(req); //发起登录请求
    }

    /**********qq登录**********/
    Tencent mTencent;
    BaseUIListener mListener;
    /**
     * The key listener returns true for every key, consuming it, and turns Back into a plain
     * dismiss, so Back closes the dialog but not the activity while the pending login keeps
     * running.
     */
    void showProgressDialog(String title){
        progressDialog = ProgressDialog.show(this, "", title);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progressDialog.dismiss();
                }
                return true;
            }
        });
    }

    /**
     * The 11101 passed here is the what value qqLoginHandle treats as the login step; the later
     * user-info call passes 1 instead.
     */
    void startQQLogin(){
        showProgressDialog("请求QQ授权");
        mListener = new BaseUIListener(_this, qqLoginHandle, 11101);
        mTencent.login(_this, "get_user_info,get_simple_userinfo,get_info", mListener);
    }

    /**
     * Drives the two-step QQ flow: arg1 0 means success with a JSON string in obj, 2 means
     * cancelled, and any other value is an error whose obj is a UiError. The login step stores
     * openid and token and requests the profile; the profile step builds userdata and fetches the
     * unionid before calling tryThirdLogin.
     */
    Handler qqLoginHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Log.i(TAG, "handleMessage: arg1=" + msg.arg1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(msg.arg1 != 0) {
                progressDialog.dismiss();
                String error = msg.arg1 == 2 ? "已取消" : ((UiError) msg.obj).errorDetail;
                Toast.makeText(_this, error, Toast.LENGTH_LONG).show();
                return;
            }
            // Success messages must carry a JSON string in obj, since it is parsed here before ret
            // is checked.
            JSONObject retobj = JSONObject.parseObject(msg.obj.toString());
            // ret 100030 gets its own message asking the user to pick another login method; any
            // other nonzero ret shows the msg from the response.
            if(retobj.getInteger("ret") == 100030){
                progressDialog.dismiss();
                showToast("QQ登录异常,请更换其他登录方式,敬请谅解");
                return;
            }else if(retobj.getInteger("ret") != 0) {
                progressDialog.dismiss();
                showToast(retobj.getString("msg"));
                return;
            }
            Log.i(TAG, "handleMessage: what=" + msg.what);
            if(msg.what == 11101) {
                try {
                    progressDialog.setMessage("授权成功，正在登录");
                    mTencent.setOpenId(retobj.getString("openid"));
                    // Openid and token must both be set before getQQToken, since the UserInfo
                    // request is built from that token.
                    mTencent.setAccessToken(retobj.getString("access_token"), retobj.getString("expires_in"));
                    UserInfo qqinfo = new UserInfo(_this, mTencent.getQQToken());
                    qqinfo.getUserInfo(new BaseUIListener(_this, qqLoginHandle, 1));
                } catch (Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(_this, "登录繁忙", Toast.LENGTH_SHORT).show();
                }
            }else{
                // Bundles the profile under userdata with the openid and access token; unionid is
                // added once the graph.qq.com me call answers.
                JSONObject userdata = new JSONObject();
                user_avatar = retobj.getString("figureurl_qq_2");
                userdata.put("userdata", retobj);
                userdata.put("openid", mTencent.getOpenId());
                userdata.put("token", mTencent.getAccessToken());

                //unionid
                MainApplication.getApiOkHttp().CustomGetApi("https://graph.qq.com/oauth2.0/me?access_token=" + mTencent.getAccessToken() + "&unionid=1", new NetCallback() {
                    @Override
                    public void onResp(String body) {
                        // Unwraps a callback( ... ); reply: substring(9, length-3) drops the 9
                        // characters of callback( and the last 3, so callback( {"unionid":"u"} );
                        // becomes  {"unionid":"u"} with a leading space that the parser accepts.
                        body = body.startsWith("callback")?body.substring(9, body.length()-3):body;
                        JSONObject bdy = JSONObject.parseObject(body);
                        userdata.put("unionid", bdy.getString("unionid"));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Posted to the UI thread because this runs inside a network
                                // callback.
                                tryThirdLogin(userdata.toString(), "qq", _this);
                            }
                        });
                    }

                    @Override
                    public void onFail(@NonNull String message) {
                        showToast(message);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                    }
                });
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11101 ||
                requestCode == 10102) {
            Tencent.onActivityResultData(requestCode,resultCode,data,new BaseUIListener(_this, qqLoginHandle, requestCode));
        }

        if (mWeiboSsoHandler != null) {
            mWeiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


    /**********微博登录**********/
    Oauth2AccessToken mWeiboAccessToken;
    AuthInfo mWeiboAuthInfo;
    SsoHandler mWeiboSsoHandler;

    /**
     * A new SsoHandler per attempt; onActivityResult forwards results to it, and AuthListener
     * receives the outcome.
     */
    void startWeiboLogin(){
        showProgressDialog("请求微博授权");
        mWeiboSsoHandler = new SsoHandler(this, mWeiboAuthInfo);
        mWeiboSsoHandler.authorize(new AuthListener());
    }

    /**
     * Turns the Weibo authorization bundle into a token; a valid session fetches users/show for
     * that uid, takes avatar_large as the avatar and passes the body to tryThirdLogin, while an
     * invalid session, cancel or exception dismisses the dialog and shows a toast.
     */
    private class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            mWeiboAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mWeiboAccessToken.isSessionValid()) {
                progressDialog.setMessage("授权成功，正在登录");
                MainApplication.getApiOkHttp().CustomGetApi("https://api.weibo.com/2/users/show.json?uid=" + mWeiboAccessToken.getUid() + "&access_token=" + mWeiboAccessToken
                        .getToken(), new NetCallback() {
                    @Override
                    public void onResp(String body) {
                        user_avatar = JSONObject.parseObject(body).getString("avatar_large");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tryThirdLogin(body, "weibo", _this);
                            }
                        });
                    }

                    @Override
                    public void onFail(@NonNull String message) {
                        showToast(message);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                    }
                });
            }else{
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(LoginActivity.this, "签名不正确", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onCancel() {
            if(progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(_this, "取消请求", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            if(progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(_this, "微博异常，请稍后再试", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Hands the profile JSON and provider type (wechat, qq or weibo) to
     * MainApplication.initThirdUser with _this as the CommonCallback that receives the result.
     */
    void tryThirdLogin(String data, String type, CommonCallback callback){
        MainApplication.getMainApp().initThirdUser(data, type, _this);
    }

    @OnClick({R.id.ic_close_black, R.id.wechat_login, R.id.qq_login, R.id.weibo_login, R.id.login_submit, R.id.reg_btn, R.id.forget_btn})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ic_close_black:
                finish();
                break;
            case R.id.wechat_login:
                HuaTJ.add(new HuaTJinfo("LOGIN", "WEIXIN"), "click", "", getPageStayTime());
                startWechatLogin();
                break;
            case R.id.qq_login:
                HuaTJ.add(new HuaTJinfo("LOGIN", "QQ"), "click", "", getPageStayTime());
                startQQLogin();
                break;
            case R.id.weibo_login:
                HuaTJ.add(new HuaTJinfo("LOGIN", "WEIBO"), "click", "", getPageStayTime());
                startWeiboLogin();
                break;
            case R.id.login_submit:
                HuaTJ.add(new HuaTJinfo("LOGIN", "BUTTON"), "click", "", getPageStayTime());
                String username = login_username.getText().toString();
                String password = login_password.getText().toString();

                // Checks raw text lengths, usernames 2 to 16 and passwords 6 to 16 characters; a
                // 5-character password stops here with a dialog and no request is sent.
                if(username.length() < 2 || username.length() > 16){
                    new AlertDialog.Builder(_this).setMessage("登录账号的长度应该为2至16位")
                            .setPositiveButton("确定", null).show();
                    return;
                }else if(password.length() < 6 || password.length() > 16){
                    new AlertDialog.Builder(_this).setMessage("密码的长度应该为6至16位")
                            .setPositiveButton("确定", null).show();
                    return;
                }

                // The dialog opens only after validation, so the early returns never leave one
                // showing; startLogin gets _this as its callback.
                showProgressDialog("正在登录");

                MainApplication.getMainApp().startLogin(username, password, _this);
                break;
            case R.id.reg_btn:
                HuaTJ.add(new HuaTJinfo("LOGIN", "REGISTER"), "click", "", getPageStayTime());
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.forget_btn:
                HuaTJ.add(new HuaTJinfo("LOGIN", "FORGET"), "click", "", getPageStayTime());
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
        }
    }

}
