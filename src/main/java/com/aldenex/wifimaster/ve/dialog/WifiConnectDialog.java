/*
 * Shows a dialog that takes a password for one Wi-Fi network and asks the shared WifiViewModel to
 * connect with it. show() puts the network into the arguments, and initView reads it back,
 * dismisses if it is absent, then shows the name and fetches the activity-scoped view model. The
 * confirm button checks the password, connects, and then either posts a ConnectWifiEvent or shows
 * a failure toast before closing. The eye icon switches the password field between masked and
 * plain text.
 */
package com.aldenex.wifimaster.ve.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.common.base.BaseDialog;
import com.device.base.common.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.wifimanager.Wifi;
import com.to.wifimanager.WifiNetwork;
import com.aldenex.wifimaster.module.event.ConnectWifiEvent;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.viewmodel.WifiViewModel;

import org.greenrobot.eventbus.EventBus;

/**
 * 输入 WiFi 密码并连接的弹窗
 */
public class WifiConnectDialog extends BaseDialog {

    /**
     * Bundle key that show() writes and initView reads for the serialized network.
     */
    private static final String WIFI_KEY = "wifi";

    @BindView(R.id.tv_wifi_name)
    TextView mTvWifiName;
    @BindView(R.id.et_wifi_pw)
    EditText mEtWifiPw;
    @BindView(R.id.iv_wifi_pw_open)
    ImageView mIvWifiPwOpen;

    /**
     * False until the first toggle, so the first tap on the eye icon reveals the password.
     */
    private boolean mIsPwShow;

    /**
     * Filled from the arguments in initView, which dismisses the dialog when it stays null.
     */
    private WifiNetwork wifi;
    /**
     * Taken from the host activity's provider, so it is the same instance the activity and its
     * other fragments use.
     */
    private WifiViewModel viewModel;

    /**
     * The network goes through the arguments Bundle rather than a field, so it is still there when
     * the system recreates the dialog.
     */
    public static void show(FragmentManager fm, Wifi wifi) {
        WifiConnectDialog dialog = new WifiConnectDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(WIFI_KEY, wifi);
        dialog.setArguments(bundle);
        dialog.show(fm);
    }

    @Override
    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wifi_connect;
    }

    /**
     * The back key does not close the dialog, so only the two buttons can dismiss it.
     */
    @Override
    protected boolean isCancelableOnBack() {
        return false;
    }

    @OnClick({R.id.btn_wifi_no, R.id.btn_wifi_yes, R.id.iv_wifi_pw_open})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_wifi_pw_open:
                togglePasswordVisibility();
                break;

            case R.id.btn_wifi_no:
                dismiss();
                break;

            case R.id.btn_wifi_yes:
                connect();
                break;
        }
        // Runs after the switch for every bound view, cancel included, so each click is reported
        // to analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void togglePasswordVisibility() {
        mIsPwShow = !mIsPwShow;
        if (mIsPwShow) {
            mEtWifiPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIvWifiPwOpen.setImageResource(R.drawable.ic_password_eye1);
        } else {
            mEtWifiPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvWifiPwOpen.setImageResource(R.drawable.ic_password_eye0);
        }
        // Moves the cursor back to the end of the text after the display mode changes, e.g. to
        // position 8 for an 8-character password.
        mEtWifiPw.setSelection(mEtWifiPw.getText().length());
    }

    private void connect() {
        String wifiPw = mEtWifiPw.getText().toString();
        // An empty password shows a toast and returns early, leaving the dialog open with no
        // connect attempt.
        if (TextUtils.isEmpty(wifiPw)) {
            ToastUtils.show("请输入WiFi密码");
            return;
        }

        // On a true result, listeners of ConnectWifiEvent react to the new connection; a false
        // result only produces a toast.
        boolean result = viewModel.connectWifiWithPassword(wifi, wifiPw);
        if (result) {
            EventBus.getDefault().post(new ConnectWifiEvent());
        } else {
            ToastUtils.show("连接失败，请重试");
        }

        // Closes on both success and failure, so a retry means opening the dialog again.
        dismiss();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Arguments are null when the dialog was created without show().
        if (getArguments() != null) {
            wifi = (WifiNetwork) getArguments().getSerializable(WIFI_KEY);
        }

        if (wifi == null) {
            dismiss();
            return;
        }

        mTvWifiName.setText(wifi.name());
        // Uses getActivity() as the owner, so this must run while the dialog is attached.
        viewModel = new ViewModelProvider(getActivity()).get(WifiViewModel.class);
    }

}
