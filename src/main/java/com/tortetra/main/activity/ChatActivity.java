/*
 * Shows one chat conversation, either private with a user or a group talk tied to a bar, and sends
 * text, image, voice and other typed messages to it. A logged-out user is sent to login. Otherwise
 * the talk comes from the intent's "talk" extra or from a get_talk request, and then history pages
 * load into the list. Each send passes through three handlers in turn: sendMessageHandle builds
 * the model and post data, onBuildSuccess adds the entry to the list, and onStartSend posts it.
 * Pushed intents reach onMessage.
 */
package com.tortetra.main.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.adapter.ChatMessageAdapter;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.BadgeHelper;
import com.tortetra.main.layout.AudioRecorderButton;
import com.tortetra.main.model.ChatMessageExtendObj;
import com.tortetra.main.model.ChatMessageModel;
import com.tortetra.main.model.ChatModel;
import com.tortetra.main.model.LinkModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatActivity extends BaseActivity {
    static String TAG = "ChatActivity";
    @Override
    public String getAction() {
        return ".activity.chat";
    }
    ChatActivity _this;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ptr_classic_layout)
    PtrClassicFrameLayout ptr_classic_layout;
    @BindView(R.id.item_box)
    RecyclerView item_box;
    @BindView(R.id.inputbox)
    View inputbox;
    @BindView(R.id.edittext_message)
    EditText edittext_message;
    @BindView(R.id.input_text)
    ImageView input_text;
    @BindView(R.id.input_submit)
    TextView input_submit;
    ImageView input_voice;
    AudioRecorderButton input_voice_button;
    ChatMessageAdapter chatMessageAdapter;
    /**
     * Stays null until the talk is resolved. In the hua_bar and uid cases that happens only after
     * a network reply, which is why refresh and onResume check it first.
     */
    ChatModel chat;
    int chat_type;
    int CHAT_TYPE_PRIVATE = 0;
    int CHAT_TYPE_HUA_BAR = 1;
    /**
     * Paging cursor sent as last_id. It starts at "0" for the first page and, after each non-empty
     * page, becomes the message id at position 0 of the adapter list.
     */
    String last_id = "0";
    /**
     * Overwritten with the message_time of the first array item of every non-empty page.
     * Integer.valueOf throws on a non-numeric time.
     */
    int initCompleteTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        _this = this;
        // finish() does not return, so return here to skip binding and setup below.
        if (MainApplication.getCurrentUser() == null) {
            Intent intent = new Intent(_this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // Binding happens only after the login check, so a finishing activity never touches its
        // views.
        ButterKnife.bind(this);

        // initViews must come first: initSetupData uses toolbar and chatMessageAdapter, which are
        // set up there.
        initViews();
        initSetupData();
    }

    void initViews(){
        //加载头部菜单
        toolbar.setNavigationIcon(R.mipmap.top_return);
        // The title stays empty until initSetupData or a get_talk reply sets the user or bar name.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        //标题栏后退事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //刷新控件
        ptr_classic_layout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pulling at the top loads the page older than last_id; the spinner ends at once.
                if (chat != null) {
                    getHistoryMessages(0);
                }
                ptr_classic_layout.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        //item box
        item_box.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // The adapter starts with an empty list. Both group paths in initSetupData call
        // setPrivate(false) on it before the first page is requested.
        chatMessageAdapter = new ChatMessageAdapter(_this,new ArrayList<ChatMessageModel>(),true);
        chatMessageAdapter.setGlide(glide);
        item_box.setAdapter(chatMessageAdapter);

        // Voice input: the mic icon swaps the text box for the hold-to-record button, input_text
        // swaps it back. A finished clip goes through the same handler chain as text and images,
        // with its length in seconds as the message's extend.
        input_voice = findViewById(R.id.input_voice);
        input_voice_button = findViewById(R.id.input_voice_button);
        input_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnClick(view);
            }
        });
        input_voice_button.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                // Going through the handler queues the build on the looper of the thread that
                // created sendMessageHandle. For example, a 3.5 s clip gives extend "3.5".
                Message m = sendMessageHandle.obtainMessage();
                Bundle b = new Bundle();
                b.putString("type","voice");
                b.putString("attach",filePath);
                b.putString("extend",String.valueOf(seconds));
                m.setData(b);
                m.sendToTarget();
            }
        });
    }

    void initSetupData(){
        Intent intent = getIntent();
        // The "target" extra selects how the talk is found. "talk_private" and "talk_hua_bar"
        // carry a ready ChatModel, while "hua_bar" and "uid" ask the server using target_val. Any
        // other value leaves chat null.
        switch (intent.getStringExtra("target")){
            case "talk_private":
                //从会话列表进入的
                if(!intent.getExtras().containsKey("talk")){
                    Toast.makeText(_this,"会话不存在",Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    this.chat = (ChatModel) intent.getExtras().get("talk");
                    // Logs a view event for this talk id together with the time spent on the page.
                    HuaTJ.add(new HuaTJinfo("CHAT",""),"view","id."+this.chat.getId(),getPageStayTime());
                    chat_type = CHAT_TYPE_PRIVATE;
                    toolbar.setTitle(this.chat.getTarget_user().getUsername());
                    getHistoryMessages(1);
                }
                break;
            case "talk_hua_bar":
                //从会话列表进入的
                if(!intent.getExtras().containsKey("talk")){
                    Toast.makeText(_this,"会话不存在",Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    this.chat = (ChatModel) intent.getExtras().get("talk");
                    HuaTJ.add(new HuaTJinfo("CHAT",""),"view","id."+this.chat.getId(),getPageStayTime());
                    chat_type = CHAT_TYPE_HUA_BAR;
                    toolbar.setTitle(this.chat.getTarget_bar().getName());
                    // The adapter is switched to group mode before getHistoryMessages(1) adds any
                    // items.
                    chatMessageAdapter.setPrivate(false);
                    getHistoryMessages(1);
                }
                break;
            case "hua_bar":
                Map<String,String> barTalkParams = new HashMap<>();
                barTalkParams.put("target_type","hua_bar");
                barTalkParams.put("target",intent.getStringExtra("target_val"));
                // The get_talk reply body is parsed directly into a ChatModel. The network
                // callback does its parsing and view updates through runOnUiThread.
                MainApplication.getApiOkHttp().BianhuaGetApi("?m=chat&c=get_talk", barTalkParams, new NetCallback() {
                    @Override
                    public void onResp(final String body) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                chat = JSONObject.parseObject(body,ChatModel.class);
                                HuaTJ.add(new HuaTJinfo("CHAT",""),"view","id."+chat.getId(),getPageStayTime());
                                chatMessageAdapter.setPrivate(false);
                                chat_type = CHAT_TYPE_HUA_BAR;
                                toolbar.setTitle(chat.getTarget_bar().getName());
                                getHistoryMessages(1);
                            }
                        });
                    }

                    @Override
                    public void onFail(@NonNull String st) {
                        showToast(st);
                        // A failed lookup leaves chat null, so the screen closes instead of
                        // waiting on a talk that never arrives.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }
                });
                break;
            case "uid":
                Map<String,String> userTalkParams= new HashMap<>();
                userTalkParams.put("target_type","uid");
                userTalkParams.put("target",intent.getStringExtra("target_val"));
                MainApplication.getApiOkHttp().BianhuaGetApi("?m=chat&c=get_talk", userTalkParams, new NetCallback() {
                    @Override
                    public void onResp(final String body) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                chat = JSONObject.parseObject(body,ChatModel.class);
                                HuaTJ.add(new HuaTJinfo("CHAT",""),"view","id."+chat.getId(),getPageStayTime());
                                chat_type = CHAT_TYPE_PRIVATE;
                                toolbar.setTitle(chat.getTarget_user().getUsername());
                                getHistoryMessages(1);
                            }
                        });
                    }

                    @Override
                    public void onFail(@NonNull String st) {
                        showToast(st);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }
                });
                break;
        }

    }


    /**
     * Requests one page for this talk with the current last_id. Each returned item is inserted and
     * then announced as inserted at position 0, so the page ends up above what is already listed.
     * Afterwards the list scrolls to index array.size() - 1 and last_id is taken from position 0.
     * For example, a 20-item page scrolls to position 19.
     */
    void getHistoryMessages(final int type){
        //type 1 initData,     otherWise loadmore
        final boolean isInitData = type == 1;

        Map<String,String> params = new HashMap<>();
        params.put("talk_id",chat.getId());
        params.put("last_id",last_id);
        MainApplication.getApiOkHttp().BianhuaGetApi("?m=chat&c=get_messages", params, new NetCallback() {
            @Override
            public void onResp(final String body) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = JSONObject.parseObject(body);
                        JSONArray array = jsonObject.getJSONArray("data");
                        // An empty page returns before last_id is updated, so a later pull sends
                        // the same cursor again.
                        if(array.size() == 0){
                            return;
                        }
                        for(int i = 0;i<array.size();i++){
                            ChatMessageModel item = JSONObject.toJavaObject(array.getJSONObject(i),ChatMessageModel.class);
                            // Messages sent by the current user get the same local flag that
                            // sendMessageHandle sets on outgoing messages.
                            if (item.getSender_uid().equals(MainApplication.getCurrentUser().getUid())) {
                                item.setLocal(true);
                            }
                            chatMessageAdapter.insertItem(item);
                            // Only the first array item of each page sets initCompleteTime.
                            if(i == 0){
                                initCompleteTime = Integer.valueOf(item.getMessage_time());
                            }
                            chatMessageAdapter.notifyItemInserted(0);
                            if(isInitData) {
                                // On the first load, each item queues its own what == 1 message
                                // one second later. Each one scrolls to the current last item,
                                // after the list has had time to lay out.
                                scrollToEnd.sendEmptyMessageDelayed(1, 1000);
                            }
                        }
                        item_box.scrollToPosition(array.size() - 1);
                        last_id = chatMessageAdapter.mList.get(0).getMessage_id();
                    }
                });
            }

            @Override
            public void onFail(@NonNull String st) {
                showToast(st);
            }
        });
        // This runs as soon as the request is queued, not when the reply arrives, so every history
        // load also sends clear_new_message.
        setReaded();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(chat!=null) {
            // Logs the view again on each resume, but only once the talk is known.
            HuaTJ.add(new HuaTJinfo("CHAT", ""), "view", "id."+chat.getId(), getPageStayTime());
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }



    /**
     * what == 1 always scrolls to the last item. Any other value scrolls only when the last
     * visible position is the second-to-last, meaning the user was at the bottom before one item
     * was appended. With 10 items, last visible 8 scrolls to 9, while last visible 5 stays put.
     * onMessage passes a message time as what, so it takes the second branch unless that time is
     * exactly 1.
     */
    public Handler scrollToEnd = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                item_box.smoothScrollToPosition(chatMessageAdapter.getItemCount() - 1);
                return;
            }
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) item_box.getLayoutManager();
            if(linearLayoutManager.findLastVisibleItemPosition() == chatMessageAdapter.getItemCount() - 2){
                item_box.smoothScrollToPosition(chatMessageAdapter.getItemCount() - 1);
            }

        }
    };



    @OnClick({R.id.input_image,R.id.input_submit,R.id.input_text})
    void OnClick(View view){
            switch (view.getId()){
                case R.id.input_image:
                    // The picker is limited to one image without cropping. Request code 11111 is
                    // matched in onActivityResult.
                    ImagePicker.getInstance().setSelectLimit(1);
                    ImagePicker.getInstance().setMultiMode(true);
                    ImagePicker.getInstance().setCrop(false);
                    Intent intent = new Intent(this, ImageGridActivity.class);
                    startActivityForResult(intent,11111);
                    break;
                case R.id.input_submit:
                    String msg = edittext_message.getText().toString();
                    // Only an exactly empty string is ignored, so whitespace-only text is still
                    // sent.
                    if(msg.equals("")){
                        return;
                    }
                    CommonUtils.closeIMM(edittext_message);
                    edittext_message.setText("");
                    edittext_message.clearFocus();
                    Message m = sendMessageHandle.obtainMessage();
                    Bundle b = new Bundle();
                    b.putString("type","text");
                    b.putString("msg",msg);
                    m.setData(b);
                    m.sendToTarget();
                    break;
                case R.id.input_voice:
                    // The permission request is asynchronous, so the input switches to the record
                    // button whether or not permission has been granted yet.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 11112);
                    }
                    CommonUtils.closeIMM(edittext_message);
                    input_voice.setVisibility(View.GONE);
                    edittext_message.setVisibility(View.GONE);
                    input_text.setVisibility(View.VISIBLE);
                    input_voice_button.setVisibility(View.VISIBLE);
                    break;
                case R.id.input_text:
                    input_text.setVisibility(View.GONE);
                    edittext_message.setVisibility(View.VISIBLE);
                    input_voice_button.setVisibility(View.GONE);
                    input_voice.setVisibility(View.VISIBLE);
                    break;
                    default: break;
            }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 11111:
                // Only the picker's own result code is handled. With a select limit of 1, just the
                // first item is used, and its path, width and height go into the bundle.
                if(resultCode == ImagePicker.RESULT_CODE_ITEMS){
                    if(data==null){
                        return;
                    }
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    Message m = sendMessageHandle.obtainMessage();
                    Bundle b = new Bundle();
                    b.putString("type","image");
                    b.putString("attach",images.get(0).path);
                    b.putInt("width",images.get(0).width);
                    b.putInt("height",images.get(0).height);
                    m.setData(b);
                    // This is queued 500 ms later instead of being sent at once like text and
                    // voice.
                    sendMessageHandle.sendMessageDelayed(m,500);
                }
                break;
            default: break;
        }
    }


    List<File> attachs;
    Map<String,String> postData;
    /**
     * Builds an outgoing message from the bundle. "type" is required; msg, attach, extend, link
     * and extend_obj are optional. The local model is marked as sent and local and stamped with
     * the current time in whole seconds; for example, 5,250 ms gives "5". The model and copies of
     * the post data are then handed to onBuildSuccess.
     */
    Handler sendMessageHandle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String message = "";
            File attach = null;
            String message_extend = null;
            LinkModel linkModel = null;
            JSONObject extend_obj = null;
            Bundle bundle = msg.getData();
            String message_type = bundle.getString("type");
            if(bundle.containsKey("msg")){
                message = bundle.getString("msg");
            }
            if(bundle.containsKey("attach")){
                attach = new File(bundle.getString("attach"));
            }
            if(bundle.containsKey("extend")){
                message_extend = bundle.getString("extend");
            }
            if(bundle.containsKey("link")){
                linkModel = (LinkModel)bundle.getSerializable("link");
            }
            if(bundle.containsKey("extend_obj")){
                extend_obj = (JSONObject)bundle.getSerializable("extend_obj");
            }
            final ChatMessageModel chatMessageModel = new ChatMessageModel();
            chatMessageModel.setSend(true);
            // If an exception occurs here, for example a null attach for an image or a null type
            // reaching the switch, the error is logged and the message is dropped before it
            // reaches the list or the server.
            try {
                chatMessageModel.setLocal(true);
                chatMessageModel.setMessage(message);
                chatMessageModel.setMessage_type(message_type);
                chatMessageModel.setSender_uid(MainApplication.getCurrentUser().getUid());
                chatMessageModel.setMessage_time(String.valueOf(System.currentTimeMillis()/1000));
                chatMessageModel.setMessage_extend(message_extend);
                chatMessageModel.setMessage(message);
                ChatMessageExtendObj chatMessageExtendObj = new ChatMessageExtendObj();
                switch (message_type){
                    case "text":
                        break;
                    case "image":
                        // For image and voice, the local model shows the file's absolute path,
                        // while postData still carries the original msg text and the file travels
                        // as an attachment.
                        chatMessageModel.setMessage(attach.getAbsolutePath());
                        chatMessageModel.setImage_width(bundle.getInt("width"));
                        chatMessageModel.setImage_height(bundle.getInt("height"));
                        break;
                    case "voice":
                        chatMessageModel.setMessage(attach.getAbsolutePath());
                        break;
                    case "link":
                        chatMessageExtendObj.setLink_image(linkModel.getLink_image());
                        chatMessageExtendObj.setLink_title(linkModel.getLink_title());
                        chatMessageExtendObj.setLink_url(linkModel.getLink_url());
                        chatMessageModel.setExtend_obj(chatMessageExtendObj);
                        break;
                    case "hua_bar":
                    case "hua_list":
                    case "product":
                    case "article":
                        // Fields are read from extend_obj by key, so a missing key sets null on
                        // the extend object.
                        chatMessageExtendObj.setId(extend_obj.getString("id"));
                        chatMessageExtendObj.setIntroduction(extend_obj.getString("introduction"));
                        chatMessageExtendObj.setName(extend_obj.getString("name"));
                        chatMessageExtendObj.setThumb_img(extend_obj.getString("thumb_img"));
                        chatMessageModel.setExtend_obj(chatMessageExtendObj);
                        break;
                    default:break;
                }
            }catch (Exception e){
                e.printStackTrace();
                Log.e(TAG, "组装待发送数据失败");
                return;
            }
            // The random 10-character hashcode is set only on the local model by onBuildSuccess;
            // postData does not carry it.
            String hashcode = CommonUtils.getRandomString(10);
            // The type is lowercased only after the model and switch have used it. A type such as
            // "Text" therefore falls to the default case locally, while the server receives
            // "text".
            message_type = message_type.toLowerCase();
            //开始构造发送数据
            postData = new HashMap<>();
            postData.put("message_type",message_type);
            postData.put("message",message);
            postData.put("talk_id",chat.getId());
            // A link message sends the whole LinkModel as JSON in extend. Other types send
            // message_extend or an empty string, for example "3.5" for a voice clip.
            if(linkModel != null){
                postData.put("extend",JSONObject.toJSONString(linkModel));
            }else{
                postData.put("extend",message_extend == null?"":message_extend);
            }
            // postData and attachs are fields, not locals. Copies travel with the message so
            // onStartSend uploads this build's data.
            attachs = new ArrayList<>();
            if(attach !=null){
                attachs.add(attach);
            }
            Message builtMessage = onBuildSuccess.obtainMessage();
            Bundle builtData = new Bundle();
            builtData.putString("hashcode",hashcode);
            builtData.putSerializable("postData",new HashMap<String,String>(postData));
            builtData.putSerializable("attachs",new ArrayList<File>(attachs));
            builtMessage.setData(builtData);
            builtMessage.obj = chatMessageModel;
            builtMessage.sendToTarget();
        }
    };



    /**
     * Appends the built model to the list, scrolls to it, and then forwards the same bundle and
     * model object to onStartSend 100 ms later. That object is what a failed send looks up to
     * remove.
     */
    Handler onBuildSuccess = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChatMessageModel chatMessageModel = (ChatMessageModel) msg.obj;
            chatMessageModel.setHashcode(msg.getData().getString("hashcode"));
            chatMessageAdapter.addItem(chatMessageModel);
            item_box.smoothScrollToPosition(chatMessageAdapter.getItemCount() - 1);
            Message startSendMessage = onStartSend.obtainMessage();
            startSendMessage.setData(msg.getData());
            startSendMessage.obj = chatMessageModel;
            onStartSend.sendMessageDelayed(startSendMessage,100);
        }
    };
    Handler onStartSend = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            // Logs a click event for every send attempt, before the request goes out.
            HuaTJ.add(new HuaTJinfo("CHAT","POST_MESSAGE"),"click",chat.getId(),getPageStayTime());

            final ChatMessageModel sentModel = (ChatMessageModel) msg.obj;
            Map<String,String> sendData = (Map<String,String>) msg.getData().getSerializable("postData");
            List<File> sendAttachs = (List<File>) msg.getData().getSerializable("attachs");
            // Attachments are posted under the form field "attach". onResp is empty, so on success
            // the local entry stays exactly as it was built.
            MainApplication.getApiOkHttp().BianhuaPostImageApi("?m=chat&c=send_message", sendData, new NetCallback() {
                @Override
                public void onResp(String body) {

                }

                @Override
                public void onFail(@NonNull String st) {
                    showToast(st);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Removes the optimistic entry of this send from the list.
                            for (int i = chatMessageAdapter.mList.size() - 1; i >= 0; i--) {
                                // The comparison is by reference, so only this send's own model is
                                // removed, even if another entry has equal content.
                                if (chatMessageAdapter.mList.get(i) == sentModel) {
                                    chatMessageAdapter.mList.remove(i);
                                    chatMessageAdapter.notifyItemRemoved(i);
                                    break;
                                }
                            }
                        }
                    });
                }
            },sendAttachs,"attach",true);
        }
    };


    @Override
    public void onMessage(Intent intent) {
                // Red-package notifications are passed to BaseActivity. Every other intent is
                // treated as a pushed chat message.
                if(intent != null &&
                        intent.hasExtra("action") &&
                        intent.getStringExtra("action").equals("notifyNewRedPackage")
                        ){
                    super.onMessage(intent);
                    return;
                }

            try {
                // The chat_message extra is parsed twice: once as a ChatModel to compare talk ids,
                // and once as a ChatMessageModel to get the message id. A null intent, extra or
                // chat throws, and the catch below swallows it.
                if (JSONObject.toJavaObject(JSONObject.parseObject(intent.getStringExtra("chat_message")), ChatModel.class).getId().equals(chat.getId())) {
                ChatMessageModel chatMessageModel = JSONObject.toJavaObject(JSONObject.parseObject(intent.getStringExtra("chat_message")), ChatMessageModel.class);

                    Map<String,String> param = new HashMap<>();
                    param.put("talk_id",chat.getId());
                    param.put("message_id",chatMessageModel.getMessage_id());
                    // The full message is fetched by id and then appended. A failed fetch adds
                    // nothing.
                    MainApplication.getApiOkHttp().BianhuaGetApi("?m=chat&c=get_single_message", param, new NetCallback() {
                        @Override
                        public void onResp(final String body) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ChatMessageModel chatMessageModel = JSONObject.parseObject(body,ChatMessageModel.class);
                                    chatMessageAdapter.addItem(chatMessageModel,true);
                                    item_box.smoothScrollToPosition(chatMessageAdapter.getItemCount() - 1);
                                }
                            });
                        }

                        @Override
                        public void onFail(@NonNull String st) {

                        }
                    });
                    // This is queued right away rather than after the fetch, so it checks the
                    // scroll position before the new item is added.
                    scrollToEnd.sendEmptyMessage(Integer.valueOf(chatMessageModel.getMessage_time()));
                    setReaded();
                } else {
                    // Messages for other talks only raise the chat_message unread badge by one.
                    BadgeHelper.setUnReadInc("chat_message",1,true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Stays true for the rest of this activity, so the badge decrement in setReaded happens at
     * most once, even though clear_new_message is sent after every history load and every matching
     * push.
     */
    boolean readedCleared = false;

    /**
     * Asks the server to clear this talk's new-message count. It reads chat.getId(), so chat must
     * already be set.
     */
    void setReaded(){
        Map<String,String> param = new HashMap<>();
        param.put("talk_id",chat.getId());
        MainApplication.getApiOkHttp().BianhuaGetApi("?m=chat&c=clear_new_message", param, new NetCallback() {
            @Override
            public void onResp(String body) {
                // Decrements once by the talk's new_message count as it was when the talk was loaded.
                if (!readedCleared) {
                    readedCleared = true;
                    BadgeHelper.setUnReadDec("chat_message",Integer.valueOf(chat.getNew_message()),true);
                }
            }

            @Override
            public void onFail(String st) {

            }
        });
    }
}
