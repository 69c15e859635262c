/*
 * Connects DeepFileDetailFragment's annotated fields and its click handler to the views of its
 * inflated layout, and undoes that in unbind. Each required view is looked up by id and cast; a
 * missing or wrongly typed view fails at bind time, naming the field in the message. The delete
 * button and the check-all row both forward clicks to the fragment's single onClick, which tells
 * them apart by view id.
 */
package com.aldenex.wifimaster.ve.fragment.deepclean;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;

public class DeepFileDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private DeepFileDetailFragment target;

    /**
     * Both views are kept only so that unbind can detach the listeners set below.
     */
    private View deleteView;
    private View checkAllView;

    @UiThread
    public DeepFileDetailFragment_ViewBinding(DeepFileDetailFragment fragment, View source) {
        this.target = fragment;

        fragment.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", CommonHeaderView.class);
        fragment.mContentLay = Utils.findRequiredViewAsType(source, R.id.lay_content, "field 'mContentLay'", ViewGroup.class);
        fragment.mDetailRcv = Utils.findRequiredViewAsType(source, R.id.rcv_detail, "field 'mDetailRcv'", RecyclerView.class);
        fragment.mEmptyLay = Utils.findRequiredViewAsType(source, R.id.lay_empty, "field 'mEmptyLay'", ViewGroup.class);
        fragment.mSelectedCountTv = Utils.findRequiredViewAsType(source, R.id.tv_selected_count, "field 'mSelectedCountTv'", TextView.class);

        View delete = Utils.findRequiredView(source, R.id.tv_delete, "field 'mDeleteTv' and method 'onClick'");
        fragment.mDeleteTv = Utils.castView(delete, R.id.tv_delete, "field 'mDeleteTv'", TextView.class);
        this.deleteView = delete;
        // The debouncing listener drops a click that follows too soon after the previous one, so a
        // quick double tap reaches onClick once.
        delete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });

        fragment.mCheckIv = Utils.findRequiredViewAsType(source, R.id.iv_check_all, "field 'mCheckIv'", ImageView.class);
        // The check-all row has no field of its own; it is looked up only to attach the click.
        View checkAll = Utils.findRequiredView(source, R.id.lay_check_all, "method 'onClick'");
        this.checkAllView = checkAll;
        checkAll.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DeepFileDetailFragment fragment = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Null out all bound view references
        fragment.mHeaderView = null;
        fragment.mContentLay = null;
        fragment.mDetailRcv = null;
        fragment.mEmptyLay = null;
        fragment.mSelectedCountTv = null;
        fragment.mDeleteTv = null;
        fragment.mCheckIv = null;

        // Detach click listeners
        this.deleteView.setOnClickListener(null);
        this.deleteView = null;
        this.checkAllView.setOnClickListener(null);
        this.checkAllView = null;
    }
}
