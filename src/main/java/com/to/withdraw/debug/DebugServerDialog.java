/*
 * Radio-button dialog for choosing the server environment. It pre-checks the button that matches
 * SdkApiClient.envType. On a new pick it stores the type in "sp_name_debug", dismisses itself, and
 * 2 seconds later finishes the activity and exits the process.
 */
package com.to.withdraw.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.device.base.common.ToastUtils;
import com.device.base.common.SpStore;
import com.to.base.network2.SdkApiClient;
import com.to.tosdk.R;
import app.dialog.BaseDialog;

public class DebugServerDialog extends BaseDialog {

    /**
     * Creates and shows the dialog in a single call.
     */
    public static void showDialog(Activity activity) {
        DebugServerDialog dialog = new DebugServerDialog(activity);
        dialog.show();
    }

    public DebugServerDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_debug_server;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RadioButton rbTest = findViewById(R.id.rb_server_test);
        RadioButton rbGary = findViewById(R.id.rb_server_gray);
        RadioButton rbRelease = findViewById(R.id.rb_server_release);
        // A value outside 1 to 3 leaves no button checked, so any pick then counts as a change.
        switch (SdkApiClient.envType) {
            case 1:
                rbTest.setChecked(true);
                break;
            case 2:
                rbGary.setChecked(true);
                break;
            case 3:
                rbRelease.setChecked(true);
                break;
            default:
                break;
        }
        // The listener is attached only after the pre-check, so setting the initial state does not
        // call switchServer. Tapping the button that is already checked fires nothing, since
        // RadioGroup reports only changes.
        RadioGroup rgServer = findViewById(R.id.rg_server);
        rgServer.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.rb_server_test) {
                            switchServer(1);
                        } else if (checkedId == R.id.rb_server_gray) {
                            switchServer(2);
                        } else if (checkedId == R.id.rb_server_release) {
                            switchServer(3);
                        }
                        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                    }
                });
    }

    private void switchServer(int type) {
        // The type is stored with putIntSync before the delayed exit.
        SpStore.getInstance("sp_name_debug").putIntSync("sp_key_debug_server_type", type);
        ToastUtils.show("服务器已切换，请重新打开App，2秒后自动退出");
        //noinspection ConstantConditions
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                getActivity().finish();
                System.exit(0);
            }
        }, 2000);
        dismiss();
    }

}
