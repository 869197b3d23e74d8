/*
 * Lets the user pick up to nine chat targets, either private users or hua_bar groups, and passes
 * them with the shared item to SharePreviewDialog. onCreate reads the intent into postData and
 * preview, then builds the recent-chat list and fetches its rows. Tapping choose_friend swaps that
 * list for a follower list loaded from the get_stars endpoint. Both lists read and write the same
 * selectedItems map, keyed by chat type plus target id, so a user picked in one list shows as
 * checked in the other. refreshSelectedCount mirrors the map size on the submit button, and
 * network replies reach the adapters through Handlers.
 */
package com.tortetra.main.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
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
import com.tortetra.main.adapter.BaseListAdapter;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.layout.ExpandListView;
import com.tortetra.main.layout.SharePreviewDialog;
import com.tortetra.main.model.ChatModel;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShareToTalkActivity extends BaseActivity {

    /**
     * Static handle to the live instance, used as the Context for avatar loading, the progress
     * dialog and the preview dialog.
     */
    public static ShareToTalkActivity _this;
    String TAG = "ShareToTalkActivity";
    @BindView(R.id.header)
    View header;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.item_box)
    ListView item_box;
    @BindView(R.id.choose_friend)
    View choose_friend;
    @BindView(R.id.item_more_scroll)
    ScrollView item_more_scroll;
    @BindView(R.id.item_more_user_box)
    ExpandListView item_more_user_box;
    /**
     * Backing list for userAdapter; initMoreFriendsHandle appends to it and never clears it.
     */
    ArrayList<UserModel> followers = new ArrayList<>();
    /**
     * Rows of the recent-chat list, each a flat JSONObject with type, type_name, type_val and
     * image, built in initTalks.
     */
    ArrayList<JSONObject> jsonObjects = new ArrayList<>();
    BaseListAdapter itemBoxAdapter;
    /**
     * Current selection, keyed by type + type_val (for example "private" followed by a uid). Both
     * click listeners keep its size at or below 9.
     */
    Map<String,JSONObject> selectedItems = new HashMap<>();
    /**
     * Request fields handed to SharePreviewDialog: message_type, an empty message and extend.
     */
    Map<String,String> postData = new HashMap<>();
    /**
     * Preview texts copied from the intent; a missing extra leaves a null value under its key.
     */
    Map<String,String> preview = new HashMap<>();
    ProgressDialog progressDialog;
    BaseListAdapter userAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_to_talk);
        _this = this;
        ButterKnife.bind(this);
        toolbar.setTitle("分享给朋友");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initData runs first so postData and preview are filled before any row or button can be
        // used.
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Only clear the static handle if it still points here, so a newer instance that already
        // replaced it is not wiped.
        if (_this == this) {
            _this = null;
        }
        super.onDestroy();
    }

    void initData(){
        Intent intent = getIntent();
        // All three extras item_type, item_object and item_id are required; if any is absent the
        // activity is closed.
        if(intent==null||!intent.hasExtra("item_type")||!intent.hasExtra("item_object")||!intent.hasExtra("item_id")){
            finish();
            return;
        }
        preview.put("image",intent.getStringExtra("image"));
        preview.put("title",intent.getStringExtra("title"));
        preview.put("content",intent.getStringExtra("content"));
        // The type is lowercased, so an item_type of "LINK" becomes message_type "link" and also
        // takes the link branch below.
        postData.put("message_type",intent.getStringExtra("item_type").toLowerCase());
        postData.put("message","");
        // For links, extend is the serialized item_object written as a JSON string. For any other
        // type it is just the item_id string.
        if(intent.getStringExtra("item_type").toLowerCase().equals("link"))
            postData.put("extend", JSONObject.toJSONString(intent.getSerializableExtra("item_object")));
        else
            postData.put("extend", intent.getStringExtra("item_id"));
    }

    void initViews(){
        itemBoxAdapter = new BaseListAdapter<JSONObject>(this,jsonObjects) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                ShareToTalkActivity.ShareToUserViewHolder holder;
                if (view == null) {
                    holder = new ShareToTalkActivity.ShareToUserViewHolder();
                    view = mInflater.inflate(R.layout.item_share_to_talk_content, null);
                    holder.avatar = (ImageView) view.findViewById(R.id.avatar);
                    holder.username = (TextView) view.findViewById(R.id.username);
                    holder.is_choosed = (ImageView) view.findViewById(R.id.is_choosed);
                    holder.is_group = view.findViewById(R.id.is_group);
                    holder.title = (TextView) view.findViewById(R.id.title);
                    view.setTag(holder);
                } else {
                    holder = (ShareToTalkActivity.ShareToUserViewHolder) view.getTag();
                }
                JSONObject item = getItem(position);
                GlideImageLoader.showAvatar(_this,holder.avatar,item.getString("image"));
                holder.username.setText(item.getString("type_name"));
                // Rows are recycled, so the check mark must be set on every bind from
                // selectedItems, never left from a previous row.
                holder.is_choosed.setVisibility(selectedItems.containsKey(item.getString("type")+item.getString("type_val"))?View.VISIBLE:View.GONE);
                // The group marker is shown only for hua_bar rows.
                holder.is_group.setVisibility(item.getString("type").equals("hua_bar")?View.VISIBLE:View.GONE);
                return view;
            }
        };
        item_box.setAdapter(itemBoxAdapter);
        item_box.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                JSONObject jsonObject = jsonObjects.get(pos);
                // selection key is the chat type followed by its target id
                String key = jsonObject.getString("type") + jsonObject.getString("type_val");
                // Tapping toggles the entry. The tapped view is updated in place instead of
                // rebinding the whole list.
                if(selectedItems.containsKey(key)){
                    selectedItems.remove(key);
                    view.findViewById(R.id.is_choosed).setVisibility(View.GONE);
                }else{
                    // The limit applies only when adding. With 9 selected, a tenth tap shows the
                    // toast and returns before refreshSelectedCount, so nothing changes; removing
                    // is always allowed.
                    if (selectedItems.size() >= 9) {
                        Toast.makeText(ShareToTalkActivity.this, "最多选择9个好友", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selectedItems.put(key,jsonObject);
                    view.findViewById(R.id.is_choosed).setVisibility(View.VISIBLE);
                }
                refreshSelectedCount();
            }
        });
        initTalks();
    }

    /**
     * Fetches every recent chat (type "all") and flattens each ChatModel into a row. A positive
     * code, an empty data array or a JSON parse error leaves the list empty.
     */
    void initTalks(){
        final Map<String,String> params = new HashMap<>();
        params.put("type","all");
        MainApplication.getApi().BianhuaGetApi("?m=chat&c=get_talk_list", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = JSON.parseObject(response);
                    if(json.getIntValue("code")>0) return;
                    JSONArray items = json.getJSONArray("data");
                    if(items==null||items.size()==0) return;
                    for (int i=0;i<items.size();i++){
                        Log.i(TAG,items.getString(i));
                        ChatModel item = items.getJSONObject(i).toJavaObject(ChatModel.class);
                        JSONObject tmp = new JSONObject();
                        tmp.put("type",item.getType());
                        // private rows take their name, id and avatar from the target user, and
                        // hua_bar rows from the target bar. Any other type still adds a row that
                        // holds only "type".
                        switch (item.getType()){
                            case "private":
                                tmp.put("type_name",item.getTarget_user().getUsername());
                                tmp.put("type_val",item.getTarget_user().getUid());
                                tmp.put("image",item.getTarget_user().getAvatar());
                                break;
                            case "hua_bar":
                                tmp.put("type_name",item.getTarget_bar().getName());
                                tmp.put("type_val",item.getTarget_bar().getId());
                                tmp.put("image",item.getTarget_bar().getThumb_img());
                                break;
                        }
                        jsonObjects.add(tmp);
                    }
                    // Only signal the adapter when at least one row was added.
                    if(jsonObjects.size()>0)
                        refreshItemBox.sendEmptyMessage(0);
                } catch (JSONException e) {
                }
            }
        },null);
    }


    Handler refreshItemBox = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            itemBoxAdapter.notifyDataSetChanged();
            item_box.smoothScrollBy(0,0);
        }
    };

    /**
     * Handles only what == 0. A message without a "data" bundle signals failure, but the adapter
     * is still notified so the list redraws with whatever followers it holds.
     */
    Handler initMoreFriendsHandle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            if(msg.what==0){
                if(bundle!=null&&bundle.containsKey("data")){
                    // The bundle carries the users array as a JSON string; each element is
                    // converted to a UserModel and appended.
                    JSONArray users = JSON.parseArray(bundle.getString("data"));
                    for (int i=0;i<users.size();i++){
                        followers.add(users.getJSONObject(i).toJavaObject(UserModel.class));
                    }
                }
                userAdapter.notifyDataSetChanged();
            }
        }
    };

    void loadMoreFriends(){
        item_box.setVisibility(View.GONE);
        item_more_scroll.setVisibility(View.VISIBLE);
        // The adapter is created before the request is sent, so userAdapter is set when the
        // handler calls notifyDataSetChanged.
        initUserViews();
        MainApplication.getApi().BianhuaGetApi("?m=user&c=get_stars", "&limit=9999", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, response);
                try {
                    JSONObject result = JSONObject.parseObject(response);
                    // A positive code, any parse exception and a network error all send the same
                    // empty message 0, so the follower list is redrawn on every outcome.
                    if(result.getIntValue("code")>0){
                        initMoreFriendsHandle.sendEmptyMessage(0);
                    }else {
                        Message message = initMoreFriendsHandle.obtainMessage();
                        Bundle bundle = new Bundle();
                        // Followers sit under data.users and are forwarded as a string inside a
                        // Bundle to the handler.
                        bundle.putString("data",result.getJSONObject("data").getString("users"));
                        message.setData(bundle);
                        message.what = 0;
                        message.sendToTarget();
                    }
                } catch (Exception e) {
                    initMoreFriendsHandle.sendEmptyMessage(0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                initMoreFriendsHandle.sendEmptyMessage(0);
            }
        });
        // The header is hidden and the dialog dismissed right after the request is queued, not
        // when the reply arrives.
        if(progressDialog!=null){
            header.setVisibility(View.GONE);
            progressDialog.dismiss();
        }
    }

    void initUserViews(){
        userAdapter = new BaseListAdapter<UserModel>(this ,followers){
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                ShareToTalkActivity.ShareToUserViewHolder holder;
                if (view == null) {
                    holder = new ShareToUserViewHolder();
                    view = mInflater.inflate(R.layout.item_share_to_talk_content, null);
                    holder.avatar = (ImageView) view.findViewById(R.id.avatar);
                    holder.username = (TextView) view.findViewById(R.id.username);
                    holder.is_choosed = (ImageView) view.findViewById(R.id.is_choosed);
                    holder.is_group = view.findViewById(R.id.is_group);
                    holder.title = (TextView) view.findViewById(R.id.title);
                    view.setTag(holder);
                } else {
                    holder = (ShareToTalkActivity.ShareToUserViewHolder) view.getTag();
                }
                UserModel item = getItem(position);
                GlideImageLoader.showAvatar(_this,holder.avatar,item.getAvatar());
                holder.username.setText(item.getUsername());
                // Uses the same "private"+uid key as private rows in the recent list, so a user
                // picked in either list shows as checked here.
                holder.is_choosed.setVisibility(selectedItems.containsKey("private"+item.getUid())?View.VISIBLE:View.GONE);
                holder.is_group.setVisibility(View.GONE);
                return view;
            }
        };
        item_more_user_box.setAdapter(userAdapter);
        item_more_user_box.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                UserModel userModel = followers.get(pos);
                String key = "private"+userModel.getUid();
                if(selectedItems.containsKey(key)){
                    selectedItems.remove(key);
                    view.findViewById(R.id.is_choosed).setVisibility(View.GONE);
                }else{
                    if (selectedItems.size() >= 9) {
                        Toast.makeText(ShareToTalkActivity.this, "最多选择9个好友", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Builds an entry in the same shape initTalks builds, so every value in
                    // selectedItems has the same four fields.
                    JSONObject tmp = new JSONObject();
                    tmp.put("type","private");
                    tmp.put("type_name",userModel.getUsername());
                    tmp.put("type_val",userModel.getUid());
                    tmp.put("image",userModel.getAvatar());
                    selectedItems.put(key,tmp);
                    view.findViewById(R.id.is_choosed).setVisibility(View.VISIBLE);
                }
                refreshSelectedCount();
            }
        });
    }

    /**
     * With 3 selected the button reads "下一步(3)" in the base color. With none it shows the plain
     * label in the content color.
     */
    void refreshSelectedCount(){
        if(selectedItems.size()>0) {
            submit.setText("下一步(" + selectedItems.size() + ")");
            submit.setTextColor(getResources().getColor(R.color.base));
        } else {
            submit.setText("下一步");
            submit.setTextColor(getResources().getColor(R.color.content));
        }
    }

    void initBarViews(){

    }

    @OnClick({R.id.choose_friend, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_friend:
                // A non-cancelable progress dialog is stored in progressDialog, which
                // loadMoreFriends dismisses.
                progressDialog = ProgressDialog.show(ShareToTalkActivity._this, "", "", false, false, null);
                loadMoreFriends();
                break;
            case R.id.submit:
                // Submit does nothing while the selection is empty.
                if(selectedItems.size()==0) return;
                SharePreviewDialog.show(_this, new CommonCallback() {
                    @Override
                    public void onCallbackResult(int i, Bundle bundle) {
                        // Result code 0 from the preview dialog closes this activity.
                        if(i==0){
                            finish();
                        };
                    }
                },selectedItems,preview.get("image"),preview.get("title"),preview.get("content"),postData);
            default:
                break;
        }
    }

    /**
     * Caches the row's child views in the view tag so recycled rows skip findViewById. Both
     * adapters share it because they use the same row layout.
     */
    private class ShareToUserViewHolder {
        public ImageView avatar;
        public ImageView is_choosed;
        public View is_group;
        public TextView title;
        public TextView username;
    }
}
