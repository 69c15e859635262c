/*
 * Shows a settings screen with two lists: switch rows whose on/off state is kept in the
 * "cleaner_cache" preference store, and link rows that open other screens or start a two-step
 * logout. buildPushItems reads the switch states with a default of on. Each tap flips the entry,
 * redraws its icon and writes the value back; for the notification row it also turns
 * WifiStatusReporter on or off. The logout row opens a first dialog whose negative button opens a
 * second one. That dialog's negative button shows a toast and, after a delay, sends the task back,
 * closes the screen and posts a LogoutEvent on the default EventBus.
 */
package com.aldenex.wifimaster.ve.ay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseActivity;
import com.lib.common.base.adapter.ItemAdapter;
import com.lib.common.base.adapter.OnItemChildClickListener;
import com.lib.common.utils.PrefStore;
import com.lib.common.utils.ScreenUtils;
import com.device.base.common.ToastUtils;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.clean.CheckableResourceEntry;
import com.aldenex.wifimaster.clean.ResourceEntry;
import com.aldenex.wifimaster.core.event.LogoutEvent;
import com.aldenex.wifimaster.service.WifiStatusReporter;
import com.aldenex.wifimaster.clean.adapter.SettingsAdapter;
import com.aldenex.wifimaster.clean.adapter.SettingsAdapter2;
import com.aldenex.wifimaster.ve.dialog.AlertDialogFragment;
import com.aldenex.wifimaster.ve.dialog.LogoutDialog;
import com.aldenex.wifimaster.ve.dialog.LogoutDialogFragment;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;
import com.to.withdraw.activity.ToWithdrawFeedbackActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置页面2
 */
public class SettingsActivity2 extends BaseActivity {

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Static launcher; no extras are put on the intent.
     */
    public static void startSelf(Activity activity) {
        Intent intent = new Intent(activity, SettingsActivity2.class);
        activity.startActivity(intent);
    }

    @BindView(R.id.tool_bar)
    CommonHeaderView mToolBar;
    @BindView(R.id.rv_push)
    RecyclerView mRvPush;
    @BindView(R.id.rv_more)
    RecyclerView mRvMore;

    private SettingsAdapter2 pushAdapter;
    /**
     * This is the same list instance handed to pushAdapter, so flipping an entry's checked field
     * changes what the adapter shows on its next bind.
     */
    private List<CheckableResourceEntry> menuItems;
    private PrefStore spCache;

