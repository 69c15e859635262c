/*
 * Binds DeepFuncFragment's RecyclerView field to the recycler_view2 view of its layout and clears
 * the field again in unbind. Binding fails at once if that view is missing or is not a
 * RecyclerView.
 */
package com.aldenex.wifimaster.ve.fragment.deepclean;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldenex.wifimaster.R;

public class DeepFuncFragment_ViewBinding implements Unbinder {
    private DeepFuncFragment target;

    @UiThread
    public DeepFuncFragment_ViewBinding(DeepFuncFragment fragment, View source) {
        this.target = fragment;
        fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view2, "field 'mRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DeepFuncFragment fragment = this.target;
        // A second unbind throws, because target is already null.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Null out all bound view references
        fragment.mRecyclerView = null;
    }
}
