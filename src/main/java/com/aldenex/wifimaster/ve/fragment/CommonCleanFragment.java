/*
 * Base for single-feature clean screens. Subclasses run their work in startScan, show progress
 * with showRubbish and report the result with setCleanedSize. Finishing waits for two things, the
 * CLEAN_DELAY_MS timer and the data, and whichever comes last lets checkFinish play the finish
 * animation and show the totals. When that animation ends, an interstitial loaded in parallel is
 * shown if one is ready. finishWithResult runs after the ad is shown, or right away when there is
 * no ad, and it calls onCleanDone and posts MainEntryEvent with the feature name.
 */
package com.aldenex.wifimaster.ve.fragment;

import app.sdk.ad.AdLoader;
import app.sdk.ad.AdRequest;
import app.sdk.ad.AdResponse;

import app.ad.interstitial.InterstitialAdWrapper;

import android.animation.Animator;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.lib.common.anim.SimpleAnimatorListener;
import com.lib.common.base.BaseFragment;
import com.lib.common.utils.FileSizeUtil;
import com.device.base.common.LogUtils;
import com.lib.common.utils.PrefStore;
import com.aldenex.wifimaster.core.event.MainEntryEvent;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.ads.SceneAdListener;
import com.aldenex.wifimaster.constant.AdScene;

import org.greenrobot.eventbus.EventBus;

import java.util.Random;

/**
 * 各种单功能清理基类
 */
public abstract class CommonCleanFragment extends BaseFragment {

    @BindView(R.id.lottie_clean)
    LottieAnimationView mCleanAnimation;
    @BindView(R.id.lottie_finish)
    LottieAnimationView mFinishAnimation;
    @BindView(R.id.tv_all_clean)
    TextView mTvAllClean;
    @BindView(R.id.tv_all_clean_desc)
    TextView mTvAllCleanDesc;
    @BindView(R.id.tv_rubbish)
    TextView mTvRubbish;
    @BindView(R.id.tv_rubbish_detail)
    TextView mTvCleanDetail;

    /**
     * Bytes cleaned in this run. It stays 0 until setCleanedSize is called.
     */
    private long cleanedSize;

    /**
     * 2200 ms minimum run for the clean animation, even if the data arrives sooner.
     */
    private static final int CLEAN_DELAY_MS = 1500 + 700;

    /**
     * Both flags are reset in startClean, and checkFinish acts only when both are true.
     */
    private boolean animationDone = false;
    private boolean dataReady = false;

    /**
     * Bound to the main looper, so the timer task touches views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable animationDoneTask = new Runnable() {
        @Override
        public void run() {
            animationDone = true;
            checkFinish();
        }
    };
    /**
     * Stays null if loading fails or has not finished when the finish animation ends, and the
     * screen then finishes without an ad.
     */
    private InterstitialAdWrapper pendingAd;

    // 有已加载的广告时先展示广告，否则直接结束
    private void showAdOrFinish() {
        if (pendingAd != null) {
            // In this branch finishWithResult is reached later, through onAdShown.
            pendingAd.show(getActivity());
        } else {
            finishWithResult();
        }
    }

    private void finishWithResult() {
        // onCleanDone is skipped when the fragment is detached, but the event is still posted.
        if (getActivity() != null) {
            onCleanDone();
        }

        EventBus.getDefault().post(new MainEntryEvent(getFeatureName()));
        LogUtils.d("FuncGuideDialog", "功能完成", getFeatureName());
    }


    /**
     * 执行清理工作
     */
    public abstract void startScan();


    /**
     * 访问广告场景
     */
    public abstract AdScene getAdScene();


    /**
     * 清理完成时的回调
     */
    public abstract void onCleanDone();


    /**
     * 当前功能名字，用于回传主页面
     */
    public abstract String getFeatureName();

    private void startCleanAnimation() {
        mCleanAnimation.setVisibility(View.VISIBLE);
        mFinishAnimation.setVisibility(View.INVISIBLE);

        // Rewinds so a repeated run starts the animation from its first frame.
        mCleanAnimation.setProgress(0);
        mCleanAnimation.playAnimation();
    }

    private void animateTotals() {
        // Both total lines start at zero scale and grow to full size over 300 ms.
        mTvAllClean.setScaleX(0);
        mTvAllClean.setScaleY(0);

        mTvAllCleanDesc.setScaleX(0);
        mTvAllCleanDesc.setScaleY(0);

        ViewCompat.animate(mTvAllClean).scaleX(1).scaleY(1)
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator())
                .start();
        ViewCompat.animate(mTvAllCleanDesc).scaleX(1).scaleY(1).setDuration(300)
                .setInterpolator(new AccelerateInterpolator()).start();

