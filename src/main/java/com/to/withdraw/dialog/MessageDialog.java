/*
 * Gives the withdraw pages a dialog with one text and an OK button. The layout comes from
 * getLayoutId, the subclass's getMessage fills tv_message once the view exists, and OK dismisses
 * the dialog.
 */
package com.to.withdraw.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.to.tosdk.R;

import app.dialog.BaseRedPacketDialog;

/**
 * A dialog of the withdraw pages with one message and an OK button.
 */
public abstract class MessageDialog extends BaseRedPacketDialog {

    /**
     * Called on every view creation, so it can use the arguments and resources at that point.
     */
    protected abstract CharSequence getMessage();

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_message;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_message)).setText(getMessage());
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> dismiss());
    }
}
