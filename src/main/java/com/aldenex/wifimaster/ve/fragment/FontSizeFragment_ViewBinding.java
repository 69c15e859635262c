/*
 * Binds the animation view of FontSizeFragment and forwards its clicks to onFontSizeClick until
 * unbind() clears both the field and the listener.
 */
package com.aldenex.wifimaster.ve.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.aldenex.wifimaster.R;

public class FontSizeFragment_ViewBinding implements Unbinder {
  private FontSizeFragment target;

  /**
   * Held apart from the fragment's field so the listener can still be removed after that field is
   * nulled.
   */
  private View viewLottieFontSize;

  @UiThread
  public FontSizeFragment_ViewBinding(final FontSizeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lottie_font_size, "field 'mLottieFontSize' and method 'onFontSizeClick'");
    target.mLottieFontSize = Utils.castView(view, R.id.lottie_font_size, "field 'mLottieFontSize'", LottieAnimationView.class);
    viewLottieFontSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFontSizeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FontSizeFragment target = this.target;
    // Throws on a repeated call; target is nulled first so the binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLottieFontSize = null;

    viewLottieFontSize.setOnClickListener(null);
    viewLottieFontSize = null;
  }
}
