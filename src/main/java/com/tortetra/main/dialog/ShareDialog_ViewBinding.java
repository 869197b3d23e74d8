/*
 * Wires a ShareDialog to its layout: the constructor looks up each required view under a root view
 * and stores it in the dialog's fields. Nine of those views also get a debouncing click listener
 * that forwards to the dialog's onClick. Each of the nine is kept in a private field here so
 * unbind can detach its listener later. unbind may run once after binding; it clears the dialog's
 * fields and the listeners, and a second call throws.
 */
package com.tortetra.main.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled; unbind sets it to null, which is also how a repeated
   * unbind is detected.
   */
  private ShareDialog target;

  /**
   * This field and the eight below hold the clickable views so unbind can remove their listeners;
   * they stay non-null from construction until unbind.
   */
  private View view2131297445;

  private View view2131297446;

  private View view2131297462;

  private View view2131297461;

  private View view2131297450;

  private View view2131297449;

  private View view2131297463;

  private View view2131297444;

  private View view2131297439;

  /**
   * Uses the dialog window's decor view as the search root, so the dialog's content must already
   * be set, or the required lookups below throw.
   */
  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id, or a share_title view that is not a TextView, makes
   * Utils throw with the quoted field description in its message, and fields set before that point
   * stay set.
   */
  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    target.share_private_title = Utils.findRequiredView(source, R.id.share_private_title, "field 'share_private_title'");
    target.share_private_bottom_line = Utils.findRequiredView(source, R.id.share_private_bottom_line, "field 'share_private_bottom_line'");
    // One local view is reused for each clickable view: it is assigned to the dialog field,
    // remembered in its own field here, and given a listener, in that order for each of the nine.
    view = Utils.findRequiredView(source, R.id.share_post, "field 'share_post' and method 'onClick'");
    target.share_post = view;
    view2131297445 = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the previous one is
    // processed; every listener calls the same onClick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_private, "field 'share_private' and method 'onClick'");
    target.share_private = view;
    view2131297446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat_timeline, "field 'share_wechat_timeline' and method 'onClick'");
    target.share_wechat_timeline = view;
    view2131297462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat, "field 'share_wechat' and method 'onClick'");
    target.share_wechat = view;
    view2131297461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone, "field 'share_qzone' and method 'onClick'");
    target.share_qzone = view;
    view2131297450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'share_qq' and method 'onClick'");
    target.share_qq = view;
    view2131297449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_weibo, "field 'share_weibo' and method 'onClick'");
    target.share_weibo = view;
    view2131297463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_more_option, "field 'share_more_option' and method 'onClick'");
    target.share_more_option = view;
    view2131297444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_cplink, "field 'share_cplink' and method 'onClick'");
    target.share_cplink = view;
    view2131297439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only share_title is cast to TextView; share_richimage and the other non-clickable views stay
    // plain Views.
    target.share_title = Utils.findRequiredViewAsType(source, R.id.share_title, "field 'share_title'", TextView.class);
    target.share_richimage = Utils.findRequiredView(source, R.id.share_richimage, "field 'share_richimage'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // The null check makes unbind single-use, so a second call throws instead of reaching the
    // already-null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the dialog's references lets the views be collected even if the dialog object lives
    // on.
    target.share_private_title = null;
    target.share_private_bottom_line = null;
    target.share_post = null;
    target.share_private = null;
    target.share_wechat_timeline = null;
    target.share_wechat = null;
    target.share_qzone = null;
    target.share_qq = null;
    target.share_weibo = null;
    target.share_more_option = null;
    target.share_cplink = null;
    target.share_title = null;
    target.share_richimage = null;

    // Each anonymous listener holds the dialog, so removing them stops the views from keeping it
    // reachable; each field is then nulled.
    view2131297445.setOnClickListener(null);
    view2131297445 = null;
    view2131297446.setOnClickListener(null);
    view2131297446 = null;
    view2131297462.setOnClickListener(null);
    view2131297462 = null;
    view2131297461.setOnClickListener(null);
    view2131297461 = null;
    view2131297450.setOnClickListener(null);
    view2131297450 = null;
    view2131297449.setOnClickListener(null);
    view2131297449 = null;
    view2131297463.setOnClickListener(null);
    view2131297463 = null;
    view2131297444.setOnClickListener(null);
    view2131297444 = null;
    view2131297439.setOnClickListener(null);
    view2131297439 = null;
  }
}
