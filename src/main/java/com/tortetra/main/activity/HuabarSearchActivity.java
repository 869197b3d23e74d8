/*
 * Searches bars by keyword. Pressing the keyboard's search action sends an empty message to a
 * handler, which clears the shown list, reads the trimmed query and requests results from the
 * server. The network callback parses the JSON array reply into models and hands them to the UI
 * thread with runOnUiThread to be appended. A sequence counter lets only the reply to the most
 * recent search reach the list. The adapter is built on the same list instance, so every change to
 * it becomes visible only after notifyDataSetChanged.
 */
package com.tortetra.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.adapter.HuabarListAdapter;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.model.HuabarModel;
import com.tortetra.main.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HuabarSearchActivity extends BaseActivity {

    HuabarSearchActivity self;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.search_edittext)
    EditText search_edittext;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    HuabarListAdapter huabarListAdapter;

    String TAG = "HuabarSearchActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huabar_search);
        self = this;
        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.mipmap.top_return);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The listener returns true for every action id, so the editor treats all actions
                // as handled, but only the search action starts a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { //处理事件
                    search_edittext.clearFocus();
                    CommonUtils.closeIMM(search_edittext);
                    doSearchHandle.sendEmptyMessage(0);
                }
                return true;
            }

        });

        // The adapter receives the same list object that the handler later clears and refills;
        // replacing the field with a new list would leave the adapter showing the old one.
        huabarListAdapter = new HuabarListAdapter(huabarList,self , null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(self);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(huabarListAdapter);
    }

    ArrayList<HuabarModel> huabarList = new ArrayList<HuabarModel>();

    /**
     * Counts searches started; each request captures its own value and compares it on reply.
     * Example: search A takes 1 and search B takes 2, so when A's reply arrives searchSeq is
     * already 2 and A's results are dropped.
     */
    int searchSeq = 0;

    Handler doSearchHandle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The increment runs before the empty-query check, so clearing the box also outdates
            // any reply still pending and keeps it from refilling the list.
            final int seq = ++searchSeq;
            huabarList.clear();
            huabarListAdapter.notifyDataSetChanged();
            String query = search_edittext.getText().toString().trim();
            if(query.equals("")) {
                return;
            }

            Map<String, String> params = new HashMap<String, String>();
            params.put("query", query);
            MainApplication.getApiOkHttp().BianhuaGetApi("?m=search&c=bar", params, new NetCallback() {
                @Override
                public void onResp(String response) {
                    // The reply must be a JSON array; each element becomes one model, and an empty
                    // array leaves the list empty.
                    JSONArray huabarsresp = JSONObject.parseArray(response);
                    final ArrayList<HuabarModel> results = new ArrayList<HuabarModel>();

                    for (int i = 0; i < huabarsresp.size(); i++){
                        results.add(new HuabarModel(huabarsresp.getJSONObject(i)));
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both this check and the increment run on the main thread, so
                            // searchSeq cannot change between the comparison and the addAll.
                            if (seq != searchSeq) {
                                return;
                            }
                            huabarList.addAll(results);
                            huabarListAdapter.notifyDataSetChanged();
                        }
                    });

                }

                @Override
                public void onFail(@NonNull String resp) {
                    // On failure the message is shown and the list stays as the handler cleared
                    // it.
                    showToast(resp);
                }
            });
                }
    };









}
