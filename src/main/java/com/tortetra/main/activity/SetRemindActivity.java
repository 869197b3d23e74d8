/*
 * Shows and edits one reminder for an item, in one of three kinds chosen by the "type" extra: buy,
 * price or expire. onCreate labels the four shared option rows for that kind and picks the
 * matching get, set and delete endpoints by index. initData then fetches the saved reminder, and
 * initView fills in and reveals the rows, showing the delete button only when a reminder came
 * back. onClick sends either a delete or a set request built from the row values; on success it
 * finishes with the type and list position so the caller can update that entry. The date picker
 * and the bottom sheet only edit row text.
 */
package com.tortetra.main.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.dialog.CommonDialog;
import com.tortetra.main.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class SetRemindActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Outer-instance reference, used as the Context for toasts and the bottom sheet created inside
     * listeners.
     */
    SetRemindActivity _this;

    @BindView(R.id.type_content)
    TextView type_content;

    @BindView(R.id.opt1_box)
    View opt1_box;
    @BindView(R.id.opt2_box)
    View opt2_box;
    @BindView(R.id.opt3_box)
    View opt3_box;
    @BindView(R.id.opt4_box)
    View opt4_box;

    @BindView(R.id.opt1_title)
    TextView opt1_title;
    @BindView(R.id.opt2_title)
    TextView opt2_title;
    @BindView(R.id.opt3_title)
    TextView opt3_title;
    @BindView(R.id.opt4_title)
    TextView opt4_title;

    @BindView(R.id.opt1_switch)
    Switch opt1_switch;
    @BindView(R.id.opt2_edit)
    TextView opt2_edit;
    @BindView(R.id.opt3_edit)
    EditText opt3_edit;
    @BindView(R.id.opt4_edit)
    TextView opt4_edit;

    @BindView(R.id.action_del)
    View action_del;
    @BindView(R.id.action_submit)
    View action_submit;


    /**
     * The three endpoint arrays run in parallel, with each index serving the same reminder kind in
     * all of them, so a new kind must be added to all three at the same position.
     */
    String[] apiGetArr = {
            "?m=remind&c=get_buy_remind",
            "?m=remind&c=get_price_remind",
            "?m=remind&c=get_expire_remind",
    };
    String[] apiSetArr = {
            "?m=remind&c=set_buy_remind",
            "?m=remind&c=set_price_remind",
            "?m=remind&c=set_expire_remind",
    };
    String[] apiDelArr = {
            "?m=remind&c=delete_buy_remind",
            "?m=remind&c=delete_price_remind",
            "?m=remind&c=delete_expire_remind",
    };
    /**
     * Chosen once in onCreate from the arrays above and reused by every request; empty until then.
     */
    String apiGet = "";
    String apiSet = "";
    String apiDel = "";
    /**
     * Item id, sent as oip_id with every get, set and delete request.
     */
    String oipid = "";
    String type = "";
    String TAG = "SetRemind";
    /**
     * Initial price shown for a price reminder when the intent carries no "price" extra; a loaded
     * reminder overwrites it.
     */
    String price = "10";
    /**
     * Caller's list position, returned in the result intent so the caller knows which entry
     * changed.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_remind);
        ButterKnife.bind(this);
        _this = this;

        oipid = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        position = getIntent().getIntExtra("position", 0);

        if (getIntent().hasExtra("price")) price = getIntent().getStringExtra("price");

        // index into the api arrays: 0 = buy, 1 = price, 2 = expire
        int index = 0;

        Log.i(TAG, "onCreate: ");
        // An unmatched type leaves index at 0, so the buy endpoints are used while no row labels
        // are set.
        switch (type) {
            case "buy":
                type_content.setText("设定下次通知你购买的时间");
                opt1_title.setText("重复");
                opt2_title.setText("提醒时间");
                opt2_edit.setHint("选择时间");
                opt3_title.setText("重复周期");
                opt3_edit.setHint("天");
                opt3_edit.setText("30");
                toolbar.setTitle("购买提醒");
                index = 0;
                break;
            case "price":
                type_content.setText("当价格低于下面时通知");
                opt3_title.setText("价格");
                opt3_edit.setHint("元");
                opt3_edit.setText(price);
                toolbar.setTitle("降价提醒");
                index = 1;
                break;
            case "expire":
                type_content.setText("设置过期提醒规则");
                opt2_title.setText("开封时间");
                // Defaults the opening date to today, in the same yyyy-MM-dd form that the date
                // picker parses back.
                String date = CommonUtils.getDateNow("yyyy-MM-dd");
                opt2_edit.setText(date);

                opt3_title.setText("开封多少天后过期");
                opt3_edit.setHint("天数");
                opt3_edit.setText("30");

                opt4_title.setText("提前通知天数");
                opt4_edit.setText("7");

                toolbar.setTitle("过期提醒");

                index = 2;
                break;
        }

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The endpoints must be picked before initData runs, because it reads apiGet.
        apiGet = apiGetArr[index];
        apiSet = apiSetArr[index];
        apiDel = apiDelArr[index];


        // Repeat on shows the cycle row and hides the fixed-date row; off does the reverse, so
        // only the row for the current mode is visible.
        opt1_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                opt2_box.setVisibility(b ? View.GONE : View.VISIBLE);
                opt3_box.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });

        // initView is where the rows for this kind are made visible, once the fetch has answered.
        initData();
    }

    /**
     * Fetches the saved reminder for this item. Both success and failure move to the UI thread
     * before touching views, and a failure is treated like having no saved reminder.
     */
    void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("oip_id", oipid);
        MainApplication.getApiOkHttp().BianhuaGetApi(apiGet, params, new NetCallback() {
            @Override
            public void onResp(final String body) {
                Log.i(TAG, "onResp: get：" + body);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initView(JSONObject.parseObject(body));
                    }
                });
            }

            @Override
            public void onFail(@NonNull String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initView(null);
                    }
                });

            }
        });
    }

    /**
     * jsonObject is null when no reminder could be loaded; the rows for the kind are shown either
     * way but filled only from a non-null object.
     */
    void initView(JSONObject jsonObject) {

        switch (type) {
            case "buy":
                if (jsonObject == null) {
                    opt2_box.setVisibility(View.VISIBLE);
                } else {
                    // Changing the switch state fires the listener set in onCreate, which also
                    // toggles the date and cycle rows; the branches below then set the row for the
                    // loaded mode explicitly.
                    opt1_switch.setChecked(jsonObject.getString("remind_repeat").equals("1") ? true : false);

                    if (jsonObject.getString("remind_repeat").equals("1")) {
                        opt3_edit.setText(jsonObject.getString("repeat_cycle"));
                        opt3_box.setVisibility(View.VISIBLE);
                    } else {
                        // The stored timestamp is turned into yyyy-MM-dd text so the picker can
                        // parse it later.
                        opt2_edit.setText(CommonUtils.getDateByTimestamp(jsonObject.getString("fix_date"), "yyyy-MM-dd"));
                        opt2_box.setVisibility(View.VISIBLE);
                    }
                }
                opt1_box.setVisibility(View.VISIBLE);
                break;
            case "price":
                if (jsonObject != null) {
                    // The stored threshold is parsed as a float and truncated, so "9.90" is shown
                    // as 9.
                    opt3_edit.setText(String.valueOf(Float.valueOf(jsonObject.getString("threshold_price")).intValue()));
                }
                opt3_box.setVisibility(View.VISIBLE);
                break;

            case "expire":
                if (jsonObject != null) {
                    opt2_edit.setText(CommonUtils.getDateByTimestamp(jsonObject.getString("open_date"), "yyyy-MM-dd"));
                    opt3_edit.setText(jsonObject.getString("expire_days"));
                    opt4_edit.setText(jsonObject.getString("remind_before"));
                }
                opt2_box.setVisibility(View.VISIBLE);
                opt3_box.setVisibility(View.VISIBLE);
                opt4_box.setVisibility(View.VISIBLE);
                break;
        }

        // Delete is offered only when a reminder was loaded, since only then is there one to
        // delete.
        if (jsonObject != null) {
            action_del.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the delete and submit buttons plus the two tappable value fields. The result intent
     * carries type and position back to the caller.
     */
    @OnClick({R.id.action_del, R.id.action_submit, R.id.opt2_edit, R.id.opt4_edit})
    void onClick(View v) {
        final Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("position", position);

        Map<String, String> params = new HashMap<>();
        params.put("oip_id", oipid);
        switch (v.getId()) {
            case R.id.action_del:
                MainApplication.getApiOkHttp().BianhuaGetApi(apiDel, params, new NetCallback() {
                    @Override
                    public void onResp(String body) {
                        Log.i(TAG, "onResp: action_del:" + body);
                        showToast("已删除");
                        // Result code for a deletion; the submit path uses a different code so the
                        // caller can tell the two outcomes apart.
                        setResult(10100, intent);
                        finish();
                    }

                    @Override
                    public void onFail(@NonNull String msg) {
                        showToast(msg);
                    }
                });
                break;
            case R.id.action_submit:
                switch (type) {
                    case "buy":
                        // All three buy fields are sent whatever the switch state.
                        params.put("repeat", opt1_switch.isChecked() ? "1" : "0");
                        params.put("fix_date", opt2_edit.getText().toString());
                        params.put("repeat_cycle", opt3_edit.getText().toString());
                        break;
                    case "price":
                        // Only the exact text "0" is rejected; the return skips the request and
                        // keeps the screen open.
                        if (opt3_edit.getText().toString().equals("0")) {
                            Toast.makeText(_this, "价格不能低于1元", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        params.put("price", opt3_edit.getText().toString());
                        break;

                    case "expire":
                        params.put("open_date", opt2_edit.getText().toString());

                        if (opt3_edit.getText().toString().equals("0")) {
                            Toast.makeText(_this, "有效期不能少于1天", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        params.put("expire_days", opt3_edit.getText().toString());
                        params.put("remind_before", opt4_edit.getText().toString());
                        break;
                }

                // Success works as in delete but uses result code 10102; on failure the screen
                // stays open with the message shown.
                MainApplication.getApiOkHttp().BianhuaGetApi(apiSet, params, new NetCallback() {
                    @Override
                    public void onResp(String body) {
                        Log.i(TAG, "onResp: action_del:" + body);
                        showToast("已设置");
                        setResult(10102, intent);
                        finish();
                    }

                    @Override
                    public void onFail(@NonNull String msg) {
                        showToast(msg);
                    }
                });
                break;
            // Opens a picker seeded from the field's current yyyy-MM-dd text, or from today when
            // the text does not split into three parts. If any part is not numeric,
            // Integer.valueOf throws, and the empty catch leaves the picker unshown and the field
            // unchanged.
            case R.id.opt2_edit:
                try {
                    String date_now = CommonUtils.getDateNow("yyyy-MM-dd");
                    String[] date_arr = opt2_edit.getText().toString().split("-");
                    String[] date_now_arr = date_now.split("-");
                    int year = Integer.valueOf(date_now_arr[0]);
                    // DatePickerDialog months are zero-based, so month text 3 becomes 2 here, and
                    // 1 is added back when a date is picked.
                    int month = Integer.valueOf(date_now_arr[1]) - 1;
                    int day = Integer.valueOf(date_now_arr[2]);

                    if (date_arr.length == 3) {
                        year = Integer.valueOf(date_arr[0]);
                        month = Integer.valueOf(date_arr[1]) - 1;
                        day = Integer.valueOf(date_arr[2]);
                    }

                    DatePickerDialog datePickerDialog = new DatePickerDialog(
                            SetRemindActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            System.out.println("年-->" + year + "月-->" + monthOfYear + "日-->" + dayOfMonth);
                            // The text has no zero padding: month index 2 and day 5 give
                            // "<year>-3-5", which the split above still reads back correctly.
                            opt2_edit.setText(String.format("%s-%s-%s", year, (monthOfYear + 1), dayOfMonth));
                        }
                    }
                            , year, month, day);
                    datePickerDialog.show();
                } catch (Exception e) {

                }
                break;
            case R.id.opt4_edit:
                // Offers preset day counts for the advance-notice field.
                new BottomActions(_this, R.style.dialog_bottom).show();
                break;
        }
    }

    /**
     * Bottom sheet with four preset options. Tapping one copies its label into opt4_edit and
     * closes the sheet.
     */
    private class BottomActions extends CommonDialog implements View.OnClickListener {

        BottomActions(Context context, int themeResID) {
            super(context, themeResID);
            View view = getLayoutInflater().inflate(R.layout.dialog_setremind_bottom_actions, null);
            view.findViewById(R.id.day1).setOnClickListener(this);
            view.findViewById(R.id.day2).setOnClickListener(this);
            view.findViewById(R.id.day3).setOnClickListener(this);
            view.findViewById(R.id.day4).setOnClickListener(this);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            setContent(view, 0);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Pins the window to the bottom and sets its width to the full display width so the
            // sheet spans the screen.
            getWindow().setGravity(Gravity.BOTTOM);
            Display display = getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            Point size = new Point();
            display.getSize(size);
            lp.width = size.x;
            getWindow().setAttributes(lp);

        }

        @Override
        public void onClick(View view) {
            // Removes the day unit from the option label, so only the number is stored in the
            // field.
            opt4_edit.setText(((TextView) view).getText().toString().replace("天", ""));
            dismiss();
        }
    }

}
