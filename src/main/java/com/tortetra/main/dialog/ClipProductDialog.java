/*
 * Shows a centered prompt with a product image and title. Confirming opens ProductActivity for the
 * stored product id, while cancel or close only dismisses the dialog. Build it with getInstance,
 * then call showDialog, which sets the id and the content before showing.
 */
package com.tortetra.main.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortetra.main.R;
import com.tortetra.main.activity.ProductActivity;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.ScreenUtils;

public class ClipProductDialog extends CommonDialog  {
    private static String TAG = "ShareDialog";
    Context context;
    /**
     * Set by each showDialog call and read only when action_ok is tapped.
     */
    private String productId = "";
    @BindView(R.id.clip_image) ImageView clip_image;
    @BindView(R.id.clip_title) TextView clip_title;

    @SuppressLint("InflateParams")
    private ClipProductDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        View contentView = getLayoutInflater().inflate(R.layout.dialog_clip_product, null);
        setContent(contentView, 0);
        ButterKnife.bind(this,contentView);
    }

    public static ClipProductDialog getInstance(Context context) {
        ClipProductDialog clipProductDialog = new ClipProductDialog(context, R.style.dialog_center);
        return clipProductDialog;
    }

    public void showDialog(String imageURL,String title,String productId) {
        this.productId = productId;
        // Requests the image resized and padded on white to the pixel size that ScreenUtils.dp2px
        // gives for 64. If that size is 192, the suffix ends in w_192,h_192.
        GlideImageLoader.showUrlImage(context,clip_image, CommonUtils.getOssImage(imageURL,"?x-oss-process=image/resize,m_pad,color_ffffff,limit_0,w_"+
                ScreenUtils.dp2px(context,64)+",h_"+
                ScreenUtils.dp2px(context,64)));
        clip_title.setText(title);
        setCancelable(true);
        // The back button still cancels the dialog, but a touch outside it does not.
        setCanceledOnTouchOutside(false);
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
    }

    @OnClick({R.id.action_cancel, R.id.action_ok,R.id.action_close})
    public void onClick(View v) {
        Intent mIntent = null;
        switch (v.getId()){
            case R.id.action_ok:
                mIntent = new Intent(context, ProductActivity.class);
                // Passes productId under the extra key id; the dialog is then closed.
                mIntent.putExtra("id",productId);
                context.startActivity(mIntent);
                dismiss();
                break;
            case R.id.action_close:
            case R.id.action_cancel:
                dismiss();
                break;
            default:
                break;
        }

    }
}
