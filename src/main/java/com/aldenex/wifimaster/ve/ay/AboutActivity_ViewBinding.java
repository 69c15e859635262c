/*
 * Connects AboutActivity's view fields and its app-icon click to the views of a given root. The
 * constructor looks up each required view by id and assigns it to the activity, then attaches a
 * debouncing click listener that calls onIconClick. unbind reverses this once by clearing the
 * fields and removing the listener.
 */
package com.aldenex.wifimaster.ve.ay;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View appIconView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the activity window's decor view as the root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", CommonHeaderView.class);
    target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mTvVersionName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_app_icon, "method 'onIconClick'");
    // Kept so that unbind can detach the listener later.
    appIconView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely after one it has just
    // handled, so rapid taps call onIconClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Only the first unbind succeeds, and a second call fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mTvVersionName = null;
    target.mRecyclerView = null;

    // Removing the listener drops the view's reference to the anonymous class, which holds the
    // activity.
    appIconView.setOnClickListener(null);
    appIconView = null;
  }
}
