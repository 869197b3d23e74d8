/*
 * Shows the user's friend list and returns the tapped friend to the caller. The list is fetched
 * once from onCreate. The network callback passes the response's data field in a message to
 * initFriendsHandler, which parses it into UserModel entries on the main thread and refreshes the
 * adapter, or shows a toast on failure.
 */
package com.tortetra.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.adapter.FillAtAdapter;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.view.LoadMoreRecyclerView;

import java.util.ArrayList;

public class FillAtActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    FillAtActivity _this;
    @BindView(R.id.item_box)
    LoadMoreRecyclerView item_box;

    FillAtAdapter adapter;
    String TAG = "FillAtActivity";
    /**
     * Shared with the adapter by reference, so appending to it and calling notifyDataSetChanged is
     * enough to show new rows.
     */
    ArrayList<UserModel> userModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_at);
        _this = this;

        ButterKnife.bind(_this);
        initView();
        initData();
    }

    void initView() {
        // Each row view's tag must hold a String. It becomes the action of the result Intent
        // returned with code 102.
        adapter = new FillAtAdapter(userModels, _this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(102, new Intent((String) v.getTag()));
                finish();
            }
        });

        toolbar.setTitle("我的好友");
        setSupportActionBar(toolbar);


        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });


        item_box.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        item_box.setAdapter(adapter);
    }

    void initData() {
        // limit=9999 asks for the whole list in a single request, and this activity does no paging
        // of its own.
        MainApplication.getApiOkHttp().BianhuaGetApi("?m=user&c=get_stars", "&ver=v2&limit=9999", new NetCallback() {
            @Override
            public void onResp(String data) {
                // The response is parsed on the callback thread, and only the text of its data
                // field crosses to the handler in a Bundle. A what of 0 means success and 1 means
                // failure.
                Message msg = initFriendsHandler.obtainMessage();
                Bundle bundle = new Bundle();

                JSONObject pObject = JSONObject.parseObject(data);
                bundle.putString("data", pObject.getString("data"));

                msg.setData(bundle);
                msg.what = 0;
                msg.sendToTarget();
            }

            @Override
            public void onFail(@NonNull String errorMsg) {
                initFriendsHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Created with no Looper argument, so it binds to the looper of the thread that constructs the
     * activity, which is where the adapter updates run.
     */
    Handler initFriendsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();

            if (msg.what == 0) {
                JSONArray pArray = JSON.parseArray(bundle.getString("data"));
                // Rows are appended, not replaced; initData runs once per activity, so the list
                // starts out empty.
                for (int i = 0; i < pArray.size(); i++) {
                    userModels.add(pArray.getObject(i, UserModel.class));
                }
                adapter.notifyDataSetChanged();
            } else if (msg.what == 1) {
                Toast.makeText(_this, "获取好友列表失败", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
