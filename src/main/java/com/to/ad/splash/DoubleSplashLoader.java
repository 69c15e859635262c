/*
 * Loads a first and an optional second splash ad at the same time into one container, and decides
 * whether the second is shown after the first. Callbacks of the first ad are forwarded to the
 * listener given to load. The second ad is only stored when it loads; checkShowSecondSplash
 * displays it and runs just once, either when the first ad is dismissed or when the activity's
 * goNext calls it. pause and resume track the host's state, so a first-ad dismissal during a pause
 * is recorded instead of handled. A stored show counter caps how often the second ad appears.
 */
package com.to.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import app.sdk.ad.AdError2;
import app.sdk.ad.AdResponse;
import app.config2.ConfigManager;
import app.config2.SwitchConfig;
import app.config.util.SdkSession;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.splash.SplashAdWrapBase;
import com.to.adsdk.callback.SplashListener;
import com.device.base.common.LogUtils;
import com.device.base.common.TimedSpUtils;

/**
 * 启动广告二次展示 相关逻辑
 */
public class DoubleSplashLoader {

    private static final String TAG = "DoubleSplashLoader";
    /**
     * Non-null once the second ad has loaded; checkShowSecondSplash shows it, and the second ad's
     * onAdError forwards a dismissal only when it is set.
     */
    private SplashAdWrapBase secondAdResult;
    /**
     * 是否已经做过第二次检查
     */
    private boolean secondCheckDone;
    /**
     * Set by load before any request, so the callbacks of both ads can reach it.
     */
    private SplashListener listener;
    /**
     * 第一开屏是否在暂停期间关闭
     */
    private boolean firstDismissedWhilePaused;
    /**
     * 是否已经暂停
     */
    private boolean paused;


    /**
     * 是否获得了展示第二开屏的机会
     */
    private boolean isSecondSplashAllowed() {
        // Every check must pass, in order: the global switch, a non-null config, the config flag
        // chosen by SdkSession.isWithin24Hours() (enabled when true, visible when false), and then
        // the show count.
        if (!ConfigManager.isDoubleSplashEnabled()) {
            LogUtils.log("ToSdk", TAG, "isSecondSplashCanUsed", "开关关闭");
            return false;
        }

        SwitchConfig doubleSplashConfig = ConfigManager.getDoubleSplashConfig();
        if (doubleSplashConfig == null) {
            LogUtils.log("ToSdk", TAG, "双开屏配置为空, 不展示");
            return false;
        }
        boolean isTodayInSilencePeriod = SdkSession.isWithin24Hours();
        if (isTodayInSilencePeriod) {
            if (!doubleSplashConfig.enabled) {
                LogUtils.log("ToSdk", TAG, "isSecondSplashCanUsed", "开关关闭");
                return false;
            }
        } else {
            if (!doubleSplashConfig.visible) {
                LogUtils.log("ToSdk", TAG, "isSecondSplashCanUsed", "开关关闭");
                return false;
            }
        }

        // The config's timeout field serves as the show limit, and zero or less means no limit;
        // with a limit of 3 and a stored count of 3, the second ad is refused.
        int switchCountLimit = doubleSplashConfig.timeout;
        if (switchCountLimit > 0) {
            int timesAlreadyUsed = TimedSpUtils.getInt("sp_key_double_splash_show_times", 0);
            if (timesAlreadyUsed >= switchCountLimit) {
                LogUtils.log("ToSdk", TAG, "isSecondSplashCanUsed", "次数超过限制", switchCountLimit);
                return false;
            }
        }
        return true;
    }


    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * 加载二次平台对应的广告，并在显示后增加展示次数
     */
    private void loadSecondSplash(Activity activity, AdRequest adInfo, ViewGroup container) {
        // Without a second request nothing is loaded, so secondAdResult stays null and
        // checkShowSecondSplash returns false.
        if (adInfo == null) {
            LogUtils.log("ToSdk", TAG, "loadSecondSplash", "adInfo = null", "关闭第二闪屏");
            return;
        }

        // Checked here before loading; the same rules are checked again in checkShowSecondSplash
        // before showing.
        if (!isSecondSplashAllowed()) {
            return;
        }

        AdManager.getInstance().showAdInView(activity, adInfo, container, new SplashListener() {
            @Override
            public void onAdRequest(AdResponse adInfo) {
                LogUtils.log("ToSdk", TAG, "loadSecondSplash", "onAdRequest", adInfo);
            }

            @Override
            public void onAdClicked(AdResponse adInfo) {
                LogUtils.log("ToSdk", TAG, "loadSecondSplash", "onAdClicked");
                if (listener != null) {
                    listener.onAdClicked(adInfo);
                }
            }

            @Override
            public void onAdDismissed(AdResponse adInfo) {
                LogUtils.log("ToSdk", TAG, "loadSecondSplash", "onAdDismissed");
                if (listener != null) {
                    listener.onAdDismissed(adInfo);
                }
            }

            @Override
            public void onAdShown(AdResponse adInfo) {
                LogUtils.log("ToSdk", TAG, "loadSecondSplash", "onAdShown");
                // Each display of the second ad adds one to the stored count that
                // isSecondSplashAllowed compares with the limit; this shown event is not forwarded
                // to the listener.
                int times = TimedSpUtils.getInt("sp_key_double_splash_show_times", 0);
                times++;
                TimedSpUtils.put("sp_key_double_splash_show_times", times);
            }

            @Override
            public void onAdError(AdError2 error, AdResponse adInfo) {
                LogUtils.log("ToSdk", TAG, "loadSecondSplash", "onAdError");
                // An error before the second ad has loaded is ignored, so the first ad's flow
                // carries on; after a load it is reported as a dismissal, which ends the page.
                if (secondAdResult != null) {
                    if (listener != null) {
                        listener.onAdDismissed(adInfo);
                    }
                }
            }

            @Override
            public void onAdLoaded(SplashAdWrapBase splashAdWrap, AdResponse adInfo) {
                LogUtils.log("ToSdk", TAG, "loadSecondSplash", "onAdLoaded");
                // Only stored here; the ad appears when checkShowSecondSplash calls show.
                secondAdResult = splashAdWrap;
            }
        });

    }

