/*
 * Full-screen splash page that shows one or two splash ads and then closes itself. onCreate builds
 * the views and queues a timeout message. The first onResume asks DoubleSplashLoader to load the
 * ads, and their callbacks come back through the SplashListener methods here. Every way out runs
 * through goNext: a dismissed ad, a load error, a timeout before any ad shows, or a click followed
 * by a return to the page. goNext waits while the page is paused, gives the loader one chance to
 * show the second ad, and otherwise clears pending messages and finishes. Subclasses supply the
 * placements, the scenes and whether the custom style applies.
 */
package com.to.ad.splash;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.sdk.ad.AdError2;
import app.sdk.ad.AdResponse;
import app.config2.ConfigManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.splash.SplashAdWrapBase;
import com.to.adsdk.callback.SplashListener;
import com.to.adsdk.view.ToSplashContainerLayout;
import com.to.adsdk.view.ToSplashProgressBar;
import com.device.base.common.LogUtils;
import com.device.base.common.SafeHandler;
import com.device.base.common.SplashAdDefaults;
import com.to.tosdk.R;
import com.to.tosdk.SdkMarker;

/**
 * 开屏广告
 */
public abstract class AbstractSplashActivity extends HomeKeyActivity implements SafeHandler.MessageHandler, SplashListener, SdkMarker {


    private static final String TAG = "InternalSplashAdActivity";

    private static final int MSG_GO_NEXT = 1;
    private final SafeHandler handler = new SafeHandler(this);
    /**
     * Set only by onAdClicked; when true, the next onResume calls goNext.
     */
    public boolean adLoaded = false;
    /**
     * 恢复时是否需要立即跳转
     */
    private boolean mNeedGoNextWithFinishLoading = false;
    private ToSplashContainerLayout ad_view_container;
    /**
     * Set in onPause and cleared in onResume; while true, goNext only records a pending call.
     */
    private boolean isOnStopped = false;
    /**
     * Guards loadSplashAd so it runs on the first onResume only, not on later resumes.
     */
    private boolean hasPostTimeOutMessage = false;
    private static final int MSG_TIME_OUT = 3;

    /**
     * Set when the first ad reports shown; stops the timeout from ending the page and is reported
     * to HomeKeyActivity through isAdShown.
     */
    public boolean adShown = false;
    private ImageView ivStartPageImg;

    private ToSplashProgressBar readProgress;


    private static final int DEFAULT_TIMEOUT = 7000;
    /**
     * Cached timeout in milliseconds; zero means it has not been read yet.
     */
    private int skipTime;
    private DoubleSplashLoader doubleSplashLoader;


    private void loadSplashAd() {
        LogUtils.log(TAG, "loadSplashAd");
        AdRequest firstRequest = new AdRequest.Builder("10")
                .setSceneId(getFirstAdPlacementId())
                .setSourceName(SplashAdDefaults.sourceName)
                .setPriority(SplashAdDefaults.priority)
                .setAdType(getFirstAdScene())
                .build();
        AdRequest secondRequest = null;
        // The second request exists only when a second placement id is given; null or empty leaves
        // it null, and the loader then skips the second ad.
        if (!TextUtils.isEmpty(getSecondAdPlacementId())) {
            // Its priority is seven eighths of the first's, multiplied before the integer
            // division: a priority of 100 gives 700 / 8 = 87.
            secondRequest = new AdRequest.Builder("10")
                    .setSceneId(getSecondAdPlacementId())
                    .setSourceName(SplashAdDefaults.sourceName)
                    .setPriority(SplashAdDefaults.priority * 7 / 8)
                    .setAdType(getSecondAdScene())
                    .build();
        }
        // A new loader for this load; the lifecycle methods and goNext all talk to this instance.
        doubleSplashLoader = new DoubleSplashLoader();
        doubleSplashLoader.load(this, firstRequest, secondRequest, ad_view_container, this);
    }

    private int getSplashTimeoutPeriod() {
        // Reads the config once: a nonzero value is kept, otherwise 7000 ms is used; config 5000
        // gives 5000 on every later call.
        if (skipTime == 0) {
            skipTime = ConfigManager.getSplashTimeoutMillis() != 0 ? ConfigManager.getSplashTimeoutMillis() : DEFAULT_TIMEOUT;
        }
        return skipTime;
    }

    private void initViews() {
        ivStartPageImg = findViewById(R.id.iv_start_page_img);
        readProgress = findViewById(R.id.progress_bar);
        ad_view_container = findViewById(R.id.splash_container);

        // Each customization needs both a nonzero resource id in SplashStyleConfig and
        // isCustomSplashStyle() returning true; otherwise the layout's defaults stay.
        if (SplashStyleConfig.backgroundRes != 0 && isCustomSplashStyle()) {
            ivStartPageImg.setBackgroundResource(SplashStyleConfig.backgroundRes);
            ivStartPageImg.setVisibility(View.VISIBLE);
        }

        if (SplashStyleConfig.progressDrawableRes != 0 && isCustomSplashStyle()) {
            readProgress.setProgressDrawable(ContextCompat.getDrawable(this, SplashStyleConfig.progressDrawableRes));
            // The progress bar runs over the same period as the timeout message.
            readProgress.setDuration(getSplashTimeoutPeriod());
        }
    }

