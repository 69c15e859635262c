/*
 * Subclasses supply a layout id and, optionally, a header view. onCreate inflates the layout,
 * binds it, pads the header and finally hands over to initView; onDestroy releases the binding.
 */
package com.lib.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Screen base: sets the layout of getLayoutId(), binds the hand-written ButterKnife bindings,
 * pads the header below the status bar, then calls initView.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    /**
     * Called before initView; 0 sets no content, for a screen that finishes at once.
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // With 0, nothing is bound and initView never runs, so unbinder stays null.
        if (layoutId == 0) {
            return;
        }
        setContentView(layoutId);
        // Binding must follow setContentView, because the bound views exist only once the layout
        // is set.
        unbinder = ButterKnife.bind(this);
        View header = getHeaderView();
        if (header != null && isFullScreen()) {
            // Asks the framework for its status_bar_height dimension; an id of 0 means it is
            // absent, which gives a height of 0 and no extra padding.
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
            // The height is added to the header's own top padding, e.g. 16 px plus a 72 px bar
            // gives 88 px.
            header.setPadding(header.getPaddingLeft(), header.getPaddingTop() + height,
                    header.getPaddingRight(), header.getPaddingBottom());
        }
        initView(savedInstanceState);
    }

    protected void initView(@Nullable Bundle savedInstanceState) {
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Whether the header returned by getHeaderView is padded below the status bar.
     */
    protected boolean isFullScreen() {
        return true;
    }

    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when getLayoutId returned 0.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
