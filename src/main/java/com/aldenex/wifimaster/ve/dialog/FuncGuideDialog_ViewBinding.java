/*
 * Binds FuncGuideDialog's banner and three text views and wires three click targets: the action
 * text to onAction, the root view to onMisClick and the close view to onClose. unbind clears the
 * fields and removes each listener, and throws if called twice.
 */
package com.aldenex.wifimaster.ve.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldenex.wifimaster.R;

/**
 * FuncGuideDialog
 */
public class FuncGuideDialog_ViewBinding implements Unbinder {
  private FuncGuideDialog target;

  private View actionView;
  private View rootView;
  private View closeView;

  @UiThread
  public FuncGuideDialog_ViewBinding(final FuncGuideDialog fragment, View view) {
    this.target = fragment;

    fragment.mIvBanner = Utils.findRequiredViewAsType(view, R.id.iv_banner, "field 'mIvBanner'", ImageView.class);
    fragment.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    fragment.mTvDesc = Utils.findRequiredViewAsType(view, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    // tv_action is both a field and a click target, so the view is found once and then cast to
    // TextView.
    actionView = Utils.findRequiredView(view, R.id.tv_action, "field 'mTvAction' and method 'onAction'");
    fragment.mTvAction = Utils.castView(actionView, R.id.tv_action, "field 'mTvAction'", TextView.class);
    actionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onAction();
      }
    });
    // root and v_close are looked up only for their click handlers and are kept in fields so
    // unbind can detach them.
    this.rootView = Utils.findRequiredView(view, R.id.root, "method 'onMisClick'");
    // A click delivered to the root view counts as a guide click, tracked with its flag set to
    // true.
    rootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onMisClick();
      }
    });
    this.closeView = Utils.findRequiredView(view, R.id.v_close, "method 'onClose'");
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClose();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    FuncGuideDialog target = this.target;
    // A second call fails because the first already set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mIvBanner = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mTvAction = null;

    // Listeners are removed before the references are dropped, because the anonymous listeners
    // capture the fragment.
    this.actionView.setOnClickListener(null);
    this.actionView = null;
    this.rootView.setOnClickListener(null);
    this.rootView = null;
    this.closeView.setOnClickListener(null);
    this.closeView = null;
  }
}
