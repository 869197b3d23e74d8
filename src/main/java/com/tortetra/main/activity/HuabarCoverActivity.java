/*
 * Builds a cover screen with three sections of bars (my stars, guesses and hots), each filled by
 * its own GET request. Each section's request lives in a main-thread Handler. onResume,
 * pull-to-refresh and the two refresh buttons start these by sending an empty message, so each
 * fetch runs on a later pass of the main loop. Each response is parsed into HuabarModel objects
 * and swapped into the section's list on the UI thread before its adapter is notified. isInited
 * decides whether a resume reloads everything or only the stars section. One non-cancelable
 * loadingDialog is shared, and the guess and hots callbacks close it.
 */
package com.tortetra.main.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.adapter.HuabarCoverStarsAdapter;
import com.tortetra.main.adapter.HuabarListAdapter;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.layout.BaseItemDecoration;
import com.tortetra.main.model.HuabarModel;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class HuabarCoverActivity extends BaseActivity
{
    /**
     * Outer-activity reference used as the Context inside anonymous listeners and callbacks, where
     * plain this would be the inner object.
     */
    HuabarCoverActivity _this;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ptr_classic_layout)
    PtrClassicFrameLayout ptr_classic_layout;
    @BindView(R.id.bar_stars)
    View bar_stars;
    @BindView(R.id.bar_stars_below)
    View bar_stars_below;
    @BindView(R.id.bar_stars_more)
    View bar_stars_more;
    @BindView(R.id.bar_stars_listview)
    RecyclerView bar_stars_listview;
    HuabarCoverStarsAdapter starsAdapter;
    /**
     * Backing list for the horizontal stars row; it is cleared and refilled in place on the UI
     * thread, then starsAdapter is notified.
     */
    ArrayList<HuabarModel> barStarsList = new ArrayList<>();
    @BindView(R.id.bar_guess)
    View bar_guess;
    @BindView(R.id.bar_guess_more)
    View bar_guess_more;
    @BindView(R.id.bar_guess_listview)
    RecyclerView bar_guess_listview;
    @BindView(R.id.bar_guess_refresh)
    View bar_guess_refresh;
    HuabarListAdapter guessAdapter;
    /**
     * Holds at most three guesses, filled by refreshGuess.
     */
    ArrayList<HuabarModel> barGuessList = new ArrayList<>();
    @BindView(R.id.bar_hots)
    View bar_hots;
    @BindView(R.id.bar_hots_more)
    View bar_hots_more;
    @BindView(R.id.bar_hots_listview)
    RecyclerView bar_hots_listview;
    @BindView(R.id.bar_hots_refresh)
    View bar_hots_refresh;
    HuabarListAdapter hotsAdapter;
    /**
     * Holds every hot bar returned by refreshHots.
     */
    ArrayList<HuabarModel> barHotsList = new ArrayList<>();
    @BindView(R.id.bar_search)
    View bar_search;
    /**
     * True once initData has queued the three loads; onResume then only refreshes the stars, and
     * pull-to-refresh resets it to force a full reload.
     */
    boolean isInited = false;

    /**
     * Shared by onResume and both refresh buttons; it is shown non-cancelable, so only the guess
     * or hots callback closes it, whichever finishes first.
     */
    ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huabar_cover);
        // Binding has to run before initView, which reads the bound views.
        ButterKnife.bind(this);
        // Set before initView because the adapters and layout managers are built with it.
        _this = this;
        initView();
    }

    /**
     * The three more buttons open HuabarListActivity with a type extra that it maps to an endpoint
     * and title; search opens SearchActivity; the two refresh buttons reload just their own
     * section.
     */
    @OnClick({R.id.bar_stars_more, R.id.bar_guess_more, R.id.bar_guess_refresh, R.id.bar_hots_more, R.id.bar_search, R.id.bar_hots_refresh})
    void moreOnClick(View view)
    {
        Intent intent;
        switch (view.getId())
        {
            case R.id.bar_stars_more:
                intent = new Intent(_this, HuabarListActivity.class);
                intent.putExtra("type", "stars");
                startActivity(intent);
                break;
            case R.id.bar_guess_more:
                intent = new Intent(_this, HuabarListActivity.class);
                intent.putExtra("type", "guess");
                startActivity(intent);
                break;
            case R.id.bar_hots_more:
                intent = new Intent(_this, HuabarListActivity.class);
                intent.putExtra("type", "hots");
                startActivity(intent);
                break;
            case R.id.bar_search:
                intent = new Intent(_this, SearchActivity.class);
                intent.putExtra("type", "huabar");
                _this.startActivity(intent);
                break;
            case R.id.bar_guess_refresh:
                // The dialog is dismissed in refreshGuess's onFinal, on success or failure.
                loadingDialog = ProgressDialog.show(_this, "", "", false, false, null);
                refreshGuess.sendEmptyMessage(0);
                break;
            case R.id.bar_hots_refresh:
                // Closed by refreshHots's onFinal.
                loadingDialog = ProgressDialog.show(_this, "", "", false, false, null);
                refreshHots.sendEmptyMessage(0);
                break;
        }
    }

    void initView()
    {
        toolbar.setTitle("花吧");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        // Pull-to-refresh clears isInited first, otherwise initData would return at once after the
        // first load.
        ptr_classic_layout.setPtrHandler(new PtrHandler()
        {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                isInited = false;
                initData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                // A refresh only starts when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Horizontal drags are left to the content, so the horizontal stars row can scroll without
        // starting a refresh.
        ptr_classic_layout.disableWhenHorizontalMove(true);
        starsAdapter = new HuabarCoverStarsAdapter(barStarsList, _this);
        bar_stars_listview.setLayoutManager(new LinearLayoutManager(_this, LinearLayoutManager.HORIZONTAL, false));
        bar_stars_listview.setAdapter(starsAdapter);
        // Each list adapter receives the Handler that reloads its own section.
        guessAdapter = new HuabarListAdapter(barGuessList, _this,refreshGuess);
        bar_guess_listview.setLayoutManager(new LinearLayoutManager(_this, LinearLayoutManager.VERTICAL, false));
        bar_guess_listview.setAdapter(guessAdapter);
        // The guess list does not take part in nested scrolling with its parent; the hots list
        // below gets the same setup.
        bar_guess_listview.setNestedScrollingEnabled(false);
        bar_guess_listview.addItemDecoration(new BaseItemDecoration(getResources().getDrawable(R.drawable.divider_bg_small), LinearLayoutManager.VERTICAL));
        hotsAdapter = new HuabarListAdapter(barHotsList, _this,refreshHots);
        bar_hots_listview.setLayoutManager(new LinearLayoutManager(_this, LinearLayoutManager.VERTICAL, false));
        bar_hots_listview.setAdapter(hotsAdapter);
        bar_hots_listview.setNestedScrollingEnabled(false);
        bar_hots_listview.addItemDecoration(new BaseItemDecoration(getResources().getDrawable(R.drawable.divider_bg_small), LinearLayoutManager.VERTICAL));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // After the first load, a resume refetches only the stars, whose visibility depends on the
        // current user.
        if (isInited)
        {
            refreshMyStars.sendEmptyMessage(0);
        }
        else
        {
            // Full load behind the loading dialog.
            loadingDialog = ProgressDialog.show(_this, "", "", false, false, null);
            initData();
        }
    }

    void initData()
    {
        // Guard so repeated calls queue the three loads only once per reset of isInited.
        if (isInited)
            return;
        isInited = true;
        // Messages are only queued here; each request starts when its Handler runs on the main
        // loop and finishes later.
        refreshHots.sendEmptyMessage(0);
        refreshGuess.sendEmptyMessage(0);
        refreshMyStars.sendEmptyMessage(0);

        // Ends the pull-to-refresh header right away, without waiting for the queued requests.
        ptr_classic_layout.refreshComplete();

    }

    /**
     * Created during construction on the main thread, so each of these Handlers runs handleMessage
     * on the main loop; the message's what value is not read.
     */
    public Handler refreshMyStars = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            // Without a signed-in user, the stars section and the view below it are hidden and no
            // request is made.
            if (MainApplication.getCurrentUser() == null)
            {
                bar_stars.setVisibility(View.GONE);
                bar_stars_below.setVisibility(View.GONE);
                return;
            }
            else
            {
                bar_stars.setVisibility(View.VISIBLE);
                bar_stars_below.setVisibility(View.VISIBLE);
            }
            MainApplication.getApiOkHttp().BianhuaGetApi("?m=bar&c=get_my_bars", "", new NetCallback()
            {
                @Override
                public void onResp(String resp)
                {
                    // Expects a top-level data array; an empty array gives an empty row.
                    JSONArray data = JSONObject.parseObject(resp).getJSONArray("data");
                    final ArrayList<HuabarModel> list = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++)
                        list.add(new HuabarModel(data.getJSONObject(i)));
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            barStarsList.clear();
                            barStarsList.addAll(list);
                            starsAdapter.notifyDataSetChanged();
                        }
                    });
                }

                // On failure the current stars list stays as it is.
                @Override
                public void onFail(@NonNull String resp)
                {

                }
            });
        }
    };

    public Handler refreshGuess = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            MainApplication.getApiOkHttp().BianhuaGetApi("?m=bar&c=get_guess_bars", "", new NetCallback()
            {
                @Override
                public void onResp(String resp)
                {
                    JSONArray data = JSONObject.parseObject(resp).getJSONArray("data");
                    final ArrayList<HuabarModel> list = new ArrayList<>();
                    // only the first three guesses are shown on the cover
                    for (int i = 0; i < data.size(); i++)
                    {
                        list.add(new HuabarModel(data.getJSONObject(i)));
                        // Example: with five items the loop stops after adding the third; with two
                        // it keeps both.
                        if (list.size() == 3)
                            break;
                    }
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            barGuessList.clear();
                            barGuessList.addAll(list);
                            guessAdapter.notifyDataSetChanged();
                        }
                    });
                    // The dismissal is posted after the list swap, so it runs after it.
                    onFinal();
                }
                @Override
                public void onFail(@NonNull String resp)
                {
                    onFinal();
                }
                // Closes the shared dialog on the UI thread; the null check covers a call made
                // before any dialog was shown.
                void onFinal()
                {
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (loadingDialog != null)
                            {
                                loadingDialog.dismiss();
                            }
                        }
                    });
                }
            });
        }
    };

    public Handler refreshHots = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            MainApplication.getApiOkHttp().BianhuaGetApi("?m=bar&c=get_hot_bars", "", new NetCallback()
            {
                @Override
                public void onResp(String resp)
                {

                    // Unlike the guesses, every returned item is kept.
                    JSONArray data = JSONObject.parseObject(resp).getJSONArray("data");
                    final ArrayList<HuabarModel> list = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++)
                    {
                        list.add(new HuabarModel(data.getJSONObject(i)));
                    }
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            barHotsList.clear();
                            barHotsList.addAll(list);
                            hotsAdapter.notifyDataSetChanged();
                        }
                    });

                    onFinal();
                }

                @Override
                public void onFail(@NonNull String resp)
                {
                    onFinal();
                }

                // Same dismissal as refreshGuess; either request finishing closes the shared
                // dialog.
                void onFinal()
                {
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (loadingDialog != null)
                            {
                                loadingDialog.dismiss();
                            }
                        }
                    });
                }
            });
        }
    };
}
