/*
 * Finds the footer holder's share footer layout and QR-code image under the given root, stores
 * them on the target and clears them on unbind; no click listeners are set here.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class HualistActivity$HualistFoot_ViewBinding implements Unbinder {
  private HualistActivity.HualistFoot target;

  @UiThread
  public HualistActivity$HualistFoot_ViewBinding(HualistActivity.HualistFoot target, View source) {
    this.target = target;

    target.share_richimage_footer = Utils.findRequiredViewAsType(source, R.id.share_richimage_footer, "field 'share_richimage_footer'", LinearLayout.class);
    target.share_richimage_qrcode = Utils.findRequiredViewAsType(source, R.id.share_richimage_qrcode, "field 'share_richimage_qrcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HualistActivity.HualistFoot target = this.target;
    // Nulling this.target before the fields makes a second unbind fail here rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.share_richimage_footer = null;
    target.share_richimage_qrcode = null;
  }
}
