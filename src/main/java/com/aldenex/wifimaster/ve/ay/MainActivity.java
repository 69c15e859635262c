/*
 * Builds the home screen from a column of entry buttons, each starting one function, above a live
 * list of nearby WiFi networks and a banner ad. The privacy statement callback onAgree sets the
 * flag that the service notice needs, and the config fetch fills the notice data, so the notice
 * shows only after both have happened. Event-bus subscribers react to finished functions,
 * recommended-function taps, logout and new WiFi connections. Registration with the fragment
 * navigator and the event bus in initView is paired with removal in onDestroy.
 */
package com.aldenex.wifimaster.ve.ay;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenex.wifimaster.WiFiApp;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.core.event.LogoutEvent;
import com.aldenex.wifimaster.core.event.MainEntryEvent;
import com.aldenex.wifimaster.module.event.ConnectWifiEvent;
import com.aldenex.wifimaster.ve.dialog.FuncGuideDialog;
import com.aldenex.wifimaster.ve.dialog.PermissionDialog;
import com.aldenex.wifimaster.ve.fragment.FontSizeFragment;
import com.aldenex.wifimaster.ve.fragment.VideoAdFragment;
import com.aldenex.wifimaster.ve.dialog.WifiConnectDialog;
import com.aldenex.wifimaster.viewmodel.WifiViewModel;
import com.device.base.common.ToastUtils;
import com.lib.common.base.BaseActivity;
import com.lib.common.base.adapter.CommonViewHolder;
import com.lib.common.base.adapter.ItemAdapter;
import com.to.ad.splash.ToExitSplashAdActivity;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.adapter.banner.TopOnBannerWrap;
import com.to.adsdk.cache.AdLoadListener;
import com.to.adsdk.reward.RewardAd;
import com.to.base.network2.AppConfig;
import com.to.tosdk.statement.AppStatementCallback;
import com.to.tosdk.statement.AppStatementHelper;
import com.to.tosdk.statement.ServiceSuspensionDialog;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.ve.fragment.main.FragmentNavigator;

import com.to.wifimanager.WifiNetwork;
import com.to.withdraw2.activity.main.ToWithdraw2MainActivity;

import org.greenrobot.eventbus.Subscribe;

import app.config.util.AdConfigManager;
import app.config.util.LocationHelper;
import app.config2.ConfigManager;
import app.sdk.ad.AdError2;
import app.sdk.ad.AdResponse;
import app.eventbus.EventBusUtils;
import app.eventbus.MessageEvent;
import app.sdk.common.config.SdkConfig2;
import confused.Acc;
import confused.CA;
import confused.WOA;

/**
 * The home screen: one entry per function screen.
 */
public class MainActivity extends BaseActivity implements AppStatementCallback {

