/*
 * Binds the header field of CommonCleanResultActivity from the tool_bar id and releases it on
 * unbind.
 */
package com.aldenex.wifimaster.ve.ay;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;

public class CommonCleanResultActivity_ViewBinding implements Unbinder {
    private CommonCleanResultActivity target;

    @UiThread
    public CommonCleanResultActivity_ViewBinding(CommonCleanResultActivity target) {
        // Searches the activity's whole decor view for the bound id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonCleanResultActivity_ViewBinding(CommonCleanResultActivity target, View source) {
        this.target = target;

        // Throws if tool_bar is absent or is not a CommonHeaderView.
        target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mCommonHeaderView'", CommonHeaderView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws. The first drops the target and sets the header field to null.
        CommonCleanResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonHeaderView = null;
    }
}
