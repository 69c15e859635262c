/*
 * Runs the phone speed-up screen: it loads the installed-app list through AppListViewModel, shows
 * a scan result fragment when the list arrives, and when the app count arrives records the time,
 * stores the count as the speed-up percent and plays a Lottie completion animation. When that
 * animation ends, a preloaded interstitial ad is shown if one has loaded and not yet been shown;
 * otherwise the clean-result fragment replaces the scan result in the same container. The flags
 * resultShown and adShown are shared by the ad callbacks, the animation listener and finish(), and
 * keep the result page from being built twice and the ad from being shown twice. Auto-start mode
 * blocks closing until the result is shown.
 */
package confused;

import app.ad.interstitial.InterstitialAdWrapper;
import app.config2.AdConfigHolder;
import app.config2.PopupConfig;
import app.sdk.umeng.StatEvent;

import app.sdk.ad.AdLoader;
import app.sdk.ad.AdRequest;
import app.sdk.ad.AdResponse;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.airbnb.lottie.LottieAnimationView;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.PrefStore;
import com.lib.common.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.aldenex.wifimaster.ads.SceneAdListener;
import app.eventbus.EventBusUtils;
import app.eventbus.MessageEvent;
import com.aldenex.wifimaster.core.event.AdClosedEvent;
import com.aldenex.wifimaster.core.event.CleanResult;
import com.aldenex.wifimaster.core.event.MainEntryEvent;
import com.aldenex.wifimaster.core.extra.IntentExtras;
import com.aldenex.wifimaster.viewmodel.AppListViewModel;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.StatisticTracker;
import com.aldenex.wifimaster.ve.ay.MainActivity;
import com.aldenex.wifimaster.ve.ay.ad.NativeAdWithFullScreenActivity;
import com.aldenex.wifimaster.ve.ay.wf.SGManager;
import com.aldenex.wifimaster.ve.fragment.AccelerateScanResultFragment;
import com.aldenex.wifimaster.ve.fragment.CommonCleanResultFragment;
import com.aldenex.wifimaster.ve.fragment.main.FragmentNavigator;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机加速
 */
