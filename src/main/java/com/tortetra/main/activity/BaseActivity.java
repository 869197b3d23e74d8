/*
 * Base activity shared by the app's screens: it gates startup on the application being
 * initialised, sets up the status bar and hooks common behaviour into the lifecycle. onStop
 * records in a static flag that the app went to the background, and the next onResume of any
 * subclass reads that flag to restore online status, refresh the app start time and fire an
 * optional back listener. Each resume also registers the activity with AliyunMessageReceiver
 * (removed again in onPause), finishes a lingering splash screen and, after a short delay, asks
 * the API whether the clipboard holds a product link. onDestroy can reopen MainActivity; the
 * remaining methods are view, toast and status bar helpers.
 */
package com.tortetra.main.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.MediaManager;
import com.tortetra.main.R;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.dialog.ClipProductDialog;
import com.tortetra.main.dialog.RedPackageDialog;
import com.tortetra.main.dialog.ShareDialog;
import com.tortetra.main.model.ProductModel;
import com.tortetra.main.receiver.AliyunMessageReceiver;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.LightStatusBarUtils;
import com.tortetra.main.utils.RomUtils;
import com.facebook.common.logging.FLog;
import com.lzy.ninegrid.NineGridView;
import com.umeng.socialize.UMShareAPI;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseActivity extends AppCompatActivity implements
        HuaTJ.HuaTJSetting,
        AliyunMessageReceiver.MessageHandler{

    static private String TAG ="BaseActivity";

    /**
     * Static, so one value is shared by every BaseActivity: set in onStop when the app leaves the
     * foreground and cleared by whichever activity resumes next.
     */
    public static boolean isLeave = false;
    public BaseActivity baseActivity;
    /**
     * Milliseconds at the last onResume; stays 0 until the first resume, which getPageStayTime
     * reports as "0".
     */
    long pageStartTime = 0;
    public GlideImageLoader glide = new GlideImageLoader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the application reports it is not initialised, the activity finishes and the whole
        // process exits instead of running further setup.
        if (!MainApplication.getMainApp().isInit()) {
            Log.i(TAG, "application is dead: ");
            finish();
            System.exit(0);
            return;
        }

        this.baseActivity = this;
        //设置状态栏文字和图标为深色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 1: MIUI, 2: Flyme, 3: 原生 Android
            switch (RomUtils.getLightStatausBarAvailableRomType()){
                case 1:
                case 2:
                case 3:
                    LightStatusBarUtils.setLightStatusBar(this,true);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public String getPageStayTime(){
        if(pageStartTime == 0){
            return "0";
        }else{

            return String.valueOf(Long.valueOf((System.currentTimeMillis() - pageStartTime) / 1000).intValue());

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "onRestart called");
    }

    /**
     * Called with (0, null) from onResume only when the app comes back from the background, not on
     * every resume.
     */
    public CommonCallback onBackListener = null;
    public void setOnBackListener(CommonCallback onBackListener){
        if(null == onBackListener){
            Log.i(TAG, "setOnBackListener: null");
        }else{
            Log.i(TAG, "setOnBackListener: notnull");
        }
        this.onBackListener = onBackListener;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: "+getLocalClassName());
        MediaManager.resume();

        // Paired with the removal in onPause, so an activity sits in the handler list only between
        // onResume and onPause.
        AliyunMessageReceiver.ehList.add(this);

        // Reset on every resume, so getPageStayTime measures from the latest return to this
        // screen.
        pageStartTime  = System.currentTimeMillis();


        // Installs a loader only when none is set yet, so NineGridView gets one from the first
        // activity that resumes.
        if(NineGridView.getImageLoader()==null){
            //设置图片加载器
            NineGridView.setImageLoader(new GlideImageLoader());
        }

        if(isLeave){
            MainApplication.getMainApp().setOnlineStatus("keep");
            // Both sides are whole seconds, taken as the first ten digits of the 13-digit
            // millisecond clock. The start time is replaced when it is more than 300 seconds older
            // than now: stored 1000 with now 1400 gives 1000 < 1100, so it becomes 1400, while a
            // stored 1200 would be kept.
            if(Integer.valueOf(MainApplication.getMainApp().getAppStartTime()) <
                    Integer.valueOf(String.valueOf(System.currentTimeMillis()).substring(0,10)) - 300) {
                MainApplication.getMainApp().appStartTime = String.valueOf(System.currentTimeMillis()).substring(0, 10);
            }

            //运行回调
            if(null != onBackListener){
                Log.i(TAG, "onResume: oncallback");
                onBackListener.onCallbackResult(0,null);
            }
        }
        // Cleared on every resume, so the back-from-background branch runs once per return.
        isLeave = false;

        //删除闪屏页面
        if(null != SplashActivity._this){
            // Finishes the splash screen through its static reference as soon as any BaseActivity
            // resumes.
            SplashActivity._this.finish();
        }


        //读取剪贴板中的链接，识别商品后弹窗提示
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb == null)
                    return;
                ClipData clipData = cmb.getPrimaryClip();
                if (clipData == null || clipData.getItemCount() <= 0)
                    return;
                CharSequence clipText = clipData.getItemAt(0).getText();
                if (clipText == null)
                    return;
                final String text = clipText.toString();
                if(text.length() > 0) {
                    Map<String,String> params = new HashMap<>();
                    params.put("url",text);
                    // The whole clipboard text is sent as the "url" parameter; a failed request is
                    // ignored.
                    MainApplication.getApiOkHttp().BianhuaGetApi("?m=product&c=get_by_url",params, new NetCallback(){

                        @Override
                        public void onResp(final String resp) {

                            // The response is handled on the UI thread because it may show a
                            // dialog.
                            baseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ProductModel product = JSONObject.parseObject(resp, ProductModel.class);
                                        // The last prompted product id is kept on the application,
                                        // so the same copied link is offered once rather than on
                                        // every resume; a parse failure or a missing id lands in
                                        // the empty catch and shows nothing.
                                        if(product.getId().equals(MainApplication.getMainApp().clipProductId)){
                                            return;
                                        }
                                        MainApplication.getMainApp().clipProductId = product.getId();
                                        ClipProductDialog.getInstance(baseActivity).showDialog(
                                                product.getThumb_img(),
                                                product.getName(),
                                                product.getId()
                                        );
                                    }catch (Exception e){
                                    }
                                }
                            });

                        }
                        @Override
                        public void onFail(@NonNull String resp) {

                        }
                    });
                }

            }
        }, 500);

    }


    @Override
    protected void onPause() {
        super.onPause();
        MediaManager.pause();
        try {
            // The removal is wrapped so a failure here cannot interrupt the pause.
            AliyunMessageReceiver.ehList.remove(this);
        }catch (Exception ignored){
        }
    }

    @Override
    protected void onDestroy() {
        MediaManager.release();
        // The class-name checks are substring matches. When a screen other than the main, login,
        // register or forgot-password screens is destroyed while no MainActivity instance is
        // recorded, or while the app is flagged as entered from outside, MainActivity is started
        // so closing the screen lands there, and the outside flag is cleared first.
        if(! getLocalClassName().contains("MainActivity") &&
                (MainActivity.staticMainActivity == null || MainApplication.getMainApp().isFromOutside) &&
                ! getLocalClassName().contains("LoginActivity") &&
                ! getLocalClassName().contains("RegisterActivity") &&
                ! getLocalClassName().contains("ForgetPwdActivity")
        ){
            MainApplication.getMainApp().isFromOutside = false;
            startActivity(new Intent(this, MainActivity.class));
        }

        // Only the main screen's destruction reports the "leave" status here.
        if(getLocalClassName().contains("MainActivity")){
            MainApplication.getMainApp().setOnlineStatus("leave");
        }
        // The static ShareDialog reference and the share SDK's resources are released before
        // super.onDestroy.
        ShareDialog._this = null;
        UMShareAPI.get(this).release();
        super.onDestroy();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Checks the process state rather than this activity, so moving between the app's own
        // screens does not count as leaving.
        if(! isAppOnForeground()){

            if(MainApplication.getMainApp() != null){
                isLeave = true;
                MainApplication.getMainApp().setOnlineStatus("leave");
            }
        }
    }

    /**
     * Generic lookup that lets callers assign the result to a View subtype without writing a cast.
     */
    protected final <E extends View> E getView(int id) {
        try {
            return (E) findViewById(id);
        } catch (ClassCastException ex) {
            FLog.e("TAG", "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }

    protected final <E extends View> E getView(View convertView,int id) {
        try {
            return (E) convertView.findViewById(id);
        } catch (ClassCastException ex) {
            FLog.e("TAG", "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 11101 are not passed to the share SDK; every other request code
        // is.
        if(! Integer.valueOf(requestCode).equals(11101)){
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }

    }



    /**
     * True only if a running process whose name equals the package name has foreground importance;
     * a null process list counts as background.
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }


    /**
     * Posts to the UI thread, so network callbacks can call it from any thread.
     */
    public void showToast(final String msg){
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarWhite(){
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setStatusBarDarkModeMIUI(true,this);
        setStatusBarLightModeFlyme(true,this);
    }

    /**
     * 修改小米手机 状态栏字体颜色  亮色 为 深色字体， 深色为 亮色字体
     */
    public void setStatusBarDarkModeMIUI(boolean darkmode,Activity activity){
        // Finds the flag constant and setExtraFlags by reflection; the call passes the flag or 0
        // as the value and the flag as the mask, so darkmode true sets that one bit and false
        // clears it. A missing class, field or method is ignored silently.
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try{
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method method = clazz.getMethod("setExtraFlags",int.class,  int.class);
            method.invoke(activity.getWindow(), darkmode?darkModeFlag:0, darkModeFlag);
        }catch (Exception e){

        }
    }

    /**
     * 修改魅族手机 状态栏字体颜色  亮色 为 深色字体， 深色为 亮色字体
     */
    public boolean setStatusBarLightModeFlyme(boolean dark,Activity activity){
        boolean result = true;
        try{
            Window window = activity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            Field darkflag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkflag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // Reads the bit constant and the current flags, then sets or clears only that bit:
            // value 0b0100 with bit 0b0001 becomes 0b0101 when dark and stays 0b0100 when not.
            // Returns false if either field is missing.
            int bit = darkflag.getInt(null);
            int value = meizuFlags.getInt(params);
            if(dark){
                value |= bit;
            }else {
                value &= ~bit;
            }
            meizuFlags.setInt(params,value);
            activity.getWindow().setAttributes(params);
        }catch (Exception e){
            result = false;
        }
        return result;
    }

    @Override
    public void onMessage(Intent intent) {
        // hasExtra is checked before getStringExtra, so the equals call never runs on a missing
        // action.
        if(null == intent ||
                !intent.hasExtra("action") ||
                !intent.getStringExtra("action").equals("notifyNewRedPackage")){
            return;
        }

        //显示新红包提醒
        RedPackageDialog.getInstance(this)
                .showDialog(
                        intent.getStringExtra("create_time"),
                        intent.getStringExtra("name"),
                        intent.getStringExtra("id")
                );
    }

    @Override
    public String getAction() {
        // Fixed action string, the same for every subclass that does not override it.
        return ".activity.base";
    }
}