    {
        // The instance initializer runs at construction, before initView, so spCache is ready by
        // the time any switch row can be tapped.
        spCache = PrefStore.getInstance("cleaner_cache");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings2;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        StatusBarUtil.ILL(this, 0, 0);
        StatusBarUtil.IIillI(this);
        ScreenUtils.fitStatusBar(this, mToolBar);
        mToolBar.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onIconClick(View icon) {
                finish();
            }
        });

        // Switch rows go to rv_push and link rows go to rv_more. Each list gets its own
        // child-click listener, defined below.
        menuItems = buildPushItems();
        pushAdapter = new SettingsAdapter2(this, menuItems);
        pushAdapter.setOnItemChildClickListener(pushItemListener);
        mRvPush.setLayoutManager(new LinearLayoutManager(this));
        mRvPush.setAdapter(pushAdapter);

        ItemAdapter<ResourceEntry> adapter = new SettingsAdapter(this, buildMoreItems());
        adapter.setOnItemChildClickListener(moreItemListener);
        mRvMore.setLayoutManager(new LinearLayoutManager(this));
        mRvMore.setAdapter(adapter);
    }

    /**
     * Runs when a child view of a switch row is clicked, and iv_switch is looked up inside that
     * view. Example: the ad entry goes from checked true to false, shows the off icon and stores
     * false under "sp_key_settings_ad_switch". The ad switch is only stored; only the notification
     * switch also calls WifiStatusReporter.
     */
    private final OnItemChildClickListener<CheckableResourceEntry> pushItemListener = (View view, int position, CheckableResourceEntry item) -> {
        item.checked = !item.checked;
        ImageView ivSwitch = view.findViewById(R.id.iv_switch);
        // The icon is set directly on the clicked view; notifyItemChanged then has the adapter
        // rebind the row from the entry's new checked value.
        ivSwitch.setImageResource(item.checked ? R.drawable.ic_setting_switch_on : R.drawable.ic_setting_switch_off);

        pushAdapter.notifyItemChanged(position);

        // The keys written here are the same ones buildPushItems reads, so the chosen value is
        // shown again when the screen is reopened.
        switch (item.stringRes) {
            case R.string.setting_ad:
                spCache.put("sp_key_settings_ad_switch", item.checked);
                break;
            case R.string.setting_notification:
                spCache.put("sp_key_settings_notification_switch", item.checked);
                if (item.checked) {
                    WifiStatusReporter.enable();
                } else {
                    WifiStatusReporter.disable();
                }
                break;
        }
    };

    /**
     * Chooses the action by string resource. Each case starts a screen with this activity as the
     * caller, except logout, which opens a dialog. Strings with no case do nothing.
     */
    private final OnItemChildClickListener<ResourceEntry> moreItemListener = (View view, int position, ResourceEntry item) -> {
        switch (item.stringRes) {
            case R.string.setting_privacy_manager:
                //隐私管理
                PrivacyMangerActivity.startSelf(SettingsActivity2.this);
                break;
                case R.string.setting_feedback:
                    //反馈
                    ToWithdrawFeedbackActivity.startSelf(SettingsActivity2.this);
                    break;
            case R.string.setting_about_us:
                //关于us
                AboutActivity.startSelf(SettingsActivity2.this);
                break;
                case R.string.setting_logout:
                    //登出
                    showLogoutDialog();
                    break;
        }
    };

    private List<ResourceEntry> buildMoreItems() {
        List<ResourceEntry> list = new ArrayList<>();
        list.add(new ResourceEntry(R.drawable.ic_setting_privacy2, R.string.setting_privacy_manager));
        list.add(new ResourceEntry(R.drawable.ic_setting_feedback2, R.string.setting_feedback));
        list.add(new ResourceEntry(R.drawable.ic_setting_about2, R.string.setting_about_us));
        list.add(new ResourceEntry(R.drawable.ic_setting_cancelaccount2, R.string.setting_logout));
        return list;
    }

    //展示退出登录的弹窗
    private void showLogoutDialog() {
        // First of the two logout dialogs. The builder carries the title, message and cancelable
        // flag, and LogoutDialogFragment.showDialog shows it together with the callbacks below.
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder()
                .setCancelable(true)
                .setTitle(getString(R.string.setting_logout))
                .setMessage(getString(R.string.setting_logout_desc))
                .setNegativeText("")
                .setPositiveText("");

        LogoutDialogFragment.showDialog(
                getSupportFragmentManager(),
                builder,
                new AlertDialogFragment.ButtonCallback() {
                    // Only the negative callback moves the logout forward; onPositive is empty, so
                    // that button leads no further.
                    @Override
                    public void onNegative() {
                        //弹出二次确认
                        showLogoutConfirmDialog();
                    }

                    @Override
                    public void onPositive() {
                    }
                });
    }

    /**
     * Both switches default to true when no value has been stored, so a first launch shows them
     * on. This method looks up the store by the same name as the spCache field.
     */
    private List<CheckableResourceEntry> buildPushItems() {
        List<CheckableResourceEntry> list = new ArrayList<>();
        PrefStore spCache = PrefStore.getInstance("cleaner_cache");
        list.add(new CheckableResourceEntry(R.drawable.ic_setting_ads2, R.string.setting_ad, spCache.getBoolean("sp_key_settings_ad_switch", true)));
        list.add(new CheckableResourceEntry(R.drawable.ic_setting_notification2, R.string.setting_notification, spCache.getBoolean("sp_key_settings_notification_switch", true)));
        return list;
    }

    //弹出二次确认弹窗
    private void showLogoutConfirmDialog() {
        // Second, confirming dialog, shown through LogoutDialog rather than LogoutDialogFragment.
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder()
                .setCancelable(true)
                .setTitle(getString(R.string.setting_logout_confirm))
                .setMessage(getString(R.string.setting_logout_confirm_desc))
                .setNegativeText("")
                .setPositiveText("");

        LogoutDialog.showDialog(
                getSupportFragmentManager(),
                builder,
                new AlertDialogFragment.ButtonCallback() {
                    // The negative button confirms the logout: the success toast appears at once,
                    // then scheduleRestart runs the delayed close. The positive button does
                    // nothing.
                    @Override
                    public void onNegative() {
                        //提示退出成功
                        ToastUtils.show(R.string.setting_logout_success);
                        scheduleRestart();
                    }

                    @Override
                    public void onPositive() {
                    }
                });
    }

    //延迟退到后台、关闭页面并发送登出事件
    private void scheduleRestart() {
        // Posted on the toolbar, so the runnable runs on the UI thread 3000 ms later.
        // moveTaskToBack(true) moves the whole task behind others, finish closes this screen, and
        // only then is LogoutEvent posted to its subscribers.
        mToolBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                moveTaskToBack(true);
                finish();
                EventBus.getDefault().post(new LogoutEvent());
            }
        }, 3000);
    }
}
