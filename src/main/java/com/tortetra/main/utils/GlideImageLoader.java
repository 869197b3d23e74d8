/*
 * Loads images into ImageViews with Glide, for the image picker, nine-grid and banner libraries
 * and for static helper calls. Static helpers handle plain, rounded-corner and avatar URLs.
 * Instance methods take the interface callbacks and use the placeholder passed to the constructor,
 * or the small default one. Every path that checks a Context returns early when it is null.
 */
package com.tortetra.main.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.tortetra.main.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.ninegrid.NineGridView;
import com.youth.banner.loader.ImageLoaderInterface;

import java.io.File;
import java.net.URLConnection;

public class GlideImageLoader implements ImageLoader, NineGridView.ImageLoader, ImageLoaderInterface {
    private static String TAG = "GlideImageLoader";
    /**
     * Placeholder and error image for displayImage; it can be replaced through the int
     * constructor.
     */
    int placeHolderDefine = R.mipmap.placeholder_sm;

    public GlideImageLoader() {

    }

    public GlideImageLoader(int placeHolder) {
        this.placeHolderDefine = placeHolder;
    }

    /**
     * Returns the MIME type guessed from the name. It falls back to "image/jpg" when
     * url is null or unrecognised, and is lowercased so the gif comparison is exact.
     */
    private static String getMimeType(String url) {
        String mimeType = "image/jpg";
        if (url != null) {
            mimeType = URLConnection.guessContentTypeFromName(url);
            if (mimeType == null) {
                mimeType = "image/jpg";
            }
        }
        return mimeType.toLowerCase();
    }

    /**
     * load image url
     */
    private static void autoLoadUrl(Context context, final ImageView imageView, final String url,
                                    final int placeholderDrawableId) {

        // A null context returns early, and the ImageView keeps whatever it showed before.
        if (context == null) {
            return;
        }
        // asBitmap decodes the result as a static bitmap, so an animated source shows only one
        // frame.
        Glide.with(context).asBitmap().load(url).apply(new RequestOptions()
                .placeholder(placeholderDrawableId)
                .error(placeholderDrawableId)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
        ).into(imageView);
    }

    public static void showUrlImage(Context context, final ImageView imageView, final String url) {
        autoLoadUrl(context, imageView, url, R.mipmap.placeholder_sm);
    }

    public static void showUrlImage(Context context, final ImageView imageView, final String url,
                                    final int placeHolderRes) {
        autoLoadUrl(context, imageView, url, placeHolderRes);
    }

    public static void showRoundUrlImage(Context context, final ImageView imageView, final String url,
                                         int radiusDp) {
        showRoundUrlImage(context, imageView, url, radiusDp, R.mipmap.placeholder_md, RoundedCornersTransformation.CornerType.ALL);
    }

    public static void showRoundUrlImage(Context context, final ImageView imageView, final String url,
                                         int radiusDp, RoundedCornersTransformation.CornerType type) {
        showRoundUrlImage(context, imageView, url, radiusDp, R.mipmap.placeholder_md, type);
    }

    //显示圆角图片
    public static void showRoundUrlImage(Context context, final ImageView imageView, final String url,
                                         int radiusDp, int placeholderdrawableId, RoundedCornersTransformation.CornerType cornerType) {
        if (context == null) {
            return;
        }

        // Rounded corners come from the transformation with radiusDp and a margin of 0. The custom
        // target below keeps the request on the view, so a later load into the same view can find
        // and replace it.
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(context, radiusDp, 0, cornerType))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(placeholderdrawableId)
                )
                .into(new ImageViewTarget<Drawable>(imageView) {
                    @Override
                    protected void setResource(Drawable drawable) {
                        imageView.setImageDrawable(drawable);
                    }


                    @Override
                    public void setRequest(Request request) {
                        // The request is stored under R.id.glide_tag_id, so getRequest can read it
                        // back from this ImageView.
                        imageView.setTag(R.id.glide_tag_id, request);
                    }

                    @Override
                    public Request getRequest() {
                        return (Request) imageView.getTag(R.id.glide_tag_id);
                    }
                });
    }

    public static void showAvatar(Context context, final ImageView imageView, final String imageUrl) {
        showAvatar(context, imageView, imageUrl, 160);
    }

    public static void showAvatar(Context context, final ImageView imageView, final String imageUrl, int width) {
        if (context == null) {
            return;
        }

        // An empty URL shows the bundled default avatar instead of making a network request.
        if (imageUrl.equals("")) {
            Glide.with(context).load(R.mipmap.ucenter_default_avatar).into(imageView);
        } else {
            // The resize and rounding parameters use the given width for both sides, with a radius
            // of half plus one. For the default of 160 this gives w_160, h_160 and r_81.
            showUrlImage(context, imageView, CommonUtils.getOssImage(imageUrl, String.format("?x-oss-process=image/resize,m_fill,limit_0,w_%s,h_%s/rounded-corners,r_%s/format,png", width, width, (width / 2 + 1))));
        }
    }

    @Override
    public void displayImage(Context context, Object path, View imageView) {

        if (context == null) {
            //判空
            return;
        }

        //http开头则为网络图片
        if (path instanceof String) {
            // Only strings starting with "http" take the centre-cropped URL path. Other strings,
            // files and other objects go through the generic load below.
            String urlTmp = (String) path;
            if (urlTmp.startsWith("http")) {
                showUrlImage(context, (ImageView) imageView, urlTmp);
                return;
            }
        }

        Glide.with(context)
                .load(path)
                .apply(new RequestOptions()
                        .error(placeHolderDefine)
                        .placeholder(placeHolderDefine)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into((ImageView) imageView);
    }

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The width and height are ignored; Glide sizes the image from the ImageView.
        displayImage(activity, path, imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        displayImage(activity, path, imageView);
    }

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        onDisplayImage(context, imageView, url, R.mipmap.placeholder_sm);
    }

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url, int placeholderDrawableId) {

        //判空
        if (context == null) {
            return;
        }

        // Any exception while building the request is printed and swallowed, so a failed load
        // leaves the view unchanged.
        try {
            // The format is judged only from the URL's file name. For example, "a.GIF" maps to
            // "image/gif" and is loaded as an animation, while a GIF without that extension loads
            // as a plain image.
            if (getMimeType(url).equals("image/gif")) {
                Glide.with(context)
                        .asGif()
                        .load(url)
                        .apply(new RequestOptions()
                                .error(placeholderDrawableId)
                                .placeholder(placeholderDrawableId)
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(imageView);
            } else {
                Glide.with(context)
                        .load(url)
                        .apply(new RequestOptions()
                                .error(placeholderDrawableId)
                                .placeholder(placeholderDrawableId)
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(imageView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void displayFileImage(Context context, ImageView imageView, File file, int placeholderResId) {

        Glide.with(context)
                .load(file)
                .apply(new RequestOptions()
                        .error(placeholderResId)
                        .placeholder(placeholderResId)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    @Override
    public View createImageView(Context context) {

        return new ImageView(context);
    }

    @Override
    public void clearMemoryCache() {

    }
    @Override
    public Bitmap getCacheImage(String url) {
        // No cached bitmap is ever returned, so the caller must load the image itself.
        return null;
    }
}
