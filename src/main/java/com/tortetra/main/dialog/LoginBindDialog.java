/*
 * Binds a third-party login to an existing account through a dialog. showDialog stores the
 * third-party JSON, the source tag and the callback, then shows the dialog; showDialog must run
 * before a submit because the request reads those fields. Tapping submit checks both inputs and
 * posts them with the stored values to the bind_source endpoint. On code 0 it caches the response
 * data, sets the application's current user from it and calls back with 0. The submit button's own
 * text serves as the busy flag, blocking repeat taps until the response or error handler restores
 * the normal label.
 */
package com.tortetra.main.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.model.UserModel;

import java.util.HashMap;
import java.util.Map;

public class LoginBindDialog extends CommonDialog {

    /**
     * Set by showDialog and read when submit is tapped; all three are null until showDialog has
     * run.
     */
    String sourceTag;
    String thirdJsonString;
    CommonCallback callback;
    Context context;

    @BindView(R.id.login_username)
    EditText login_username;
    @BindView(R.id.login_password)
    EditText login_password;
    @BindView(R.id.login_submit)
    View login_submit;

    /**
     * OnClick compares the button text with submit_loading to detect a pending request, so the two
     * labels must differ.
     */
    String submit_loading = "绑定中...";
    String submit_normal = "绑定账号";

    /**
     * ButterKnife.bind must follow the inflate, since it looks the annotated views up inside this
     * inflated view.
     */
    protected LoginBindDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        View view = getLayoutInflater().inflate(R.layout.dialog_login_bind, null);
        setContent(view, 0);
        ButterKnife.bind(this, view);

    }

    /**
     * Each call builds a new dialog with the centered style; nothing is shared between instances.
     */
    public static LoginBindDialog getInstance(Context context) {
        LoginBindDialog dialog = new LoginBindDialog(context, R.style.dialog_center);
        return dialog;
    }

    public void showDialog(String thirdJsonString, String tags, CommonCallback callback) {
        this.thirdJsonString = thirdJsonString;
        this.sourceTag = tags;
        this.callback = callback;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        show();
    }

    @OnClick(R.id.login_submit)
    void OnClick(View x) {
        if (x.getId() == R.id.login_submit) {
            // The cast assumes the submit view is a TextView, although the field is typed only as
            // View.
            TextView submit = (TextView) x;
            // A label equal to submit_loading means a request is still pending, so the tap is
            // ignored.
            if (submit.getText().toString().equals(submit_loading)) {
                return;
            }
            submit.setText(submit_loading);
            // Blank or whitespace-only input counts as missing; the label is reset so the user can
            // try again.
            if (login_username.getText().toString().trim().equals("")) {
                Toast.makeText(context, "缺少用户名", Toast.LENGTH_SHORT)
                        .show();
                submit.setText(submit_normal);
                return;
            }
            if (login_password.getText().toString().trim().equals("")) {
                Toast.makeText(context, "缺少密码", Toast.LENGTH_SHORT)
                        .show();
                submit.setText(submit_normal);
                return;
            }

            // Both inputs are trimmed before sending, so surrounding spaces never reach the
            // account or password values.
            Map<String, String> params = new HashMap<>();
            params.put("source_tag", this.sourceTag);
            params.put("source_info", this.thirdJsonString);
            params.put("account", login_username.getText().toString().trim());
            params.put("password", login_password.getText().toString().trim());
            MainApplication.getApi().BianhuaPostApi("?m=user&c=bind_source", params, (String response) -> {
                // Reset first so the button works again whatever the response holds.
                submit.setText(submit_normal);
                try {
                    JSONObject json = JSON.parseObject(response);
                    // Only code 0 counts as success; any other code shows the server's msg and
                    // leaves the dialog open.
                    if (json.getIntValue("code") == 0) {

                        JSONObject userInfo = new JSONObject();
                        userInfo.put("username", login_username.getText().toString().trim());
                        userInfo.put("password", login_password.getText().toString().trim());
                        MainApplication.getMainApp().rewriteFile(userInfo.toJSONString(), "user");

                        // The data object is stored as a raw string and also converted to a
                        // UserModel for the current user; the callback fires only after both
                        // steps.
                        MainApplication.getMainApp().saveCacheUser(json.getString("data"));
                        MainApplication.setUser(JSONObject.toJavaObject(json.getJSONObject("data"), UserModel.class));
                        callback.onCallbackResult(0, null);
                    } else {
                        Toast.makeText(context, json.getString("msg"), Toast.LENGTH_SHORT)
                                .show();
                    }
                } catch (Exception e) {
                    // Unparseable JSON, or a missing data object during conversion, lands here and
                    // shows the generic busy message.
                    Toast.makeText(context, "网络繁忙", Toast.LENGTH_SHORT)
                            .show();
                }
            }, (VolleyError error) -> {
                // A network failure resets the label too, so the user can retry.
                submit.setText(submit_normal);
                Toast.makeText(context, "网络繁忙", Toast.LENGTH_SHORT).show();
            });

        }
    }
}
