/*
 * Runs the deep clean screen. A back press first removes any fragment in the detail container, and
 * only then leaves the screen. Every finish first launches a full-screen native ad page, and the
 * header icon closes the screen through that same finish.
 */
package com.aldenex.wifimaster.ve.ay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.lib.common.base.BaseActivity;
import com.lib.common.utils.ScreenUtils;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.ve.ay.ad.NativeAdWithFullScreenActivity;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;

public class DeepCleanActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deep_clean;
    }

    public static void startSelf(Activity activity) {
        Intent starter = new Intent(activity, DeepCleanActivity.class);
        activity.startActivity(starter);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ScreenUtils.fitStatusBar(this, mHeaderView);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onIconClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // Starts the ad page before the finish call, so it opens on every exit path that calls
        // finish.
        NativeAdWithFullScreenActivity.startSelf(DeepCleanActivity.this, 0);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // Only the fragment in the detail container is checked. With one attached, a back press
        // removes it and keeps the activity open; otherwise the default back handling runs.
        Fragment fragment = fm.findFragmentById(R.id.fl_deep_clean_detail);
        if (fragment != null && fragment.isAdded()) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        } else {
            super.onBackPressed();
        }
    }

}
