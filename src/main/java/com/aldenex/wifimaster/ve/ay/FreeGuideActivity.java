/*
 * Shows the notification-access guide using its layout's own text. The got-it button, its only
 * control, finishes the page and uncovers whatever screen lies beneath it.
 */
package com.aldenex.wifimaster.ve.ay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.aldenex.wifimaster.R;
import com.lib.common.base.BaseActivity;

/**
 * Shown over the system's notification-access page: how to give the app access.
 */
public class FreeGuideActivity extends BaseActivity {

    public static void startSelf(Activity activity) {
        activity.startActivity(new Intent(activity, FreeGuideActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_guide;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Nothing else is wired, so the page holds no state and closing it has no side effects.
        findViewById(R.id.tv_got_it).setOnClickListener(v -> finish());
    }
}
