/*
 * Adds view binding and an initView hook to BaseRedPacketDialog, and turns its key-listener switch
 * into a switch for whether Back cancels.
 */
package com.lib.common.base;

import android.os.Bundle;
import android.view.View;

import app.dialog.BaseRedPacketDialog;
import butterknife.ButterKnife;

/**
 * The queued dialog of BaseRedPacketDialog with the view bound before initView; Back closes it
 * unless isCancelableOnBack says no.
 */
public abstract class BaseDialog extends BaseRedPacketDialog {

    protected void initView(View view) {
    }

    protected boolean isCancelableOnBack() {
        return true;
    }

    @Override
    protected boolean isKeyListenerEnabled() {
        // Inverted: the key listener is enabled exactly when isCancelableOnBack returns false.
        return !isCancelableOnBack();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound after super so the base setup runs first, and before initView so the bound fields
        // are ready there; no Unbinder is kept.
        ButterKnife.bind(this, view);
        initView(view);
    }
}
