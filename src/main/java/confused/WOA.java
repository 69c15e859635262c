package confused;

import app.sdk.ad.AdLoader;
import app.sdk.ad.AdRequest;
import app.sdk.ad.AdResponse;
import app.ad.interstitial.InterstitialAdWrapper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.lib.common.base.BaseActivity;
import app.eventbus.EventBusUtils;
import app.eventbus.MessageEvent;
import com.device.base.common.LogUtils;
import com.lib.common.utils.PrefStore;
import com.lib.common.utils.ScreenUtils;
import com.aldenex.wifimaster.ads.SceneAdListener;
import com.aldenex.wifimaster.core.event.AdClosedEvent;
import com.aldenex.wifimaster.core.event.MainEntryEvent;
import com.aldenex.wifimaster.core.event.WifiOptimizeEvent;
import com.aldenex.wifimaster.core.extra.IntentExtras;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.StatisticTracker;
import com.aldenex.wifimaster.ve.ay.MainActivity;
import com.aldenex.wifimaster.ve.ay.ad.NativeAdWithFullScreenActivity;
import com.aldenex.wifimaster.ve.ay.wf.SGManager;
import com.aldenex.wifimaster.ve.fragment.CommonCleanResultFragment;
import com.aldenex.wifimaster.ve.fragment.main.FragmentNavigator;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class WOA extends BaseActivity {

    private static final String EXTRA_WIFI = "wifi";
    private static final String EXTRA_IS_AUTO = "is_auto";
    public static boolean isNetOpt;
    public static int randomPercent;

    private boolean adShown;
    private boolean resultShown;
    private boolean isAutoStart;
    private InterstitialAdWrapper adLoaded;
    CommonHeaderView toolbar;
    LottieAnimationView wifiOptAnimation;
    TextView wifiNameView;
    ViewGroup tipsLayout;
    ImageView status1View;
    ImageView status2View;
    ViewGroup finishLayout;
    LottieAnimationView finishAnimation;
    TextView bestStatusView;
    private int entryType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_optimize;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initFromIntent();
    }

    private static final AdScene adScene = AdScene.NATIVE_INTERNAL;

    private void postSceneEvent() {
        EventBus.getDefault()
                .post(new AdClosedEvent(adScene));
    }

    private void initFromIntent() {
        ScreenUtils.fitStatusBar(this, toolbar);
        final String wifiName = getIntent().getStringExtra(EXTRA_WIFI);
        isAutoStart = getIntent().getBooleanExtra(EXTRA_IS_AUTO, false);
        if (isAutoStart) {
            PrefStore.getInstance("cleaner_cache").put("sp_key_has_auto_start_acc", true);
        }
        entryType = IntentExtras.getEntryType(getIntent());
        toolbar.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onIconClick(View iconView) {
                if (isAutoStart && !resultShown) {
                    return;
                }
                finish();
            }
        });
        if ("<unknown ssid>".equals(wifiName) || TextUtils.isEmpty(wifiName)) {
            wifiNameView.setText(null);
        } else {
            wifiNameView.setText(wifiName);
        }
        loadAd();
        postSceneEvent();
        if (isNetOpt) {
            playFinishAnimation();
        } else {
            playScanAnimation();
        }
        SGManager.onShowPage(entryType);
        StatisticTracker.trackPageExposure(AppSaPage.NET_OPT_DETAIL);
    }

    private void playFinishAnimation() {
        wifiOptAnimation.setVisibility(View.INVISIBLE);
        tipsLayout.setVisibility(View.INVISIBLE);
        finishLayout.setVisibility(View.VISIBLE);
        finishAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bestStatusView, View.ALPHA, 0f, 1f).setDuration(250);
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        finishAnimation.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showResult();
                            }
                        }, 500);
                    }
                });
                objectAnimator.start();
            }
        });
        finishAnimation.playAnimation();
    }

    private static final String TAG = "pkkk";
    private void loadAd() {
        AdScene adId;
        if (IntentExtras.isOutsideEntry(entryType)) {
            adId = AdScene.INTERACTION_VIDEO_OUTSIDE;
        } else {
            adId = AdScene.INTERACTION_VIDEO_INTERNAL;
        }

        AdRequest adRequest = new AdRequest.Builder()
                .setSceneDesc(adId.getAdSceneDesc())
                .setSceneId(adId.getAdSceneId())
                .build();
        AdLoader.getInstance().load(this, adRequest, new SceneAdListener(adId) {
            @Override
            public void onAdLoaded(InterstitialAdWrapper wrapper, AdResponse response, boolean updated) {
                adLoaded = wrapper;
                if (resultShown) {
                    showResult();
                }
            }

            @Override
            public void onAdShown() {
                SGManager.onShowAd(entryType);
                adShown = true;
                showResultPage();
            }

            @Override
            public void onAdLoadFailed() {
                adShown = true;
            }
        });
    }

    private void bindViews() {
        toolbar = findViewById(R.id.tool_bar);
        wifiOptAnimation = findViewById(R.id.lottie_wifi_opt);
        tipsLayout = findViewById(R.id.lay_tips);
        wifiNameView = findViewById(R.id.tv_wifi_name);
        status1View = findViewById(R.id.iv_status_1);
        status2View = findViewById(R.id.iv_status_2);
        finishLayout = findViewById(R.id.lay_finish);
        finishAnimation = findViewById(R.id.lottie_finish);
        bestStatusView = findViewById(R.id.tv_best_status);
    }

    private void playScanAnimation() {
        long startTime = System.currentTimeMillis();
        wifiOptAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LogUtils.d(TAG, "duration = " + (System.currentTimeMillis() - startTime));
            }
        });
        wifiOptAnimation.playAnimation();
        status1View.startAnimation(createRotateAnimation(3, status1View, false));
        status2View.startAnimation(createRotateAnimation(6, status2View, true));
    }

    @Override
    public void finish() {
        if (!FragmentNavigator.getInstance().isActivityAlive()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("intent_key_disable_paper", true);
            startActivity(intent);
        }
        if (resultShown) {
            NativeAdWithFullScreenActivity.startSelf(this, entryType);
        }
        EventBusUtils.postEvent(new MessageEvent(266));
        super.finish();
    }

    public void showResult() {
        if (adLoaded == null || adShown || isFinishing()) {
            showResultPage();
        } else {
            adLoaded.show(this);
        }
    }

    public void showResultPage() {
        if (resultShown) {
            return;
        }
        resultShown = true;
        wifiOptAnimation.setVisibility(View.INVISIBLE);
        tipsLayout.setVisibility(View.INVISIBLE);
        finishLayout.setVisibility(View.INVISIBLE);
        String title;
        CharSequence subtitle;
        if (!isNetOpt) {
            randomPercent = new Random().nextInt(30) + 20;
            title = getString(R.string.wifi_opt_result_title);
            subtitle = getString(R.string.wifi_opt_result_subtitle, randomPercent + "%");
            subtitle = Html.fromHtml(String.valueOf(subtitle));
        } else {
            title = getString(R.string.net_opt_result_title_2);
            subtitle = getString(R.string.net_opt_result_subtitle_2);
        }
        CommonCleanResultFragment fragment = CommonCleanResultFragment
                .newInstance(title, subtitle, adScene, 4);
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .replace(R.id.fl_result, fragment)
                .commitAllowingStateLoss();
        isNetOpt = true;
        EventBus.getDefault().post(new WifiOptimizeEvent(isAutoStart));
        if (!isAutoStart) {
            EventBus.getDefault().post(new MainEntryEvent("key_entry_main_other"));
            LogUtils.i("FuncGuideDialog", "功能完成", "key_entry_main_other");
        }
    }

    @Override
    public void onBackPressed() {
        if (isAutoStart && !resultShown) {
            return;
        }
        super.onBackPressed();
    }

    public static void startFromWifi(Activity activity, String name, boolean isAutoStart) {
        Intent intent = new Intent(activity, WOA.class);
        intent.putExtra(EXTRA_WIFI, name);
        intent.putExtra(EXTRA_IS_AUTO, isAutoStart);
        activity.startActivity(intent);
    }

    public static void startNewTask(Context context) {
        Intent intent = new Intent(context, WOA.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startWithType(Activity activity, int type) {
        Intent intent = new Intent(activity, WOA.class);
        IntentExtras.putEntryType(intent, type);
        activity.startActivity(intent);
    }

    private Animation createRotateAnimation(int repeatCnt, final ImageView iv, final boolean showResult) {
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(600);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(repeatCnt);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv.setImageResource(R.drawable.ic_fast_items_select);
                if (showResult) {
                    iv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showResult();
                        }
                    }, 500);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }
}
