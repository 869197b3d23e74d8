/*
 * Screen for writing an article: onCreate inflates the layout, binds the title field, the add
 * buttons, the product search frame and the product list, and reads an optional draft id from the
 * launching intent. The remaining fields hold search, paging and image-upload state, none of which
 * this code reads or writes beyond its initial value, and the CommonCallback method does nothing.
 */
package com.tortetra.main.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;

import java.util.HashMap;
import java.util.Map;

public class WriteArticleActivity extends BaseActivity implements CommonCallback {
    String TAG = "WriteArticleActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.add_image)
    View add_image;
    @BindView(R.id.add_link)
    View add_link;
    @BindView(R.id.add_product)
    View add_product;

    @BindView(R.id.search_frame)
    View search_frame;
    @BindView(R.id.search_frame_edittext)
    EditText search_frame_edittext;
    @BindView(R.id.search_frame_submit)
    View search_frame_submit;
    @BindView(R.id.search_frame_close)
    View search_frame_close;

    @BindView(R.id.product_box)
    RecyclerView product_box;
    ProgressDialog loadingDialog;
    WriteArticleActivity self;

    String keywordsCache = "";
    String search_keyword = "";
    String lastId = "";
    boolean isPageLoadingMore = false;
    Integer imageCount = 0;
    /**
     * Starts empty for each new activity instance; nothing here keeps it across a recreation.
     */
    Map<Integer, String> imageUploaded = new HashMap<>();
    /**
     * Stays null unless the intent has a "draft" extra; when the key is present, whatever string
     * it carries is stored as is.
     */
    String draftId = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_article);
        self = this;
        // Binding has to follow setContentView, because the views it looks up exist only after the
        // layout is inflated.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if(intent.hasExtra("draft")){
            draftId = intent.getStringExtra("draft");
        }
    }

    @Override
    public void onCallbackResult(int i, Bundle bundle) {
    }
}
