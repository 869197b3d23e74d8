/*
 * Shows the user's tasks as a vertical list fetched from the server. onCreate binds the views,
 * then initView sets up the toolbar and the RecyclerView, and initData requests the tasks. The
 * task list is shared state: the response callback appends parsed tasks to taskModels and the
 * adapter reads rows straight from it. A row whose create_time is non-empty is drawn as done and
 * cannot be clicked. A row whose create_time is empty opens a screen chosen by its type. A
 * non-zero-positive server code, bad JSON or a network error shows a toast and closes the screen.
 */
package com.tortetra.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.R;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.layout.BaseItemDecoration;
import com.tortetra.main.layout.BaseRecyclerViewViewHolder;
import com.tortetra.main.model.TaskModel;

import java.util.ArrayList;

public class TaskListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Activity reference used as the Context inside listeners and the adapter. It is set in
     * onCreate before initView, which already passes it to the layout manager.
     */
    TaskListActivity _this;

    /**
     * Starts empty, so the list shows no rows until initData's response fills it.
     */
    ArrayList<TaskModel> taskModels = new ArrayList<>();
    @BindView(R.id.item_box)
    RecyclerView item_box;

    String TAG = "TaskListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_task_list);
        // Binding has to happen before initView, because initView uses toolbar and item_box.
        ButterKnife.bind(this);
        _this = this;
        initView();
        initData();
    }

    void initView(){
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Lays rows out top to bottom, not reversed.
        item_box.setLayoutManager(new LinearLayoutManager(_this,LinearLayoutManager.VERTICAL,false));
        item_box.setAdapter(new TaskListAdapter());
        item_box.addItemDecoration(new BaseItemDecoration(getResources().getDrawable(R.drawable.divider_bg_small)
                ,BaseItemDecoration.VERTICAL_LIST));
    }


    void initData()
    {
            // Both listeners report failure by closing the activity, so the screen never stays
            // open without data.
            MainApplication.getApi().BianhuaGetApi("?m=user&c=get_tasks","", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        // A code above zero is treated as a server-side refusal: its msg is shown
                        // and the screen closes. A code of 0 or below goes on to read data.
                        if (jsonObject.getIntValue("code")>0)
                        {
                            showToast(jsonObject.getString("msg"));
                            finish();
                        }else{
                            // Each element is converted to a TaskModel and appended after whatever
                            // the list already holds.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i=0;i<jsonArray.size();i++)
                            {
                                taskModels.add(jsonArray.getJSONObject(i).toJavaObject(TaskModel.class));
                            }
                            // The adapter reads taskModels directly, so it must be told to redraw
                            // after the list changes.
                            item_box.getAdapter().notifyDataSetChanged();
                        }
                    }catch (Exception e)
                    {
                        // Any exception in parsing lands here and is handled the same way as a
                        // network error. This includes malformed JSON and a missing data array.
                        showToast("网络繁忙");
                        finish();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    showToast("网络繁忙");
                    finish();
                }
            });
    }


    /**
     * Inner class, so each holder keeps a reference to this activity. Its fields are filled by the
     * generated TaskListActivity$TaskViewHolder_ViewBinding.
     */
    public class TaskViewHolder extends BaseRecyclerViewViewHolder
    {
        @BindView(R.id.item_main)
        View item_main;
        @BindView(R.id.task_message)
        TextView task_message;
        @BindView(R.id.task_cash)
        TextView task_cash;
        @BindView(R.id.task_right_icon)
        View task_right_icon;

        public TaskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public class TaskListAdapter extends RecyclerView.Adapter<TaskViewHolder>
    {

        @Override
        public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for its layout params but not attached, because
            // RecyclerView attaches rows itself.
            View view = LayoutInflater.from(_this).inflate(R.layout.vh_tasklist_item,parent,false);
            return new TaskViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TaskViewHolder holder, int position) {
            // Position comes from RecyclerView and stays below getItemCount, which is
            // taskModels.size().
            final TaskModel taskModel = taskModels.get(position);
            holder.task_message.setText(taskModel.getDesc());
            // Cash is shown with a plus sign, for example a cash value of 5 appears as +5.
            holder.task_cash.setText("+".concat(taskModel.getCash()));
            // An empty create_time means the task is not done. A non-empty one selects these three
            // views so they draw the done style.
            holder.task_cash.setSelected(!taskModel.getCreate_time().equals(""));
            holder.task_message.setSelected(!taskModel.getCreate_time().equals(""));
            holder.task_right_icon.setSelected(!taskModel.getCreate_time().equals(""));
            // Only unfinished tasks get a click action.
            if (taskModel.getCreate_time().equals(""))
            {
                holder.item_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The five known types each start a different screen. Any other type does
                        // nothing on click.
                        switch (taskModel.getType())
                        {
                            case "first_list":

                                // The extras tell MainActivity which fragment and tab to open.
                                Intent intent = new Intent(_this,MainActivity.class);
                                intent.putExtra("fragment","center");
                                intent.putExtra("tab","hualist");
                                startActivity(intent);

                                break;
                            case "first_join_list":
                                Intent intent1 = new Intent(_this,HualistListActivity.class);
                                intent1.putExtra("type","OPEN");
                                startActivity(intent1);
                                break;
                            case "first_post":
                                Intent intent3 = new Intent(_this,MainActivity.class);
                                intent3.putExtra("fragment","center");
                                intent3.putExtra("tab","product");
                                startActivity(intent3);
                                break;
                            case "import_order":
                                startActivity(new Intent(_this,ImportOrderActivity.class));
                                break;
                            case "fill_data":
                                // For fill_data, the first step is setting an avatar: an empty
                                // avatar shows a prompt and opens the profile screen. Otherwise
                                // the change-password screen opens.
                                if(MainApplication.getCurrentUser().getAvatar().equals(""))
                                {
                                    Toast.makeText(_this,"请设置头像",Toast.LENGTH_SHORT).show();
                                    startActivity(new Intent(_this,UcenterProfileActivity.class));
                                }else{
                                    startActivity(new Intent(_this,ChangepwdActivity.class));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
            }else{
                // Holders are recycled, so a row that once showed an unfinished task would keep
                // its old listener unless it is cleared here.
                holder.item_main.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return taskModels.size();
        }
    }

}
