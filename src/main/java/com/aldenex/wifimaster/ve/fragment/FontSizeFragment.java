/*
 * Sends the user from a tap on an animation to the system's font size screen and, 200 ms later,
 * opens FontSetGuideActivity. openFontSizeSettings picks an explicit settings activity based on
 * ROM checks. It falls back to the general display settings when no component applies or when
 * starting the chosen one throws.
 */
package com.aldenex.wifimaster.ve.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.lib.common.base.BaseFragment;
import com.lib.common.utils.DebugLog;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.ve.ay.FontSetGuideActivity;

public class FontSizeFragment extends BaseFragment {

    @BindView(R.id.lottie_font_size)
    LottieAnimationView mLottieFontSize;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_font_size;
    }

    /**
     * @param activity
     * 设置中找不到调整字体大小选项的直接跳转到系统设置的显示页面
     */
    private static void openDisplaySettings(Activity activity){
        // Used both when no ROM-specific page is known and when launching that page fails.
        Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
    /**
     * 跳转到系统调整字体大小页面
     */
    public static void openFontSizeSettings(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        ComponentName componentName = null;
        // The checks run in order, so a ROM that passes both gets the PageLayoutActivity
        // component.
        if (DebugLog.isPageLayoutRom()) {
            componentName = new ComponentName("com.android.settings", "com.android.settings.Settings$PageLayoutActivity");
        } else if (DebugLog.isVivo()) {
            componentName = new ComponentName("", "com.bbk.theme.font.FontSizeBig");
        } else {
            componentName = null;
        }
        if (componentName != null) {
            // Any exception from setting or starting the component, such as the activity not being
            // found, is caught and turned into the display settings fallback.
            try {
                intent.setComponent(componentName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }catch (Exception e){
                openDisplaySettings(activity);
            }
        } else {
            openDisplaySettings(activity);
        }
    }

    @OnClick(R.id.lottie_font_size)
    public void onFontSizeClick() {
        openFontSizeSettings(getActivity());
        // Posting with a 200 ms delay on the animation view launches the guide after the settings
        // start request has been issued, not in the same call.
        mLottieFontSize.postDelayed(new Runnable() {
            @Override
            public void run() {
                FontSetGuideActivity.startSelf(getActivity());
            }
        }, 200);
    }
}