    public void load(Activity activity, AdRequest firstRequest, AdRequest secondRequest, ViewGroup container, SplashListener listener) {
        this.listener = listener;

        // The first request starts before the second; both then run at once, and the second's
        // result waits in secondAdResult.
        loadFirstSplash(activity, firstRequest, container);
        loadSecondSplash(activity, secondRequest, container);
    }

    /**
     * 第一开屏是否在暂停期间关闭
     */
    public boolean isFirstDismissedWhilePaused() {
        return firstDismissedWhilePaused;
    }


    private void loadFirstSplash(Activity activity, AdRequest adInfo, ViewGroup container) {
        AdManager.getInstance().showAdInView(activity, adInfo, container, new SplashListener() {
            @Override
            public void onAdRequest(AdResponse adInfo) {
                LogUtils.log("ToSdk", TAG, "loadFirstSplash", "onAdRequest", adInfo);
                if (DoubleSplashLoader.this.listener != null) {
                    DoubleSplashLoader.this.listener.onAdRequest(adInfo);
                }
            }

            @Override
            public void onAdClicked(AdResponse adInfo) {
                LogUtils.log("ToSdk", TAG, "loadFirstSplash", "onAdClicked");
                if (DoubleSplashLoader.this.listener != null) {
                    DoubleSplashLoader.this.listener.onAdClicked(adInfo);
                }
            }

            @Override
            public void onAdDismissed(AdResponse adInfo) {
                LogUtils.log("ToSdk", TAG, "loadFirstSplash", "onAdDismissed", paused);
                // 暂停期间关闭，等恢复后再处理
                if (paused) {
                    // The host's onResume reads this flag and calls goNext, which gives the second
                    // ad its chance.
                    firstDismissedWhilePaused = true;
                    return;
                }

                // 判断是否展示第二开屏
                boolean showSecond = checkShowSecondSplash(activity, container);
                LogUtils.log("ToSdk", TAG, "loadFirstSplash", "checkShowSecondSplash", showSecond);

                // When the second ad was shown, this dismissal is held back; the second ad's own
                // dismissal reaches the listener instead.
                if (!showSecond) {
                    if (listener != null) {
                        listener.onAdDismissed(adInfo);
                    }
                }
            }

            @Override
            public void onAdShown(AdResponse adInfo) {
                LogUtils.log("ToSdk", TAG, "loadFirstSplash", "onAdShown");
                if (listener != null) {
                    listener.onAdShown(adInfo);
                }
            }

            @Override
            public void onAdError(AdError2 error, AdResponse adInfo) {
                LogUtils.log("ToSdk", TAG, "loadFirstSplash", "onAdError");
                if (listener != null) {
                    listener.onAdError(error, adInfo);
                }
            }

            @Override
            public void onAdLoaded(SplashAdWrapBase adInfoList, AdResponse adInfo) {
                LogUtils.log("ToSdk", TAG, "loadFirstSplash", "onAdLoaded");
                // The listener decides how to show the first ad; here it is only passed on.
                if (listener != null) {
                    listener.onAdLoaded(adInfoList, adInfo);
                }
            }
        });
    }

    /**
     * 展示第二开屏广告，不管有没有，展示过一次就不会再处理了
     */
    public boolean checkShowSecondSplash(Activity activity, ViewGroup container) {
        LogUtils.log("ToSdk", TAG, "checkShowSecondSplash", "mHasCheckShowSecond", secondCheckDone);

        // The flag is set before the checks, so even a false result, such as the second ad not
        // having loaded yet, uses up the single try; a second ad that loads later is never shown.
        if (secondCheckDone) {
            return false;
        }

        secondCheckDone = true;

        // Returns true only when the second ad is actually shown; callers keep the page open in
        // that case.
        if (!isSecondSplashAllowed() || secondAdResult == null) {
            return false;
        }

        // 清空容器上次的广告
        container.removeAllViews();
        // 展示第二广告
        secondAdResult.show(activity, container);
        LogUtils.log("ToSdk", TAG, "checkShowSecondSplash", "show", true);
        return true;
    }


}
