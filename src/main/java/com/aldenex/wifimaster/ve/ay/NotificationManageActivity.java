/*
 * Runs notification cleaning as three pages in one container: the scan page first, then the clean
 * page, then a result page. showCleanPage and showCleanResult step forward, and each replaces the
 * page before it. Once the result has shown, leaving the activity by any finish call also opens a
 * full-screen native ad.
 */
package com.aldenex.wifimaster.ve.ay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.ve.ay.ad.NativeAdWithFullScreenActivity;
import com.aldenex.wifimaster.ve.fragment.CommonCleanResultFragment;
import com.aldenex.wifimaster.ve.fragment.notification.NotificationCleanFragment;
import com.aldenex.wifimaster.ve.fragment.notification.NotificationFragment;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;
import com.lib.common.base.BaseActivity;

/**
 * Notification clean: a short scan, the clean page, then the result.
 */
public class NotificationManageActivity extends BaseActivity {

    /**
     * Set only by showCleanResult. It tells finish whether the ad page should follow, so leaving
     * during the scan or clean page shows no ad.
     */
    private boolean resultShown;

    public static void startSelf(Activity activity) {
        activity.startActivity(new Intent(activity, NotificationManageActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_manage;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ((CommonHeaderView) findViewById(R.id.tool_bar)).setOnIconClickListener(icon -> finish());
        show(new NotificationFragment());
    }

    private void show(Fragment fragment) {
        // replace keeps at most one page in fl_content, and commitAllowingStateLoss avoids a throw
        // if a step arrives after the state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
    }

    public void showCleanPage() {
        show(new NotificationCleanFragment());
    }

    public void showCleanResult() {
        resultShown = true;
        // The title is parsed as HTML, so markup in that string is rendered; the ad scene and 0
        // are passed through to the result page.
        show(CommonCleanResultFragment.newInstance(Html.fromHtml(getString(R.string.notification_clean_result_title)),
                getString(R.string.notification_clean_result_subtitle), AdScene.NATIVE_INTERNAL, 0));
    }

    @Override
    public void finish() {
        if (resultShown) {
            // The ad page is started before super.finish, from this still-live activity, with from
            // set to 0.
            NativeAdWithFullScreenActivity.startSelf(this, 0);
        }
        super.finish();
    }
}
