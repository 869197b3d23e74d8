/*
 * Static helpers used across the app's screens. They build request query strings and share tags,
 * turn user text into clickable spans, format timestamps, resolve image URLs against
 * Constant.OssImageHost, drive the soft keyboard, and map in-app links to activities. routeGo is
 * the hub for links: the click handlers that HighLight attaches call it, and it turns a URL path
 * into an Intent, sending several routes to LoginActivity when MainApplication.getUid() is empty.
 * showQrCode, getCacheFile and getRecyclerViewScreenshot work asynchronously and deliver results
 * through an ImageView, a CommonCallback or MainApplication state instead of a return value.
 * Shared state is read from and written to MainApplication: current user, cache directory, config,
 * snapshot and update-download fields.
 */
package com.tortetra.main.utils;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.ams.common.util.Md5Util;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.activity.ArticleCommentActivity;
import com.tortetra.main.activity.ChatActivity;
import com.tortetra.main.activity.ExpActivity;
import com.tortetra.main.activity.HuabarActivity;
import com.tortetra.main.activity.HualistActivity;
import com.tortetra.main.activity.HualistCommentActivity;
import com.tortetra.main.activity.HualistListActivity;
import com.tortetra.main.activity.ImportOrderActivity;
import com.tortetra.main.activity.InvitationActivity;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.activity.MainActivity;
import com.tortetra.main.activity.MyCashActivity;
import com.tortetra.main.activity.MyHuajiActivity;
import com.tortetra.main.activity.ProductActivity;
import com.tortetra.main.activity.ProductFastViewActivity;
import com.tortetra.main.activity.QaActivity;
import com.tortetra.main.activity.UserActivity;
import com.tortetra.main.activity.WebViewActivity;
import com.tortetra.main.common.Constant;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.view.VerticalImageSpan;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sina.weibo.sdk.utils.MD5;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    private static String TAG = "CommonUtils";
    static PopupWindow popup;

    /**
     * 根据Map返回请求参数
     */
    public static String buildUrlParams(Map<String,String> paramsMap) {
        // Each entry with a non-null value becomes "&key=value", with only the value URL-encoded
        // (the one-argument encode uses the platform default charset). So {"a":"x y"} gives
        // "&a=x+y", and a null or empty map gives "". The leading "&" means the result is meant to
        // be appended after an existing query.
        String ret = "";
        if (paramsMap != null && !paramsMap.isEmpty()) {
            Iterator<Map.Entry<String, String>> it = paramsMap.entrySet().iterator();
            if (it != null) {
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    // Entries with null values are skipped entirely rather than sent as empty
                    // parameters.
                    if (entry.getValue() != null) {
                        ret += "&" + entry.getKey() + "=" + URLEncoder.encode(entry.getValue());
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Builds a share-tracking query string. Example: with ct null and no logged-in user it returns
     * "?ct=share&si=p_android,v_3.8.7"; with a user, ",u_" plus the uid is appended to the si
     * value.
     */
    public static String buildSI (@Nullable String ct) {
        if (ct == null) ct = "share";
        String si = "?ct=" + ct + "&si=p_android,v_3.8.7";
        if (MainApplication.getCurrentUser() != null) {
            si = si.concat(",u_" + MainApplication.getUid());
        }
        return si;
    }

    /**
     * Shows a QR code for content in imageView, generating it on the io scheduler and setting it
     * on the main thread. The bitmap is cached under "qrcode-" plus the MD5 of the content, so the
     * same content is encoded only once.
     */
    public static void showQrCode(String content, Bitmap logoBitmap, ImageView imageView) {
        final String content_ = content;
        final Bitmap logoBitmap_ = logoBitmap;
        final String hash = "qrcode-" + Md5Util.getInstance().md5_32_system(content_);
        final ImageView imageView_ = imageView;
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Bitmap> e) throws Exception {
                // On a cache miss the code is encoded at the view's measured width, so the view
                // must already be measured when this runs. On a hit, the file named by the hash
                // directly under the cache directory is decoded instead.
                if (!MainApplication.getMainApp().isExistsCache(hash)) {
                    Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(content_,
                            imageView_.getMeasuredWidth(),
                            Color.BLACK,
                            logoBitmap_);
                    MainApplication.getMainApp().writeCacheFile(bitmap, hash,null );
                    e.onNext(bitmap);
                } else {
                    e.onNext(BitmapFactory.decodeFile(MainApplication.getMainApp().getCacheDir().getPath() + "/" + hash));
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        imageView_.setImageBitmap(bitmap);
                    }

                    // Errors are dropped here, so a failed encode or decode leaves the ImageView
                    // unchanged.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static class HighLight {
        static  Pattern PatternAtUser = Pattern.compile("@([^@\\s:]+)");
        static  Pattern PatternUrl = Pattern.compile("[a-zA-z]+:\\/\\/[^\\s]+");
        /**
         * Group 1 is the url attribute, group 2 the show text that is displayed, and group 3 the
         * inner text that is routed on click.
         */
        static  Pattern PatternContentUrl = Pattern.compile("\\[url=(.+?)[\\s ]show=(.+?)\\](.+?)\\[/url\\]");
        private static SpannableStringBuilder parseUser(SpannableStringBuilder ssb, Context context){
            Matcher matcher = PatternAtUser.matcher(ssb.toString());
            while(matcher.find()){
                final String match = matcher.group(0);
                final String name = matcher.group(1);
                ssb.replace(matcher.start(), matcher.end(), match);
//新建一个可以添加进SpannableString的超连接类
                ClickableSpan mClickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent = new Intent(context, UserActivity.class);
                        intent.putExtra("username",name);
                        context.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(context.getResources().getColor(R.color.link));
                        ds.setUnderlineText(false);
                    }

                };
//区间是“@...”的长度
                ssb.setSpan(mClickSpan,matcher.start(),matcher.start()+match.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return ssb;
        }
        private static SpannableStringBuilder parseUrl(SpannableStringBuilder ssb, Context context){
            Matcher matcher = PatternUrl.matcher(ssb.toString());
            while(matcher.find()){
                final String url = matcher.group(0);
                ClickableSpan mClickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        CommonUtils.routeGo(context,url);
                    }
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(context.getResources().getColor(R.color.link));
                        ds.setUnderlineText(false);
                    }

                };
                ssb.setSpan(mClickSpan,matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return ssb;
        }
        /**
         * Replaces each [url=...]...[/url] block with a link emoji plus its show text, and spans
         * that visible text so a click routes to the block's inner text.
         */
        private static SpannableStringBuilder parseContentUrl(SpannableStringBuilder ssb, Context context){
            // The matcher scans a snapshot of the text taken before any replacement, so offset
            // tracks how much shorter the builder has become so far.
            Matcher matcher = PatternContentUrl.matcher(ssb.toString());
            int offset = 0;
            while(matcher.find()){
                final String match = matcher.group(0);
                final String title = matcher.group(2);
                final String title_org = matcher.group(3);
                // 匹配位置基于原始文本，需减去之前替换造成的长度差
                ssb.replace(matcher.start() - offset, matcher.end() - offset, "🔗" + title);
                ClickableSpan mClickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        CommonUtils.routeGo(context,title_org);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(context.getResources().getColor(R.color.link));
                        ds.setUnderlineText(false);
                    }

                };
                // The span starts at the replaced position and covers the emoji and title. The
                // emoji is a surrogate pair, so "🔗Go" has length 4.
                ssb.setSpan(mClickSpan,matcher.start() - offset, matcher.start() - offset + ("🔗" + title).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                offset +=  match.length() - ("🔗" + title).length();
            }
            return ssb;
        }

        /**
         * Adds paragraph spacing by putting an ImageSpan over the second character of each "\n\r"
         * pair. The drawable's height stretches that line; its width is 1 px.
         */
        public static SpannableStringBuilder setParagraphSpacing(SpannableStringBuilder currentString,
                                Context context,
                                TextView textView,
                                int paragraph_height,  // 段落高度 dp
                                int paragraph_text_height //段落文本高度 dp
        ){
            // Text with no newline at all is returned untouched, before any resource lookup.
            if(!currentString.toString().contains("\n")){
                return currentString;
            }
            int n = currentString.toString().indexOf("\n\r");
            List<Integer> indexs = new ArrayList<>();
            if (n != -1) {
                indexs.add(n);
            }
            while(n!=-1){
                // The search resumes two characters past the previous hit, so adjacent pairs such
                // as "\n\r\n\r" are each found once.
                n= currentString.toString().indexOf("\n\r",n+2);
                if( n!=-1){
                    indexs.add(n);
                }

            }
            int textHeight = textView.getLineHeight();
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.translate);
            float mScale= context.getResources().getDisplayMetrics().density;
            // Height in px is (lineHeight − textHeight·density)/1.2 + (paragraphHeight −
            // textHeight)·density. Example: line height 40 px, density 2, with 12 and 4 dp gives
            // (40−8)/1.2 + 16 ≈ 42.7, truncated to 42.
            drawable.setBounds(0, 0, 1, (int) (((textHeight - (paragraph_text_height * mScale))/1.2) + + (paragraph_height - paragraph_text_height) * mScale));
            for(int index : indexs){
                // One drawable instance is shared by every span; it covers the "\r" at index+1.
                currentString.setSpan(new ImageSpan(drawable), index+1, index+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            return currentString;
        }


        /***
         * 内容转换 链接 @用户
         */
        public static Spannable contentParse(Context context,CharSequence content) {
            return contentParse(context,content,null);
        }


        public static Spannable contentParse(Context context,CharSequence content, TextView textView){
            SpannableStringBuilder temp = new SpannableStringBuilder(content);
            temp = parseUser(temp, context);
            temp = parseContentUrl(temp, context);
            if(textView != null) {
                temp = setParagraphSpacing(temp, context, textView, 12, 4);
            }
            return temp;
        }

        public static Spannable chatMessageParse(Context context,CharSequence content) {
            SpannableStringBuilder temp = new SpannableStringBuilder(content);
            temp = parseUser(temp, context);
            temp = parseUrl(temp, context);
            return temp;
        }


    }

    /**
     * Measures the whole text as one line against the width minus horizontal padding, so line
     * breaks and wrapping are not taken into account.
     */
    public static boolean isOverFlowed(TextView textView) {
        int avalibleWidth = textView.getWidth()  - textView.getPaddingLeft() -textView.getPaddingRight();
        return  textView.getPaint().measureText( textView.getText().toString())> avalibleWidth ;
    }


    /**
     * str is a Unix time in seconds; it is parsed with Integer.parseInt, so it must fit in an int,
     * and it is multiplied by 1000L to get milliseconds before formatting in the default time
     * zone.
     */
    public static String getDateByTimestamp(String str, String format){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Long s = Long.valueOf(str);
        int t =Integer.parseInt(str);
        Date date = new Date(t*1000L);
        return simpleDateFormat.format(date);
    }

    /**
     * 获取unix时间戳
     */
    public static String getTimestamp(){
        Date date=new Date();
        long longDate=date.getTime();
        // Current epoch milliseconds divided by 1000, returned as a decimal string of whole
        // seconds.
        return Integer.valueOf(String.valueOf(longDate/1000)).toString();
    }


    public static String getDateByTimestamp(String str){

        // Default format shows month-day and 24-hour time, such as "03-14 09:05".
        return getDateByTimestamp(str, "MM-dd HH:mm");
    }

    public static int getYear() {
        Date date = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return   calendar.get(Calendar.YEAR);
    }

    public static int getMonth() {
        Date date = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH is zero-based, so 1 is added to return 1–12.
        return   calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 获取当前日期
     */

    public static String getDateNow(@Nullable String format){
        if(format == null) format = "HH:mm";

        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);

    }

    /**
     * Turns a seconds timestamp into a relative Chinese label. Minute, hour and day counts are
     * each the elapsed milliseconds scaled down and rounded up with Math.ceil.
     */
    public static String getFormatData(String str){
        StringBuilder st = new StringBuilder();
        long str_long = Long.parseLong(str);
        long difference = System.currentTimeMillis() - str_long * 1000L;
        double ceil = Math.ceil(difference / 1000L);
        long second = difference/60L;
        // Example: 90 minutes ago gives difference 5,400,000 ms, second 90,000, minute ceil(90.0)
        // = 90, hour ceil(1.5) = 2, day ceil(0.0625) = 1.
        long minute = (long) Math.ceil(second / 1000.0f);//分钟
        long hour = (long) Math.ceil((second/60L) / 1000.0f);
        long day = (long) Math.ceil((difference/24L/60L/60L) / 1000.0f);

        // Checked from the coarsest unit down. In the 90-minute example day−1 is 0, so the hour
        // branch gives "2小时前". Three days ago gives day 3 and "3天前"; 400 days gives 400/360 = 1
        // and "1年前".
        if(day > 360) {
            st.append(day/360);
            st.append("年前");
        }else if(day > 180) {
            st.append("半年前");
        }else if(day >=30L) {
            st.append(day/30);
            st.append("月前");
        }else if(day >=15L) {
            st.append("半个月前");
        }else if(day-1L>0){
            st.append(day);
            st.append("天前");
        }else if(hour-1L>0){
            if(hour>=24){
                st.append("今天");
            }else{
                st.append(hour);
                st.append("小时前");
            }

        }else if(minute-1L>0){
            if(minute==60){
                st.append("1小时前");
            }
            else{
                st.append(minute);
                st.append("分钟前");
            }

        }else {
            st.append("刚刚");
        }
        return st.toString();
    }

    /**
     * 播放提示声音
     */
    public static void playTone(Context context){
        try {
            // MediaPlayer.create returns null on failure; the catch turns the resulting exception
            // into a silent no-op.
            MediaPlayer mediaPlayer = MediaPlayer.create(context,R.raw.tone);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player is released only when playback completes.
                    mp.release();
                }
            });
            mediaPlayer.start();
        } catch (Exception e) {
            return;
        }
    }

    /**
     * 获取缓存文件名
     */
    public static  String getCacheFileName(String str) {
        // Cache names are the MD5 hex digest of the source string, so the same key always maps to
        // the same file name.
        return MD5.hexdigest(str);

    }
    /**
     * 获取缓存目录
     */
    public static  String getCacheFileDir(String object) {
        // Creates the subdirectory under the app cache dir if needed; the path is returned whether
        // or not mkdirs succeeds.
        String dir = MainApplication.getMainApp().getCacheDir().getPath()+ "/" + object;
        try {
            (new File(dir)).mkdirs();
        }catch (Exception e) {
            return dir;
        }
        return dir;
    }

    /**
     * 下载，返回绝对路径的CallBack
     */
    public static void getCacheFile(final Context context, final String object, final String subdir, final CommonCallback commonCallback ) {

        // The directory is created before any early return, even when no download is needed.
        final String dir = CommonUtils.getCacheFileDir(subdir);
        final String file =  CommonUtils.getCacheFileName(object);

        // Strings containing the app package name are handed back unchanged, with no lookup or
        // download.
        if(object.contains("com.tortetra.main")){
            Bundle bundle = new Bundle();
            bundle.putString("cache_file", object);
            commonCallback.onCallbackResult(0, bundle);
            return;
        }
        // An existing cached file is reused without a network call.
        if((new File(dir + "/" + file)).exists()){
            Bundle bundle = new Bundle();
            bundle.putString("cache_file", dir + "/" + file);
            commonCallback.onCallbackResult(0, bundle);
            return;
        }
        // Downloads Constant.OssImageHost plus object into dir/file. The callback fires only on
        // success; on failure a toast is shown and the callback is never invoked.
        MainApplication.getApi().DownloadSmallFile(Constant.OssImageHost+object, dir, file, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                Bundle bundle = new Bundle();
                bundle.putString("cache_file", dir + "/" + file);
                commonCallback.onCallbackResult(0, bundle);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context,"网络繁忙",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 获取OSS图片
     */

    public static String getOssImage(String url, Integer width, Integer height){
        String oss = "";
        if( width == null || height == null || width <= 0 || height <= 0){
            oss = "";
        }else{
            oss = ossImageSuffix(width,height);
        }
        return getOssImage(url,oss);
    }
    /**
     * 获取OSS图片
     */
    public static String getOssImage(String url, String oss){
        String str=url;
        if (str == null){ return url;}
        else{
            if(str.startsWith("http") || str.startsWith("//") ){
                return url;
            }
            return Constant.OssImageHost+ url + oss;
        }

    }

    /**
     * 获取图片信息
     */

    public static String getOssImageInfo(String url){

        return Constant.OssImageHost+ url  + "?x-oss-process=image/info";
    }

    /**
     * ali 图片样式后缀
     */
    private  static  String ossImageSuffix (Integer width,Integer height) {
        return "?x-oss-process=image/resize,m_lfit,w_"+width+",h_"+height;
    }

    /**
     * Shows the keyboard 100 ms later on a Timer thread, giving the view time to attach and take
     * focus. The timer cancels itself after the one run, so its thread ends.
     */
    public static void openIMM(final View view) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) view.getContext().
                                getSystemService(view.getContext().INPUT_METHOD_SERVICE);
                // If the IMM is not active for this view, toggleSoftInput is used; otherwise
                // showSoftInput is requested directly for the view.
                if(!inputMethodManager.isActive(view) ) { inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); }
                else { inputMethodManager.showSoftInput(view, InputMethodManager.HIDE_NOT_ALWAYS); }
                timer.cancel();
            }
        }, 100);

    }

    /**
     * 关闭输入法
     */
    public static void closeIMM(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) view.getContext().getSystemService(view.getContext().INPUT_METHOD_SERVICE);
        // Hides the keyboard twice, with HIDE_NOT_ALWAYS and then with flags 0.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
    }
    /**
     * 生成字符串
     */
    public static String getRandomString(int length){
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(str.length());
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }
    public static void vibrate(Context context){
        //获取系统震动服务
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);//震动200毫秒
        // Vibrates for 200 ms; the app needs the VIBRATE permission.
        vib.vibrate(200);
    }

    /**
     * Routes a link. Links on the site's hosts, or with the app's custom scheme, open a matching
     * activity chosen from the first path segment; other http(s) links go to an external viewer;
     * anything else is ignored.
     */
    public static void routeGo(Context context,String urlUrlStr){
        Log.i(TAG, urlUrlStr);
        // The lowercased copy is used only to read scheme and host. The url that is routed keeps
        // the original casing.
        Uri initUrl = Uri.parse(urlUrlStr.toLowerCase());

        String scemie = initUrl.getScheme();
        String host = initUrl.getHost();

        String url = "";
        if("bianhua".equals(scemie)) {
            url = urlUrlStr.replace("bianhua://","https://m.sample-site.example/");
        } else {
            if("m.sample-site.example".equals(host) ) {
                url = urlUrlStr;
            } else if("www.sample-site.example".equals(host)) {
                url = urlUrlStr.replace("www.sample-site.example","m.sample-site.example");
            } else {
                // Unknown hosts leave url empty, which selects the external-browser branch below.
                url = "";
            }
        }

        Intent intent;
        if(!url.equals("")) {
            Uri uri = Uri.parse(url);
            // The leading "/" is dropped and the path split on "/". Example: "/post/123/comment/9"
            // gives ["post","123","comment","9"], which opens ExpActivity with id 123 and rid 9.
            String[] paths = (uri.getPath() == null || uri.getPath().isEmpty() ? "" : uri.getPath().substring(1)).split("/");
            // A path with one segment, or an empty path (which splits to [""]), is padded with ""
            // so paths[1] is always safe to read. An empty path then falls to the default web
            // view.
            if (paths.length < 2) paths = new String[]{paths[0], ""};
            switch (paths[0]) {
                case "invite":
                    // Routes that need an account open LoginActivity instead when the current uid
                    // is empty.
                    if(MainApplication.getUid().equals("")) {
                        intent = new Intent(context, LoginActivity.class);
                    } else {
                        intent = new Intent(context, InvitationActivity.class);
                    }
                    break;
                case "post":
                    intent = new Intent(context, ExpActivity.class);
                    intent.putExtra("id",paths[1]);
                    if(paths.length == 4 && paths[2].equals("comment")) {
                        intent.putExtra("rid",paths[3]);
                    }
                    break;
                case "article":

                    if(paths.length == 4 && paths[2].equals("comment")) {
                        intent = new Intent(context, ArticleCommentActivity.class);
                        intent.putExtra("id",paths[1]);
                        intent.putExtra("rid",paths[3]);
                    } else {
                        intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url",url);
                    }
                    break;
                case "u":
                // "u", "user" and "blog" are aliases that all open a user page, with the second
                // segment as uid.
                case "user":
                case "blog":
                    intent = new Intent(context, UserActivity.class);
                    intent.putExtra("uid",paths[1]);
                    break;
                case "product":
                    intent = new Intent(context, ProductActivity.class);
                    intent.putExtra("id",paths[1]);
                    break;
                case "deal":

                    intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url",url);
                    break;
                case "list":
                    if(paths.length == 4 && paths[2].equals("comment")) {
                        intent = new Intent(context, HualistCommentActivity.class);
                        intent.putExtra("id", paths[1]);
                        intent.putExtra("rid", paths[3]);
                    } else {
                        intent = new Intent(context, HualistActivity.class);
                        intent.putExtra("id", paths[1]);
                    }
                    break;
                case "index":
                    intent = new Intent(context, MainActivity.class);
                    break;
                case "list_cover":
                    intent = new Intent(context, HualistListActivity.class);
                    break;
                case "chat_bar":
                    if(MainApplication.getUid().equals("")) {
                        intent = new Intent(context, LoginActivity.class);
                    } else {
                        intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("target","hua_bar");
                        intent.putExtra("target_val",paths[1]);
                    }
                    break;
                case "chat_uid":
                    if(MainApplication.getUid().equals("")) {
                        intent = new Intent(context, LoginActivity.class);
                    } else {
                        intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("target","uid");
                        intent.putExtra("target_val",paths[1]);
                    }
                    break;
                case "bar":
                    intent = new Intent(context, HuabarActivity.class);
                    intent.putExtra("id", paths[1]);
                    break;
                case "ucenter":
                    if(paths[1].equals("cash")) {
                        if(MainApplication.getUid().equals("")) {
                            intent = new Intent(context, LoginActivity.class);
                        } else {
                            intent = new Intent(context, MyCashActivity.class);
                        }
                    } else {
                        // Only ucenter/cash is handled; any other ucenter path starts nothing.
                        return ;
                    }
                    break;
                case "my":
                    if(MainApplication.getUid().equals("")) {
                        intent = new Intent(context, LoginActivity.class);
                    } else {
                        intent = new Intent(context, MyHuajiActivity.class);
                        intent.putExtra("tab",paths[1]);
                    }
                    break;
                case "login":
                    intent = new Intent(context, LoginActivity.class);
                    break;
                case "qa":
                    intent = new Intent(context, QaActivity.class);
                    intent.putExtra("id",paths[1]);
                    if(paths.length == 4 && paths[2].equals("comment")) {
                        intent.putExtra("rid",paths[3]);
                    }
                    break;
                case "sites":
                    if(MainApplication.getUid().equals("")) {
                        intent = new Intent(context, LoginActivity.class);
                    } else {
                        intent = new Intent(context, ImportOrderActivity.class);
                    }

                    break;
                // Compares the config's app_version.max_ver with the version hard-coded here. If
                // it is newer, a non-cancellable dialog offers a download; otherwise a toast says
                // the app is current. Both paths return without starting an activity.
                case "update":

                    try {
                        final JSONObject inc = MainApplication.getMainApp().inc.getJSONObject("app_version");
                        if(compareVersion(inc.getString("max_ver"), "3.8.7") > 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            AlertDialog alertDialog =  builder.setTitle("新版本发布了，快去更新吧")
                                    .setMessage("最近更新内容：\n" + inc.getString("description"))
                                    .setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Toast.makeText(context,"正在下载...请稍后",Toast.LENGTH_SHORT).show();

                                            // The APK is saved in the public Downloads directory
                                            // as "<max_ver>.apk".
                                            String appName = inc.getString("max_ver").concat(".apk");
                                            try {
                                                Uri downloadUri = Uri.parse(inc.getString("url"));
                                                DownloadManager downloadManager = (DownloadManager) MainApplication.getMainApp().getSystemService(Context.DOWNLOAD_SERVICE);
                                                DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                                                File mkdir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                                                mkdir.mkdir();
                                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, appName);
                                                request.setVisibleInDownloadsUi(true);
                                                request.setTitle("花记APP");
                                                // The path and the enqueue id are stored on the
                                                // application object, so other code can find the
                                                // download by id and install it from that path.
                                                MainApplication.getMainApp().downloadUpdateApkFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" +appName;
                                                Log.i(TAG, "downloadApp: " + MainApplication.getMainApp().downloadUpdateApkFilePath );
                                                MainApplication.getMainApp().downloadUpdateApkId = downloadManager.enqueue(request);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }


                                        }
                                    }).setNegativeButton("稍后更新", null)
                                    .setCancelable(false)
                                    .create();
                            alertDialog.show();

                        } else {
                            Toast.makeText(context,"已是最新版本",Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {

                    }
                    return;
                case "fast_rate":
                    if(MainApplication.getUid().equals("")) {
                        intent = new Intent(context, LoginActivity.class);
                    } else {
                        intent = new Intent(context, ProductFastViewActivity.class);
                    }
                    break;
                default:
                    intent = new Intent(context, WebViewActivity.class);
                    // Unknown first segments open the normalised URL in the in-app
                    // WebViewActivity.
                    intent.putExtra("url",uri.toString());
                    break;

            }
        } else {
            // Only http and https are handed to the system; other schemes are dropped.
            if(!"http".equals(scemie) && !"https".equals(scemie)) {
                return;
            }
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlUrlStr));
        }
        // With no main activity running, the intent is started from the application context, which
        // requires FLAG_ACTIVITY_NEW_TASK.
        if(MainActivity.staticMainActivity == null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        } else {
            context.startActivity(intent);

        }

    }

    /**
     * Logs long strings in pieces so logcat does not truncate them. A null or empty tag or message
     * logs nothing.
     */
    public static void logE(String tag, String str) {
        if(tag == null || tag.length() == 0
                || str == null || str.length() == 0) return;

        final long SPLIT_COUNT = 3072;
        long len = str.length();
        if(len <= SPLIT_COUNT) {
            Log.e(tag, str);
        } else {;
            // Example: a 7000-char string is logged as 3072, 3072 and then the remaining 856
            // chars.
            while(str.length() > SPLIT_COUNT) {
                String logContent = str.substring(0, (int) SPLIT_COUNT);
                str = str.substring((int) SPLIT_COUNT);
                Log.e(tag,logContent);
            }
            Log.e(tag,str);
        }
    }

    /**
     * Scans every installed package for either of two package names, compared case-insensitively.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                if(pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")){
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * 比较两个软件版本
     *
     * @param version1
     *            第一个版本
     * @param version2
     *            第二个版本
     * @return 正数：第一个版本较新，0：两个版本一样，负数：第一个版本较旧
     * @throws Exception 任一参数为null
     */
    public static int compareVersion(String version1, String version2)
            throws Exception {
        if (version1 == null || version2 == null) {
            throw new Exception("compareVersion error:illegal params.");
        }
        // split takes a regex, so the dot must be escaped.
        String[] versionArr1 = version1.split("\\.");// 注意此处为正则匹配，不能用"."；
        String[] versionArr2 = version2.split("\\.");
        int minLen = Math.min(versionArr1.length, versionArr2.length);
        int diff = 0;
        for (int i = 0; i < minLen; i++) {
            // A longer segment counts as newer, and equal-length segments are compared as strings,
            // which for digit strings matches numeric order. Example: "3.10.0" vs "3.8.7" differs
            // first on segment lengths 2 vs 1, so the result is positive.
            diff = versionArr1[i].length() - versionArr2[i].length();
            if (diff != 0) {
                break;
            }
            diff = versionArr1[i].compareTo(versionArr2[i]);
            if (diff != 0) {
                break;
            }
        }
        // If all shared segments are equal, the version with more segments wins. Example: "1.2" vs
        // "1.2.0" returns 2 − 3 = −1.
        diff = (diff != 0) ? diff : versionArr1.length - versionArr2.length;
        return diff;
    }

    /**
     * Both a null uid and a logged-out state count as "0", so a null uid with no current user
     * reports no change.
     */
    public static boolean isUserChanged(String uid) {
        if(uid == null) uid = "0";
        String old_uid = "0";
        if(MainApplication.getCurrentUser() == null) {
            old_uid = "0";
        } else {
            old_uid  = MainApplication.getCurrentUser().getUid();
        }
        Log.i(TAG, String.format("UID:%s -> old_uid :%s",uid , old_uid));
        return !uid.equals(old_uid);
    }



    /** A count given as a numeric string; anything that is not an integer counts as 0. */
    public static int toCount(String value) {
        try {
            // Integer.parseInt also throws NumberFormatException for null, padded text such as "
            // 5", and values beyond int range, so all of these give 0.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isMobileNO(String mobile)
    {
        // Exactly 11 digits starting with 1. mobile must not be null.
        String telRegex = "^1\\d{10}$";//以1开头的11位数字
        return mobile.matches(telRegex);
    }

    public static void setUsername(final Context context, final TextView textView, UserModel userModel) {
        setUsername(context,textView, userModel,"");
    }

    /**
     * The plain name plus suffix is shown at once. If the user has medals, the first medal's image
     * is loaded with Glide and the text is replaced once the image is ready. A null user leaves
     * the view unchanged.
     */
    public static void setUsername(final Context context, final TextView textView, UserModel userModel, String suffix) {
        if(userModel == null) {
            return;
        }
        final String tempStr = userModel.getUsername() + suffix;
        if(userModel.getMedal() ==null || userModel.getMedal().size() == 0) {
            textView.setText(tempStr);
        } else {
            textView.setText(tempStr);
            String ico = userModel.getMedal().getJSONObject(0).getString("image");
            Glide.with(context).load(CommonUtils.getOssImage(ico,"")).into(
                    new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

                            SpannableStringBuilder spannableString = new SpannableStringBuilder();
                            // Two spaces are appended and the icon is spanned over the second one,
                            // so "Ann" becomes "Ann  " with the icon at index 4. The icon is drawn
                            // as a square the size of the text.
                            spannableString.append(tempStr + "  ");
                            resource.setBounds(0, 0, (int)textView.getTextSize(), (int)textView.getTextSize());
                            spannableString.setSpan(new VerticalImageSpan(resource), tempStr.length() + 1, tempStr.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            textView.setText(spannableString);
                        }

                    }
            );
        }
    }

    public static String buildWXTransaction(String type) {
        // Example: type "img" gives "img" followed by the current epoch milliseconds; a null type
        // gives the milliseconds alone.
        return (type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis());
    }

    /**
     * 检查应用是否已安装
     * @param packageName 包名
     * @return 已安装时返回true
     */
    public boolean checkPackage(String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            MainApplication.getMainApp().getPackageManager().getPackageInfo(packageName,PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }



    public static byte[] getByteBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encoded as JPEG at quality 100, so any transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }
    /**
     * TabLayout 紧凑
     */
    public static void smallTabWidth(TabLayout tabLayout) {
        // Default margin on each side of every tab is 16 dp.
        int margin = ScreenUtils.dp2px(tabLayout.getContext(),16);
        CommonUtils.smallTabWidth(tabLayout,margin);
    }
    /**
     * TabLayout 紧凑
     */
    public static void smallTabWidth(final TabLayout tablayout, final int margin) {
        // Posted so it runs after the TabLayout has laid out its tabs.
        tablayout.post(new Runnable() {
            @Override
            public void run() {
                try{
                    // Reaches the design library's private tab strip and each tab's text view by
                    // field name. If a field is missing, the exception is printed and the tabs
                    // keep their normal widths.
                    Field field = tablayout.getClass().getDeclaredField("slidingTabIndicator");
                    field.setAccessible(true);
                    LinearLayout mTabStrip = (LinearLayout) field.get(tablayout);
                    try{
                        for (int i = 0; i< mTabStrip.getChildCount(); i++){
                            View tabView =  mTabStrip.getChildAt(i);
                            Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                            mTextViewField.setAccessible(true);
                            TextView mTextView = (TextView)mTextViewField.get(tabView);
                            tabView.setPadding(0, 0, 0, 0);
                            int width = mTextView.getWidth();
                            // A text view that has not been laid out reports width 0, so it is
                            // measured unconstrained to get its natural width.
                            if (width == 0) {
                                mTextView.measure(0, 0);
                                width = mTextView.getMeasuredWidth();
                            }
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                            // Each tab is shrunk to its text width with no padding and the given
                            // margin on both sides.
                            params.width = width;
                            params.leftMargin = margin;
                            params.rightMargin = margin;
                            tabView.setLayoutParams(params);
                            tabView.invalidate();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * 生成RecyclerView全部条目的截图
     */
    public static  void getRecyclerViewScreenshot(final RecyclerView listView, final CommonCallback commonCallback) {
        // Posted so the list has its final width. Every adapter position is rendered off-screen,
        // stacked vertically into one bitmap, and stored with MainApplication.setSnapshot; the
        // callback gets 0 on success and 1 on any failure.
        listView.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    final RecyclerView.Adapter adapter = listView.getAdapter();
                    if (adapter != null) {
                        int size = adapter.getItemCount();
                        int height = 0;
                        Paint paint = new Paint();
                        int iHeight = 0;
                        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
                        // Cache max value
                        final int cacheSize = maxMemory / 8;
                        // sizeOf is not overridden, so the limit counts entries, not kilobytes.
                        // For example, a 256 MB heap gives 262144 / 8 = 32768 entries.
                        LruCache<String, Bitmap> bitmaCache = new LruCache<>(cacheSize);
                        for (int i = 0; i < size ; i++) {
                            // A fresh holder is created and bound for every position, so the
                            // visible rows are not reused and items off the screen are included
                            // too.
                            RecyclerView.ViewHolder holder = adapter.createViewHolder(listView, adapter.getItemViewType(i));
                            adapter.onBindViewHolder(holder, i);
                            // Measured at the list's exact width with unbounded height, so each
                            // row gets its full natural height.
                            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                            );
                            holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                            holder.itemView.setDrawingCacheEnabled(true);
                            holder.itemView.buildDrawingCache();
                            Bitmap drawingCache = holder.itemView.getDrawingCache();
                            if (drawingCache != null) {
                                bitmaCache.put(String.valueOf(i), drawingCache);
                            }
                            height += holder.itemView.getMeasuredHeight();
                        }
                        // An empty adapter gives height 0, and createBitmap then throws, so the
                        // catch reports 1.
                        bitmap = Bitmap
                                .createBitmap(listView.getMeasuredWidth(), height,
                                        Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        canvas.drawColor(Color.WHITE);
                        for (int i = 0; i < size; i++) {
                            Bitmap bitmap2 = bitmaCache.get(String.valueOf(i));
                            // A position whose drawing cache was null has no entry, so this loop
                            // throws and the catch reports 1. Each row bitmap is recycled once it
                            // has been drawn.
                            canvas.drawBitmap(bitmap2, 0f, iHeight, paint);
                            iHeight += bitmap2.getHeight();
                            bitmap2.recycle();
                        }
                    }
                    if (bitmap != null) {
                        MainApplication.getMainApp().setSnapshot(bitmap);
                        commonCallback.onCallbackResult(0,null);
                    } else {
                        // A null adapter leaves bitmap null and reports failure with code 1.
                        commonCallback.onCallbackResult(1,null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    commonCallback.onCallbackResult(1,null);
                }
            }
        });
    }


}
