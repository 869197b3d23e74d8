/*
 * Bottom-sheet share dialog that turns one content item into a title, description, image and link,
 * then sends it to a social platform through the UMeng ShareAction API, to the clipboard, to the
 * system share sheet, or into an in-app compose screen. One static instance is handed out by
 * getInstance, and setData (or show, which calls it) has to run before any button is tapped,
 * because onClick, shareToThird and getImage read the fields it fills. onClick routes each tap,
 * tells shareStartCallback which app is being opened, and then dismisses the dialog. When a
 * platform reports success, shareListener posts a share record to the server and then fires
 * shareCallback.
 */
package com.tortetra.main.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.activity.ShareToTalkActivity;
import com.tortetra.main.activity.WritePostActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.model.ArticleModel;
import com.tortetra.main.model.BaseModel;
import com.tortetra.main.model.DealModel;
import com.tortetra.main.model.HuabarModel;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.model.LinkModel;
import com.tortetra.main.model.PostModel;
import com.tortetra.main.model.ProductModel;
import com.tortetra.main.model.QaModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.TDevice;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareDialog extends CommonDialog{

    @BindView(R.id.share_weibo)View share_weibo;
    @BindView(R.id.share_qzone)View share_qzone;
    @BindView(R.id.share_qq)View share_qq;
    @BindView(R.id.share_wechat)View share_wechat;
    @BindView(R.id.share_wechat_timeline)View share_wechat_timeline;
    @BindView(R.id.share_more_option)View share_more_option;
    @BindView(R.id.share_private)View share_private;
    @BindView(R.id.share_cplink)View share_cplink;
    @BindView(R.id.share_richimage)View share_richimage;
    @BindView(R.id.share_post)View share_post;
    @BindView(R.id.share_title)TextView share_title;

    @BindView(R.id.share_private_title)View share_private_title;
    @BindView(R.id.share_private_bottom_line)View share_private_bottom_line;


    /**
     * The single shared instance; getInstance creates it on first use and finish clears it, so the
     * next getInstance call inflates a fresh dialog bound to whatever context it is given.
     */
    public static ShareDialog _this;
    private static String TAG = "ShareDialog";
    private CommonCallback shareCallback;
    private CommonCallback shareStartCallback;
    /**
     * Id of the shared item, sent as "type_val" in the after-share report. LINK items never assign
     * it, so for them it keeps the value from the last non-link item, or "" on a fresh instance.
     */
    private String type_val = "";

    /**
     * Receives the outcome of every platform share started in shareToThird; only a successful
     * result reaches the server and the caller.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context,"分享成功",Toast.LENGTH_LONG).show();

            Map<String,String> map = new HashMap<>();

            // item_type is upper-cased once more here, so the server always receives the same form
            // that setData stored.
            map.put("type",item_type.toUpperCase());
            // Platforms other than these five add no "target" key to the report.
            if (platform.equals(SHARE_MEDIA.QQ)){
                map.put("target","qq");
            }else if (platform.equals(SHARE_MEDIA.QZONE)){
                map.put("target","qzone");
            }else if (platform.equals(SHARE_MEDIA.WEIXIN)){
                map.put("target","wechat");
            }else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)){
                map.put("target","wechat_quan");
            }else if (platform.equals(SHARE_MEDIA.SINA)){
                map.put("target","weibo");
            }
            map.put("type_val",type_val);
            // The response and the error are both ignored, so a failed report changes nothing on
            // screen and does not stop shareCallback below.
            MainApplication.getApi().BianhuaPostApi("?m=share&c=after_share", map, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            // Code 0 with no bundle is the same success signal that copy link and the system share
            // sheet send from onClick.
            if (shareCallback!= null)shareCallback.onCallbackResult(0,null);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Errors are only logged; no toast is shown and shareCallback is not called.
            if (t!=null){
                Log.i("throw","throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @SuppressLint("InflateParams")
    private ShareDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        View view = getLayoutInflater().inflate(R.layout.dialog_cotent_share, null);
        ButterKnife.bind(this,view);
        setContent(view,0);
    }

    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * their argument until finish resets it.
     */
    public static ShareDialog getInstance(Context context) {
        if (_this==null)_this = new ShareDialog(context, R.style.dialog_bottom);
        return _this;
    }

    /**
     * Dismisses the instance and drops the static reference, so a later getInstance builds a new
     * dialog and any buttons, title or listener set on this one are lost.
     */
    public void finish(){
        if (_this !=null)_this.dismiss();
        _this = null;
    }

    /**
     * Used for toasts, the clipboard, starting activities and as the Activity handed to
     * ShareAction and TDevice, so getInstance has to receive an Activity context for the share
     * paths that cast it.
     */
    private Context context;

    public ShareDialog setRichImageClickListenner(View.OnClickListener richImageClickListenner) {
        share_richimage.setOnClickListener(richImageClickListenner);
        if (share_richimage!=null){
            share_richimage.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Changes only the heading view. The title field used in shares is set separately by setData.
     */
    public ShareDialog setTitle(String title){
        share_title.setText(title);
        share_title.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Fills the share fields from the model before showing, and lets a back press or a touch
     * outside close the dialog.
     */
    public void show(String item_type,BaseModel model){
        setData(item_type,model);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        show();
    }

    /**
     * Fires the same handler as a tap on the matching button, so a caller can trigger a share
     * without user input. Names not listed here, such as share_post, do nothing.
     */
    public void call(String option){
        switch (option){
            case "share_private":
                share_private.callOnClick();
                break;
            case "share_cplink":
                share_cplink.callOnClick();
                break;
            case "share_more_option":
                share_more_option.callOnClick();
                break;
            case "share_wechat_timeline":
                share_wechat_timeline.callOnClick();
                break;
            case "share_wechat":
                share_wechat.callOnClick();
                break;
            case "share_weibo":
                share_weibo.callOnClick();
                break;
            case "share_qzone":
                share_qzone.callOnClick();
                break;
            case "share_qq":
                share_qq.callOnClick();
                break;
        }
    }

    /**
     * Only the field matching the current item_type is assigned by setData. onClick reads it back
     * for the in-app share intent, and shareToThird reads link.
     */
    private DealModel deal;
    private PostModel post;
    private HuabarModel huabar;
    private HualistModel hualist;
    private ArticleModel article;
    private ProductModel product;
    private QaModel question;
    private LinkModel link;

    /**
     * Besides a URL, this can hold "" (getImage then uses the app icon) or the marker "snapshot",
     * which makes the share paths use the app's snapshot bitmap instead.
     */
    private String imageUrl;// 分享图片
    private String title;
    private String content;
    private String url;
    /**
     * Kept upper-cased. onClick also compares it with "RICHIMAGE", a value that setData's switch
     * does not handle.
     */
    private String item_type;

    /**
     * Derives title, content, imageUrl, url and type_val from the model for the given type and
     * casts the model to that type's class. The returned instance allows calls to be chained.
     */
    public ShareDialog setData(String item_type, BaseModel model){
        Log.i(TAG, "show: laifenxiagn ");
        this.item_type = item_type.toUpperCase();
        // A LINK below hides copy link and private sharing on this shared instance; any item
        // offers them again.
        share_cplink.setVisibility(View.VISIBLE);
        share_private.setVisibility(View.VISIBLE);
        share_private_title.setVisibility(View.VISIBLE);
        share_private_bottom_line.setVisibility(View.VISIBLE);

        // The switch tests the argument as it was passed, so only upper-case type names match even
        // though the stored copy is upper-cased.
        switch (item_type){
            case "POST":
                post = (PostModel) model;
                // Maps the post's extend_type to an image source. POST and LINK extensions (5 and
                // 6) and unknown types (-1) fall through the next switch, so the author's avatar
                // set just above is kept.
                int shareImageType = -1;
                type_val = post.getPid();
                title = "分享经验";
                imageUrl = post.getUser().getAvatar();
                switch (post.getExtend_type()){
                    case "HUA_BAR":shareImageType = 1;break;
                    case "HUA_LIST":shareImageType = 2;break;
                    case "PRODUCT":shareImageType = 3;break;
                    case "ARTICLE":shareImageType = 4;break;
                    case "POST":shareImageType = 5;break;
                    case "LINK":shareImageType = 6;break;
                    case "IMG":shareImageType = 0;break;
                }

                switch (shareImageType){
                    case 0:// 普通图片
                        // An IMG post with no attachments also keeps the avatar.
                        if (post.getExtend_attach().size()>0)
                        imageUrl = post.getExtend_attach().get(0).getFilename();
                        break;
                    case 1:
                        imageUrl = post.getExtend_hua_bar().getThumb_img();// 花吧
                        break;
                    case 2:
                        imageUrl = post.getExtend_hua_list().getThumb_img();// 花单
                        break;
                    case 3:
                        imageUrl = post.getExtend_product().getThumb_img();// 产品
                        break;
                    case 4:
                        imageUrl = post.getExtend_article().getThumb_img();// 文章
                        break;
                }
                // Forum-style [url] tags are reduced to their visible text so that they do not
                // show as markup in the share description.
                content = cleanMessage(post.getMessage());
                // Every item link ends with whatever CommonUtils.buildSI("share") returns,
                // appended after the item id.
                url = "https://m.sharehub.example/post/"+post.getPid()+ CommonUtils.buildSI("share");
                break;
            case "QA":
                question = (QaModel) model;
                type_val = question.getId();
                title = question.getTitle();
                // Image order: the referenced product's thumbnail, then the first attached image,
                // and otherwise "", which getImage turns into the app icon.
                if (question.getReferer_product()!=null){
                    imageUrl = question.getReferer_product().getThumb_img();
                }else if(question.getImages().size()>0){
                    imageUrl = question.getImages().get(0).getFilename();
                }else {
                    imageUrl = "";
                }
                content = cleanMessage(question.getMessage());
                url = "https://m.sharehub.example/qa/"+question.getId()+ CommonUtils.buildSI("share");
                break;
            case "ARTICLE":
                article = (ArticleModel) model;
                type_val = article.getId();
                title = article.getTitle();
                content = article.getBrief();
                imageUrl = article.getThumb_img();
                // An article with an empty thumbnail falls back to its author's avatar. HUA_LIST
                // below does the same, but HUA_BAR and PRODUCT keep whatever thumbnail they have.
                if (imageUrl.equals(""))imageUrl = article.getUser().getAvatar();
                url = "https://m.sharehub.example/article/"+article.getId()+ CommonUtils.buildSI("share");
                break;
            case "PRODUCT":
                product = (ProductModel) model;
                type_val = product.getId();
                title = product.getName();
                // Products have no description, so the web share goes out with an empty
                // description.
                content = "";
                imageUrl = product.getThumb_img();
                url = "https://m.sharehub.example/product/"+product.getId()+ CommonUtils.buildSI("share");
                break;
            case "HUA_LIST":
                hualist = (HualistModel) model;
                type_val = hualist.getId();
                title = hualist.getName();
                content = hualist.getIntroduction();
                imageUrl = hualist.getThumb_img();
                if (imageUrl.equals(""))imageUrl = hualist.getUser().getAvatar();
                url = "https://m.sharehub.example/list/"+hualist.getId()+ CommonUtils.buildSI("share");
                break;
            case "HUA_BAR":
                huabar = (HuabarModel) model;
                type_val = huabar.getId();
                title = huabar.getName();
                content = huabar.getIntroduction();
                imageUrl = huabar.getThumb_img();
                url = "https://m.sharehub.example/bar/"+huabar.getId()+ CommonUtils.buildSI("share");
                break;
            case "DEAL":
                deal = (DealModel) model;
                type_val = deal.getId();
                title = deal.getTitle();
                content = deal.getRecommend();
                // The first deal image is used, or the poster's avatar when the list is null or
                // empty.
                if (deal.getImages() != null && deal.getImages().size()>0){
                    imageUrl = deal.getImages().get(0).getFilename();
                }else {
                    imageUrl = deal.getUser().getAvatar();
                }
                url = "https://m.sharehub.example/deal/"+deal.getId()+ CommonUtils.buildSI("share");
                break;
            // Links hide copy link because their url can be empty or point outside the app.
            case "LINK":
                share_cplink.setVisibility(View.GONE);
                link = (LinkModel) model;
                // With no description, a fixed heading becomes the title and the link's own title
                // moves into the content, so a missing description never leaves content null.
                if(link.getLink_desc() == null){
                    title = "分享链接";
                    content = link.getLink_title();
                }else{
                    title = link.getLink_title();
                    content = link.getLink_desc();
                }
                imageUrl = link.getLink_image();
                url = link.getLink_url();
                // The in-app private share is kept only when the link has a real image and a
                // non-empty url. A "snapshot" image or an empty url hides that button together
                // with its heading and divider line.
                if (!imageUrl.equals("snapshot") && !url.equals("")){

                }else {
                  share_private.setVisibility(View.GONE);
                  share_private_title.setVisibility(View.GONE);
                  share_private_bottom_line.setVisibility(View.GONE);
                }
                break;
                // An unknown type leaves every share field as the previous item set it, although
                // the visibility resets above have already run.
                default:
                    Log.e(TAG,"未知分享类型");
                    return this;
        }
        return this;
    }

    /**
     * Anchors the window at the bottom of the screen and stretches it to the full display width,
     * so it opens as a bottom sheet.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);

    }


    /**
     * The first switch handles the non-platform actions and the second picks a UMeng platform. A
     * tap runs through both, and for copy link, more options, private and post the second switch
     * finds no platform and only dismisses.
     */
    @OnClick({R.id.share_qq, R.id.share_qzone,R.id.share_private,R.id.share_more_option,R.id.share_wechat_timeline,R.id.share_wechat,R.id.share_weibo,R.id.share_post,R.id.share_cplink})
    public void onClick(View view){
        if(!checkCanShare() && !item_type.equals("RICHIMAGE")){
            MainApplication.showToast("内容加载中，请稍候...");
            return;
        }
        switch (view.getId()) {
            case R.id.share_cplink:
                // A title longer than 50 characters is cut to 50 and followed by "… ". For
                // example, a 60-character title keeps its first 50 characters plus "… ", while a
                // 20-character title is kept whole and followed by a single space. The url and the
                // fixed app tagline come after it.
                String shareText = title.substring(0, title.length()>50?50:title.length()) + (title.length()>50?"… ":" ")+ url + " （分享自花记APP-让你的消费更有价值）";

                // The copied text is labelled "sharecopy", and the copy counts as a completed
                // share for shareCallback.
                ClipboardManager m = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                m.setPrimaryClip(ClipData.newPlainText("sharecopy", shareText));
                if (shareCallback!=null)shareCallback.onCallbackResult(0,null);
                break;
            case R.id.share_more_option:
                final String contentMore = title.substring(0, title.length()>50?50:title.length()) + (title.length()>50?"… ":" ")+ url + " （分享自花记APP-让你的消费更有价值）";
                // Three cases: a snapshot link is written to caches/snapshot.jpg and that file is
                // shared, a link without a url writes its imageUrl to the same file name, and
                // every other item passes imageUrl straight to the system share sheet.
                if(item_type.equals("LINK") && imageUrl.equals("snapshot")){
                    MainApplication.getMainApp().writeExtFile(MainApplication.getMainApp().getSnapshot(), "caches", "snapshot.jpg", new CommonCallback() {
                        @Override
                        public void onCallbackResult(int code, Bundle result){
                            if(code == 0) {
                                TDevice.showSystemShareOption((Activity) context, contentMore, "", result.getString("filepath"));
                                if (shareCallback!=null)shareCallback.onCallbackResult(0,null);
                            }else{
                                Toast.makeText(context, "保存图片失败", Toast.LENGTH_SHORT).show();
                                dismiss();
                            }
                            return;
                        }
                    });
                }else if(item_type.equals("LINK") && url.equals("")) {
                    // This branch is reached only when imageUrl is not "snapshot". The file writes
                    // finish in a callback after dismiss() at the end of onClick has already run,
                    // so on failure the dismiss() inside the callback shows a toast on an already
                    // closed dialog.
                    MainApplication.getMainApp().writeExtFile(imageUrl, "caches", "snapshot.jpg", new CommonCallback() {
                        @Override
                        public void onCallbackResult(int code, Bundle result) {
                            android.util.Log.i(TAG, "onCallbackResult: "+imageUrl);
                            if (code == 0) {
                                TDevice.showSystemShareOption((Activity) context, contentMore, "", result.getString("filepath"));
                                if (shareCallback != null)shareCallback.onCallbackResult(0, null);
                            } else {
                                Toast.makeText(context, "保存图片失败", Toast.LENGTH_SHORT).show();
                                dismiss();
                            }
                            return ;
                        }
                    }, true);
                }else{
                    // Non-link items hand the remote image address to the system share sheet and
                    // report success right away, without waiting for the user to pick an app.
                    TDevice.showSystemShareOption((Activity) context, contentMore, "", imageUrl);
                    if (shareCallback!=null)shareCallback.onCallbackResult(0,null);
                }

                break;
            case R.id.share_private:
            case R.id.share_post:

                // Without a signed-in user, both in-app actions open the login screen instead, and
                // the dialog still closes.
                if (MainApplication.getCurrentUser() == null){
                    context.startActivity(new Intent(context, LoginActivity.class));
                }else {
                    // The post button opens the compose screen and the private button opens the
                    // talk screen, and both get the same extras.
                    Intent forward = new Intent(context, view.getId() == R.id.share_post ? WritePostActivity.class : ShareToTalkActivity.class);
                    forward.putExtra("item_type",item_type);
                    forward.putExtra("image",imageUrl);
                    forward.putExtra("title",title);
                    // The receiving activities read the description under this exact key.
                    forward.putExtra("conatent",content);
                    switch (item_type){
                        case "POST":
                            forward.putExtra("item_object",post);
                            forward.putExtra("item_id",post.getPid());
                            break;
                        case "ARTICLE":
                            forward.putExtra("item_object",article);
                            forward.putExtra("item_id",article.getId());
                            break;
                        case "PRODUCT":
                            forward.putExtra("item_object",product);
                            forward.putExtra("item_id",product.getId());
                            break;
                        case "HUA_LIST":
                            forward.putExtra("item_object",hualist);
                            forward.putExtra("item_id",hualist.getId());
                            break;
                        case "HUA_BAR":
                            forward.putExtra("item_object",huabar);
                            forward.putExtra("item_id",huabar.getId());
                            break;
                        case "QA":
                            forward.putExtra("item_object",question);
                            forward.putExtra("item_id",question.getId());
                            break;
                        case "DEAL":
                            forward.putExtra("item_object",deal);
                            forward.putExtra("item_id",deal.getId());
                            break;
                        // Links have no id, so an empty item_id is sent together with the
                        // LinkModel.
                        case "LINK":
                            forward.putExtra("item_object",link);
                            forward.putExtra("item_id","");
                            break;
                    }
                    context.startActivity(forward);
                }
                break;
        }

        // Qzone is reported as "QQ", the same app as a QQ chat, because both open the QQ client.
        // appName is only the label passed to shareStartCallback.
        String appName = "";
        SHARE_MEDIA platform = null;
        switch (view.getId()){
            case R.id.share_weibo:
                appName = "微博";
                platform = SHARE_MEDIA.SINA;
                break;
            case R.id.share_qzone:
                platform = SHARE_MEDIA.QZONE;
                appName = "QQ";
                break;
            case R.id.share_qq:
                appName = "QQ";
                platform = SHARE_MEDIA.QQ;
                break;
            case R.id.share_wechat:
                appName = "微信";
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.share_wechat_timeline:
                appName = "微信";
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
        }
        // shareStartCallback fires before the share begins, with the app name under "app".
        // shareCallback, by contrast, waits for shareListener's success result.
        if (platform != null){
            if (shareStartCallback !=null) {
                Bundle callBackBundle = new Bundle();
                callBackBundle.putString("app",appName);
                shareStartCallback.onCallbackResult(0,callBackBundle);
            }
            shareToThird(platform);
        }
        // Runs for every tap that gets past the first check, even while the file writes or the
        // platform share are still pending.
        dismiss();
    }

    public ShareDialog setCallback(CommonCallback callback){
        shareCallback = callback;
        return this;
    }
    public ShareDialog setStartCallback(CommonCallback callback){
        shareStartCallback = callback;
        return this;
    }


    /**
     * Chooses one of three payloads: a snapshot link goes as an image file, an item without a url
     * goes as text plus an image, and anything else goes as a web card with a thumbnail. Each
     * ShareAction reports back through shareListener.
     */
    private void shareToThird(final SHARE_MEDIA platform) {

        // The snapshot is written to disk first so that the platform receives a readable file
        // rather than an in-memory bitmap. On a write failure the share is dropped with a toast.
        if(item_type.equals("LINK") && link.getLink_image().equals("snapshot")){
            MainApplication.getMainApp().writeExtFile(MainApplication.getMainApp().getSnapshot(), "caches", "snapshot.jpg", new CommonCallback() {
                @Override
                public void onCallbackResult(int code, Bundle result){
                    if(code == 0) {

                        File file = new File(result.getString("filepath"));

                        android.util.Log.i(TAG, "onCallbackResult: "+file.exists());
                        android.util.Log.i(TAG, "onCallbackResult: "+file.canRead());
                        UMImage imageLink = new UMImage(context, file);
                        ShareAction shareAction = new ShareAction((Activity) context)
                                .setPlatform(platform);
                        
                        // Turns off UMeng's compression for this image.
                        imageLink.isLoadImgByCompress = false;
                        // Only Weibo gets the link title as accompanying text; other platforms
                        // receive the image alone.
                        if(platform == SHARE_MEDIA.SINA) {
                            shareAction.withText(link.getLink_title());
                        }
                        shareAction.withMedia(imageLink)
                                .withExtra(imageLink)
                                .setCallback(shareListener)
                                .share();
                    }else{
                        Toast.makeText(context, "生成长图失败", Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                    return;
                }
            });
        }else if(url == null || url.equals("")){
            //图片分享
            new ShareAction((Activity) context)
                    .setPlatform(platform)
                    .withText(title)
                    .withMedia(getImage())
                    .setCallback(shareListener)
                    .share();
        } else {
            //网页链接分享
            UMWeb web = new UMWeb(url);
            // The web card shows the item's title and description and uses getImage() for its
            // thumbnail.
            web.setTitle(title);//标题
            web.setThumb(getImage());  //缩略图
            web.setDescription(content);//描述


            new ShareAction((Activity) context)
                    .setPlatform(platform)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();
        }
    }

    /**
     * Resolves imageUrl into a UMImage in this order: blank gives the launcher icon, "snapshot"
     * gives the app's snapshot bitmap, an empty url uses imageUrl as it is, and any other item
     * passes imageUrl through CommonUtils.getOssImage with 512 and 512.
     */
    UMImage getImage(){
        // A string of only spaces counts as blank too, because it is trimmed first.
        if (imageUrl.trim().equals(""))return new UMImage(context,R.drawable.ic_launcher);
        if(imageUrl.equals("snapshot")){//链卡片截图
            return new UMImage(context, MainApplication.getMainApp().getSnapshot());
        }
        if (url.equals(""))return new UMImage(context,imageUrl);
        else return new UMImage(context,CommonUtils.getOssImage(imageUrl,512,512));
    }

    /**
     * Replaces each [url=… show=…]text[/url] tag with its text. For example, "see [url=a
     * show=b]here[/url] now" becomes "see here now".
     */
    private static String cleanMessage(String content){
        // The lazy groups stop at the first whitespace after the url value, the first "]" after
        // show and the first closing tag, so two tags on one line are matched separately.
        String reg = "\\[url=(.+?)[\\s ]show=(.+?)\\](.+?)\\[/url\\]";

        Matcher m = Pattern.compile(reg).matcher(content);

        // replace swaps every copy of the matched tag at once, so a repeated identical tag is gone
        // after its first match, and the later match then finds no text left to change.
        while (m.find())
            content = content.replace(m.group(0),m.group(3));

        return content;
    }

    private boolean checkCanShare(){
        return true;
    }


}
