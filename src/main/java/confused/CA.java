/*
 * Runs the phone cooling screen in two stages. A scan Lottie animation plays while
 * AppListViewModel loads the installed apps, and the scan header appears only once the animation
 * has ended and the list has arrived; its subtitle is picked from the device temperature, and the
 * list also adds a scan result fragment. When the app count arrives, the scan views are cleared
 * and a cooling animation plays. At its end a preloaded interstitial is shown if it is available
 * and unused, otherwise the clean-result fragment. The flags scanFinished, dataReady, resultShown
 * and adShown coordinate the animation listeners, LiveData observers and ad callbacks, which can
 * fire in either order.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.airbnb.lottie.LottieAnimationView;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.ScreenUtils;
import com.lib.common.utils.TemperatureUtils;
import com.lib.common2.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.aldenex.wifimaster.ads.SceneAdListener;
import com.aldenex.wifimaster.core.event.AdClosedEvent;
import com.aldenex.wifimaster.core.event.MainEntryEvent;
import com.aldenex.wifimaster.core.extra.IntentExtras;
import com.aldenex.wifimaster.viewmodel.AppListViewModel;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.StatisticTracker;
import com.aldenex.wifimaster.ve.ay.MainActivity;
import com.aldenex.wifimaster.ve.ay.ad.NativeAdWithFullScreenActivity;
import com.aldenex.wifimaster.ve.ay.wf.SGManager;
import com.aldenex.wifimaster.ve.fragment.CommonCleanResultFragment;
import com.aldenex.wifimaster.ve.fragment.CoolingScanResultFragment;
import com.aldenex.wifimaster.ve.fragment.main.FragmentNavigator;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;

import org.greenrobot.eventbus.EventBus;

public class CA extends BaseActivity implements View.OnClickListener {


    /**
     * Auto flag extra; every starter sets it, both PopupConfig.isAuto() and startWithSource force
     * it to true, and it is forwarded to the scan result fragment.
     */
    private static final String AUTO_OPT_KEY = "intent_key_auto_opt";
    /**
     * Scene sent with AdClosedEvent and passed to the clean-result fragment; loadInterstitialAd
     * shadows it with a local for the interstitial request.
     */
    private static final AdScene scene = AdScene.NATIVE_INTERNAL;

    CommonHeaderView toolBar;
    LottieAnimationView coolingScanLottie;
    LottieAnimationView coolingLottie;
    ImageView snowBanner;
    ImageView headImage;
    TextView titleView;
    TextView subtitleView;
    ViewGroup resultHead;
    ViewGroup rootLayout;
    /**
     * Set only by showCoolingResult; it blocks a second result page and makes finish() open the
     * full-screen native ad page.
     */
    private boolean resultShown;
    /**
     * True after the interstitial has been shown or has failed to load; showInterstitialOrResult
     * then goes straight to the result page.
     */
    private boolean adShown;
    private InterstitialAdWrapper interstitialAd;
    /**
     * Entry type from the intent; it selects the ad scene and the cancel visibility, and is passed
     * to SGManager and to the full-screen ad page.
     */
    private int pageId;
    /**
     * Set when the scan animation ends; it is one of the two conditions that showScanResultIfReady
     * waits for.
     */
    private boolean scanFinished = false;
    /**
     * Set when the app list arrives; it is the other condition for showing the scan header.
     */
    private boolean dataReady = false;
    private boolean autoCooling = false;
    private CoolingScanResultFragment resultFragment;
    /**
     * Kept as a field because playScanAnimation, not setupContent, starts the load.
     */
    private AppListViewModel viewModel;
    TextView cancelView;

    @Override
    protected int getLayoutId() {
        return com.aldenex.wifimaster.R.layout.activity_cooling;
    }


    private void bindViews() {
        // lay_root, tv_title and tv_subtitle come from the imported library R class; the other ids
        // use the app's R class by its full name.
        rootLayout = findViewById(R.id.lay_root);
        toolBar = findViewById(com.aldenex.wifimaster.R.id.tool_bar);
        headImage = findViewById(com.aldenex.wifimaster.R.id.iv_head);
        resultHead = findViewById(com.aldenex.wifimaster.R.id.lay_scan_result_head);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        coolingScanLottie = findViewById(com.aldenex.wifimaster.R.id.lottie_cooling_scan);
        coolingLottie = findViewById(com.aldenex.wifimaster.R.id.lottie_cooling);
        snowBanner = findViewById(com.aldenex.wifimaster.R.id.iv_snow_banner);
        cancelView = findViewById(com.aldenex.wifimaster.R.id.tv_cancel);
        // cancelView and this click listener refer to the same tv_cancel view.
        findViewById(com.aldenex.wifimaster.R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * Passes auto mode to the fragment through the args_auto_cooling argument. It adds the
     * fragment instead of replacing, into fl_scan_result, which is a different container from the
     * fl_result one used by the clean-result page.
     */
    private void showCoolingResultFragment() {
        resultFragment = new CoolingScanResultFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("args_auto_cooling", autoCooling);
        resultFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(com.aldenex.wifimaster.R.anim.anim_acc_result_in,
                        com.aldenex.wifimaster.R.anim.anim_acc_result_out)
                .add(com.aldenex.wifimaster.R.id.fl_scan_result, resultFragment)
                .commitAllowingStateLoss();
        StatisticTracker.trackPageExposure(AppSaPage.COOLING_DETAIL);
    }


    /**
     * Starts the app load and the scan animation together; whichever of the two finishes second
     * brings up the scan header.
     */
    private void playScanAnimation() {
        viewModel.loadInstalledApps();
        coolingScanLottie.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Fades the finished scan animation out over 300 ms instead of hiding it at once.
                coolingScanLottie.animate().alpha(0f).setDuration(300);
                scanFinished = true;
                showScanResultIfReady();
            }
        });
        coolingScanLottie.playAnimation();
    }

    /**
     * Readings of zero or below count as no reading and are replaced by 35.0. For example, -1
     * becomes 35, which falls in the middle subtitle bucket.
     */
    private float getCoolingTemperature() {
        float temperature = TemperatureUtils.getTemperature();
        return temperature <= 0 ? 35.0f : temperature;
    }

    private void setupContent() {
        autoCooling = getIntent().getBooleanExtra(AUTO_OPT_KEY, false);
        pageId = IntentExtras.getEntryType(getIntent());
        ScreenUtils.fitStatusBar(this, toolBar);
        // Unlike the speed-up page, the toolbar close always finishes, even in auto mode.
        toolBar.setOnIconClickListener(v -> finish());
        loadInterstitialAd();
        postAdSceneEvent();
        viewModel = ViewModelProviders.of(this).get(AppListViewModel.class);
        // The first list sets dataReady, and each list also adds a scan result fragment.
        viewModel.appItems.observe(this, list -> {
            dataReady = true;
            showScanResultIfReady();
            showCoolingResultFragment();
        });
        // The count starts the cooling stage; its value is not used.
        viewModel.appCount.observe(this, integer -> {
            StatEvent.create("click_phone_cool_btn").send();
            playCoolingAnimation();
        });
        // The observers are already registered when playScanAnimation starts the load.
        playScanAnimation();
        StatEvent.create("show_phone_cool_detail").send();
        SGManager.onShowPage(pageId);

        // The cancel button shows only for outside entries with clicks enabled;
        // playCoolingAnimation hides it again.
        if (IntentExtras.isOutsideEntry(pageId) && AdConfigHolder.isClickEnabled()) {
            cancelView.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.INVISIBLE);
        }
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
                // the showCoolingResult call in onAdShown then returns at its guard.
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
                showCoolingResult();
            }

            @Override
            public void onAdLoadFailed() {
                // Marking a failure as shown makes later showInterstitialOrResult calls go
                // straight to the result page.
                adShown = true;
            }
        });
    }

    /**
     * Runs from both the scan-end listener and the list observer, and acts only once both flags
     * are set. Example: 35.0 degrees is not below 30 but is below 40, so it gets subtitle2; 42
     * gets subtitle3 and 25 gets subtitle1.
     */
    private void showScanResultIfReady() {
        if (dataReady && scanFinished) {
            float temperature = getCoolingTemperature();
            int resId;
            if (temperature < 30) {
                resId = com.aldenex.wifimaster.R.string.cooling_scan_result_subtitle1;
            } else if (temperature < 40) {
                resId = com.aldenex.wifimaster.R.string.cooling_scan_result_subtitle2;
            } else {
                resId = com.aldenex.wifimaster.R.string.cooling_scan_result_subtitle3;
            }
            subtitleView.setText(resId);

            resultHead.setVisibility(View.VISIBLE);
            // Alpha is reset to 0 first so the header fades in from transparent over 300 ms.
            resultHead.setAlpha(0f);
            resultHead.animate().alpha(1.0f).setDuration(300);
        }
    }

    private void postAdSceneEvent() {
        EventBus.getDefault().post(new AdClosedEvent(scene));
    }

    /**
     * The isAdded check skips a fragment that was never added or has already been removed.
     */
    private void removeCoolingFragment() {
        if (resultFragment != null && resultFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(resultFragment).commitAllowingStateLoss();
        }
    }

    public void showCoolingResult() {
        // The guard keeps the result page to a single instance, whether it is reached from the
        // animation end or from the ad callbacks.
        if (resultShown) return;
        resultShown = true;
        // Switches the background to the finished state, hides the cooling animation and shows the
        // snow banner before the result fragment goes in.
        rootLayout.setBackgroundResource(com.aldenex.wifimaster.R.drawable.bg_cool_down_finish);
        coolingLottie.setVisibility(View.INVISIBLE);
        snowBanner.setVisibility(View.VISIBLE);
        CommonCleanResultFragment fragment = CommonCleanResultFragment.newInstance(
                Html.fromHtml(getString(com.aldenex.wifimaster.R.string.cooling_result_title)),
                getString(com.aldenex.wifimaster.R.string.cooling_result_subtitle),
                scene, 2);
        // replace() swaps whatever fragment fl_result holds for the clean-result page.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(com.aldenex.wifimaster.R.anim.anim_acc_result_in,
                        com.aldenex.wifimaster.R.anim.anim_acc_result_out)
                .replace(com.aldenex.wifimaster.R.id.fl_result, fragment)
                .commitAllowingStateLoss();
    }


    @Override
    public void finish() {
        // Toolbar close, the cancel button and default back handling all end here; MainActivity is
        // launched only when FragmentNavigator reports it as not alive.
        boolean alive = FragmentNavigator.getInstance().isActivityAlive();
        if (!alive) {
            Intent intent = new Intent(CA.this, MainActivity.class);
            intent.putExtra("intent_key_disable_paper", true);
            startActivity(intent);
        }
        // The full-screen native ad page opens only after the result page has been shown.
        if (resultShown) {
            NativeAdWithFullScreenActivity.startSelf(CA.this, pageId);
        }
        super.finish();
        // Notifies subscribers with the cooling entry key; unlike the speed-up page, no
        // MessageEvent is posted.
        EventBus.getDefault().post(new MainEntryEvent("key_main_entry_cooling"));
    }

    public void onCloseClick() {
        // Logs the close click from the cooling detail page, then runs the normal finish()
        // sequence.
        StatEvent.create("click_close_from_phone_cool_detail").send();
        finish();
    }

    /**
     * Called at the end of the cooling animation and on a late ad load. Example: with an ad loaded
     * and not yet shown, the ad shows and onAdShown opens the result; with no ad, or one already
     * shown, the result opens directly.
     */
    public void showInterstitialOrResult() {
        //已经展示不在展示了
        if (interstitialAd != null && !adShown) {
            interstitialAd.show(this);
        } else {
            showCoolingResult();
        }
    }

    /**
     * 播放冷却动画
     */
    public void playCoolingAnimation() {
        // Cancel stays hidden from here on; nothing in this class shows it again.
        cancelView.setVisibility(View.INVISIBLE);
        // Acts on the scan animation only when coolingScanLottie.isAnimating() reports true.
        if (coolingScanLottie != null && coolingScanLottie.isAnimating()) {
            coolingScanLottie.cancelAnimation();
        }
        // The head image, scan header and scan fragment are all cleared so that only the cooling
        // animation remains.
        headImage.setVisibility(View.GONE);
        resultHead.setVisibility(View.GONE);

        removeCoolingFragment();
        coolingLottie.setVisibility(View.VISIBLE);
        // When the animation ends, the ad-or-result step runs; the cooling Lottie stays visible
        // until showCoolingResult hides it.
        coolingLottie.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                showInterstitialOrResult();
            }
        });
        coolingLottie.playAnimation();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while coolingLottie.isAnimating() reports true, with no auto-mode restriction.
        if (coolingLottie == null || !coolingLottie.isAnimating()) {
            super.onBackPressed();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only tv_cancel has a case; every clicked view is still reported to Sensors Data tracking
        // below.
        switch (v.getId()) {
            case com.aldenex.wifimaster.R.id.tv_cancel:
                onCloseClick();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before setupContent, which uses toolBar, cancelView and the Lottie
        // views.
        bindViews();
        setupContent();
    }


    /**
     * 从 activity 打开当前页面
     *
     * @param activity 所对应的activity
     */
    public static void startFromActivity(Activity activity, boolean auto) {
        Intent intent = new Intent(activity, CA.class);
        // PopupConfig.isAuto() overrides the caller's flag with true.
        intent.putExtra(AUTO_OPT_KEY, PopupConfig.isAuto() ? true : auto);
        activity.startActivity(intent);
    }

    public static void startFromContext(Context context, boolean auto) {
        Intent intent = new Intent(context, CA.class);
        intent.putExtra(AUTO_OPT_KEY, PopupConfig.isAuto() ? true : auto);
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startWithSource(Activity activity, int source) {
        // Takes an Activity, so no FLAG_ACTIVITY_NEW_TASK is set; it always uses auto mode and
        // stores the source as the entry type, which setupContent reads back into pageId.
        Intent intent = new Intent(activity, CA.class);
        intent.putExtra(AUTO_OPT_KEY, true);
        IntentExtras.putEntryType(intent, source);
        activity.startActivity(intent);
    }

}
