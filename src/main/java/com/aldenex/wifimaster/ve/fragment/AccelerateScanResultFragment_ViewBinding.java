/*
 * Connects the scan-result fragment's layout to its fields. It binds the title, the accelerate
 * button and the RecyclerView, and sends button clicks to onClick through a debouncing listener.
 * unbind() clears the fields and the listener once and throws if it is called again.
 */
package com.aldenex.wifimaster.ve.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldenex.wifimaster.R;

public class AccelerateScanResultFragment_ViewBinding implements Unbinder {
  private AccelerateScanResultFragment target;

  /**
   * Kept only so unbind can detach the button's listener.
   */
  private View viewAcc;

  @UiThread
  public AccelerateScanResultFragment_ViewBinding(final AccelerateScanResultFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The button lookup serves both the mAccBtn field and the click binding.
    view = Utils.findRequiredView(source, R.id.btn_acc, "field 'mAccBtn' and method 'onClick'");
    target.mAccBtn = Utils.castView(view, R.id.btn_acc, "field 'mAccBtn'", TextView.class);
    viewAcc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Throws if the layout has no RecyclerView with this id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccelerateScanResultFragment target = this.target;
    // A second unbind is rejected before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mAccBtn = null;
    target.mRecyclerView = null;

    viewAcc.setOnClickListener(null);
    viewAcc = null;
  }
}
