/*
 * Connects the dialog's layout to its fields and click handling. The constructor fills the name,
 * password and eye-icon fields and sends clicks on the eye icon and both buttons to onClick
 * through debouncing listeners, which drop rapid repeat clicks. unbind() undoes all of this once
 * and throws if it is called again.
 */
package com.aldenex.wifimaster.ve.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldenex.wifimaster.R;

public class WifiConnectDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks that the bindings are already gone.
   */
  private WifiConnectDialog target;

  /**
   * Clicked views are kept so unbind can detach their listeners.
   */
  private View viewWifiPwOpen;

  private View viewWifiNo;

  private View viewWifiYes;

  @UiThread
  public WifiConnectDialog_ViewBinding(final WifiConnectDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent from the layout, with the quoted field name in
    // the message.
    target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'mTvWifiName'", TextView.class);
    target.mEtWifiPw = Utils.findRequiredViewAsType(source, R.id.et_wifi_pw, "field 'mEtWifiPw'", EditText.class);
    // One lookup serves both the eye-icon field and its click listener.
    view = Utils.findRequiredView(source, R.id.iv_wifi_pw_open, "field 'mIvWifiPwOpen' and method 'onClick'");
    target.mIvWifiPwOpen = Utils.castView(view, R.id.iv_wifi_pw_open, "field 'mIvWifiPwOpen'", ImageView.class);
    viewWifiPwOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wifi_yes, "method 'onClick'");
    viewWifiYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wifi_no, "method 'onClick'");
    viewWifiNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiConnectDialog target = this.target;
    // A second unbind fails here instead of failing on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWifiName = null;
    target.mEtWifiPw = null;
    target.mIvWifiPwOpen = null;

    // Listeners are removed so the views no longer reach the dialog through onClick.
    viewWifiPwOpen.setOnClickListener(null);
    viewWifiPwOpen = null;
    viewWifiYes.setOnClickListener(null);
    viewWifiYes = null;
    viewWifiNo.setOnClickListener(null);
    viewWifiNo = null;
  }
}
