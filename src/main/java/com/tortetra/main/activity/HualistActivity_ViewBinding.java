/*
 * Connects HualistActivity's layout to its fields. In one constructor pass each view is looked up
 * by id in a source view, checked against its field's type and stored on the activity. Eighteen of
 * them also get a debouncing listener that forwards the click to the activity's single
 * onClick(View). The clickable views are kept in this binding's own fields so that unbind can
 * detach those listeners after nulling the 24 activity fields; unbind clears the target and throws
 * if called again.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds HualistActivity's views to its fields and routes the clicks its onClick handles.
 */
public class HualistActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null once unbind has run, which is how a second unbind is detected.
   */
  private HualistActivity target;

  /**
   * Each of these holds a clickable view only so unbind can remove its listener; three of them
   * (the shadow, the close button and go_comment) have no activity field and exist only here.
   */
  private View blur_background_view;
  private View blur_background_shadow_view;
  private View blur_background_linear_view;
  private View blur_background_scrollview_view;
  private View hualist_img2_view;
  private View hualist_name2_view;
  private View hualist_introduction_all_view;
  private View hualist_introduction_all_close_view;
  private View menu_return_view;
  private View menu_edit_view;
  private View menu_favorite_view;
  private View menu_share_view;
  private View hualist_join_view;
  private View hualist_invite_btn_view;
  private View go_comment_view;
  private View share_richImage_dosave_view;
  private View share_richImage_doshare_view;
  private View share_richImage_docancle_view;

  /**
   * Binds against the window's decor view, so every id is searched for across the whole window;
   * the activity's content view must already be set or the required lookups throw.
   */
  @UiThread
  public HualistActivity_ViewBinding(HualistActivity target) {
    // Same as calling the two-argument constructor with the decor view as source.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the search root explicitly; every id below must exist under source.
   */
  @UiThread
  public HualistActivity_ViewBinding(final HualistActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view, so the same object can be cast into the
    // activity field, saved for unbind and given its listener.
    View view;
    // findRequiredViewAsType combines the lookup and the cast: a missing id or a view of another
    // class throws IllegalStateException naming the field, so a layout change fails at bind time
    // rather than as a later NullPointerException.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_box = Utils.findRequiredViewAsType(source, R.id.toolbar_box, "field 'toolbar_box'", RelativeLayout.class);
    target.item_box = Utils.findRequiredViewAsType(source, R.id.item_box, "field 'item_box'", LoadMoreRecyclerView.class);
    target.ptr_classic_layout = Utils.findRequiredViewAsType(source, R.id.ptr_classic_layout, "field 'ptr_classic_layout'", PtrClassicFrameLayout.class);
    // Clickable views are found first as plain Views and then cast with castView; the description
    // string names both the field and the method, so the error says which binding needs the view.
    view = Utils.findRequiredView(source, R.id.menu_return, "field 'menu_return' and method 'onClick'");
    target.menu_return = Utils.castView(view, R.id.menu_return, "field 'menu_return'", ImageView.class);
    // Saved so unbind can still reach the listener after the activity field has been nulled.
    menu_return_view = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances, so after any
    // click, further clicks on this or any other debounced view are dropped until the flag is
    // reset on the next main-thread pass; a quick tap on two buttons fires only one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards here, so onClick has only the passed view to tell the 18
        // sources apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_edit, "field 'menu_edit' and method 'onClick'");
    target.menu_edit = Utils.castView(view, R.id.menu_edit, "field 'menu_edit'", ImageView.class);
    menu_edit_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_share, "field 'menu_share' and method 'onClick'");
    target.menu_share = Utils.castView(view, R.id.menu_share, "field 'menu_share'", ImageView.class);
    menu_share_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_favorite, "field 'menu_favorite' and method 'onClick'");
    target.menu_favorite = Utils.castView(view, R.id.menu_favorite, "field 'menu_favorite'", ImageView.class);
    menu_favorite_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hualist_name2, "field 'hualist_name2' and method 'onClick'");
    target.hualist_name2 = Utils.castView(view, R.id.hualist_name2, "field 'hualist_name2'", TextView.class);
    hualist_name2_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.go_comment_text = Utils.findRequiredViewAsType(source, R.id.go_comment_text, "field 'go_comment_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hualist_img2, "field 'hualist_img2' and method 'onClick'");
    target.hualist_img2 = Utils.castView(view, R.id.hualist_img2, "field 'hualist_img2'", ImageView.class);
    hualist_img2_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hualist_introduction_all, "field 'hualist_introduction_all' and method 'onClick'");
    target.hualist_introduction_all = Utils.castView(view, R.id.hualist_introduction_all, "field 'hualist_introduction_all'", TextView.class);
    hualist_introduction_all_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Stored without a cast because findRequiredView already returns a View and the field accepts
    // it as is.
    target.hualist_introduction_more_box = Utils.findRequiredView(source, R.id.hualist_introduction_more_box, "field 'hualist_introduction_more_box'");
    view = Utils.findRequiredView(source, R.id.blur_background, "field 'blur_background' and method 'onClick'");
    target.blur_background = Utils.castView(view, R.id.blur_background, "field 'blur_background'", ImageView.class);
    blur_background_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blur_background_scrollview, "field 'blur_background_scrollview' and method 'onClick'");
    target.blur_background_scrollview = Utils.castView(view, R.id.blur_background_scrollview, "field 'blur_background_scrollview'", ScrollView.class);
    blur_background_scrollview_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blur_background_linear, "field 'blur_background_linear' and method 'onClick'");
    target.blur_background_linear = Utils.castView(view, R.id.blur_background_linear, "field 'blur_background_linear'", LinearLayout.class);
    blur_background_linear_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both footers are bound as plain Views with no listener; they appear again only in the
    // field-nulling part of unbind.
    target.footer_normal = Utils.findRequiredView(source, R.id.footer_normal, "field 'footer_normal'");
    target.footer_richimage = Utils.findRequiredView(source, R.id.footer_richimage, "field 'footer_richimage'");
    view = Utils.findRequiredView(source, R.id.share_richImage_docancle, "field 'share_richImage_docancle' and method 'onClick'");
    // The three share buttons are plain View fields, so the found view is assigned without
    // castView.
    target.share_richImage_docancle = view;
    share_richImage_docancle_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_richImage_dosave, "field 'share_richImage_dosave' and method 'onClick'");
    target.share_richImage_dosave = view;
    share_richImage_dosave_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_richImage_doshare, "field 'share_richImage_doshare' and method 'onClick'");
    target.share_richImage_doshare = view;
    share_richImage_doshare_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hualist_join, "field 'hualist_join' and method 'onClick'");
    target.hualist_join = Utils.castView(view, R.id.hualist_join, "field 'hualist_join'", TextView.class);
    hualist_join_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hualist_invite_btn, "field 'hualist_invite_btn' and method 'onClick'");
    target.hualist_invite_btn = Utils.castView(view, R.id.hualist_invite_btn, "field 'hualist_invite_btn'", TextView.class);
    hualist_invite_btn_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Method-only bindings: the description mentions just 'onClick', and the view is held only in
    // this class's field for unbind.
    view = Utils.findRequiredView(source, R.id.blur_background_shadow, "method 'onClick'");
    blur_background_shadow_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hualist_introduction_all_close, "method 'onClick'");
    hualist_introduction_all_close_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_comment, "method 'onClick'");
    go_comment_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HualistActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps, so the binding counts as spent even if a later step
    // throws.
    this.target = null;

    // Nulls all 24 activity fields set in the constructor, so the activity no longer holds its
    // views through them.
    target.toolbar = null;
    target.toolbar_box = null;
    target.item_box = null;
    target.ptr_classic_layout = null;
    target.menu_return = null;
    target.menu_edit = null;
    target.menu_share = null;
    target.menu_favorite = null;
    target.toolbar_title = null;
    target.hualist_name2 = null;
    target.go_comment_text = null;
    target.hualist_img2 = null;
    target.hualist_introduction_all = null;
    target.hualist_introduction_more_box = null;
    target.blur_background = null;
    target.blur_background_scrollview = null;
    target.blur_background_linear = null;
    target.footer_normal = null;
    target.footer_richimage = null;
    target.share_richImage_docancle = null;
    target.share_richImage_dosave = null;
    target.share_richImage_doshare = null;
    target.hualist_join = null;
    target.hualist_invite_btn = null;

    // Removing each of the 18 listeners drops the captured reference to the activity held by that
    // anonymous listener; the field is then nulled, so the binding holds no views either.
    blur_background_view.setOnClickListener(null);
    blur_background_view = null;
    blur_background_shadow_view.setOnClickListener(null);
    blur_background_shadow_view = null;
    blur_background_linear_view.setOnClickListener(null);
    blur_background_linear_view = null;
    blur_background_scrollview_view.setOnClickListener(null);
    blur_background_scrollview_view = null;
    hualist_img2_view.setOnClickListener(null);
    hualist_img2_view = null;
    hualist_name2_view.setOnClickListener(null);
    hualist_name2_view = null;
    hualist_introduction_all_view.setOnClickListener(null);
    hualist_introduction_all_view = null;
    hualist_introduction_all_close_view.setOnClickListener(null);
    hualist_introduction_all_close_view = null;
    menu_return_view.setOnClickListener(null);
    menu_return_view = null;
    menu_edit_view.setOnClickListener(null);
    menu_edit_view = null;
    menu_favorite_view.setOnClickListener(null);
    menu_favorite_view = null;
    menu_share_view.setOnClickListener(null);
    menu_share_view = null;
    hualist_join_view.setOnClickListener(null);
    hualist_join_view = null;
    hualist_invite_btn_view.setOnClickListener(null);
    hualist_invite_btn_view = null;
    go_comment_view.setOnClickListener(null);
    go_comment_view = null;
    share_richImage_dosave_view.setOnClickListener(null);
    share_richImage_dosave_view = null;
    share_richImage_doshare_view.setOnClickListener(null);
    share_richImage_doshare_view = null;
    share_richImage_docancle_view.setOnClickListener(null);
    share_richImage_docancle_view = null;
  }
}
