/*
 * Binds DeepCleanActivity's header view from tool_bar and clears it on unbind.
 */
package com.aldenex.wifimaster.ve.ay;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;

public class DeepCleanActivity_ViewBinding implements Unbinder {

    private DeepCleanActivity target;

    @UiThread
    public DeepCleanActivity_ViewBinding(DeepCleanActivity target) {
        // Delegates with the decor view as the root, which covers the full window layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeepCleanActivity_ViewBinding(DeepCleanActivity target, View source) {
        this.target = target;

        // Throws when the view is missing or is not a CommonHeaderView.
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", CommonHeaderView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeepCleanActivity target = this.target;
        // Calling unbind again after the bindings were cleared is an error.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target here makes any later call fail at the check above.
        this.target = null;

        target.mHeaderView = null;
    }
}
