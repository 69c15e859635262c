/*
 * Base activity that logs ACTION_CLOSE_SYSTEM_DIALOGS broadcasts as a statistics event while it is
 * alive. The receiver is registered in onCreate and unregistered in onDestroy. Each broadcast
 * sends the intent's reason extra, the concrete subclass's simple name, and whether the subclass's
 * isAdShown() is true.
 */
package com.to.ad.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.sdk.umeng.StatEvent;

/**
 * 监听home/任务键被按下事件
 */
public abstract class HomeKeyActivity extends AppCompatActivity {

    /**
     * An inner, non-static class so it can read the hosting activity's class and isAdShown().
     */
    class HomeKeyReceiver extends BroadcastReceiver {
        static final String REASON_KEY = "reason";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 监听home键
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(REASON_KEY);
                // adShown is sent as "1" or "0"; the reason is null when the intent carries no
                // such extra.
                StatEvent.create("click_home_or_task_on_splash")
                        .put("reason", reason)
                        .put("from", HomeKeyActivity.this.getClass().getSimpleName())
                        .put("adShown", isAdShown() ? "1" : "0")
                        .send();
            }
        }
    }

    private HomeKeyReceiver mHomeReceiver;

    private void registerHomeKeyReceiver() {
        mHomeReceiver = new HomeKeyReceiver();
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeReceiver, homeFilter);
    }

    private void unregisterHomeKeyReceiver() {
        if (mHomeReceiver != null) {
            // Nulled after unregistering, so a repeated call does nothing.
            unregisterReceiver(mHomeReceiver);
            mHomeReceiver = null;
        }
    }

    /**
     * Subclasses report whether an ad is on screen, for the event.
     */
    protected abstract boolean isAdShown();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerHomeKeyReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterHomeKeyReceiver();
    }
}
