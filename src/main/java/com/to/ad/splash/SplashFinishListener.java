/*
 * Callback that ToExitSplashAdActivity runs once when its page finishes.
 */
package com.to.ad.splash;

/**
 * 开屏结束回调
 **/
public interface SplashFinishListener {

    void onSplashFinished();

}