public class Acc extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra read in setupContent; every static starter writes it, and both
     * PopupConfig.isAuto() and startWithSource force it to true.
     */
    protected static final String AUTO_START_KEY = "IS_AUTO";
    /**
     * Scene sent with AdClosedEvent and passed to the clean-result fragment; loadInterstitialAd
     * declares a local of the same name that shadows it for the interstitial request.
     */
    private static final AdScene scene = AdScene.NATIVE_INTERNAL;

    CommonHeaderView toolBar;
    LottieAnimationView accLottie;
    TextView cancelView;

    private AccelerateScanResultFragment resultFragment;
    /**
     * Set from the appCount value just before the completion animation starts, then formatted into
     * the result title by showCleanResult.
     */
    private int speedUpPercent;
    /**
     * True once the interstitial has been shown or has failed to load; either way
     * showInterstitialOrResult then goes straight to the result page.
     */
    private boolean adShown;
    /**
     * Null until onAdLoaded delivers an ad; while it is null, showInterstitialOrResult also goes
     * straight to the result page.
     */
    private InterstitialAdWrapper interstitialAd;
    /**
     * Entry type taken from the intent; it picks the outside or internal ad scene and the
     * cancel-button visibility, and is passed to SGManager and to the full-screen ad page.
     */
    private int pageId;
    /**
     * Set only by showCleanResult; it blocks a second result page, unlocks closing in auto mode
     * and makes finish() open the full-screen native ad page.
     */
    private boolean resultShown;
    /**
     * Read from AUTO_START_KEY and also forwarded to the scan result fragment.
     */
    private boolean autoStart;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_accelerate;
    }

    private void bindViews() {
        toolBar = findViewById(R.id.tool_bar);
        accLottie = findViewById(R.id.lottie_acc);
        cancelView = findViewById(R.id.tv_cancel);
        // cancelView and this listener refer to the same tv_cancel view, which is looked up twice.
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * Does nothing until showResultFragment has created a fragment; the state-loss commit lets the
     * removal go through even after instance state has been saved.
     */
    private void removeResultFragment() {
        if (resultFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(resultFragment).commitAllowingStateLoss();
        }
    }

    private void setupContent() {
        // When the extra is missing, the default of false means manual mode.
        autoStart = getIntent().getBooleanExtra(AUTO_START_KEY, false);
        pageId = IntentExtras.getEntryType(getIntent());
        // Records in the cleaner_cache preferences that an auto-start speed-up has happened.
        if (autoStart)
            PrefStore.getInstance("cleaner_cache").put("sp_key_has_auto_start_acc", true);
        ScreenUtils.fitStatusBar(this, toolBar);
        toolBar.setOnIconClickListener(v -> {
            //自动启动时，结果页出现前不响应关闭
            if (!(autoStart && !resultShown)) {
                finish();
            }
        });

        // Starting the ad load before the app scan gives the interstitial the scan and animation
        // time to arrive; a later arrival is handled in onAdLoaded.
        loadInterstitialAd();
        postAdSceneEvent();
        AppListViewModel viewModel = ViewModelProviders.of(this).get(AppListViewModel.class);
        // Each delivered list adds a new scan result fragment; the list contents are not read
        // here.
        viewModel.appItems.observe(this, list -> {
            showResultFragment();
        });
        // The count drives the rest of the flow: it records the time in preferences, posts a
        // CleanResult for the speed-up entry, stores the count as the percent and starts the
        // completion animation.
        viewModel.appCount.observe(this, integer -> {
            PrefStore.getInstance("cleaner_cache").put("sp_key_acc_last_time", System.currentTimeMillis());

            EventBus.getDefault().post(new CleanResult("key_main_entry_speedup", 0L, true));
            speedUpPercent = integer;
            playCompletionAnimation();
        });
        // Starts the load whose results reach the two observers registered above.
        viewModel.loadInstalledApps();

        SGManager.onShowPage(pageId);

        // The cancel button shows only for outside entries with clicks enabled in the ad config;
        // playCompletionAnimation hides it again.
        if (IntentExtras.isOutsideEntry(pageId) && AdConfigHolder.isClickEnabled()) {
            cancelView.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.INVISIBLE);
        }
    }

    private void postAdSceneEvent() {
        EventBus.getDefault().post(new AdClosedEvent(scene));
    }

    /**
     * Adds the fragment instead of replacing, into fl_result, the same container that
     * showCleanResult later replaces. It then logs the detail-page exposure to both stat trackers.
     */
    private void showResultFragment() {
        resultFragment = AccelerateScanResultFragment.newInstance(autoStart);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .add(R.id.fl_result, resultFragment)
                .commitAllowingStateLoss();
        StatEvent.create("show_phone_speed_detail").send();
        StatisticTracker.trackPageExposure(AppSaPage.ACC_DETAIL);
    }

    private void loadInterstitialAd() {
        // Outside entries request the outside video scene, and all others request the internal
        // one.
        AdScene scene = IntentExtras.isOutsideEntry(pageId) ? AdScene.INTERACTION_VIDEO_OUTSIDE : AdScene.INTERACTION_VIDEO_INTERNAL;
        final AdRequest request = new AdRequest.Builder()
                .setSceneDesc(scene.getAdSceneDesc())
                .setSceneId(scene.getAdSceneId())
                .build();
        AdLoader.getInstance().load(this, request, new SceneAdListener(scene) {
            @Override
            public void onAdLoaded(InterstitialAdWrapper adWrapper, AdResponse response, boolean fromCache) {
                // If the result page is already up when the ad arrives, the ad is shown at once;
                // the showCleanResult call in onAdShown then returns at its guard.
                interstitialAd = adWrapper;
                if (resultShown) {
                    showInterstitialOrResult();
                }
            }

            // The result page is built as soon as the ad is displayed, not when it is closed.
            @Override
            public void onAdShown() {
                SGManager.onShowAd(pageId);
                adShown = true;
                showCleanResult();
            }

            @Override
            public void onAdLoadFailed() {
                // Marking a failure as shown makes any later showInterstitialOrResult call go
                // straight to the result page.
                adShown = true;
            }
        });

    }

    /**
     * Called when the completion animation ends and when an ad loads after the result is up.
     * Example: with an ad loaded and adShown false, the ad shows and onAdShown opens the result;
     * with no ad loaded, the result opens at once.
     */
    public void showInterstitialOrResult() {
        //已经展示不在展示了
        if (interstitialAd != null && !adShown) {
            interstitialAd.show(this);
        } else {
            showCleanResult();
        }
    }

    @Override
    public void finish() {
        // Toolbar close, the cancel button and default back handling all end here; MainActivity is
        // launched only when FragmentNavigator reports it as not alive.
        boolean alive = FragmentNavigator.getInstance().isActivityAlive();
        if (!alive) {
            Intent intent = new Intent(Acc.this, MainActivity.class);
            intent.putExtra("intent_key_disable_paper", true);
            startActivity(intent);
        }
        // The full-screen native ad page opens only after the result page has been shown.
        if (resultShown) {
            NativeAdWithFullScreenActivity.startSelf(Acc.this, pageId);
        }
        // Posted through EventBusUtils before super.finish(), while MainEntryEvent below is posted
        // after it.
        EventBusUtils.postEvent(new MessageEvent(266));
        super.finish();
        EventBus.getDefault().post(new MainEntryEvent("key_main_entry_speedup"));
    }

    /**
     * Logs the close click from the speed-up detail page, then runs the normal finish() sequence.
     */
    public void onCloseClick() {
        StatEvent.create("click_close_from_phone_speed_detail").send();
        finish();
    }

    /**
     * 显示清理完成页
     */
    public void showCleanResult() {
        // The guard makes the method run at most once, whether it is reached from the animation
        // end, the ad callbacks or a late ad load.
        if (resultShown) return;
        resultShown = true;
        // The title is HTML formatted with the speed-up percent; replace() swaps out whatever
        // fragment fl_result holds.
        CommonCleanResultFragment fragment = CommonCleanResultFragment.newInstance(
                Html.fromHtml(getString(R.string.acc_result_title, speedUpPercent)),
                getString(R.string.acc_result_subtitle),
                scene, 1);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .replace(R.id.fl_result, fragment)
                .commitAllowingStateLoss();
    }


    /**
     * 播放加速动画
     */
    public void playCompletionAnimation() {
        // Once the animation starts, cancel stays hidden; nothing in this class shows it again.
        cancelView.setVisibility(View.INVISIBLE);
        // Clears the scan result fragment so that only the animation is visible while it plays.
        removeResultFragment();
        accLottie.setVisibility(View.VISIBLE);
        // When the animation ends, the Lottie view is hidden and the ad-or-result step runs; a new
        // listener is added on each call.
        accLottie.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                accLottie.setVisibility(View.INVISIBLE);
                showInterstitialOrResult();
            }
        });
        accLottie.playAnimation();
    }

    @Override
    public void onBackPressed() {
        //自动启动时，结果页出现前不响应返回
        if (!(autoStart && !resultShown)) {
            // Back is also ignored while accLottie.isAnimating() reports true. The null check covers a
            // press before bindViews has run.
            if (accLottie == null || !accLottie.isAnimating()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only tv_cancel has a case; other views fall through to the tracking call.
        switch (v.getId()) {
            case R.id.tv_cancel:
                onCloseClick();
                break;
        }
        // The click is reported to Sensors Data auto-tracking for every view, whether it matched a
        // case or not.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before setupContent, which uses toolBar, cancelView and accLottie.
        bindViews();
        setupContent();
    }

    /**
     * 从 activity 打开当前页面
     *
     * @param activity 所对应的activity
     */
    public static void startFromActivity(Activity activity, boolean auto) {
        // Because the context is an Activity, the page starts in the caller's task without extra
        // flags.
        Intent intent = new Intent(activity, Acc.class);
        //PopupConfig.isAuto() 为 true 时总以自动模式打开
        intent.putExtra(AUTO_START_KEY, PopupConfig.isAuto() ? true : auto);
        activity.startActivity(intent);
    }

    public static void startFromContext(Context context, boolean auto) {
        Intent intent = new Intent(context, Acc.class);
        //PopupConfig.isAuto() 为 true 时总以自动模式打开
        intent.putExtra(AUTO_START_KEY, PopupConfig.isAuto() ? true : auto);
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a non-Activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public static void startWithSource(Context context, int source) {
        Intent intent = new Intent(context, Acc.class);
        // Only non-Activity contexts get FLAG_ACTIVITY_NEW_TASK; an Activity starts the page in
        // its own task.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A start from a source always runs in auto mode and stores the source as the entry type,
        // which setupContent reads back into pageId.
        intent.putExtra(AUTO_START_KEY, true);
        IntentExtras.putEntryType(intent, source);
        context.startActivity(intent);
    }

}
