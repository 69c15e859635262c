package com.to.ad.splash;

/**
 * Global resource ids for a custom splash look; zero keeps the defaults.
 */
public class SplashStyleConfig {

    /**
     * 展示样式
     */
    public static int backgroundRes;

    /**
     * 展示样式
     */
    public static int progressDrawableRes;
}
