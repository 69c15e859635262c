/*
 * Shows a guide telling the user how to enlarge the font in the system settings, and closes when
 * the got-it button is tapped. It borrows the notification guide's layout and only replaces the
 * guide text.
 */
package com.aldenex.wifimaster.ve.ay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aldenex.wifimaster.R;
import com.lib.common.base.BaseActivity;

/**
 * Shown over the system's settings: how to make the font bigger there.
 */
public class FontSetGuideActivity extends BaseActivity {

    public static void startSelf(Activity activity) {
        activity.startActivity(new Intent(activity, FontSetGuideActivity.class));
    }

    @Override
    protected int getLayoutId() {
        // The layout is the same one FreeGuideActivity uses, so initView overwrites its guide text
        // with the font instructions.
        return R.layout.activity_free_guide;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ((TextView) findViewById(R.id.tv_guide)).setText(R.string.font_set_guide_text);
        findViewById(R.id.tv_got_it).setOnClickListener(v -> finish());
    }
}
