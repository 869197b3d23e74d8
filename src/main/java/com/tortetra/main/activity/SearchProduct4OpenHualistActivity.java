/*
 * Lets the user search their imported products and pick some to add to a hualist passed in the
 * launching intent. onCreate reads the HualistModel, then initView sets up the list, the search
 * box and the switch. fillData pages product results from the server into importedProductModels,
 * using last_id as the cursor. The adapter callback keeps impProSelected in step with the ticked
 * rows and marks action_next selected when anything is picked. For an open hualist a single
 * product is passed on to another activity; otherwise all selected ids are posted to the album API
 * and the screen closes.
 */
package com.tortetra.main.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.adapter.ImportedProducts4SearchAdapter;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.layout.BaseItemDecoration;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.model.ImportedProductModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ProgressDialogUtils;
import com.tortetra.main.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchProduct4OpenHualistActivity extends BaseActivity {

    /**
     * Static handle to the live instance, used as the Context throughout. onDestroy clears it only
     * while it still points at this instance, so a newer instance's value is not wiped.
     */
    public static SearchProduct4OpenHualistActivity _this = null;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.search_edittext)
    EditText search_edittext;
    @BindView(R.id.item_box)
    LoadMoreRecyclerView item_box;
    @BindView(R.id.action_next)
    View action_next;
    @BindView(R.id.switch_mine)
    CheckBox switch_mine;
    @BindView(R.id.switch_mine_str)
    View switch_mine_str;

    ImportedProducts4SearchAdapter importedProductsAdapter;
    /**
     * Rows shown in the list, shared with the adapter by reference. A new search clears it, and
     * each later page appends to it.
     */
    ArrayList<ImportedProductModel> importedProductModels = new ArrayList<>();

    /**
     * Products currently ticked; for an open hualist it never holds more than one.
     */
    ArrayList<ImportedProductModel> impProSelected = new ArrayList<>();

    HualistModel hualistModel;

    /**
     * kw holds the lowercase, trimmed keyword of the loaded list, and last_id is the paging cursor
     * from the last response. An empty last_id means the next fetch is a first page.
     */
    String kw = "";
    String TAG = "SP4OH";
    String last_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_product4_open_hualist);
        ButterKnife.bind(this);
        _this=this;

        Intent intent = getIntent();
        // Without the hualist extra there is nothing to add products to, so the screen shows an
        // error toast and closes before any view is set up.
        if(intent==null||!intent.hasExtra("hualist")) {
            showToast("缺少花单数据");
            finish();
            return;
        }
        hualistModel = (HualistModel) intent.getExtras().getSerializable("hualist");
        initView();
        fillData();
    }

    @Override
    protected void onDestroy() {
        if (_this == this) _this = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, a view event tagged with the hualist id is logged.
        HuaTJ.add(new HuaTJinfo("LIST_JOIN1",""),"view",  "id." + hualistModel.getId(), getPageStayTime());
    }

    void initView(){
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        item_box.setLayoutManager(new LinearLayoutManager(_this, OrientationHelper.VERTICAL, false));
        importedProductsAdapter = new ImportedProducts4SearchAdapter(
                importedProductModels, _this, new CommonCallback() {
                    @Override
                    public void onCallbackResult(int action, Bundle bundle) {
                        // For an open hualist the selection is emptied before every change, so
                        // ticking a product replaces the earlier one and at most one stays
                        // selected.
                        if(hualistModel.isTypeOpen())impProSelected.clear();
                        boolean selected = bundle.getBoolean("selected");
                        ImportedProductModel importedProductModel = (ImportedProductModel)bundle.getSerializable("product");
                        Log.i(TAG, "onCallbackResult: "+importedProductModel.getProduct_name());
                        if(selected) {//加入
                            // contains and remove rely on ImportedProductModel.equals; these
                            // checks keep duplicates out of the selection.
                            if(!impProSelected.contains(importedProductModel)) {
                                impProSelected.add(importedProductModel);
                            }
                        }else {//移除
                            if(impProSelected.contains(importedProductModel)) {
                                impProSelected.remove(importedProductModel);
                            }
                        }
                        Log.i(TAG, "onCallbackResult: "+impProSelected.size());
                        // The selected state doubles as an enabled flag, because onClick ignores
                        // taps on action_next while it is not selected.
                        action_next.setSelected(impProSelected.size() > 0);
                    }
                },!hualistModel.isTypeOpen());
        item_box.setAdapter(importedProductsAdapter);
        item_box.addItemDecoration(new BaseItemDecoration(getResources().getDrawable(R.drawable.divider_bg_small), BaseItemDecoration.VERTICAL_LIST));
        // Reaching the end of the list calls fillData with the current last_id, so the same
        // keyword continues on the next page.
        item_box.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                fillData();
            }
        });

        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard search action is handled; returning false leaves other editor
                // actions to their default behaviour.
                if (i != EditorInfo.IME_ACTION_SEARCH)return false;
                //统计搜索
                HuaTJ.add(new HuaTJinfo("LIST_JOIN1","SEARCH"),"click", "", getPageStayTime());

                CommonUtils.closeIMM(search_edittext);
                // Reloads only when the typed text differs from the loaded keyword, ignoring case
                // and surrounding spaces. For example, kw "rose" and input " Rose " match, so no
                // request is sent.
                if(!kw.trim().toLowerCase().equals(textView.getText().toString().toLowerCase().trim())) {
                    // Emptying last_id makes fillData take the new text as kw and fetch a first
                    // page. The list is cleared first so that new results are not appended after
                    // the old ones.
                    last_id="";importedProductModels.clear();importedProductsAdapter.notifyDataSetChanged();
                    fillData();
                }
                return true;
            }
        });

        switch_mine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Toggling the switch restarts the list from a first page, using the current
                // search text.
                last_id="";importedProductModels.clear();importedProductsAdapter.notifyDataSetChanged();
                fillData();
            }
        });
    }



    void fillData(){
        // kw is the keyword of the list being paged, which is what the search action compares
        // against. It is only taken from the text box when a first page is requested.
        if (last_id.equals("")) kw = search_edittext.getText().toString().toLowerCase().trim();

        // The progress dialog opens for every page request and is dismissed on both the response
        // path and the error path.
        ProgressDialogUtils.show(_this, "");
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("kw", kw);//关键词
        hashMap.put("target_uid", MainApplication.getUid());
        hashMap.put("list_all", "true");
        hashMap.put("last_id", last_id);
        hashMap.put("limit", "20");
        MainApplication.getApi().BianhuaGetApi("?m=order_import&c=get_products", hashMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String responseString) {
                boolean hasNext = false;
                try {
                    JSONObject root = JSON.parseObject(responseString);
                    // A positive code is treated as a server error, and its msg is shown; zero or
                    // below is handled as success.
                    if (root.getIntValue("code") > 0) {
                        showToast(root.getString("msg"));
                    } else {
                        JSONArray data = root.getJSONObject("data").getJSONArray("data");
                        hasNext = root.getJSONObject("data").getBoolean("next");
                        // An empty page opens a dialog whose confirm button starts
                        // ImportOrderActivity instead of adding rows.
                        if(data.size()==0){
                            new android.app.AlertDialog.Builder(_this,AlertDialog.THEME_HOLO_LIGHT)
                                    .setMessage("\u6ca1\u6709\u53d1\u73b0\u65b0\u5546\u54c1\uff0c\u53bb\u5bfc\u5165")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            startActivity(new Intent(_this, ImportOrderActivity.class));
                                        }
                                    }).create().show();
                        }else {
                            for (int i = 0; i < data.size(); i++) {
                                ImportedProductModel productModel = data.getJSONObject(i).toJavaObject(ImportedProductModel.class);
                                importedProductModels.add(productModel);
                            }
                            // The new rows are the last data.size() items of the list. For
                            // example, 20 existing rows plus 20 fetched ones insert at position 20
                            // with a count of 20.
                            importedProductsAdapter.notifyItemRangeInserted(importedProductModels.size()-data.size(), data.size());
                            if (last_id.equals("")) item_box.smoothScrollBy(0,0);
                        }
                        // The cursor advances after every successful response, including an empty
                        // page, so the next load continues from the server's last_id.
                        last_id = root.getJSONObject("data").getString("last_id");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("网络繁忙");
                }
                ProgressDialogUtils.dismiss();
                // Marks the page load as finished, passing on the next flag read from the
                // response.
                item_box.onLoadMoreComplete(hasNext);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络繁忙");
                ProgressDialogUtils.dismiss();
                // On a network error the load is marked finished with false for hasNext.
                item_box.onLoadMoreComplete(false);
            }
        });
    }

    @OnClick({R.id.action_next,R.id.switch_mine_str})
    void onClick(View view){
        switch (view.getId()){
            case R.id.action_next:{
                // Does nothing until at least one product is selected, as set by the adapter
                // callback.
                if(!view.isSelected())return;
                HuaTJ.add(new HuaTJinfo("LIST_JOIN1","NEXT"),"click",  "id." + hualistModel.getId(), getPageStayTime());

                if(hualistModel.isTypeOpen()){
                    // The selected product decides the next screen: ExpFilterActivity when it
                    // already has an experience, WriteExpActivity otherwise.
                    Intent i = new Intent(_this, impProSelected.get(0).getExperience() != null ? ExpFilterActivity.class : WriteExpActivity.class);
                    i.putExtra("hualist",hualistModel);
                    // An open hualist passes exactly one product on to ExpFilterActivity or WriteExpActivity.
                    i.putExtra("import_product",impProSelected.get(0));
                    startActivity(i);
                }else {
                    Map<String, String> hashMap = new HashMap<>();
                    String product_ids = "";
                    // Builds a comma-separated id list with no trailing comma; for example, ids 5,
                    // 8 and 13 give "5,8,13".
                    for(int i=0;i<impProSelected.size();i++){
                        product_ids+=impProSelected.get(i).getProduct_id();
                        if(i<impProSelected.size()-1)product_ids+=",";
                    }
                    hashMap.put("product_ids", product_ids);
                    hashMap.put("id", hualistModel.getId());
                    MainApplication.getApi().BianhuaPostApi("?m=album&c=add_products", hashMap, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String responseString) {
                            try {
                                JSONObject root = JSON.parseObject(responseString);
                                if (root.getIntValue("code") > 0) {
                                    showToast(root.getString("msg"));
                                } else {
                                    showToast("添加成功");
                                    // Sets the application-wide refreshHualistActivity flag before
                                    // this screen closes.
                                    MainApplication.getMainApp().refreshHualistActivity=true;
                                    finish();
                                }
                            } catch (Exception e) {
                                // A response that cannot be parsed shows the busy toast, and the
                                // screen stays open so the user can retry.
                                showToast("网络繁忙");
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            showToast("网络繁忙");
                        }
                    });
                }
            }break;
            case R.id.switch_mine_str:{
                // Tapping the label toggles the checkbox, which fires its change listener and so
                // reloads the list.
                switch_mine.setChecked(!switch_mine.isChecked());
            }break;
        }
    }
}
