/*
 * Lets the signed-in user edit their profile (name, signature, sex, birth date, province and city)
 * and posts the changes to the profile endpoint. onCreate binds the views and calls initData,
 * which copies the in-memory current user from MainApplication into the form. A single onClick
 * handler, wired through ButterKnife, serves the save button, the birth field and the province
 * picker. The birth field and the picker change only the text on screen, so nothing reaches the
 * server until save reads every field back. A successful save updates the current user object and
 * the stored user file, then closes the screen.
 */
package com.tortetra.main.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.layout.LocationSelecteDialog;
import com.tortetra.main.model.UserModel;

import java.util.HashMap;
import java.util.Map;

public class UcenterProfileUsernameActivity extends BaseActivity {

    /**
     * Log tag for the response body and for the picker result.
     */
    static final String TAG = "ProfileUsernameAc";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edittext_username)
    EditText edittext_username;

    @BindView(R.id.edittext_signature)
    EditText edittext_signature;


    @BindView(R.id.sex)
    RadioGroup sex;

    @BindView(R.id.birth)
    TextView birth;

    @BindView(R.id.city)
    TextView city;

    @BindView(R.id.province)
    TextView province;


    /**
     * Province-to-cities table from LocationSelecteDialog, read in initData: each key is a
     * province name and its value is an array of that province's city names.
     */
    JSONObject locations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ucenter_profile_username);
        if(MainApplication.getCurrentUser() == null) finish();

        // Binding must come before any use of the annotated fields; until this call they are null.
        ButterKnife.bind(this);

        toolbar.setTitle("基础资料");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initData();
    }


    /**
     * Fills the form from MainApplication.getCurrentUser(). An empty uid sends the user to
     * LoginActivity and closes this screen before any field is read.
     */
    void initData(){

        if(MainApplication.getUid().equals("")){
            Intent intent = new Intent(this,LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        // Text fields are filled straight from the user model. The sex group maps the stored "m"
        // and "f" to their buttons, and any other value to the unknown button.
        edittext_username.setText(MainApplication.getCurrentUser().getUsername());
        edittext_signature.setText(MainApplication.getCurrentUser().getSignature());
        switch (MainApplication.getCurrentUser().getSex()){
            case "m": sex.check(R.id.sex_man);
                break;
            case "f": sex.check(R.id.sex_women);
                break;
            default: sex.check(R.id.sex_unknown);
                break;
        }

        // Birth is shown as stored; the birth click handler later splits this text on "-" to seed
        // its date picker.
        birth.setText(MainApplication.getCurrentUser().getBirth());


        locations = LocationSelecteDialog.getLocations();

        // A province missing from the table blanks both province and city, so save then sends
        // empty strings for them.
        if(locations.containsKey(MainApplication.getCurrentUser().getProvince())){

            province.setText(MainApplication.getCurrentUser().getProvince());

            // Fall back to the province's first city when the stored city is not listed
            if(locations.getJSONArray(MainApplication.getCurrentUser().getProvince()).contains(MainApplication.getCurrentUser().getCity()))
                city.setText(MainApplication.getCurrentUser().getCity());
            else
                city.setText(locations.getJSONArray(MainApplication.getCurrentUser().getProvince()).getString(0));

        }else{
            province.setText("");
            city.setText("");
        }


    }

    /**
     * One handler serves all three clickable views and picks its branch by view id.
     */
    @OnClick({R.id.save,R.id.birth,R.id.province_picker})
    public void onClick(final View v){

        switch (v.getId()){
            case R.id.save:
                // Only the username is trimmed and required; an empty result shows a toast and
                // sends nothing.
                String username = edittext_username.getText().toString().trim();
                if(username.equals("")){
                    Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String,String> params = new HashMap<>();
                params.put("username", username);
                // The sex value comes from the checked button's label, not its id: the two
                // labelled buttons map to "m" and "f", and any other label maps to "n".
                String _sex = ((RadioButton)getView(sex.getCheckedRadioButtonId())).getText().toString();
                switch (_sex){
                    case "男":
                        params.put("sex", "m");
                        break;
                    case "女":
                        params.put("sex", "f");
                        break;
                    default:
                        params.put("sex", "n");
                        break;
                }
                // Country is always sent empty; province, city and birth go as the text currently
                // shown, which the two pickers below may have changed.
                params.put("country", "");
                params.put("province", province.getText().toString());
                params.put("city", city.getText().toString());
                params.put("birth", birth.getText().toString());
                params.put("signature", edittext_signature.getText().toString());
                // The request runs asynchronously, so this handler returns at once and the screen
                // stays open until a response or error arrives.
                MainApplication.getApi().BianhuaPostApi("?m=user&c=profile", params, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String body) {
                        Log.i(TAG,body);
                        JSONObject res = JSONObject.parseObject(body);
                        // A positive code means the server refused: its msg is shown and neither
                        // the in-memory user nor the stored file changes.
                        if(res.getIntValue("code") > 0){
                            Toast.makeText(UcenterProfileUsernameActivity.this, res.getString("msg"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        UserModel user = res.getJSONObject("data").toJavaObject(UserModel.class);
                        // Only the username is written back to the stored user file, while the
                        // in-memory current user receives all seven returned fields. finish runs
                        // after both updates.
                        JSONObject userJson = JSONObject.parseObject(MainApplication.getMainApp().readFile("user"));
                        userJson.put("username",user.getUsername());
                        MainApplication.getMainApp().rewriteFile(userJson.toJSONString(), "user");

                        MainApplication.getCurrentUser().setUsername(user.getUsername());
                        MainApplication.getCurrentUser().setBirth(user.getBirth());
                        MainApplication.getCurrentUser().setSex(user.getSex());
                        MainApplication.getCurrentUser().setSignature(user.getSignature());
                        MainApplication.getCurrentUser().setCountry(user.getCountry());
                        MainApplication.getCurrentUser().setProvince(user.getProvince());
                        MainApplication.getCurrentUser().setCity(user.getCity());

                        finish();

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a transport failure the screen stays open with the form intact, so
                        // the user can press save again.
                        Toast.makeText(UcenterProfileUsernameActivity.this, volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            // Parses the shown birth text to seed the date picker. For example, "1990-5-20" opens
            // on 1990, month index 4, day 20, because DatePickerDialog counts months from 0. Text
            // without exactly three parts opens on 2000, index 0, day 1. A non-numeric part
            // throws, the catch below takes it, and no dialog appears.
            case R.id.birth:
                try {
                    String[] birth_arr = birth.getText().toString().split("-");
                    int year = 2000;
                    int month = 0;
                    int day = 1;
                    if (birth_arr.length == 3) {
                        year = Integer.valueOf(birth_arr[0]);
                        month = Integer.valueOf(birth_arr[1]) - 1;
                        day = Integer.valueOf(birth_arr[2]);
                    }
                    // The listener adds 1 back to the month and formats without zero padding, so
                    // picking 5 June 1990 writes "1990-6-5" into the clicked view.
                    DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int selectedYear, int monthOfYear, int dayOfMonth) {
                            System.out.println("年-->" + selectedYear + "月-->" + monthOfYear + "日-->" + dayOfMonth);
                            ((TextView)v).setText(String.format("%s-%s-%s",selectedYear,monthOfYear+1,dayOfMonth));
                        }
                    }, year, month, day);
                    dpd.show();
                }catch (Exception e){

                }
                break;

            // The dialog opens on the current province and city texts, and its callback replaces
            // both with the bundle's "province" and "city" values. This case has no break and
            // falls into default, which only breaks.
            case R.id.province_picker:
                LocationSelecteDialog.show(this, province.getText().toString(), city.getText().toString(), new CommonCallback() {
                    @Override
                    public void onCallbackResult(int resultCode, Bundle mBundle) {
                        try {
                            province.setText(mBundle.getString("province"));
                            city.setText(mBundle.getString("city"));
                            Log.i(TAG, mBundle.getString("province"));
                            Log.i(TAG, mBundle.getString("city"));
                        }catch (Exception e){
                        }
                    }
                });
            default:
                break;
        }
    }
}
