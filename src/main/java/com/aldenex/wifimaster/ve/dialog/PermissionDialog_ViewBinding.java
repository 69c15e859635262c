/*
 * Binds only a click handler: the tv_action view calls onActionClick through a debouncing
 * listener, and unbind detaches it and clears the reference.
 */
package com.aldenex.wifimaster.ve.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldenex.wifimaster.R;

/**
 * PermissionDialog
 */
public class PermissionDialog_ViewBinding implements Unbinder {
  private PermissionDialog target;

  private View actionView;

  @UiThread
  public PermissionDialog_ViewBinding(final PermissionDialog fragment, View view) {
    this.target = fragment;

    // Throws if the inflated layout lacks tv_action, so dialog_permission_guide must contain that
    // id.
    this.actionView = Utils.findRequiredView(view, R.id.tv_action, "method 'onActionClick'");
    // Debouncing keeps a quick double tap from starting PermissionActivity twice.
    actionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onActionClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    PermissionDialog target = this.target;
    // Calling unbind a second time throws, since target is already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    this.actionView.setOnClickListener(null);
    this.actionView = null;
  }
}
