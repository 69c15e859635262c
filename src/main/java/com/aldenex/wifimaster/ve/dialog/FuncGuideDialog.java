/*
 * Shows a full-width guide dialog promoting one feature, chosen by FuncGuideHelper from the page
 * the user is on. show asks the helper whether a guide is due and which key comes next, passes
 * that key in the arguments, and adds the fragment. initViews reads the key and fills the title,
 * text, banner and button. The first onResume records and tracks the showing; each click target
 * tracks its choice, and the two accepting ones also post the key on the event bus before
 * dismissing.
 */
package com.aldenex.wifimaster.ve.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.common.base.BaseDialogFragment;
import app.eventbus.EventBusUtils;
import app.eventbus.MessageEvent;
import com.device.base.common.LogUtils;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.core.FuncGuideHelper;

public class FuncGuideDialog extends BaseDialogFragment {

    private static final String KEY_ENTRY_TYPE = "args_entry_type";
    @BindView(R.id.iv_banner)
    ImageView mIvBanner;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_action)
    TextView mTvAction;

    /**
     * Guards onResume so the shown event is recorded once per fragment instance, although onResume
     * runs again whenever the screen returns to the foreground.
     */
    boolean hasTracked = false;
    /**
     * Read from the arguments in initViews and used by every handler as the tracking and event
     * key.
     */
    private String entryType;

    /**
     * 展示弹窗
     *
     * @param entryKey 当前页面key，用于判断下一个应该展示的弹窗
     */
    public static void show(AppCompatActivity activity, String entryKey) {
        // Two gates: the helper must allow guides at all, and it must have a next key for this
        // entry; if either fails, nothing is shown.
        if (!FuncGuideHelper.shouldShowGuide()) {
            return;
        }
        String nextGuideKey = FuncGuideHelper.nextGuideKey(entryKey);
        if (nextGuideKey == null) {
            return;
        }
        LogUtils.i("FuncGuideDialog", "展示功能引导弹窗：" + nextGuideKey);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ENTRY_TYPE, nextGuideKey);
        Fragment dialog = new FuncGuideDialog();
        dialog.setArguments(bundle);
        // Committing with state loss allowed lets the dialog be added even after the activity
        // saved its state, but then that transaction is not restored.
        activity.getSupportFragmentManager()
                .beginTransaction().add(dialog, "functions_dialog").commitAllowingStateLoss();
    }

    private void updateContent() {
        // A key not listed here leaves every view with the layout's own content.
        switch (entryType) {
            case "key_main_entry_deep_clean":
                mTvTitle.setText("垃圾清理");
                mTvDesc.setText("大量垃圾文件会造成手机卡顿，请立即清理！");
                mIvBanner.setImageResource(R.drawable.img_popup_recommend_clean);
                mTvAction.setText("立即清理");
                break;
            case "key_main_entry_speedup":
                mTvTitle.setText("手机加速");
                mTvDesc.setText("大量应用同时运行会造成手机卡顿，请立即优化");
                mIvBanner.setImageResource(R.drawable.img_popup_recommend_speedup);
                mTvAction.setText("立即加速");
                break;
            case "key_main_entry_we_chat":
                mTvTitle.setText("微信专清");
                mTvDesc.setText("微信垃圾文件定时清理，聊天更顺畅！");
                mIvBanner.setImageResource(R.drawable.img_popup_recommend_wechat);
                mTvAction.setText("立即清理");
                break;
            case "key_main_entry_short_video":
                mTvTitle.setText("短视屏专清");
                mTvDesc.setText("视频垃圾文件定时清理，刷视频更轻松！");
                mIvBanner.setImageResource(R.drawable.img_popup_recommend_videos);
                mTvAction.setText("立即清理");
                break;
            case "key_main_entry_cooling":
                mTvTitle.setText("手机降温");
                mTvDesc.setText("手机温度过高会导致耗电变快，请立即优化！");
                mIvBanner.setImageResource(R.drawable.img_popup_recommend_cooldown);
                mTvAction.setText("立即优化");
                break;
            case "key_entry_speed_test":
                mTvTitle.setText("网络测速");
                mTvDesc.setText("当前网络速度不稳定，请立即测速！");
                mIvBanner.setImageResource(R.drawable.img_popup_recommend_speedtest);
                mTvAction.setText("立即测速");
                break;
            case "key_entry_wifi_anti_rub":
                mTvTitle.setText("防蹭网");
                mTvDesc.setText("当前网络环境不稳定，请立即检测！");
                mIvBanner.setImageResource(R.drawable.img_popup_recommend_wifiprotection);
                mTvAction.setText("立即检测");
                break;
        }
    }

    @OnClick({R.id.tv_action})
    public void onAction() {
        LogUtils.d("FuncGuideDialog", "mEntryType = " + entryType);
        // false marks a click on the action button, whereas onMisClick passes true for a click on
        // the root.
        FuncGuideHelper.trackClickGuide(entryType, false);
        // Posts the same event code and key as onMisClick, so receivers cannot tell the two clicks
        // apart; only the tracking flag differs.
        EventBusUtils.postEvent(new MessageEvent<>(267, entryType));
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.v_close)
    public void onClose() {
        // Closing tracks the dismissal but posts no event, so no feature is opened.
        FuncGuideHelper.trackCloseGuide(entryType);
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.root)
    public void onMisClick() {
        LogUtils.d("FuncGuideDialog", "mEntryType = " + entryType);
        FuncGuideHelper.trackClickGuide(entryType, true);
        EventBusUtils.postEvent(new MessageEvent<>(267, entryType));
        dismissAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hasTracked) {
            hasTracked = true;
            FuncGuideHelper.recordShown(entryType);
            FuncGuideHelper.trackShowGuide(entryType);
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        Bundle bundle = getArguments();
        // updateContent switches on entryType, so this read must come before the call.
        entryType = bundle.getString(KEY_ENTRY_TYPE);
        updateContent();

    }

    @Override
    protected int getWidth() {
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT, making the dialog span the window width.
        return -1;
    }

    @Override
    protected boolean isCancelableByUser() {
        return false;
    }

    @Override
    protected boolean isCancelOnBack() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_functions_guide;
    }
}
