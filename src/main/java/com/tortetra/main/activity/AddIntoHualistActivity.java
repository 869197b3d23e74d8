/*
 * Lets the user add the products passed in the "products" extra to one of their custom lists, or
 * to a new one. onCreate binds the views, sets up the adapter, reads the extra and calls initData,
 * which fetches the user's lists and keeps those of type CUSTOM in hualistModels. The adapter
 * shows a create row first and one row per list after it. Tapping a list row stores its id in
 * hualist_id and enables the submit view, whose click posts the products to that list. The create
 * row instead opens a dialog that creates a new list with the products and then opens that list.
 */
package com.tortetra.main.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.layout.BaseRecyclerViewViewHolder;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.model.ProductModel;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ProgressDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddIntoHualistActivity extends BaseActivity {

    String TAG = "AddIntoHualistActivity";

    /**
     * Last created instance, cleared when that instance is destroyed.
     */
    static AddIntoHualistActivity _this;

    //Views
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.action_cancel)
    View action_cancel;
    @BindView(R.id.action_submit)
    View action_submit;

    @BindView(R.id.item_box)
    RecyclerView item_box;



    // Extras
    ArrayList<ProductModel> products;

    /**
     * Changed only inside initData's UI-thread Runnable; adapter rows 1..n read it at index
     * position-1.
     */
    ArrayList<HualistModel> hualistModels = new ArrayList<>();
    /**
     * Id of the chosen list; empty until a row is tapped, and the submit request sends it as the
     * target id.
     */
    String hualist_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_into_hualist);

        // Set on every creation, so it refers to the newest instance.
        _this=this;

        ButterKnife.bind(this);
        initView();

        Intent intent = getIntent();

        if(intent.hasExtra("products")){
            // The extra is read back as the list of products; both the add and the create requests
            // build product_ids from it.
            products = (ArrayList<ProductModel>) intent.getExtras().get("products");
            Log.i(TAG, "onCreate: "+ JSONObject.toJSONString(products));
        }else{
            showToast("无效的商品ID");
            finish();
        }


        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reports a view event for this page, along with the page stay time.
        HuaTJ.add(new HuaTJinfo("ADD_INTO_LIST",""),"view","",getPageStayTime());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points here, so destroying an older instance does not drop a
        // newer instance's reference.
        if(_this == this)
            _this = null;
    }

    void initView(){
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        item_box.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with only the create row, because hualistModels stays empty until
        // initData's response arrives.
        item_box.setAdapter(new AddIntoHualistAdapter());
    }

    void initData(){
        MainApplication.getApiOkHttp().BianhuaGetApi("?m=album&c=get_my_album", "",new NetCallback() {
            @Override
            public void onResp(String body) {
                // Expects an object whose data field is an array; each element is mapped to
                // HualistModel and only type CUSTOM is kept, e.g. three albums of which two are
                // CUSTOM yield two rows.
                JSONArray albums = JSONObject.parseObject(body).getJSONArray("data");
                ArrayList<HualistModel> loaded = new ArrayList<>();
                for (int i = 0; i< albums.size(); i++) {
                    HualistModel item = albums.getObject(i, HualistModel.class);

                    if(item.getType().equals("CUSTOM")){
                        loaded.add(item);

                    }
                }

                // The filtered list is built in loaded and merged here, so hualistModels and the
                // notify change together on the UI thread that the adapter reads from.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hualistModels.addAll(loaded);
                        item_box.getAdapter().notifyDataSetChanged();
                    }
                });

            }

            @Override
            public void onFail(@NonNull String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If loading fails, the screen closes, since there is no list to choose.
                        showToast(msg);
                        finish();
                    }
                });

            }
        });
    }


    /**
     * Rows map as position 0 to the create row and position p≥1 to hualistModels[p-1]; e.g. with
     * three lists getItemCount returns 4 and row 2 shows the list at index 1.
     */
    class AddIntoHualistAdapter extends RecyclerView.Adapter{

        class AddIntoHualistVH extends BaseRecyclerViewViewHolder{
            @BindView(R.id.hualist_box)
            View hualist_box;
            @BindView(R.id.hualist_name)
            TextView hualist_name;
            @BindView(R.id.radio_select)
            View radio_select;
            AddIntoHualistVH(View inflate) {
                super(inflate);

                ButterKnife.bind(this, inflate);
            }

        }


        class ImportedHualistCreateVH extends BaseRecyclerViewViewHolder{

            @BindView(R.id.create_hualist)
            View create_hualist;

            ImportedHualistCreateVH(View inflate) {
                super(inflate);
                ButterKnife.bind(this, inflate);
            }
        }
        @Override
        public int getItemCount() {
            return hualistModels.size()+1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // getItemViewType returns 0 for every position except 0.
            if(viewType == 0){
                return new AddIntoHualistVH(getLayoutInflater().inflate(R.layout.vh_add_into_hualist, parent, false));
            }else{
                return new ImportedHualistCreateVH(getLayoutInflater().inflate(R.layout.vh_imported_hualist_create, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if(holder instanceof  AddIntoHualistVH){
                // The radio marker shows only on the row whose id equals hualist_id, so with
                // unique ids at most one row is marked.
                HualistModel hualistModel= hualistModels.get(position-1);
                ((AddIntoHualistVH) holder).hualist_name.setText(hualistModel.getName());
                ((AddIntoHualistVH) holder).radio_select.setVisibility(hualist_id.equals(hualistModel.getId())?View.VISIBLE:View.GONE);
                ((AddIntoHualistVH) holder).hualist_box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time instead of being captured from
                        // position, because rows can shift after binding. NO_POSITION means the
                        // holder is no longer in the list.
                        if(holder.getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        // Any tap on a list row enables submit, even a repeat tap on the current
                        // choice.
                        action_submit.setSelected(true);
                        if(hualistModels.get(holder.getAdapterPosition()-1).getId().equals(hualist_id))
                            return;
                        hualist_id = hualistModels.get(holder.getAdapterPosition()-1).getId();
                        // A full refresh rebinds every row, so the old choice's marker hides and
                        // the new one shows.
                        notifyDataSetChanged();
                    }
                });
            }else{
                // The create row is kept out of the recycle pool.
                holder.setIsRecyclable(false);
                ((ImportedHualistCreateVH) holder).create_hualist.setOnClickListener(new View.OnClickListener() {



                    @Override
                    public void onClick(View v) {
                        HuaTJ.add(new HuaTJinfo("ADD_INTO_LIST","NEW_LIST"),"click","",getPageStayTime());

                        // Inflated with a null parent because the dialog supplies its own
                        // container.
                        View inflate = LayoutInflater.from(AddIntoHualistActivity.this).inflate(R.layout.dialog_fast_create_hualist, null);
                        EditText hualist_name= inflate.findViewById(R.id.hualist_name);
                        CheckBox hualist_is_private = inflate.findViewById(R.id.hualist_is_private);

                        // Swallow the Enter key so the name stays on one line
                        hualist_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                if(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
                                    return true;
                                }
                                return false;
                            }
                        });

                        new AlertDialog.Builder(AddIntoHualistActivity.this).setView(inflate).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A blank or whitespace-only name stops here with a toast, and no
                                // request is sent.
                                if(hualist_name.getText().toString().trim().equals("")){
                                    showToast("名称是花单不可或缺的一部分");
                                    return;
                                }

                                Map<String, String> postData= new HashMap<>();

                                postData.put("name", hualist_name.getText().toString().trim());
                                // A checked box makes the new list HIDDEN; otherwise it is NORMAL.
                                postData.put("status", hualist_is_private.isChecked()?"HIDDEN":"NORMAL");

                                StringBuilder ids = new StringBuilder();

                                // Each id is prefixed with a comma and substring(1) drops the
                                // first comma, e.g. ids 5 and 7 give ",5,7" and then "5,7". This
                                // needs products to hold at least one entry.
                                for(int i=0;i<products.size();i++){
                                    ids.append(",");
                                    ids.append(products.get(i).getId());
                                }

                                postData.put("product_ids", ids.substring(1));

                                // The input dialog is closed before the progress dialog shows, so
                                // only one of them is on screen at a time.
                                dialog.dismiss();

                                ProgressDialogUtils.show(AddIntoHualistActivity.this,"创建中");

                                MainApplication.getApiOkHttp().BianhuaPostApi("?m=album&c=create" , postData , new NetCallback() {
                                    @Override
                                    public void onResp(String body) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent intent = new Intent(AddIntoHualistActivity.this, HualistActivity.class);
                                                // The response body itself is passed to
                                                // HualistActivity as the new list's id.
                                                intent.putExtra("id",body);
                                                startActivity(intent);
                                                ProgressDialogUtils.dismiss();
                                                finish();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToast(msg);
                                                // On failure the screen stays open, so the user can
                                                // try again.
                                                ProgressDialogUtils.dismiss();
                                            }
                                        });
                                    }
                                });

                            }
                        }).setNegativeButton("取消",null).show();

                    }
                });

            }
        }

        // First row is the "create new list" entry, the rest are existing lists
        @Override
        public int getItemViewType(int position) {
            if(position==0  ){
                return 1;
            }else {
                return 0;
            }
        }
    }

    /**
     * Both action views share this handler; the binding class wires them up with debouncing
     * listeners.
     */
    @OnClick({R.id.action_cancel,
    R.id.action_submit})
    void onClick(View view){
        switch (view.getId()){
            case R.id.action_cancel:
                finish();
                break;
            case R.id.action_submit:

                // Submit stays unselected until a list row is tapped, so this guard keeps an empty
                // hualist_id from being sent.
                if(!view.isSelected())
                    return;

                HuaTJ.add(new HuaTJinfo("ADD_INTO_LIST","OK"),"click","",getPageStayTime());


                // Not cancelable, so the user cannot leave mid-request. It is dismissed when the
                // request ends; success then finishes the activity.
                final ProgressDialog loadingDialog = ProgressDialog.show(AddIntoHualistActivity.this, "", "", false, false, null);
                StringBuilder stringBuilder= new StringBuilder();
                // Uses the same comma join as the create dialog: ids 5 and 7 become "5,7".
                for(int i=0;i<products.size();i++){
                    stringBuilder.append(",");
                    stringBuilder.append(products.get(i).getId());
                }
                Map<String, String> postData= new HashMap<>();
                postData.put("product_ids",stringBuilder.substring(1));
                // id names the target list chosen in the adapter.
                postData.put("id",hualist_id);
                MainApplication.getApiOkHttp().BianhuaPostApi("?m=album&c=add_products"  ,postData , new NetCallback() {
                    @Override
                    public void onResp(String body) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("添加成功");
                                loadingDialog.dismiss();
                                // On success the screen closes. On failure, below, it stays open
                                // and keeps the current choice.
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFail(String msg) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(msg);
                                loadingDialog.dismiss();
                            }
                        });

                    }
                });


                break;
        }

    }
}
