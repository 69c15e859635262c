/*
 * Hosts the camera-detection screen with two stacked containers, one for the detection fragment
 * and one for the result fragment. The needDetect flag comes from the launching intent and decides
 * which one initView adds first. showResultFragment hides the detection container and fades the
 * result fragment in, and other code can call it when detection ends. Every finish launches a
 * full-screen native ad activity before the screen closes.
 */
package com.aldenex.wifimaster.ve.ay;

import app.sdk.umeng.StatEvent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.lib.common.base.BaseActivity;
import com.device.base.common.LogUtils;
import com.lib.common.utils.ScreenUtils;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.core.event.AdClosedEvent;
import com.aldenex.wifimaster.core.event.MainEntryEvent;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.StatisticTracker;
import com.aldenex.wifimaster.ve.ay.ad.NativeAdWithFullScreenActivity;
import com.aldenex.wifimaster.ve.fragment.CommonCleanResultFragment;
import com.aldenex.wifimaster.ve.fragment.cctv.CctvDetectFragment;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;

import org.greenrobot.eventbus.EventBus;

/**
 * 摄像头检测
 */

public class CctvDetectActivity extends BaseActivity {

    @BindView(R.id.header_view)
    CommonHeaderView mCommonHeaderView;

    @BindView(R.id.fragment_detect)
    FrameLayout mFlDetect;
    @BindView(R.id.fragment_result)
    FrameLayout mFlResult;

    /**
     * Read from the intent in getLayoutId. A missing extra defaults to true.
     */
    private boolean needDetect;
    private static final String needDetectKey = "intent_key_need_detect";

    /**
     * Callers should use this method so the extra is set and the fade transition is applied.
     */
    public static void start(Activity activity,boolean needDetect){
        Intent intent = new Intent(activity,CctvDetectActivity.class);
        intent.putExtra(needDetectKey,needDetect);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
    }
    @Override
    protected int getLayoutId() {
        // Only an explicit false skips detection and shows the result right away.
        needDetect = getIntent().getBooleanExtra(needDetectKey,true);
        return R.layout.activity_camera_detect;
    }

    @Override
    public void finish() {
        // Runs on every close, including the header icon's finish call, so each exit from this
        // screen starts the ad activity.
        NativeAdWithFullScreenActivity.startSelf(this,0);
        super.finish();
    }

    public void showResultFragment(){
        StatEvent.create("show_camera_scan_result").send();

        // INVISIBLE rather than GONE keeps the detection container's layout space while the result
        // container covers it.
        mFlDetect.setVisibility(View.INVISIBLE);
        Fragment fragment = CommonCleanResultFragment.newInstance(Html.fromHtml(getString(R.string.cctv_result_title)),
                getString(R.string.cctv_result_desc), AdScene.NATIVE_INTERNAL, 8);
        // commitAllowingStateLoss lets the transaction go through even after the activity state is
        // saved. The added fragment may then be missing if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
                .add(R.id.fragment_result,fragment)
                .commitAllowingStateLoss();
        // Announces that the user is leaving for the main screen by another path, and logs the
        // same key.
        EventBus.getDefault().post(new MainEntryEvent("key_entry_main_other"));
        LogUtils.d("FuncGuideDialog","","key_entry_main_other");
    }
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ScreenUtils.fitStatusBar(this, mCommonHeaderView);
        mCommonHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onIconClick(View icon) {
                finish();
            }
        });

        // Either the detection fragment is added or the result is shown at once, never both during
        // initView.
        if(needDetect){
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_detect,new CctvDetectFragment())
                    .setCustomAnimations(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
                    .commitAllowingStateLoss();
        }else {
            showResultFragment();
        }

        // This ad-closed event is posted on every initView, regardless of which fragment is shown.
        EventBus.getDefault().post(new AdClosedEvent(AdScene.NATIVE_RESULT_BACK));

        StatisticTracker.trackPageExposure(AppSaPage.CCTV_DETECT_DETAIL);
    }

}
