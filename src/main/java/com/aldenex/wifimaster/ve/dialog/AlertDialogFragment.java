/*
 * Shows a bottom-anchored, full-width confirmation dialog whose texts come from a Builder and
 * whose two buttons report to a ButtonCallback. The static helpers create the fragment, store the
 * Builder in its arguments as a JSON string through setBuilder, attach the callback, and then show
 * it. initViews later reads that string back and fills the views. Only the Builder travels in the
 * arguments; the callback lives in a plain field and is dropped on dismiss.
 */
package com.aldenex.wifimaster.ve.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.common.base.BaseDialogFragment;
import com.lib.common.utils.JsonUtils;
import com.aldenex.wifimaster.R;

public class AlertDialogFragment extends BaseDialogFragment {

    /**
     * Arguments key under which setBuilder stores the JSON form of the Builder and initViews reads
     * it back.
     */
    private static final String KEY_BUILDER = "key_builder";
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_tips)
    TextView mTipsTv;
    @BindView(R.id.tv_no)
    TextView mNegativeTv;
    @BindView(R.id.tv_yes)
    TextView mPositiveTv;

    /**
     * Set only in initViews from the arguments, so it stays null until the view is built.
     */
    private Builder builder;
    /**
     * Held only in this field and not in the arguments, so a fragment rebuilt from its arguments
     * has no callback.
     */
    private ButtonCallback listener;

    /**
     * Shortcut for a message-only dialog the user may cancel; the title and button texts keep the
     * layout's defaults.
     */
    public static void showMessage(FragmentManager fragmentManager, String message, ButtonCallback callback) {
        showMessageCancelable(fragmentManager, message, true, callback);
    }

    @Override
    protected boolean isCancelableByUser() {
        // Gives false while builder is still null, that is, before initViews has run.
        if (builder != null && builder.cancelable) {
            return true;
        }
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Releases the caller's callback once the dialog is gone, so a click handled afterwards
        // finds null and only dismisses.
        if (listener != null) {
            listener = null;
        }
    }

    @OnClick(R.id.tv_no)
    public void onNegativeClick() {
        // The callback runs before dismissal, so it fires while the fragment is still attached.
        if (listener != null) {
            listener.onNegative();
        }
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.tv_yes)
    public void onPositiveClick() {
        if (listener != null) {
            listener.onPositive();
        }
        dismissAllowingStateLoss();
    }

    public static void showMessageCancelable(FragmentManager fragmentManager,
                                             String message, boolean cancelable,
                                             ButtonCallback callback) {
        showDialog(fragmentManager, new Builder().setMessage(message).setCancelable(cancelable), callback);
    }

    /**
     * Order matters: setBuilder must run before show so that initViews finds the arguments it
     * reads.
     */
    public static void showDialog(FragmentManager fragmentManager, Builder builder, ButtonCallback callback) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setBuilder(builder);
        dialog.setListener(callback);
        dialog.show(fragmentManager);
    }

    // The builder is passed through the arguments as a serialized string
    public void setBuilder(Builder builder) {
        // A fresh Bundle replaces any arguments already set on this fragment.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_BUILDER, JsonUtils.toJson(builder));
        this.setArguments(bundle);
    }

    public void setListener(ButtonCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void initViews(View view) {
        // If JsonUtils yields no Builder, the method returns early and every view keeps its layout
        // text.
        Builder builder = JsonUtils.fromJson(getArguments().getString(KEY_BUILDER), Builder.class);
        this.builder = builder;
        if (builder == null) {
            return;
        }
        // Each null or empty field is skipped, so only the texts the caller set override the
        // layout's defaults.
        if (!TextUtils.isEmpty(builder.title)) {
            mTitleTv.setText(builder.title);
        }
        if (!TextUtils.isEmpty(builder.message)) {
            // The message is parsed as HTML, so a tag such as <b> renders as styling rather than
            // as literal text.
            mTipsTv.setText(Html.fromHtml(builder.message));
        }
        if (!TextUtils.isEmpty(builder.negativeText)) {
            mNegativeTv.setText(builder.negativeText);
        }
        if (!TextUtils.isEmpty(builder.positiveText)) {
            mPositiveTv.setText(builder.positiveText);
        }
        // Applies the Builder's flag to the dialog itself, matching what isCancelableByUser
        // reports.
        setCancelable(builder.cancelable);
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.CustomBottomDialogAnim;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_alert;
    }

    /**
     * Holds the dialog's texts and cancel flag, and every setter returns this so calls chain, e.g.
     * new Builder().setTitle(t).setMessage(m).showDialog(fm, cb).
     */
    public static class Builder {
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        /**
         * Defaults to true, so a Builder that never calls setCancelable yields a cancelable
         * dialog.
         */
        private boolean cancelable = true;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public void showDialog(FragmentManager fragmentManager, ButtonCallback callback) {
            AlertDialogFragment.showDialog(fragmentManager, this, callback);
        }
    }

    /**
     * A concrete class with empty methods, so callers override only the button they care about.
     */
    public static class ButtonCallback {

        public void onPositive() {

        }
        public void onNegative() {
        }
    }
}
