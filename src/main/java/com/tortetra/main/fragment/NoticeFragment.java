/*
 * Shows the current user's chat list in a RecyclerView and keeps it up to date. onCreateView
 * inflates and binds the layout, sets up the header, toolbar, a disabled pull-to-refresh and the
 * adapter. Each onResume registers the fragment in AliyunMessageReceiver's shared handler list,
 * rechecks the logged-in user and reloads the list from the server; onPause unregisters it. While
 * registered, onMessage updates the unread state or adds a chat item for each incoming chat
 * message.
 */
package com.tortetra.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.activity.BaseActivity;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.activity.MainActivity;
import com.tortetra.main.activity.UserFollowersActivity;
import com.tortetra.main.adapter.NoticeFragmentAdapter;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.model.ChatModel;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.receiver.AliyunMessageReceiver;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NoticeFragment extends BaseFragment implements AliyunMessageReceiver.MessageHandler {
    @BindView(R.id.translation_header)
    View translation_header;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @BindView(R.id.ptr_classic_layout)
    PtrClassicFrameLayout ptr_classic_layout;
    @BindView(R.id.item_box)
    RecyclerView item_box;

    /**
     * Set in onCreate and not read anywhere in this class.
     */
    NoticeFragment _this;
    View fragment;
    Activity activity;


    NoticeFragmentAdapter noticeFragmentAdapter;
    /**
     * The user whose chats are listed; null means nobody is logged in, which makes load_chat_data
     * empty the list.
     */
    UserModel targetUser;
    /**
     * chatList is handed to the adapter's constructor, and every change to it here is followed by
     * a notify call on the adapter.
     */
    ArrayList<ChatModel> chatList = new ArrayList<>();

    String TAG = "NoticeFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this._this = this;
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the handler on pause means messages arriving while the fragment is not resumed
        // never reach onMessage.
        AliyunMessageReceiver.ehList.remove(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        AliyunMessageReceiver.ehList.add(this);
        // A missing user is compared as uid "0". When CommonUtils.isUserChanged reports a change,
        // targetUser is replaced by the current user, possibly null after a logout.
        String old_target_uid = (targetUser == null ? "0" : targetUser.getUid());
        if (CommonUtils.isUserChanged(old_target_uid)) {
            Log.i(TAG, "用户改变" + (targetUser == null ? "null" : targetUser.getUid()) + ":" + (MainApplication.getCurrentUser() == null ? "null" : MainApplication.getCurrentUser().getUid()));
            targetUser = MainApplication.getCurrentUser();
        }
        // The page view is recorded only when MainActivity exists and its notice tab is selected.
        if (MainActivity.staticMainActivity != null) {
            View tab = MainActivity.staticMainActivity.findViewById(R.id.tab_notice_box);
            if (tab.isSelected()) {
                HuaTJ.add(new HuaTJinfo("MESSAGE", ""), "view", "", this.getPageStayTime());
            }
        }

        // This relies on noticeFragmentAdapter and item_box being set in onCreateView, which the
        // fragment lifecycle runs before onResume.
        load_chat_data();
        noticeFragmentAdapter.notifyUnRead();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment = inflater.inflate(R.layout.fragment_notice, container, false);
        activity = getActivity();
        ButterKnife.bind(this, fragment);

        // The header view's height is set to the status bar height, so the content below starts
        // under the status bar.
        ViewGroup.LayoutParams layoutParams = translation_header.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusBarHeight(activity);
        translation_header.setLayoutParams(layoutParams);
        // On API 23 (M) and above the header is white; on older versions it uses the base color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            translation_header.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            translation_header.setBackgroundColor(getResources().getColor(R.color.base));
        }

        targetUser = MainApplication.getCurrentUser();
        toolbar.setTitle("");
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        // The toolbar's navigation button opens login when nobody is logged in, and the followers
        // screen otherwise.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainApplication.getCurrentUser() == null) {
                    startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    startActivity(new Intent(activity, UserFollowersActivity.class));
                }
            }
        });

        // checkCanDoRefresh always returns false, so a pull never starts a refresh. If one does
        // begin, it is completed at once.
        ptr_classic_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ptr_classic_layout.refreshComplete();
            }
        });


        // An IndexOutOfBoundsException thrown during a layout pass is caught and ignored, so that
        // pass is skipped instead of crashing the app.
        item_box.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {

                }
            }
        });
        noticeFragmentAdapter = new NoticeFragmentAdapter(chatList, activity);
        item_box.setAdapter(noticeFragmentAdapter);

        return fragment;
    }


    void load_chat_data() {
        // With no user, the list is emptied at once and no request is made.
        if (targetUser == null) {
            chatList.clear();
            item_box.getAdapter().notifyDataSetChanged();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", "all");
        // Requests all talks of the current user. The parsed list is built on the callback's
        // thread and only swapped into chatList on the UI thread.
        MainApplication.getApiOkHttp().BianhuaGetApi("?m=chat&c=get_talk_list", params, new NetCallback() {
            @Override
            public void onResp(String resp) {
                // Each reply replaces the whole list, and the adapter is redrawn on the UI thread.
                JSONArray chat_list = JSONObject.parseArray(resp);
                final ArrayList<ChatModel> newList = new ArrayList<>();
                for (int i = 0; i < chat_list.size(); i++) {
                    newList.add(chat_list.getJSONObject(i).toJavaObject(ChatModel.class));
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chatList.clear();
                        chatList.addAll(newList);
                        noticeFragmentAdapter.notifyDataSetChanged();
                    }
                });
            }

            // A failed request leaves the current list and adapter unchanged.
            @Override
            public void onFail(@NonNull String err) {
            }
        });
    }

    @Override
    public void onMessage(Intent intent) {
        String action = intent.getStringExtra("action");
        Log.i(TAG, "收到了消息" + action);

        // Only the actions "notifyUnRead" and "notifyChatMessage" are handled; any other action
        // string is ignored.
        switch (action) {
            case "notifyUnRead": {
                noticeFragmentAdapter.notifyUnRead();
                break;
            }
            case "notifyChatMessage": {
                // Any exception while parsing the message or starting the request is caught,
                // leaving the list as it was.
                try {
                    JSONObject chat_message_obj = JSONObject.parseObject(intent.getStringExtra("chat_message"));
                    String type = chat_message_obj.getString("type");
                    // For a private message, the sender is copied into target_user so the
                    // resulting ChatModel names the other party, and it is added without a server
                    // call.
                    if (type.equals("private")) {
                        JSONObject chat_message = JSONObject.parseObject(intent.getStringExtra("chat_message"));
                        chat_message.put("target_user", chat_message.getJSONObject("sender"));
                        ChatModel chatModel = JSONObject.toJavaObject(chat_message, ChatModel.class);
                        noticeFragmentAdapter.addItem(chatModel);
                    } else {
                        // Other message types fetch the talk from the server by type and type_val.
                        // Example: type "group" with type_val "12" sends target_type=group and
                        // target=12.
                        Map<String, String> params = new HashMap<>();
                        params.put("target_type", type);
                        params.put("target", JSONObject.parseObject(intent.getStringExtra("chat_message")).getString("type_val"));
                        MainApplication.getApiOkHttp().BianhuaGetApi("?m=chat&c=get_talk", params, new NetCallback() {
                            @Override
                            public void onResp(String resp) {
                                ChatModel chatModel = JSONObject.parseObject(resp, ChatModel.class);
                                // The fetched talk's last_talk_time is set from its message_time
                                // before it is added on the UI thread.
                                chatModel.setLast_talk_time(chatModel.getMessage_time());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        noticeFragmentAdapter.addItem(chatModel);
                                    }
                                });
                            }

                            @Override
                            public void onFail(@NonNull String err) {
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public String getAction() {
        // The fixed action string this handler reports through the MessageHandler interface.
        return ".fragment.notice";
    }
}
