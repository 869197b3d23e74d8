/*
 * Shows one question with a paged list of its answers and a bottom input panel for posting a text
 * or single-image answer, optionally as a reply to one answer. onCreate binds the views, initView
 * wires the toolbar, list and input listeners, and initData gets the question from the intent or
 * from the network before any answers are loaded. Text and image sends both become a Message
 * handled by sendMessageHandle, which builds the post fields and uploads them on a new thread.
 * After a successful upload the list is reloaded and resetReply puts the panel back to its default
 * state. The methods share state through question, answers, last_id and replyToAnswer.
 */
package com.tortetra.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.adapter.QaAnswersAdapter;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.LikeHelper;
import com.tortetra.main.dialog.ShareDialog;
import com.tortetra.main.model.QaModel;
import com.tortetra.main.model.QanswerModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.view.LoadMoreRecyclerView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QaActivity extends BaseActivity {
    /**
     * Lets anonymous listeners reach the activity, where a bare this would mean the listener
     * itself.
     */
    QaActivity _this;
    String TAG = "QaActivity";

    // 加载类型: 1 最新数据, -1 下一页, 0 清空后重新加载
    static int LOAD_NEW = 1, LOAD_NEXT = -1, LOAD_AUTO = 0;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ptr_classic_layout)
    PtrClassicFrameLayout ptr_classic_layout;
    @BindView(R.id.post_detail_box)
    LoadMoreRecyclerView post_detail_box;
    /**
     * Paging cursor taken from the last answers response; it is sent only when loading the next
     * page.
     */
    String last_id;
    /**
     * Backing list handed to qaAnswersAdapter; each change to it is followed by a notify call on
     * the adapter.
     */
    ArrayList<QanswerModel> answers = new ArrayList<>();
    QaAnswersAdapter qaAnswersAdapter;

    @BindView(R.id.inputbox)
    View inputbox;
    /**
     * Read by loadAnswerData, the send handler and the share callback, so those paths expect it to
     * be set before they run.
     */
    QaModel question;

    @BindView(R.id.input_text)
    ImageView input_text;
    @BindView(R.id.input_image)
    ImageView input_image;
    @BindView(R.id.edittext_message)
    EditText edittext_message;
    @BindView(R.id.input_submit)
    TextView input_submit;

    // 被回复的回答数据[回复某人用]
    QanswerModel replyToAnswer;
    @BindView(R.id.bottom_comment_shadow)
    View bottom_comment_shadow; // 评论区域的遮罩层[输入聚焦时所有点击事件拦截]
    /**
     * Rebuilt on every send by sendMessageHandle.
     */
    Map<String, String> postData;
    List<File> attachs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa);
        _this = this;
        ButterKnife.bind(this);
        initView();
        initData();
    }

    void initView() {
        toolbar.setTitle("提问详情");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
        toolbar.inflateMenu(R.menu.menu_share);
        // 分享
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_action_share) {
                    // On a share result the count string is parsed, incremented and stored back,
                    // e.g. "5" becomes "6"; a non-numeric count makes Integer.valueOf throw.
                    ShareDialog.getInstance(_this).setCallback(new CommonCallback() {
                        @Override
                        public void onCallbackResult(int i, Bundle bundle) {
                            question.setShare_count(String.valueOf(Integer.valueOf(question.getShare_count()) + 1));
                        }
                    }).show("QA", question);
                }
                // The click is always reported as not handled, including the share item.
                return false;
            }
        });

        // PtrFrameLayout 设置属性
        ptr_classic_layout.setPtrHandler(new PtrHandler() {
            // Always returning false means a pull never starts a refresh, so onRefreshBegin has
            // nothing to do.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
            }
        });

        // -------------------- 回答列表 相关 begin
        post_detail_box.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        qaAnswersAdapter = new QaAnswersAdapter(answers, this);
        post_detail_box.setAdapter(qaAnswersAdapter);
        // Reaching the end of the list asks for the page after last_id.
        post_detail_box.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {

            @Override
            public void onLoadMore() {
                loadAnswerData(LOAD_NEXT);
            }
        });
        // ------------------------ 回答列表 相关 end

        edittext_message.setOnKeyListener(new View.OnKeyListener() {
            // The back key is consumed while the edit text handles keys, so it resets the reply
            // panel instead of leaving the screen. The listener sees both key down and key up.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    resetReply();
                    return true;
                }
                return false;
            }
        });
        // 输入框获得焦点时显示遮罩层, 未登录则跳转登录
        edittext_message.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Without a logged-in user, focusing opens the login screen and the shadow stays
            // hidden; otherwise the shadow is shown so taps outside the input reach its click
            // handler.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (MainApplication.getCurrentUser() == null) {
                        startActivity(new Intent(_this, LoginActivity.class));
                        return;
                    }
                    bottom_comment_shadow.setVisibility(View.VISIBLE);
                }
            }
        });
        // Default hint; changeReplyComment replaces it and resetReply restores it.
        edittext_message.setHint("回答提问");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        toolbar.inflateMenu(R.menu.menu_share);
        return super.onCreateOptionsMenu(menu);
    }

    void initData() {
        // A QaModel passed as extra "qa" is used as is; otherwise the question is fetched by the
        // string extra "id".
        question = (QaModel) this.getIntent().getExtras().get("qa");
        if (question == null) {
            String qid = this.getIntent().getStringExtra("id");
            Map<String, String> param = new HashMap<>();
            param.put("id", qid);
            MainApplication.getApi().BianhuaGetApi("?m=qa&c=get", param, new Response.Listener<String>() {
                @Override
                public void onResponse(String result) {
                    JSONObject json = JSON.parseObject(result);
                    // A positive code is a server-side error: its msg is shown and the activity
                    // closes. getIntValue yields 0 when code is missing, so such a response is
                    // treated as success.
                    if (json.getIntValue("code") > 0) {
                        Toast.makeText(_this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }

                    question = json.getJSONObject("data").toJavaObject(QaModel.class);
                    // Redraws adapter position 0 after the question object has been replaced.
                    qaAnswersAdapter.notifyItemChanged(0);
                    // Answers load only after the fetch, since loadAnswerData reads
                    // question.getId().
                    loadAnswerData(LOAD_AUTO);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(_this, "网络繁忙", Toast.LENGTH_SHORT).show();
                    // Without the question the screen can't show anything, so a network error
                    // closes it.
                    finish();
                }
            });
        } else {
            loadAnswerData(LOAD_AUTO);
        }
    }

    /**
     * loadType picks the paging mode. LOAD_AUTO clears the list before adding the first page.
     * LOAD_NEXT sends last_id and appends. LOAD_NEW sends no cursor and does not clear, so its
     * caller empties the list first.
     */
    void loadAnswerData(final int loadType) {
        Map<String, String> param = new HashMap<>();
        param.put("qid", question.getId());
        if (loadType == LOAD_NEXT) {
            // A null or empty cursor is left out of the request entirely.
            if (last_id != null && !last_id.equals("")) {
                param.put("last_id", last_id);
            }
        }
        MainApplication.getApi().BianhuaGetApi("?m=qa&c=get_answers_by_qid"
                , param, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        Log.d(TAG, result);

                        boolean hasNext = false; // 是否有下一页
                        try {
                            JSONObject json = JSONObject.parseObject(result);

                            if (json.getIntValue("code") > 0) {
                                Toast.makeText(_this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                            } else {
                                // The response keeps the rows in data.data, the next cursor in
                                // data.last_id and the more-pages flag in data.next.
                                JSONArray data = json.getJSONObject("data").getJSONArray("data");

                                if (loadType == LOAD_AUTO) {
                                    // The clear happens only after a successful parse, so a failed
                                    // reload leaves the old rows in place.
                                    answers.clear();
                                }
                                for (int i = 0; i < data.size(); i++) {
                                    QanswerModel answerModel = JSONObject.toJavaObject(data.getJSONObject(i), QanswerModel.class);
                                    // The like state comes from local storage, keyed by question
                                    // id, the type "QA" and the answer id.
                                    answerModel.setIs_like(LikeHelper.isLike(question.getId(), "QA", answerModel.getId()));
                                    answers.add(answerModel);
                                }
                                qaAnswersAdapter.notifyDataSetChanged();

                                last_id = json.getJSONObject("data").getString("last_id");
                                // last_id is stored before this line, so if "next" is missing the
                                // null Boolean fails to unbox and is caught. hasNext then stays
                                // false while the cursor has already advanced.
                                hasNext = json.getJSONObject("data").getBoolean("next");
                            }
                        } catch (Exception e) {
                            // 解析失败时按无下一页处理
                        }
                        // Called after success, server error or parse failure alike, so the
                        // load-more state always ends; false is passed whenever a next page is not
                        // confirmed.
                        post_detail_box.onLoadMoreComplete(hasNext);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(_this, "网络繁忙", Toast.LENGTH_SHORT).show();
                        // A network error ends loading through the no-argument variant, without a
                        // has-next flag.
                        post_detail_box.onLoadMoreComplete();
                    }
                }
        );
    }

    /**
     * One handler for the four bound views, told apart by view id.
     */
    @OnClick({R.id.input_text, R.id.input_image, R.id.input_submit, R.id.bottom_comment_shadow})
    void OnClick(View view) {
        switch (view.getId()) {
            // 按下文字
            case R.id.input_text:
                input_text.setVisibility(View.GONE);
                edittext_message.setVisibility(View.VISIBLE);
                break;
            // 发送信息
            case R.id.input_submit:
                // Whitespace-only text sends nothing; otherwise the untrimmed text is sent.
                if (edittext_message.getText().toString().trim().equals("")) {
                    break;
                }
                // Text goes through the same handler as images, so both share one upload path.
                Message send_message = sendMessageHandle.obtainMessage();
                Bundle msgb = new Bundle();
                msgb.putString("msg", edittext_message.getText().toString());
                send_message.setData(msgb);
                send_message.sendToTarget();
                break;
            case R.id.input_image:
                // Picking an image needs a logged-in user, just like focusing the text input.
                if (MainApplication.getCurrentUser() == null) {
                    startActivity(new Intent(_this, LoginActivity.class));
                    return;
                }
                // The shared picker instance is set to one image without cropping; the request
                // code 11111 is matched again in onActivityResult.
                ImagePicker.getInstance().setSelectLimit(1);
                ImagePicker.getInstance().setMultiMode(true);
                ImagePicker.getInstance().setCrop(false);
                startActivityForResult(new Intent(this, ImageGridActivity.class), 11111);
                break;
            // 评论阴影层点击恢复默认状态
            case R.id.bottom_comment_shadow:
                resetReply();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_CODE_ITEMS with request 11111 counts as a pick. Only the first image is sent, with
        // duration "0".
        if (requestCode == 11111 && resultCode == ImagePicker.RESULT_CODE_ITEMS) { // 选择的文件数据
            if (data == null) {
                return;
            }
            // Only the first item's path, width and height are read from the picker result.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            Message send_message = sendMessageHandle.obtainMessage();
            Bundle msgb = new Bundle();
            msgb.putString("attach", images.get(0).path);
            msgb.putString("duration", "0");
            msgb.putInt("width", images.get(0).width);
            msgb.putInt("height", images.get(0).height);
            send_message.setData(msgb);
            sendMessageHandle.sendMessage(send_message);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and can touch views before it starts the upload thread.
     */
    Handler sendMessageHandle = new Handler() {
        @Override
        public void handleMessage(Message inputMessage) {
            super.handleMessage(inputMessage);

            CommonUtils.closeIMM(edittext_message);
            Bundle msgData = inputMessage.getData();

            postData = new HashMap<>();
            // Missing keys become "": a text send posts duration "", and an image send posts
            // message "" with duration "0".
            postData.put("message", msgData.containsKey("msg") ? msgData.getString("msg") : "");
            postData.put("qid", question.getId());
            postData.put("duration", msgData.containsKey("duration") ? msgData.getString("duration") : "");
            // reply_to is added only while a reply target is set by changeReplyComment.
            if (replyToAnswer != null) {
                postData.put("reply_to", replyToAnswer.getId());
            }
            // 附件相关
            attachs = new ArrayList<>();
            if (msgData.containsKey("attach")) {
                attachs.add(new File(msgData.getString("attach")));
            }

            // Final copies for the thread, since the next send replaces the postData and attachs
            // fields.
            final Map<String, String> sendData = postData;
            final List<File> sendAttachs = attachs;
            // The upload call is made from a new thread rather than from the handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MainApplication.getApi().BianhuaPostFileApi("?m=qa&c=answer"
                            , sendData
                            , new Response.Listener<String>() {
                                @Override
                                public void onResponse(String result) {
                                    try {
                                        JSONObject json = JSON.parseObject(result);
                                        if (json.getIntValue("code") > 0) {
                                            Toast.makeText(_this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        Toast.makeText(_this, "回复成功", Toast.LENGTH_SHORT).show();

                                        // ! 发送成功以后清空
                                        answers.clear();
                                        qaAnswersAdapter.notifyDataSetChanged();
                                        question.setAnswer_count(String.valueOf(Integer.valueOf(question.getAnswer_count()) + 1));
                                        loadAnswerData(LOAD_NEW);
                                    } catch (JSONException e) {
                                        Toast.makeText(_this, "网络繁忙", Toast.LENGTH_SHORT).show();
                                    }
                                    // Runs after success or a parse failure, but not after the
                                    // positive-code return above, which keeps the typed text and
                                    // reply target.
                                    resetReply();
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Toast.makeText(_this, "网络繁忙", Toast.LENGTH_SHORT).show();
                                    resetReply();
                                }
                            }, sendAttachs, "attach", true);
                }
            }).start();
        }
    };


    // 回复
    // 用户点击回答数据时需要更改形态
    // user 为空时使用 user_from 的用户名
    public void changeReplyComment(QanswerModel answerModel) {
        // Switches the panel to reply mode: the edit text is shown, both input buttons are hidden,
        // and focus is requested so the keyboard opens. Focusing also fires the focus listener,
        // which sends a logged-out user to login.
        edittext_message.setVisibility(View.VISIBLE);
        input_image.setVisibility(View.GONE);
        input_text.setVisibility(View.GONE);
        replyToAnswer = answerModel;
        edittext_message.requestFocus();
        bottom_comment_shadow.setVisibility(View.VISIBLE);
        // 弹出软键盘
        CommonUtils.openIMM(edittext_message);

        // The hint names the answer's user, or user_from when user is null, e.g. "回复 " followed by
        // that username.
        edittext_message.setHint("回复 " + (replyToAnswer.getUser() == null
                ? replyToAnswer.getUser_from() : replyToAnswer.getUser()
        ).getUsername());
    }

    // 恢复评论面板
    public void resetReply() {
        // Clears replyToAnswer and the typed text, closes the keyboard and hides the shadow, so
        // the next send is a plain answer to the question.
        edittext_message.setVisibility(View.VISIBLE);
        input_image.setVisibility(View.VISIBLE);
        input_text.setVisibility(View.GONE);
        replyToAnswer = null;
        edittext_message.setText("");
        CommonUtils.closeIMM(edittext_message);
        edittext_message.clearFocus();
        bottom_comment_shadow.setVisibility(View.GONE);

        edittext_message.setHint("回答提问");
    }

    @Override
    public void onBackPressed() {
        // Back goes through onFinish so the keyboard is closed before the activity ends.
        onFinish();
    }

    void onFinish() {
        CommonUtils.closeIMM(edittext_message);
        edittext_message.clearFocus();
        finish();
    }

    /**
     * Null until the fetch in initData finishes when the screen is opened by id.
     */
    public QaModel getQuestion() {
        return question;
    }


}
