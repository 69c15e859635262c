/*
 * Runs a network speed test screen in three stages: a delay value, then a download speed, then an
 * upload figure derived from the download speed, each with its own animation, and ends with an
 * optional interstitial ad and a result fragment. initView creates two observers on
 * SpeedTestViewModel and one on the connection state. startTest attaches the observers and starts
 * the first measurement. A positive value from an observer moves the test to the next stage, while
 * zero or a negative value stops it. The shared testing flag guards every stage callback, so
 * values or animation ends that arrive after stopTest are ignored.
 */
package com.aldenex.wifimaster.ve.ay;

import app.sdk.ad.AdLoader;
import app.sdk.ad.AdRequest;
import app.sdk.ad.AdResponse;
import app.ad.interstitial.InterstitialAdWrapper;
import app.sdk.umeng.StatEvent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.NetworkInfo.DetailedState;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.NetworkUtils;
import com.lib.common.utils.ScreenUtils;
import com.device.base.common.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.aldenex.wifimaster.ads.SceneAdListener;
import com.aldenex.wifimaster.core.event.AdClosedEvent;
import com.aldenex.wifimaster.core.event.MainEntryEvent;
import com.aldenex.wifimaster.activityhook.SpeedFormatter;
import com.aldenex.wifimaster.viewmodel.SpeedTestViewModel;
import com.aldenex.wifimaster.viewmodel.WifiViewModel;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.ve.ay.ad.NativeAdWithFullScreenActivity;
import com.aldenex.wifimaster.ve.fragment.CommonCleanResultFragment;
import com.aldenex.wifimaster.ve.widget.CircleProgressView;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;
import com.aldenex.wifimaster.ve.widget.WifiSpeedLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WifiSpeedTestActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;
    @BindView(R.id.tv_delay_v)
    TextView mTvDelay;
    @BindView(R.id.tv_download_v)
    TextView mTvDownload;
    @BindView(R.id.tv_upload_v)
    TextView mTvUpload;
    @BindView(R.id.speed_layout)
    WifiSpeedLayout mWifiSpeedLayout;
    @BindView(R.id.tv_speed_testing)
    TextView mTvSpeedTesting;
    @BindView(R.id.tv_cur_speed)
    TextView mTvCurSpeed;
    @BindView(R.id.btn_operate)
    TextView mBtnOperate;

    @BindView(R.id.lay_testing)
    ViewGroup mTestingLay;
    @BindView(R.id.lay_root)
    ViewGroup mRootLay;

    @BindView(R.id.lottie_delay)
    LottieAnimationView mLottieDelay;
    @BindView(R.id.lottie_download)
    LottieAnimationView mLottieDownload;
    @BindView(R.id.lottie_upload)
    LottieAnimationView mLottieUpload;

    /**
     * True from startTest until stopTest; showResultPage does not clear it.
     */
    private boolean testing;
    private SpeedTestViewModel viewModel;
    /**
     * Holds the last download value, stored even when it is not positive; showResultPage uses it
     * for the subtitle text.
     */
    private long downloadSpeed;
    /**
     * Attached to viewModel.uploadSpeed; its value is shown in milliseconds and triggers the
     * download stage.
     */
    private Observer<Long> delayObserver;
    private Observer<Long> downloadObserver;
    /**
     * Stays null until an ad loads; showAdThenResult then goes straight to the result page.
     */
    private InterstitialAdWrapper interactionAd;
    /**
     * Null until the first connection-state update, which lets the observer ignore that first
     * report.
     */
    private DetailedState lastNetworkState;
    /**
     * Set by showResultPage; makes finish open the full-screen native ad activity before closing.
     */
    private boolean resultShown;

    private static final AdScene nativeAdScene = AdScene.NATIVE_INTERNAL;

    @Override
    protected View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public void finish() {
        // Only a finished test with a shown result leads to the native ad activity.
        if (resultShown) {
            NativeAdWithFullScreenActivity.startSelf(this, 0);
        }
        super.finish();
        // Posted after super.finish on every exit path, including the header back icon.
        EventBus.getDefault().post(new MainEntryEvent("key_entry_main_other"));
    }

    /**
     * Re-attaches the observers that stopTest removes, so the operate button can restart a stopped
     * test.
     */
    private void startTest() {
        viewModel.uploadSpeed.observe(this, delayObserver);
        viewModel.downloadSpeed.observe(this, downloadObserver);
        testing = true;
        mTvDelay.setText(null);
        mTvSpeedTesting.setText(R.string.wifi_delay_testing);
        mTvCurSpeed.setText(null);
        viewModel.startUploadTest();
        mBtnOperate.setText(R.string.wifi_speed_test_stop);
        mBtnOperate.setTextColor(ContextCompat.getColor(this, R.color.colorAppStyle));
        mBtnOperate.setBackgroundResource(R.drawable.bg_speed_test_stop_btn);
        mBtnOperate.setEnabled(true);
        mLottieDelay.setVisibility(View.VISIBLE);
        mLottieDelay.playAnimation();
    }

    /**
     * A failed load leaves interactionAd null. When an ad is shown, the result page is built from
     * onAdShown, so it sits beneath the ad rather than waiting for it to close.
     */
    private void loadInteractionAd() {
        AdRequest request = new AdRequest.Builder()
                .setSceneDesc(AdScene.INTERACTION_VIDEO_INTERNAL.getAdSceneDesc())
                .setSceneId(AdScene.INTERACTION_VIDEO_INTERNAL.getAdSceneId())
                .build();
        AdLoader.getInstance().load(this, request, new SceneAdListener(AdScene.INTERACTION_VIDEO_INTERNAL) {
            @Override
            public void onAdLoaded(InterstitialAdWrapper interstitialAdWrapper, AdResponse adResponse, boolean isServerAd) {
                interactionAd = interstitialAdWrapper;
            }

            @Override
            public void onAdLoadFailed() {
            }

            @Override
            public void onAdShown() {
                showResultPage();
            }
        });
    }

    private void postAdSceneEvent() {
        EventBus.getDefault().post(new AdClosedEvent(nativeAdScene));
    }

    public static void startSelf(Activity context) {
        Intent intent = new Intent(context, WifiSpeedTestActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speed_test;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required when the caller is not an Activity, which is why this
     * differs from startSelf.
     */
    public static void startNewTask(Context context) {
        Intent intent = new Intent(context, WifiSpeedTestActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        StatusBarUtil.ILL(this, Color.TRANSPARENT, 0);
        // The status bar style depends on the speed_test_light_mode boolean resource.
        if (getResources().getBoolean(R.bool.speed_test_light_mode)) {
            StatusBarUtil.IIillI(this);
        } else {
            StatusBarUtil.Lll1(this);
        }
        ScreenUtils.fitStatusBar(this, mHeaderView);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onIconClick(View view) {
                finish();
            }
        });

        // The observers must exist before startTest runs at the end of initView, because startTest
        // attaches them.
        viewModel = new ViewModelProvider(this).get(SpeedTestViewModel.class);

        delayObserver = new Observer<Long>() {
            @Override
            public void onChanged(Long speed) {
                if (!testing) {
                    return;
                }
                // For example, 35 shows "35ms" and starts the download stage, while 0 shows a
                // toast and stops with the button left enabled.
                if (speed > 0) {
                    mTvDelay.setText(speed + "ms");
                    showDownloadStart();
                } else {
                    ToastUtils.show(("网络不稳定，建议重新测速"));
                    stopTest(true);
                }
            }
        };

        downloadObserver = new Observer<Long>() {
            @Override
            public void onChanged(Long speed) {
                if (!testing) {
                    return;
                }
                downloadSpeed = speed;
                // A non-positive value stops the test before any dial animation starts.
                if (speed > 0) {
                    final long download = speed;
                    mLottieDownload.setVisibility(View.INVISIBLE);
                    mLottieDownload.cancelAnimation();
                    String formattedSpeed = SpeedFormatter.formatSpeed(download);
                    mTvDownload.setText(formattedSpeed);
                    mTvCurSpeed.setText(formattedSpeed);

                    // 模拟测速过程中的速度波动
                    final Random random = new Random();
                    List<Long> speeds = new ArrayList<>();
                    speeds.add(download);
                    // nextInt(512) gives 0..511, so the gap is 524,288..1,047,552. For download
                    // 5,000,000 and seed 100, the gap is 626,688 and the dial goes 5,000,000,
                    // 5,626,688, 4,373,312, 5,000,000.
                    int speedGap = (512 + random.nextInt(512)) * 1024;
                    speeds.add(download + speedGap);
                    speeds.add(Math.max(0, download - speedGap)); // 防止出现负值
                    speeds.add(download);
                    // The upload stage starts only when the dial animation ends, using the same
                    // download value.
                    mWifiSpeedLayout.startSpeedTest(speeds, new CircleProgressView.AnimationListener() {
                        @Override
                        public void onAnimationEnd() {
                            startUploadTest(download);
                        }
                        @Override
                        public void onProgress(float progress) {
                        }
                    });
                } else {
                    ToastUtils.show("网络不稳定，建议重新测速");
                    stopTest(true);
                }
            }
        };

        WifiViewModel wifiConnectViewModel = new ViewModelProvider(this).get(WifiViewModel.class);
        wifiConnectViewModel.connectionState.observe(this, new Observer<DetailedState>() {
            @Override
            public void onChanged(DetailedState state) {
                // A disconnect after the first update stops the test with the button disabled, so
                // no restart is possible while offline.
                if (state == DetailedState.DISCONNECTED) {
                    // 忽略首次收到的网络状态
                    if (lastNetworkState != null) {
                        ToastUtils.show("网络变化，停止测速");
                        stopTest(false);
                    }
                } else if (state == DetailedState.CONNECTED) {
                    // On reconnect with no test running, stopTest(true) runs again only to
                    // re-enable the button.
                    if (!testing && lastNetworkState != null) {
                        // 网络恢复后允许继续测速
                        stopTest(true);
                    }
                }
                lastNetworkState = state;
            }
        });

        // The ad load starts alongside the test so it has the whole test duration to finish.
        loadInteractionAd();
        postAdSceneEvent();
        startTest();

        StatEvent.create("show_speed_test_detail").send();
        com.aldenex.wifimaster.function.statistic.StatisticTracker.trackPageExposure(AppSaPage.NET_NET_SPEED_TEST_DETAIL);
    }

    private void showDownloadStart() {
        mLottieDelay.setVisibility(View.INVISIBLE);
        mLottieDelay.cancelAnimation();
        mLottieDownload.setVisibility(View.VISIBLE);
        mLottieDownload.playAnimation();
        mTvDownload.setText(null);
        mTvSpeedTesting.setText(R.string.wifi_download_testing);
        viewModel.startDownloadTest();
    }

    private void startUploadTest(final long download) {
        // This check is needed because the download animation can end after the user or a
        // disconnect has stopped the test.
        if (!testing) {
            return;
        }
        mTvSpeedTesting.setText(R.string.wifi_upload_testing);

        mLottieUpload.setVisibility(View.VISIBLE);
        mLottieUpload.playAnimation();

        mTvUpload.setText(null);
        Random random = new Random();
        int gapSeed = random.nextInt(512);
        int fluctuationSeed = random.nextInt(256);
        // Upload is about a third of download, raised to at least speedGap. The largest
        // fluctuation (511*1024) is below the smallest gap (512*1024), so every dial value stays
        // non-negative.
        long uploadSpeed = (long) (download * 0.333333);
        long speedGap = (512 + gapSeed) * 1024L;
        if (uploadSpeed < speedGap) { // 防止出现负值
            uploadSpeed = speedGap;
        }
        List<Long> speeds = new ArrayList<>();
        // For download 3,000,000 with both seeds 0, the values are 0, 999,999, 1,524,287, 475,711,
        // 1,262,143, 737,855 and 999,999.
        speeds.add(0L);
        speeds.add(uploadSpeed);
        speeds.add(uploadSpeed + speedGap);
        speeds.add(uploadSpeed - speedGap);
        long speedFluctuation = (256 + fluctuationSeed) * 1024L;
        speeds.add(uploadSpeed + speedFluctuation);
        speeds.add(uploadSpeed - speedFluctuation);
        speeds.add(uploadSpeed);

        // The current-speed label updates at once, while the upload column fills in only after the
        // animation.
        final String speedText = SpeedFormatter.formatSpeed(uploadSpeed);
        mTvCurSpeed.setText(speedText);

        mWifiSpeedLayout.startSpeedTest(speeds, new CircleProgressView.AnimationListener() {
            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onAnimationEnd() {
                mLottieUpload.setVisibility(View.INVISIBLE);
                mLottieUpload.cancelAnimation();
                mTvUpload.setText(speedText);
                showAdThenResult();
            }
        });
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * canClick false leaves the button disabled at half opacity. Removing the observers keeps
     * later view-model values from reaching the UI even before the testing check.
     */
    private void stopTest(boolean canClick) {
        viewModel.uploadSpeed.removeObserver(delayObserver);
        viewModel.downloadSpeed.removeObserver(downloadObserver);
        viewModel.stopTest();
        testing = false;
        mTvDelay.setText("--ms");
        mTvDownload.setText("--/S");
        mTvUpload.setText("--/S");
        mTvCurSpeed.setText(null);
        mTvSpeedTesting.setText(R.string.wifi_test_stopped);
        mBtnOperate.setText(R.string.wifi_speed_test_continue);
        mBtnOperate.setTextColor(Color.WHITE);
        mBtnOperate.setBackgroundResource(R.drawable.bg_speed_test_continue_btn);
        mBtnOperate.setAlpha(canClick ? 1.0f : 0.5f);
        mBtnOperate.setEnabled(canClick);
        mWifiSpeedLayout.reset();
        mLottieDelay.setVisibility(View.INVISIBLE);
        mLottieDelay.cancelAnimation();
        mLottieDownload.setVisibility(View.INVISIBLE);
        mLottieDownload.cancelAnimation();
        mLottieUpload.setVisibility(View.INVISIBLE);
        mLottieUpload.cancelAnimation();
    }

    public void showAdThenResult() {
        // This returns when the upload animation finishes after a stop, so no ad or result follows
        // a stopped test.
        if (!testing) {
            return;
        }
        // interactionAd is not cleared after show, so the same ad object would be used again on a
        // repeated call.
        if (interactionAd != null) {
            interactionAd.show(this);
        } else {
            showResultPage();
        }
    }

    public void showResultPage() {
        resultShown = true;
        StatusBarUtil.Lll1(this);
        mTestingLay.setVisibility(View.INVISIBLE);
        mRootLay.setBackgroundResource(R.drawable.bg_app_main);
        mHeaderView.setLeftIcon(R.drawable.ic_home_back);
        mHeaderView.setTitleColor(Color.WHITE);
        // The title embeds the download text as displayed, and the subtitle comes from
        // describeSpeed on the raw downloadSpeed.
        CommonCleanResultFragment resultFragment = CommonCleanResultFragment.newInstance(Html.fromHtml(getString(R.string.wifi_speed_test_result_title, mTvDownload.getText().toString())),
                getString(R.string.wifi_speed_test_result_subtitle, SpeedFormatter.describeSpeed(downloadSpeed)),
                nativeAdScene, 6);
        // commitAllowingStateLoss lets the replace go through even after the activity's state has
        // been saved, such as while the ad covers it.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .replace(R.id.fl_result, resultFragment)
                .commitAllowingStateLoss();
    }

    @OnClick(R.id.btn_operate)
    @SensorsDataInstrumented
    public void onClick(View view) {
        // With no network the click is tracked but nothing changes; each path tracks the click
        // exactly once.
        if (!NetworkUtils.getInstance().isAvailable()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (testing) {
            stopTest(true);
        } else {
            startTest();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
