/*
 * Binds AlertDialogFragment's four TextViews from the inflated view and routes clicks on the no
 * and yes views to onNegativeClick and onPositiveClick; unbind undoes both and may run only once
 * per binding.
 */
package com.aldenex.wifimaster.ve.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldenex.wifimaster.R;

public class AlertDialogFragment_ViewBinding implements Unbinder {
  private AlertDialogFragment target;

  private View negativeView;
  private View positiveView;

  @UiThread
  public AlertDialogFragment_ViewBinding(final AlertDialogFragment fragment, View source) {
    this.target = fragment;

    fragment.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    fragment.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTipsTv'", TextView.class);
    // The no and yes views serve both as bound fields and as click targets, so each is looked up
    // once and cast afterwards.
    negativeView = Utils.findRequiredView(source, R.id.tv_no, "field 'mNegativeTv' and method 'onNegativeClick'");
    fragment.mNegativeTv = Utils.castView(negativeView, R.id.tv_no, "field 'mNegativeTv'", TextView.class);
    // The debouncing listener drops a click arriving right after the first, so a double tap
    // triggers one callback.
    negativeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onNegativeClick();
      }
    });
    positiveView = Utils.findRequiredView(source, R.id.tv_yes, "field 'mPositiveTv' and method 'onPositiveClick'");
    fragment.mPositiveTv = Utils.castView(positiveView, R.id.tv_yes, "field 'mPositiveTv'", TextView.class);
    positiveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onPositiveClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    AlertDialogFragment fragment = this.target;
    if (fragment == null) {
      // A second unbind fails fast because the first call already cleared target.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    fragment.mTitleTv = null;
    fragment.mTipsTv = null;
    fragment.mNegativeTv = null;
    fragment.mPositiveTv = null;

    // Removing the listeners lets go of the anonymous classes, which capture the fragment.
    negativeView.setOnClickListener(null);
    this.negativeView = null;
    this.positiveView.setOnClickListener(null);
    this.positiveView = null;
  }
}