        String cleanText = FileSizeUtil.formatSize((cleanedSize));
        mTvAllClean.setText(Html.fromHtml(getString(R.string.clean_common_all_clean,
                cleanText)));

        // Running total across runs, kept in preferences. It is 0 the first time.
        long last = PrefStore.getInstance("cleaner_cache").getLong("key_all_clean_size", 0L);


        // 随机 50%-79% 的百分比
        int percent = 50 + new Random().nextInt(30);
        // For example, 100 MB stored and 20 MB cleaned now shows 120 MB, and 120 MB is saved for
        // the next run.
        String total = FileSizeUtil.formatSize(last + cleanedSize);
        mTvAllCleanDesc.setText(getString(R.string.clean_common_all_clean_desc, percent + "%",
                total));

        // 累计记录清理大小
        PrefStore.getInstance("cleaner_cache").put("key_all_clean_size", last + cleanedSize);

        // 有清理大小时才显示
        if (cleanedSize > 0) {
            // The first line needs this run to have cleaned something, while the desc line needs
            // only a non-zero running total.
            mTvAllClean.setVisibility(View.VISIBLE);
        }
        if ((cleanedSize + last) > 0) {
            mTvAllCleanDesc.setVisibility(View.VISIBLE);
        }
    }

    private void startClean() {
        // The scan starts first, and only then are the flags reset and the timer armed. The
        // subclass must report its result through setCleanedSize after startScan returns.
        startScan();

        animationDone = false;
        dataReady = false;
        handler.postDelayed(animationDoneTask, CLEAN_DELAY_MS);

        startCleanAnimation();
    }

    private void loadAd() {
        final AdScene scene = getAdScene();
        AdRequest request = new AdRequest.Builder()
                .setSceneDesc(scene.getAdSceneDesc())
                .setSceneId(scene.getAdSceneId())
                .build();
        // The ad loads in the background while the clean animation plays.
        AdLoader.getInstance().load(getActivity(), request, new SceneAdListener(scene) {
            @Override
            public void onAdLoaded(InterstitialAdWrapper adWrapper,
                                   AdResponse response, boolean isCache) {
                // The wrapper is only stored here and is shown later by showAdOrFinish.
                pendingAd = adWrapper;
            }

            @Override
            public void onAdLoadFailed() {
            }

            @Override
            public void onAdShown() {
                // With an ad, the screen finishes only once the ad has been shown.
                finishWithResult();
            }
        });
    }

    private void checkFinish() {
        // Called by both the timer and setCleanedSize. For example, data at 800 ms waits until the
        // 2200 ms timer fires.
        if (animationDone && dataReady) {
            mTvAllCleanDesc.setVisibility(View.INVISIBLE);
            mTvAllClean.setVisibility(View.INVISIBLE);

            mCleanAnimation.setVisibility(View.INVISIBLE);
            mFinishAnimation.setVisibility(View.VISIBLE);
            mTvRubbish.setVisibility(View.INVISIBLE);
            mTvCleanDetail.setVisibility(View.INVISIBLE);

            mFinishAnimation.setProgress(0);
            mFinishAnimation.playAnimation();

            animateTotals();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        // Guarded because the bound view may already be null at this point.
        if (mFinishAnimation != null) {
            mFinishAnimation.cancelAnimation();
        }

        // Removes a pending timer so checkFinish cannot touch views after they are destroyed.
        handler.removeCallbacks(animationDoneTask);

        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_clean;
    }

    /**
     * Lets a subclass show the current junk size and a detail text while the scan runs.
     */
    protected void showRubbish(String value, long rubbish) {
        mTvRubbish.setText(FileSizeUtil.formatSize(rubbish));
        mTvCleanDetail.setText(value);
    }

    /**
     * The subclass's completion signal: it stores the size, marks the data as ready and tries to
     * finish.
     */
    protected void setCleanedSize(long cleanResult) {
        this.cleanedSize = cleanResult;
        dataReady = true;
        checkFinish();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // 清理动画循环播放
        mCleanAnimation.setRepeatCount(100);

        mFinishAnimation.addAnimatorListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Skips the ad and finish steps if the fragment is no longer alive when the
                // animation ends.
                if (!isAlive()) {
                    return;
                }


                showAdOrFinish();


                // Hidden after the ad or finish step, so the last frame does not stay on screen.
                mFinishAnimation.setVisibility(View.INVISIBLE);
            }
        });

        // Cleaning starts before the ad request, and both then proceed in parallel.
        startClean();

        // 扫描时加载广告，结束动画播完后展示
        loadAd();

        // The root view must hold focus for its key listener to receive the back key.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // 拦截返回键
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes only back-key down events. Every other key event passes through.
                return event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }
}
