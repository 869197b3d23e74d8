/*
 * Shows one full list of bars chosen by the type extra, which maps to a GET endpoint and a toolbar
 * title. Every onResume re-reads the extra and reloads, and pull-to-refresh reloads the same
 * endpoint. initData parses the response into HuabarModel objects, swaps them into the shared list
 * on the UI thread and ends the refresh header. For the stars type, an empty result replaces the
 * list with an empty-state text.
 */
package com.tortetra.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.adapter.HuabarListAdapter;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.model.HuabarModel;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class HuabarListActivity extends BaseActivity
{

    /**
     * Outer reference used as the Context inside anonymous classes.
     */
    HuabarListActivity _this;
    String TAG = "HuabarListActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ptr_classic_layout)
    PtrClassicFrameLayout ptr_classic_layout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    HuabarListAdapter huabarListAdapter;
    ArrayList<HuabarModel> huabarList = new ArrayList<>();

    /**
     * Stays empty unless the type extra matches one of the three cases, which onResume treats as
     * an invalid request.
     */
    String listApi = "";
    String title = "";
    /**
     * Kept for initData, where only the stars type toggles the empty view.
     */
    String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huabar_list);
        _this = this;
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.mipmap.top_return);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        ptr_classic_layout.setPtrHandler(new PtrHandler()
        {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                // Reuses the endpoint chosen in onResume.
                initData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // No Handler is passed here, unlike on the cover screen.
        huabarListAdapter = new HuabarListAdapter(huabarList, _this, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(huabarListAdapter);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("type"))
        {
            try{
                // A null string makes the switch throw NullPointerException, which the catch
                // swallows, leaving listApi empty on a first resume.
                switch (intent.getStringExtra("type"))
                {
                    case "stars":
                        listApi = "?m=bar&c=get_my_bars";
                        title = "我的花吧";
                        break;
                    case "guess":
                        listApi = "?m=bar&c=get_guess_bars";
                        title = "猜你喜欢";
                        break;
                    case "hots":
                        listApi = "?m=bar&c=get_hot_bars";
                        title = "人气花吧";
                        break;
                }
                // Set after the switch, so it keeps its old value if the switch throws.
                type = intent.getStringExtra("type");
            } catch (Exception e) {}
        }

        // Example: type "abc" matches no case, so listApi stays empty and the screen closes with a
        // toast.
        if (listApi.equals(""))
        {
            Toast.makeText(_this,"错误的类型",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        toolbar.setTitle(title);

        // Reloads on every resume, including a return from another screen.
        initData();
    }

    void initData()
    {
        MainApplication.getApiOkHttp().BianhuaGetApi(listApi,
                "",
                new NetCallback()
                {
                    @Override
                    public void onResp(String resp)
                    {
                        final ArrayList<HuabarModel> newList = new ArrayList<>();
                        // The whole list is built before the UI is touched, so the swap below
                        // happens in one step.
                        JSONArray data = JSONObject.parseObject(resp).getJSONArray("data");
                        for (int i = 0; i < data.size(); i++)
                            newList.add(new HuabarModel(data.getJSONObject(i)));

                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                huabarList.clear();
                                huabarList.addAll(newList);
                                huabarListAdapter.notifyDataSetChanged();
                                // Ends the pull-to-refresh header once the new data is in place.
                                ptr_classic_layout.refreshComplete();
                                if (type.equals("stars"))
                                    if (huabarList.size() == 0)
                                    {
                                        ptr_classic_layout.setVisibility(View.GONE);
                                        getView(R.id.emptyview_text).setVisibility(View.VISIBLE);
                                    }
                                    else
                                    {
                                        ptr_classic_layout.setVisibility(View.VISIBLE);
                                        getView(R.id.emptyview_text).setVisibility(View.GONE);
                                    }
                            }
                        });
                    }

                    @Override
                    public void onFail(@NonNull String resp)
                    {
                        // On failure the list keeps its old items and only the refresh header is
                        // ended.
                        showToast(resp);
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                ptr_classic_layout.refreshComplete();
                            }
                        });
                    }
                }
        );
    }
}
