/*
 * Each of BaseRedPacketDialog's hooks is overridden to forward to a hook of this class with the
 * same purpose, so subclasses work only with this class's names.
 */
package com.lib.common.base;

import android.os.Bundle;
import android.view.View;

import app.dialog.BaseRedPacketDialog;
import butterknife.ButterKnife;

/**
 * The queued dialog of BaseRedPacketDialog under this library's hook names, with the view bound
 * before initViews.
 */
public abstract class BaseDialogFragment extends BaseRedPacketDialog {

    protected abstract int getLayoutRes();

    protected void initViews(View view) {
    }

    protected int getAnimationStyle() {
        // 0 is passed straight through as the window animations value.
        return 0;
    }

    /**
     * Whether a touch outside closes the dialog.
     */
    protected boolean isCancelableByUser() {
        return true;
    }

    protected boolean isCancelOnBack() {
        return true;
    }

    @Override
    protected final int getLayoutId() {
        return getLayoutRes();
    }

    @Override
    protected int getWindowAnimations() {
        return getAnimationStyle();
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return isCancelableByUser();
    }

    @Override
    protected boolean isKeyListenerEnabled() {
        // Inverted: the base key listener is enabled exactly when isCancelOnBack returns false.
        return !isCancelOnBack();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound before initViews, so the bound fields can be used there.
        ButterKnife.bind(this, view);
        initViews(view);
    }
}
