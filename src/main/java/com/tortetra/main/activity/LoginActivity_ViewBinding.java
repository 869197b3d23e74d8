/*
 * Connects LoginActivity's @BindView fields and its onClick method to the views of its layout, and
 * undoes that on unbind. The constructor finds each required view in the source view, casts it
 * into the matching field, and on the seven clickable views installs a DebouncingOnClickListener
 * that forwards to target.onClick. The view fields keep those seven views so unbind can detach
 * their listeners.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value there marks the bindings as already released.
   */
  private LoginActivity target;

  /**
   * These seven fields hold, in declaration order, the wechat_login, forget_btn, reg_btn,
   * ic_close_black, login_submit, qq_login and weibo_login views, so unbind can remove each
   * listener.
   */
  private View view2131297716;

  private View view2131296649;

  private View view2131297321;

  private View view2131296767;

  private View view2131297015;

  private View view2131297279;

  private View view2131297718;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.wechat_login, "field 'wechat_login' and method 'onClick'");
    target.wechat_login = Utils.castView(view, R.id.wechat_login, "field 'wechat_login'", ImageView.class);
    view2131297716 = view;
    // Each listener passes the clicked view through, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login, "field 'qq_login' and method 'onClick'");
    target.qq_login = Utils.castView(view, R.id.qq_login, "field 'qq_login'", ImageView.class);
    view2131297279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo_login, "field 'weibo_login' and method 'onClick'");
    target.weibo_login = Utils.castView(view, R.id.weibo_login, "field 'weibo_login'", ImageView.class);
    view2131297718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_close_black, "field 'ic_close_black' and method 'onClick'");
    target.ic_close_black = view;
    view2131296767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.login_username = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'login_username'", EditText.class);
    target.login_password = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'login_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_submit, "field 'login_submit' and method 'onClick'");
    target.login_submit = Utils.castView(view, R.id.login_submit, "field 'login_submit'", Button.class);
    view2131297015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_btn, "field 'reg_btn' and method 'onClick'");
    target.reg_btn = Utils.castView(view, R.id.reg_btn, "field 'reg_btn'", TextView.class);
    view2131297321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_btn, "field 'forget_btn' and method 'onClick'");
    target.forget_btn = Utils.castView(view, R.id.forget_btn, "field 'forget_btn'", TextView.class);
    view2131296649 = view;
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
    // Clearing target first makes a second unbind throw; removing the listeners afterwards drops
    // the views' references back to the activity through the anonymous listeners.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wechat_login = null;
    target.qq_login = null;
    target.weibo_login = null;
    target.ic_close_black = null;
    target.login_username = null;
    target.login_password = null;
    target.login_submit = null;
    target.reg_btn = null;
    target.forget_btn = null;

    view2131297716.setOnClickListener(null);
    view2131297716 = null;
    view2131297279.setOnClickListener(null);
    view2131297279 = null;
    view2131297718.setOnClickListener(null);
    view2131297718 = null;
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131297015.setOnClickListener(null);
    view2131297015 = null;
    view2131297321.setOnClickListener(null);
    view2131297321 = null;
    view2131296649.setOnClickListener(null);
    view2131296649 = null;
  }
}
