/*
 * Binds the three view fields of ChatCleanActivity by resource id and clears them again on unbind.
 */
package com.aldenex.wifimaster.ve.ay;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;

public class ChatCleanActivity_ViewBinding implements Unbinder {
    private ChatCleanActivity target;

    @UiThread
    public ChatCleanActivity_ViewBinding(ChatCleanActivity target) {
        // Uses the window's decor view as the search root, so views anywhere in the activity's
        // layout are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatCleanActivity_ViewBinding(ChatCleanActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field.
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", CommonHeaderView.class);
        target.mScanResultTv = Utils.findRequiredViewAsType(source, R.id.tv_scan_result, "field 'mScanResultTv'", TextView.class);
        target.mCleanerRcv = Utils.findRequiredViewAsType(source, R.id.rcv_cleaner, "field 'mCleanerRcv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbinding twice throws. The first call drops the target and sets the fields to null, so
        // the activity no longer holds these views.
        ChatCleanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderView = null;
        target.mScanResultTv = null;
        target.mCleanerRcv = null;
    }
}
