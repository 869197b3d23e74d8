/*
 * Sends user feedback with its text, a type taken from the selected radio button and an optional
 * contact. Submit rejects blank text, maps the selected label to SUGGEST or BUG and posts the
 * form. On success it thanks the user, clears the fields and closes the screen; on failure it
 * shows the server's message.
 */
package com.tortetra.main.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortetra.main.R;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity {

    /**
     * Instance reference used as the Context for toasts.
     */
    FeedbackActivity _this;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.feedback_type)
    RadioGroup feedback_type;

    @BindView(R.id.feedback_message)
    EditText feedback_message;

    @BindView(R.id.feedback_phone)
    EditText feedback_phone;

    @BindView(R.id.submit)
    View submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        _this=this;
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Preselecting a type means getCheckedRadioButtonId always yields a real button when
        // submit looks it up.
        feedback_type.check(R.id.feedback_type_suggest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HuaTJ.add(new HuaTJinfo("FEEDBACK",""),"view","",getPageStayTime());
    }

    /**
     * Only the submit button is routed here; the other cases fall through to default.
     */
    @OnClick({R.id.submit})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.submit:

                String feedback_message_text=feedback_message.getText().toString().trim();
                // The text is trimmed first, so whitespace-only input is also rejected and no
                // request is sent.
                if(feedback_message_text.equals("")){
                    Toast.makeText(_this,"请填写您宝贵的意见呢",Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("content",feedback_message_text);
                RadioButton radioButton = ((RadioButton)getView(feedback_type.getCheckedRadioButtonId()));
                String types = radioButton.getText().toString();
                // Only the exact suggestion label maps to SUGGEST; any other checked button sends
                // BUG.
                params.put("type",(types.equals("改进建议")?"SUGGEST":"BUG"));
                // The contact is sent untrimmed and may be empty.
                params.put("contact",feedback_phone.getText().toString());
                MainApplication.getApiOkHttp().BianhuaPostApi("?m=feedback&c=post", params, new NetCallback() {
                    @Override
                    public void onResp(String response) {

                        // The success work runs on the UI thread because it touches views and
                        // finishes the activity.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                showToast("感谢您的反馈，我们将尽快处理");
                                feedback_message.setText("");
                                feedback_phone.setText("");
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFail(@NonNull String info) {
                        showToast(info);
                    }
                });
                break;
            default:
                break;
        }
    }
}