    /**
     * The container that addEntry fills. It is set before the first addEntry call, which needs it.
     */
    private ViewGroup mLayEntries;
    /**
     * Stays false until onAgree runs. showNoticeIfAny checks it so the notice never shows before
     * the user has accepted the statement.
     */
    private boolean statementAgreed;
    /**
     * Created in showWifiList. It is read by the WiFi-optimise entry, onResume and
     * onWifiConnected, so each of these runs only after initView has reached that point.
     */
    private WifiViewModel wifiViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        WiFiApp.initialized = true;
        mLayEntries = findViewById(R.id.lay_entries);
        // Lets showMainDetailFragment place detail pages for this activity. It is undone in
        // onDestroy.
        FragmentNavigator.getInstance().attach(this);
        // The notice depends on both this fetch and the user agreeing in onAgree. Both paths call
        // showNoticeIfAny, so whichever finishes second finds both conditions met.
        ConfigManager.fetchConfigWithListener(fetched -> showNoticeIfAny());
        AppStatementHelper.showIfNeeded(this, getSupportFragmentManager(), this);
        // Buttons appear in the order of these calls, since each addEntry appends to mLayEntries.
        addEntry(R.string.acc_title, () -> Acc.startFromActivity(this, false));
        addEntry(R.string.cooling_title, () -> CA.startFromActivity(this, false));
        // The SSID is read when the entry is tapped, not now, so wifiViewModel is already set by
        // showWifiList below.
        addEntry(R.string.wifi_opt_title, () -> WOA.startFromWifi(this, wifiViewModel.currentSsid(), false));
        addEntry(R.string.speed_test_title, () -> WifiSpeedTestActivity.startSelf(this));
        addEntry(R.string.cctv_title, () -> CctvDetectActivity.start(this, true));
        addEntry(R.string.anti_rub_title, () -> startActivity(new Intent(this, WifiAntiRubNetActivity.class)));
        addEntry(R.string.notification_clean_title, () -> NotificationManageActivity.startSelf(this));
        addEntry(R.string.deep_clean_title, () -> DeepCleanActivity.startSelf(this));
        addEntry(R.string.apps_delete_title, () -> startActivity(new Intent(this, AppsDeleteActivity.class)));
        // Argument 1 is used for the WeChat entry and 2 for the QQ entry; onGuideAction passes 1
        // for its WeChat key too.
        addEntry(R.string.wechat_clean_title, () -> ChatCleanActivity.startSelf(this, 1));
        addEntry(R.string.qq_clean_title, () -> ChatCleanActivity.startSelf(this, 2));
        addEntry(R.string.short_video_title, () -> ShortVideoCleanActivity.startSelf(this));
        addEntry(R.string.to_wd_title, () -> ToWithdraw2MainActivity.startSelf(this));
        addEntry(R.string.font_size_title, () -> FragmentNavigator.getInstance().showMainDetailFragment(new FontSizeFragment()));
        addEntry(R.string.settings_title, () -> SettingsActivity2.startSelf(this));
        addEntry(R.string.settings_old_title, () -> SettingsActivity.startSelf(this));
        addEntry(R.string.video_feed_title, () -> FragmentNavigator.getInstance().showMainDetailFragment(new VideoAdFragment().getFragment(this)));
        // Shows through rewardShow. The preload on the next line prepares the same request so that
        // an ad can be ready when the entry is tapped.
        addEntry(R.string.reward_video_title, () -> AdManager.getInstance().showAd(this, rewardRequest(), rewardShow));
        AdManager.getInstance().preloadAd(this, rewardRequest());
        // showBanner runs once the ad config has loaded, which may happen after the activity is
        // gone, so showBanner checks isDestroyed first.
        AdConfigManager.getInstance().whenLoaded(this::showBanner);
        showWifiList();
    }

    /** The networks around; a secured one asks for its password. */
    private void showWifiList() {
        // The list starts with no items; the observer below fills it whenever the view model posts
        // networks.
        ItemAdapter<WifiNetwork> adapter = new ItemAdapter<WifiNetwork>(this, R.layout.item_wifi, null) {
            @Override
            public void convert(CommonViewHolder holder, WifiNetwork item) {
                holder.setText(R.id.tv_wifi_name, item.name());
                // State text priority is connected, then secured, then open. For example, a
                // secured network the phone is on shows as connected.
                holder.setTextRes(R.id.tv_wifi_state, item.connected ? R.string.wifi_connected
                        : item.secured ? R.string.wifi_secured : R.string.wifi_open);
            }
        };
        adapter.setOnItemClickListener((position, item) -> {
            // Only a secured network that is not connected asks for a password. Taps on open or
            // already connected networks do nothing.
            if (item.secured && !item.connected) {
                WifiConnectDialog.show(getSupportFragmentManager(), item);
            }
        });
        RecyclerView list = findViewById(R.id.rv_wifi);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Scoped to this activity, so the same instance survives configuration changes and the
        // observer below stops with the activity's lifecycle.
        wifiViewModel = new ViewModelProvider(this).get(WifiViewModel.class);
        wifiViewModel.networks.observe(this, adapter::setItems);
        // Registered after wifiViewModel is set, because onWifiConnected calls scan on it without
        // a null check.
        EventBusUtils.register(this);
        // The first scan fills the list; onResume and onWifiConnected rescan later.
        wifiViewModel.scan();
    }

    /** The service notice of the app config, once the user has agreed to the statement. */
    private void showNoticeIfAny() {
        AppConfig config = SdkConfig2.config;
        // All four conditions must hold. An empty or null notice text, a missing config or a
        // closing activity shows nothing.
        if (statementAgreed && config != null && !TextUtils.isEmpty(config.getNoticeText()) && !isFinishing()) {
            ServiceSuspensionDialog.showServiceSuspension(getSupportFragmentManager());
        }
    }

    @Override
    public void onAgree(boolean isShowingDialog) {
        statementAgreed = true;
        // on Android's rules the networks around tell where the phone is
        LocationHelper.getInstance().startLocationUpdates();
        showNoticeIfAny();
        // Without fine location the network list can stay empty, so the permission dialog is
        // offered whenever it is not granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PermissionDialog.show(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the scan while the view model has not been created yet.
        if (wifiViewModel != null) {
            wifiViewModel.scan();
        }
    }

    /** After a function, the next one is recommended. */
    @Subscribe
    public void onFunctionDone(MainEntryEvent event) {
        // A dialog is not shown on an activity that is already finishing.
        if (!isFinishing()) {
            FuncGuideDialog.show(this, event.entryKey);
        }
    }

    /** The recommended function (MessageEvent 267 with its key) opens. */
    @Subscribe
    public void onGuideAction(MessageEvent<?> event) {
        // Other message codes on the bus are ignored here.
        if (event.getCode() != 267) {
            return;
        }
        // String.valueOf turns null data into the text "null", which matches no case and falls to
        // the default, doing nothing. Each key starts the same page as its home entry.
        switch (String.valueOf(event.getData())) {
            case "key_main_entry_speedup":
                Acc.startFromActivity(this, false);
                break;
            case "key_main_entry_cooling":
                CA.startFromActivity(this, false);
                break;
            case "key_main_entry_deep_clean":
                DeepCleanActivity.startSelf(this);
                break;
            case "key_main_entry_we_chat":
                ChatCleanActivity.startSelf(this, 1);
                break;
            case "key_main_entry_short_video":
                ShortVideoCleanActivity.startSelf(this);
                break;
            case "key_entry_speed_test":
                WifiSpeedTestActivity.startSelf(this);
                break;
            case "key_entry_wifi_anti_rub":
                startActivity(new Intent(this, WifiAntiRubNetActivity.class));
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // An open detail page is removed first, so one back press closes only the detail and
        // leaves the home screen in place.
        Fragment detail = getSupportFragmentManager().findFragmentById(R.id.fl_deep_clean_detail);
        if (detail != null) {
            // commitAllowingStateLoss lets the removal go through even after the state has been
            // saved, instead of throwing.
            getSupportFragmentManager().beginTransaction().remove(detail).commitAllowingStateLoss();
            return;
        }
        // With no detail page open, the exit splash runs and finish is passed as its callback, so
        // the activity closes only after it.
        ToExitSplashAdActivity.startExitSplash(this, this::finish);
    }

    /**
     * Only onAgree acts on the statement result; the remaining outcomes need nothing here.
     */
    @Override
    public void onShow() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDisagree() {
    }

    @Override
    public void onClose() {
    }

    @Subscribe
    public void onWifiConnected(ConnectWifiEvent event) {
        // A rescan refreshes the connected and secured marks after the phone joins a network.
        wifiViewModel.scan();
    }

    /** The banner at the foot of the home. */
    private void showBanner() {
        if (isDestroyed()) {
            return;
        }
        // The banner request uses the home banner scene for both its scene id and its ad type.
        AdRequest request = new AdRequest.Builder("14").setSceneId(AdScene.BANNER_HOME.getAdSceneId())
                .setAdType(AdScene.BANNER_HOME.getAdSceneDesc()).build();
        AdManager.getInstance().fetchAd(this, request, new AdLoadListener<TopOnBannerWrap>() {
            @Override
            public void onAdRequest(AdResponse response) {
            }

            @Override
            public void onAdLoaded(TopOnBannerWrap ad, AdResponse response, boolean cache) {
                ViewGroup banner = findViewById(R.id.fl_banner);
                // Old views are cleared so that a second load replaces the banner instead of
                // stacking another.
                banner.removeAllViews();
                banner.addView(ad.getBannerView());
            }

            @Override
            public void onAdError(AdError2 error, AdResponse response) {
            }
        });
    }

    /**
     * A new request is built on each call with the same id and scene, for both the preload and the
     * show.
     */
    private static AdRequest rewardRequest() {
        return new AdRequest.Builder("12").setSceneId(AdScene.REWARD_VIDEO.getAdSceneId())
                .setAdType(AdScene.REWARD_VIDEO.getAdSceneDesc()).build();
    }

    /** Plays the reward video the entry gets (the one loaded ahead, else a new one). */
    private final AdLoadListener<RewardAd> rewardShow = new AdLoadListener<RewardAd>() {
        @Override
        public void onAdRequest(AdResponse response) {
        }

        @Override
        public void onAdLoaded(RewardAd ad, AdResponse response, boolean cache) {
            ad.show(MainActivity.this, new RewardAd.Listener() {
                @Override
                public void onShow() {
                }

                @Override
                public void onReward() {
                    ToastUtils.show(getString(R.string.reward_video_done));
                }

                @Override
                public void onClose() {
                }
            });
        }

        @Override
        public void onAdError(AdError2 error, AdResponse response) {
            // Each failed load is told to the user, so a tap never ends silently.
            ToastUtils.show(getString(R.string.reward_video_none));
        }
    };

    private void addEntry(int textRes, Runnable action) {
        // Inflating with the parent but not attaching gives the button the container's layout
        // params; addView then attaches it.
        TextView entry = (TextView) getLayoutInflater().inflate(R.layout.item_main_entry, mLayEntries, false);
        entry.setText(textRes);
        entry.setOnClickListener(v -> action.run());
        mLayEntries.addView(entry);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with attach and register in initView, so neither the navigator nor the event bus
        // keeps a reference to a destroyed activity.
        FragmentNavigator.getInstance().detach(this);
        EventBusUtils.unregister(this);
    }
}