    @Override
    public void onAdClicked(AdResponse adResponse) {
        // A click marks the page, so when the user comes back, onResume ends it.
        adLoaded = true;
    }

    @Override
    public void onAdDismissed(AdResponse adResponse) {
        goNext();
    }

    @Override
    public void onAdShown(AdResponse adResponse) {
        adShown = true;
        // Passes the progress bar a finish listener that hides the start-page image.
        readProgress.setFinished(new ToSplashProgressBar.OnFinishListener() {
            @Override
            public void onFinish() {
                ivStartPageImg.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 结束启动页
     */
    protected void goNext() {
        LogUtils.log(TAG, "goNext", "mIsOnStopped", isOnStopped);

        // While paused, remember the request; onResume replays it.
        if (isOnStopped) {
            mNeedGoNextWithFinishLoading = true;
            return;
        }
        if (doubleSplashLoader != null) {
            // The loader tries the second ad at most once. A true result keeps the page open; that
            // ad's dismissal returns through onAdDismissed and calls goNext again, which then
            // finishes.
            boolean showResult = doubleSplashLoader.checkShowSecondSplash(this, ad_view_container);
            LogUtils.log(TAG, "goNext", "showResult", showResult);
            if (showResult) {
                return;
            }
        }

        // Drops the pending timeout and any queued go-next message, so neither can call goNext
        // after finishing.
        handler.removeCallbacksAndMessages(null);
        finish();
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_TIME_OUT:
                // A shown ad ends the page through its own dismissal instead of the timeout.
                if (!adShown) {
                    LogUtils.log(TAG, "MSG_TIME_OUT", "goNext");
                    goNext();
                }
                break;
            // 广告加载失败会发送该消息
            case MSG_GO_NEXT:
                LogUtils.log(TAG, "MSG_GO_NEXT", "goNext");
                goNext();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isAdShown() {
        return adShown;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log(TAG, "onCreate");
        // 设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置全屏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.to_activity_base_inter_splash);
        initViews();

        // The timeout is queued at creation, before the ads are even requested in onResume.
        Message timeout = new Message();
        timeout.what = MSG_TIME_OUT;
        handler.sendMessageDelayed(timeout, getSplashTimeoutPeriod());
    }

    /**
     * 拦截按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back and home key events are consumed here instead of being passed to the
                // superclass.
                return true;
            case KeyEvent.KEYCODE_HOME:
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnStopped = true;
        LogUtils.log(TAG, "onPause");
        // Lets the loader defer a first-ad dismissal that arrives while the page is paused.
        if (doubleSplashLoader != null) {
            doubleSplashLoader.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnStopped = false;
        boolean ramMgrStopped = false;
        LogUtils.log(TAG, "onResume");
        if (doubleSplashLoader!=null){
            // Read before resume(). resume() does not clear this flag, so a dismissal recorded
            // during the pause triggers goNext below.
            ramMgrStopped = doubleSplashLoader.isFirstDismissedWhilePaused();
            doubleSplashLoader.resume();
        }
        if (!hasPostTimeOutMessage) {
            hasPostTimeOutMessage = true;
            loadSplashAd();
        }

        // Any of three cases ends the page now: the first ad closed during the pause, a goNext was
        // deferred, or an ad was clicked.
        if (ramMgrStopped || mNeedGoNextWithFinishLoading || adLoaded) {
            goNext();
        }
    }

    // ------------------------------ sdk ------------------------------

    @Override
    public void onAdLoaded(SplashAdWrapBase adResult, AdResponse adInfo) {
        // The first ad is shown as soon as it loads, into the same container the second ad may
        // later reuse.
        adResult.show(this, ad_view_container);
    }

    @Override
    public void onAdRequest(AdResponse adInfo) {

    }

    @Override
    public void onAdError(AdError2 error, AdResponse adInfo) {
        // Posted rather than called, so goNext runs from the handler queue after this callback
        // returns.
        Message goNextMessage = new Message();
        goNextMessage.what = MSG_GO_NEXT;
        handler.sendMessage(goNextMessage);
    }

    protected abstract String getSecondAdScene();

    protected abstract String getFirstAdPlacementId();

    /**
     * Null or empty means no second splash request is made.
     */
    protected abstract String getSecondAdPlacementId();

    protected abstract boolean isCustomSplashStyle();

    protected abstract String getFirstAdScene();
}
