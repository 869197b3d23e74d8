/*
 * Shows the stores that support order import on two pages (page 0 from the "china" array, page 1
 * from "other"), fetches that list from the server once, and opens FetchMallActivity for the
 * chosen store. initViews builds both pages and the pager, then asks doLoadDataHandler to fill the
 * current page. Each page change asks again, and a per-page flag stops a page from loading twice.
 * When FetchMallActivity returns, onActivityResult reads the order text left in MainApplication
 * and posts it with targetStoreId. It then shows a result dialog that can lead to onFinish.
 * supportData, targetStoreId and selectedStore carry state between these steps.
 */
package com.tortetra.main.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.dialog.AfterImportDialog;
import com.tortetra.main.layout.BaseRecyclerViewViewHolder;
import com.tortetra.main.model.ImportSupportModel;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImportOrderActivity extends BaseActivity {
    ImportOrderActivity _this;
    /**
     * Used as the Log tag when onActivityResult logs the order text.
     */
    String TAG=ImportOrderActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.import_tips)
    TextView import_tips;

    //数据源
    JSONObject supportData;
    /**
     * Set when a store is opened, either by a row tap or through selectedStore. It is sent as
     * store_id by onActivityResult and passed to MyHuajiActivity by onFinish, and it stays empty
     * until a store is opened.
     */
    String targetStoreId = "";

    /**
     * Message codes sent to doLoadDataHandler. handleMessage never reads msg.what, so every code
     * triggers the same load.
     */
    static int LOAD_AUTO=0;
    static int LOAD_NEW=1;
    static int LOAD_NEXT=-1;

    /**
     * Root views of the two pages, indexed by pager position. The PagerAdapter hands out these
     * same instances, and each view's selected state marks its page as already loaded.
     */
    ArrayList<View> pagerContainter=new ArrayList<>();
    /**
     * Comes from the optional "store" extra. When set, the first successful list fetch opens that
     * store at once, and the result dialogs call finish instead of onFinish.
     */
    ImportSupportModel selectedStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.tortetra.main.R.layout.activity_import_order);
        ButterKnife.bind(this);
        _this=this;

        // Without the "store" extra, selectedStore stays null and the user picks a store from the
        // list.
        Intent intent=getIntent();
        if(intent!=null){
            if(intent.hasExtra("store")){
                selectedStore=(ImportSupportModel)intent.getSerializableExtra("store");
            }
        }

        // initViews uses the toolbar, tablayout and viewpager bound just above, so it must run
        // after ButterKnife.bind.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the page tag, the "view" action and getPageStayTime to HuaTJ.add on every resume,
        // not only the first.
        HuaTJ.add(new HuaTJinfo("IMPORT",""),"view","",getPageStayTime());
    }

    /**
     * Builds two pull-to-refresh pages, each with a vertical RecyclerView and its own empty
     * ImportSupportAdapter. It places them in the ViewPager and TabLayout, then sends LOAD_AUTO to
     * fill page 0.
     */
    void initViews(){
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //pagerContainer
        View pagerContent;
        PtrClassicFrameLayout recycler_frame_layout;
        RecyclerView item_box;
        //国内商家
        pagerContent= LayoutInflater.from(_this).inflate(com.tortetra.main.R.layout.ptr_frame_layout,null);
        recycler_frame_layout=(PtrClassicFrameLayout)pagerContent.findViewById(com.tortetra.main.R.id.ptr_classic_layout);
        recycler_frame_layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recycler_frame_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returning false stops a pull gesture from starting a refresh, so onRefreshBegin
                // is not reached by pulling.
                return false;
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                doLoadDataHandler.sendEmptyMessage(LOAD_NEW);
            }
        });
        // The handler later finds this same RecyclerView again by id through pagerContainter, to
        // reach its adapter.
        item_box=(RecyclerView)recycler_frame_layout.findViewById(R.id.item_box);
        //初始化列表样式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        item_box.setLayoutManager(linearLayoutManager);
        ImportSupportAdapter mAdapter;

        mAdapter =new ImportSupportAdapter(new ArrayList<ImportSupportModel>());
        item_box.setAdapter(mAdapter);
        pagerContainter.add(pagerContent);
        //国外商家
        pagerContent= LayoutInflater.from(_this).inflate(com.tortetra.main.R.layout.ptr_frame_layout,null);
        recycler_frame_layout=(PtrClassicFrameLayout)pagerContent.findViewById(com.tortetra.main.R.id.ptr_classic_layout);
        recycler_frame_layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recycler_frame_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });
        item_box=(RecyclerView)recycler_frame_layout.findViewById(R.id.item_box);
        linearLayoutManager = new LinearLayoutManager(_this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        item_box.setLayoutManager(linearLayoutManager);
        mAdapter =new ImportSupportAdapter(new ArrayList<ImportSupportModel>());
        item_box.setAdapter(mAdapter);
        pagerContainter.add(pagerContent);
        //填充数据
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {return pagerContainter.size();}
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {container.removeView(pagerContainter.get(position));}
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pagerContainter.get(position));
                return pagerContainter.get(position);}
            @Override
            public int getItemPosition(Object object) {return super.getItemPosition(object);}
            @Override
            public CharSequence getPageTitle(int position) {return null;}
            @Override
            public boolean isViewFromObject(View view, Object object) {return view==object;}
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
                // Any page change asks the handler to load. If the newly current page is already
                // marked loaded, the handler returns at once.
                doLoadDataHandler.sendEmptyMessage(LOAD_AUTO);
                String act;
                // "china" for page 0 and "other" otherwise, matching the JSON keys the handler
                // reads for each page.
                if(viewpager.getCurrentItem()==0){act = "china";}else {act = "other";}
                HuaTJ.add(new HuaTJinfo("IMPORT","CATEGORY"),"click",act,getPageStayTime());
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        // setupWithViewPager creates one tab per page. getPageTitle returns null, so the titles
        // are set only after setup, and tab 0 is selected.
        tablayout.setupWithViewPager(viewpager);
        tablayout.getTabAt(0).setText("国内商家").select();tablayout.getTabAt(1).setText("海外商家");

        // Fills page 0, the current item at this point.
        doLoadDataHandler.sendEmptyMessage(LOAD_AUTO);
    }

    /**
     * RecyclerView adapter for one page's stores. addItem appends without notifying, so the
     * handler calls notifyDataSetChanged once after each batch.
     */
    class ImportSupportAdapter extends RecyclerView.Adapter<ImportSupportAdapter.ImportSupportViewHolder> {
        ArrayList<ImportSupportModel> mList =new ArrayList<>();

        public ImportSupportAdapter(ArrayList<ImportSupportModel> mList) {
            // Keeps the passed list itself rather than a copy, replacing the field's initial empty
            // list. initViews passes a fresh empty list for each page.
            this.mList = mList;
        }
        @Override
        public ImportSupportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImportSupportViewHolder(LayoutInflater.from(_this).inflate(R.layout.vh_import_support,parent,false));
        }
        public void addItem(ImportSupportModel item){
            mList.add(item);
        }
        @Override
        public void onBindViewHolder(ImportSupportViewHolder holder, int position) {
            final ImportSupportModel importSupportModel= mList.get(position);
            // Asks CommonUtils.getOssImage for the logo at 40×40 dp (converted to px) and shows it
            // with a 4 dp corner radius.
            GlideImageLoader.showRoundUrlImage(_this,holder.thumb_img,CommonUtils.getOssImage(importSupportModel.getLogo(),ScreenUtils.dp2px(_this,40),ScreenUtils.dp2px(_this,40)), ScreenUtils.dp2px(_this,4));

            holder.title.setText(importSupportModel.getName());
            // A tap stores the row's store id in targetStoreId, which onActivityResult later sends
            // as store_id. It then opens FetchMallActivity with the model under "import_store" and
            // request code 10000.
            holder.support_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    targetStoreId = importSupportModel.getStore_id();
                    HuaTJ.add(new HuaTJinfo("IMPORT","STORE_LIST"),"click",targetStoreId,getPageStayTime());

                    Intent intent;
                    intent=new Intent(_this,FetchMallActivity.class);
                    intent.putExtra("import_store",importSupportModel);
                    startActivityForResult(intent,10000);
                }
            });
            // The status line shows only when last_import_time is non-empty. With a total of "5"
            // it reads "<time> 导入5件商品".
            if(importSupportModel.getLast_import_time().equals("")){
                holder.stat.setVisibility(View.GONE);
            }else{
                holder.stat.setVisibility(View.VISIBLE);
                holder.stat.setText(String.format("%s 导入%s件商品",importSupportModel.getLast_import_time(),importSupportModel.getTotal_import_products()));
            }
            // The count is compared as text, so only exactly "0" hides it. "12" shows "12人已导入".
            if(importSupportModel.getImport_user_count().equals("0")){
                holder.bought_count.setVisibility(View.GONE);
            }else{
                holder.bought_count.setVisibility(View.VISIBLE);
                holder.bought_count.setText(String.format("%s人已导入",importSupportModel.getImport_user_count()));
            }
        }
        @Override
        public int getItemCount() {
            return mList.size();
        }
        /**
         * Its fields are filled in the constructor by ButterKnife.bind through
         * ImportOrderActivity$ImportSupportAdapter$ImportSupportViewHolder_ViewBinding, and
         * onBindViewHolder reads them.
         */
        class ImportSupportViewHolder extends BaseRecyclerViewViewHolder {
            @BindView(R.id.support_box)
            View support_box;
            @BindView(R.id.thumb_img)
            ImageView thumb_img;
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.stat)
            TextView stat;
            @BindView(R.id.bought_count)
            TextView bought_count;
            ImportSupportViewHolder(View view){
                super(view);
                ButterKnife.bind(this,view);
            }
        }
    }


    /**
     * Loads the current page's list once, whatever the message code. It is built with the
     * no-argument Handler constructor as a field, so it uses the looper of the thread that
     * constructs the activity.
     */
    Handler doLoadDataHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //防止重复调用
            final int index=viewpager.getCurrentItem();
            // The flag is set before any request starts. A second message that arrives while the
            // fetch is still pending therefore returns here instead of adding rows twice.
            if(pagerContainter.get(index).isSelected()){
                return ;
            }
            pagerContainter.get(index).setSelected(true);
            final ImportSupportAdapter adapter=((ImportSupportAdapter)((RecyclerView)pagerContainter.get(index).findViewById(R.id.item_box)).getAdapter());
            //判断数据
            if(supportData==null){
                MainApplication.getApiOkHttp().BianhuaGetApi("?m=order_import&c=get_support_sites", "", new NetCallback() {
                    @Override
                    public void onResp(String res) {
                        supportData=JSONObject.parseObject(res);
                        JSONArray data;
                        // index was captured when the message was handled, so rows go to that page
                        // even if the user has swiped away since.
                        if(index==0){
                            data=supportData.getJSONArray("china");
                        }else{
                            data=supportData.getJSONArray("other");
                        }
                        // Each array entry becomes one ImportSupportModel row; an array of 3
                        // entries gives 3 rows. The rows are appended, and because each page loads
                        // once they form its whole list.
                        for(int i=0;i<data.size();i++){
                            adapter.addItem(data.getObject(i,ImportSupportModel.class));
                        }
                        // notifyDataSetChanged and the optional activity start are posted with
                        // runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();

                                //指定店铺
                                if(selectedStore!=null){
                                    targetStoreId=selectedStore.getStore_id();
                                    HuaTJ.add(new HuaTJinfo("IMPORT","STORE_LIST"),"click",targetStoreId,getPageStayTime());

                                    Intent intent;
                                    intent=new Intent(_this,FetchMallActivity.class);
                                    intent.putExtra("import_store",selectedStore);
                                    startActivityForResult(intent,10000);
                                }
                            }
                        });
                    }
                    @Override
                    public void onFail(@NonNull String errorInfo) {
                        ImportOrderActivity.this.showToast(errorInfo);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }
                });
            }else{
                // The cached branch runs directly on the handler's thread, so it notifies the
                // adapter without runOnUiThread.
                JSONArray data;
                if(index==0){
                    data=supportData.getJSONArray("china");
                }else{
                    data=supportData.getJSONArray("other");
                }
                for(int i=0;i<data.size();i++){
                    adapter.addItem(data.getJSONObject(i).toJavaObject(ImportSupportModel.class));
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data==null){
            return;
        }

        String orderStr;

        //读取数据
        boolean hasData=true;
        // "".concat returns a String with the same content as the stored order text.
        orderStr="".concat(MainApplication.getMainApp().getOrderStr());
        MainApplication.getMainApp().setOrderStr("");
        // With no order text, the toast explains why. No result dialog follows; only a post
        // without a callback is sent below.
        if(orderStr.equals("")){
            showToast("没有找到任何订单哦");
            hasData=false;
        }else{
            showToast("正在为您分析订单,请稍后");
            import_tips.setVisibility(View.GONE);
        }
        Log.i(TAG,orderStr);

        //错误内容
        String error_info="";
        // The fetch step is cleared the same way as the order text and is sent as error_info in
        // both branches.
        error_info="".concat(MainApplication.getMainApp().getFetchStep());
        MainApplication.getMainApp().setFetchStep("");

        // The same three fields are sent whether or not orders were found, so an empty order_data
        // still carries store_id and error_info.
        Map<String,String> params = new HashMap<String, String>();
        params.put("order_data",orderStr);
        params.put("store_id",targetStoreId);
        params.put("error_info",error_info);

        if(hasData){
            MainApplication.getApiOkHttp().BianhuaPostApi("?m=order_import&c=post_order", params, new NetCallback() {
                @Override
                public void onResp(String res) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The whole response is handled inside runOnUiThread, so the dialogs
                            // below are created on the UI thread.
                            JSONObject result = JSONObject.parseObject(res);
                            int imported_count = result.getIntValue("imported_count");
                            //更新用户订单导入数
                            MainApplication.getCurrentUser().setBought_count_all(String.valueOf(Integer.valueOf(MainApplication.getCurrentUser().getBought_count_all()) + Integer.valueOf(result.getString("imported_count"))));

                            // Matching users are shown in AfterImportDialog with the imported
                            // count. Callback type 1 opens AddFriendsActivity. Any other type
                            // leaves the screen: through onFinish without a selected store, or
                            // through a plain finish with one.
                            JSONArray same_users = result.getJSONArray("same_users");
                            if(same_users.size()>0){
                                ArrayList<UserModel> rows = new ArrayList<>();
                                for(int i=0;i<same_users.size();i++){
                                    rows.add(same_users.getJSONObject(i).toJavaObject(UserModel.class));
                                }

                                if(selectedStore==null){
                                    AfterImportDialog.getInstance(_this).showDialog(rows,String.valueOf(imported_count),new CommonCallback() {
                                        @Override
                                        public void onCallbackResult(int type, Bundle bundle) {
                                            if (type == 1) {
                                                Intent intent = new Intent(_this,AddFriendsActivity.class);
                                                startActivity(intent);
                                            } else {
                                                onFinish();
                                            }
                                        }
                                    });
                                }else{
                                    AfterImportDialog.getInstance(_this).showDialog(rows,String.valueOf(imported_count), new CommonCallback() {
                                        @Override
                                        public void onCallbackResult(int type, Bundle bundle) {
                                            if (type == 1) {
                                                Intent intent = new Intent(_this,AddFriendsActivity.class);
                                                startActivity(intent);
                                            } else {
                                                finish();
                                            }
                                        }
                                    });
                                }
                            }else{
                                // With no matching users, a plain count dialog is shown. Without
                                // selectedStore, "继续导入" only dismisses it so another store can be
                                // picked, and "查看商品" calls onFinish. With selectedStore there is
                                // only "确定", and any dismissal finishes the activity.
                                AlertDialog.Builder builder  = new AlertDialog.Builder(_this, AlertDialog.THEME_HOLO_LIGHT);
                                builder.setMessage(String.format("成功导入%s件商品", imported_count));
                                if(selectedStore==null){
                                    builder.setPositiveButton("继续导入",null).setNegativeButton("查看商品", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            onFinish();
                                        }
                                    });
                                }else{
                                    builder.setNegativeButton("确定", null);
                                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            finish();
                                        }
                                    });
                                }
                                // setCancelable(false) stops the back key and outside touches from
                                // dismissing the dialog, so one of the buttons must be used.
                                AlertDialog dialog=builder.setCancelable(false).create();
                                dialog.show();
                            }
                        }
                    });
                }
                @Override
                public void onFail(@NonNull String errorInfo) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder  = new AlertDialog.Builder(_this, AlertDialog.THEME_HOLO_LIGHT);
                            builder.setMessage(errorInfo);
                            if(selectedStore==null){
                                builder.setPositiveButton("继续导入",null).setNegativeButton("查看商品", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        onFinish();
                                    }
                                });
                            }else{
                                builder.setNegativeButton("确定", null);
                                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        finish();
                                    }
                                });
                            }
                            AlertDialog dialog=builder.setCancelable(false).create();
                            dialog.show();
                        }
                    });
                }
            });
        }else{
            //上传日志
            MainApplication.getApiOkHttp().BianhuaPostApi("?m=order_import&c=post_order", params, null);

            // With a selected store, the activity closes after an empty result. Otherwise the
            // store list stays open for another attempt.
            if(selectedStore!=null){
                finish();
            }
        }
    }

    //清空所有导入页面
    void onFinish(){
        // Opens MyHuajiActivity with targetStoreId under "store" and closes this activity. If
        // MyHuajiActivity._this is set, that instance is finished first, and the start and finish
        // are posted 500 ms later on tablayout. Otherwise both happen at once.
        Intent intent = new Intent(_this,MyHuajiActivity.class);
        intent.putExtra("store",targetStoreId);
        if(MyHuajiActivity._this != null){
            MyHuajiActivity._this.finish();
            tablayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(intent);
                    finish();
                }
            }, 500);
        }else{
            startActivity(intent);
            finish();
        }
    }

}
