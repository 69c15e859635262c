/*
 * Immutable holder of one popup's content, filled once through the package-private constructor and
 * only read afterwards through getters. The texts are kept exactly as given, placeholders and HTML
 * included. Several getters do not map one to one onto a field: the two action getters return the
 * same text, the image getter returns a constant, and getButtonColor returns the countdown
 * seconds.
 */
package com.aldenex.wifimaster.ve.ay.wf.popup;

/**
 * What a popup shows: its layout, texts (HTML; "[a-b]" becomes a number from a to b), its
 * animation and the seconds its countdown runs.
 */
public class PopupData {

    private final int layoutRes;
    private final String title;
    private final String subtitle;
    private final String action1Text;
    private final String lottieFolder;
    private final int countDownSeconds;

    /**
     * Package-private, so only classes in this package, such as PopupFactory, can build one.
     */
    PopupData(int layoutRes, String title, String subtitle, String action1Text, String lottieFolder, int countDownSeconds) {
        this.layoutRes = layoutRes;
        this.title = title;
        this.subtitle = subtitle;
        this.action1Text = action1Text;
        this.lottieFolder = lottieFolder;
        this.countDownSeconds = countDownSeconds;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getAction1Text() {
        return action1Text;
    }

    /** The layouts have one action, so both name the same. */
    public String getAction2Text() {
        return action1Text;
    }

    /** The assets folder of the animation (data.json, images/); null for the image. */
    public String getLottieFolder() {
        return lottieFolder;
    }

    public int getImageRes() {
        return 0;
    }

    /** The seconds the countdown on the action runs; 0 for none. */
    public int getButtonColor() {
        return countDownSeconds;
    }
}
