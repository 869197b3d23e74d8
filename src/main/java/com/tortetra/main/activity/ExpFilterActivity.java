/*
 * Lists the experience posts tied to one imported order product for the current user, and in
 * hualist mode lets the user pick one to write from. onCreate reads the product, and an optional
 * hualist, from the intent extras, starts the request in fillData and then builds the list in
 * initView; with no product it shows a toast and closes. The response is parsed into PostModels,
 * and only posts whose isExp is true are kept, each marked liked from LikeHelper. They are
 * appended to the shared expModels list and the adapter chosen in initView is notified. Whether
 * hualistModel is null picks both the adapter and what tapping an item does.
 */
package com.tortetra.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.adapter.ExpAdapter;
import com.tortetra.main.adapter.ExpForJoinHualistAdapter;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.LikeHelper;
import com.tortetra.main.layout.BaseItemDecoration;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.model.ImportedProductModel;
import com.tortetra.main.model.PostModel;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ProgressDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExpFilterActivity extends BaseActivity {

    /**
     * Static handle to the live instance; onDestroy clears it only if it still points at that same
     * instance.
     */
    public static ExpFilterActivity _this;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.filter_text)
    TextView filter_text;
    @BindView(R.id.item_box)
    RecyclerView item_box;

    /**
     * Backing list shared by reference with whichever adapter initView creates, so adding to it
     * and then notifying refreshes the list.
     */
    ArrayList<PostModel> expModels = new ArrayList<>();
    ExpAdapter expAdapter;

    ExpForJoinHualistAdapter expForJoinHualistAdapter;

    ImportedProductModel importedProductModel;
    HualistModel hualistModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exp_filter);
        _this=this;
        ButterKnife.bind(this);

        Intent intent=getIntent();
        if (intent != null && intent.hasExtra("import_product")) {

            importedProductModel=(ImportedProductModel)intent.getExtras().getSerializable("import_product");
            if(intent.hasExtra("hualist")){
                hualistModel=(HualistModel)intent.getExtras().getSerializable("hualist");
            }
            // fillData runs before initView, yet the adapters exist in time: its UI update is
            // posted to the main thread queue and runs only after onCreate returns.
            fillData();
            initView();
        }else{
            showToast("无效的商品");
            finish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Logs a view event with the page stay time on every resume, not only the first.
        HuaTJ.add(new HuaTJinfo("POSTS",""),"view","",getPageStayTime());
    }
    @Override
    protected void onDestroy() {
        if(_this==this){
            _this=null;
        }
        super.onDestroy();
    }
    void initView(){
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        item_box.setLayoutManager(new LinearLayoutManager(_this, LinearLayoutManager.VERTICAL, false));

        if(hualistModel==null){
            // Without a hualist, the plain post adapter is used with the POSTS tracking tag.
            expAdapter=new ExpAdapter(expModels,_this,true,true,false,true,new HuaTJinfo("POSTS",""),_this);
            item_box.setAdapter(expAdapter);
        }else{

            // In hualist mode, tapping an item opens WriteExpActivity with the hualist, the
            // product and, when the callback's Bundle is not null, its post; the int argument is
            // ignored.
            expForJoinHualistAdapter=new ExpForJoinHualistAdapter(expModels, _this, new CommonCallback() {
                @Override
                public void onCallbackResult(int n, Bundle data) {
                    Intent intent=new Intent(_this,WriteExpActivity.class);
                    intent.putExtra("hualist",hualistModel);
                    intent.putExtra("import_product",importedProductModel);
                    if(data!=null){
                        intent.putExtra("post",data.getSerializable("post"));
                    }
                    startActivity(intent);
                }
            },null,_this);
            item_box.setAdapter(expForJoinHualistAdapter);
        }
        item_box.addItemDecoration(new BaseItemDecoration(_this, LinearLayoutManager.VERTICAL));
    }

    void fillData(){

        if(hualistModel!=null){
            toolbar.setTitle("选择经验");
        }

        // Shown before the request; onFinal dismisses it on both success and failure.
        ProgressDialogUtils.show(_this, "");
        final Map<String,String> params=new HashMap<>();
        params.put("target_uid", MainApplication.getUid());
        params.put("order_import_id",importedProductModel.getId());
        MainApplication.getApiOkHttp().BianhuaGetApi("?m=order_import&c=get_experiences", params, new NetCallback() {
            @Override
            public void onResp(String response) {

                // Expects the posts under "data", each with its fields nested in "item_object".
                JSONArray recordsJSONArray=  JSONObject.parseObject(response).getJSONArray("data");
                // Results are collected in a local list first, so expModels is only changed on the
                // UI thread.
                final ArrayList<PostModel> loaded=new ArrayList<>();
                for(int i=0;i<recordsJSONArray.size();i++){
                    PostModel model=new PostModel(recordsJSONArray.getJSONObject(i).getJSONObject("item_object"));
                    // Items that are not experience posts are dropped, so the list can be shorter
                    // than the response array.
                    if(model.isExp()){
                        model.setLike(LikeHelper.isLike(model.getPid(),"POST"));
                        loaded.add(model);
                    }
                }

                // Posts are parsed in the callback, but the list is updated and adapters are notified on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Appends rather than replaces, so a second load would duplicate entries.
                        expModels.addAll(loaded);

                        if(hualistModel==null){
                            expAdapter.notifyDataSetChanged();
                        }else{
                            expForJoinHualistAdapter.notifyDataSetChanged();
                        }

                    }
                });
                onFinal();
            }

            @Override
            public void onFail(@NonNull String info) {
                onFinal();
            }
            // Shared by both outcomes, so the progress dialog closes whether the request succeeds
            // or fails.
            void onFinal(){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtils.dismiss();
                    }
                });
            }
        });
    }

}
