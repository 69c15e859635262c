/*
 * Debug screen reached from the title taps of the withdraw header. It shows the current server
 * environment and opens DebugServerDialog to change it, toggles logging, overrides the channel,
 * and sends a demo Umeng event. The log and channel choices are written to the "sp_name_debug"
 * store, after which restartApp ends the process 2 seconds later.
 */
package com.to.withdraw.debug;

import app.sdk.umeng.UmengAgent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.device.base.common.ToastUtils;
import com.device.base.common.SpStore;
import com.device.base.common.LogUtils;
import com.to.base.network2.SdkApiClient;
import com.to.tosdk.R;
import com.to.withdraw.activity.BaseWithdrawActivity;

public class DebugActivity extends BaseWithdrawActivity {

    /**
     * Starts the screen from any activity, with no extras.
     */
    public static void startSelf(Activity activity) {
        activity.startActivity(new Intent(activity, DebugActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_debug);
        initViews();
    }

    /**
     * The four sections are independent, so their setup order does not matter.
     */
    private void initViews() {
        setupServerType();
        setupLogToggle();
        setupChannelReset();
        setupUmengEvent();
    }


    private void setupServerType() {
        TextView btnServerTv = findViewById(R.id.server_type_tv);
        String serverType;
        // envType 1, 2 and 3 map to the test, gray and release labels; any other value shows
        // "unknown".
        switch (SdkApiClient.envType) {
            case 1:
                serverType = "测试服";
                break;
            case 2:
                serverType = "灰度服";
                break;
            case 3:
                serverType = "正式服";
                break;
            default:
                serverType = "未知";
                break;
        }
        btnServerTv.setText("当前服务器为【" + serverType + "】");
        // This only opens the picker; DebugServerDialog itself stores the choice and exits.
        findViewById(R.id.server_type_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                DebugServerDialog.showDialog(DebugActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setupLogToggle() {
        TextView logTv = findViewById(R.id.log_tv);
        logTv.setText("日志开关：" + (LogUtils.isOpen() ? "开" : "关"));
        findViewById(R.id.log_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The new state is the inverse of the current one. It is stored as 1 for on and 2
                // for off, not as a boolean.
                boolean isLogOpen = !LogUtils.isOpen();
                SpStore.getInstance("sp_name_debug")
                        .put("sp_key_debug_log_type", (isLogOpen ? 1 : 2));
                // Logging switches in memory at once, before the delayed exit.
                LogUtils.setOpen(isLogOpen);
                String text = "日志开关：" + (isLogOpen ? "开" : "关");
                logTv.setText(text);
                ToastUtils.show(text + ",2秒后自动既出");
                restartApp();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setupChannelReset() {
        EditText channelEt = findViewById(R.id.channel_et);
        // The current channel is only a hint, so the field starts with empty text, and submitting
        // it unedited is rejected below.
        if (!TextUtils.isEmpty(SdkApiClient.channel)) {
            channelEt.setHint(SdkApiClient.channel);
        }
        findViewById(R.id.channel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String channel = channelEt.getText().toString();
                // An empty input or one equal to the current channel is rejected with a toast.
                // Each early return still calls the tracker, so every click is tracked.
                if (TextUtils.isEmpty(channel)) {
                    ToastUtils.show("重置渠道不能为空！输入重置渠道");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (channel.equals(SdkApiClient.channel)) {
                    ToastUtils.show("重置渠道与当前渠道一样！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Only the stored value changes here; SdkApiClient.channel is left as it is.
                SpStore.getInstance("sp_name_debug").put("sp_key_debug_channel", channel);
                ToastUtils.show("渠道已重置,2秒后自动退出");
                restartApp();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Posts System.exit(0) to the main thread 2000 ms later, which gives the toast time to show;
     * this code starts no relaunch.
     */
    private void restartApp() {
        //noinspection ConstantConditions
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, 2000);
    }

    /**
     * Sends UmengAgent's demo event from this activity; the toast points to the local log and the
     * Umeng console for the result.
     */
    private void setupUmengEvent() {
        findViewById(R.id.umeng_on_event_object_btn)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                UmengAgent.sendDemoEvent(DebugActivity.this);
                ToastUtils.show("在本地日志和友盟后台查看上报结果");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
