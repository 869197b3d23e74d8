/*
 * Wires the tip row's views to a ProductTxtTip holder: the constructor looks up the tip text and
 * import button, stores them on the holder, and sends import-button clicks through a debouncing
 * listener to the holder's onClick; unbind clears those references and detaches the listener, and
 * works only once.
 */
package com.tortetra.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class MyCartProductAdapter$ProductTxtTip_ViewBinding implements Unbinder {
    private MyCartProductAdapter.ProductTxtTip target;

    /**
     * Keeps the import button that got the click listener, so unbind can remove it.
     */
    private View view2131297097;

    @UiThread
    public MyCartProductAdapter$ProductTxtTip_ViewBinding(final MyCartProductAdapter.ProductTxtTip target, View source) {
        this.target = target;

        View view;
        target.tip_txt = Utils.findRequiredViewAsType(source, R.id.tip_txt, "field 'tip_txt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.my_product_import, "field 'my_product_import' and method 'onClick'");
        target.my_product_import = Utils.castView(view, R.id.my_product_import, "field 'my_product_import'", TextView.class);
        view2131297097 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCartProductAdapter.ProductTxtTip target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tip_txt = null;
        target.my_product_import = null;

        view2131297097.setOnClickListener(null);
        view2131297097 = null;
    }
}
