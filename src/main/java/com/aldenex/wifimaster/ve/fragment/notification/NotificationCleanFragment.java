/*
 * Drives the notification-cleaning screen hosted by NotificationManageActivity. initView checks
 * notification access through OptNotificationService and picks one of three starts: play the clean
 * animation at once, show the pending count, or ask for access. Tapping the action view plays the
 * animation if access is granted; otherwise it opens the settings flow and sets permissionPending.
 * onResume reads that flag on return and, once the service runs with access granted, starts the
 * service and animates. The fragment stays on the event bus from onCreate to onDestroy, so later
 * count events can retitle the screen. Each animation end hands control to the activity's
 * showCleanResult.
 */
package com.aldenex.wifimaster.ve.fragment.notification;

import app.sdk.umeng.StatEvent;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.common.base.BaseFragment;
import app.eventbus.MessageEvent;
import app.eventbus.EventBusUtils;
import com.lib.common.utils.AppUtils;
import com.to.base.ui.widget.SafeLottieAnimationView;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.StatisticTracker;
import com.aldenex.wifimaster.service.OptNotificationService;
import com.aldenex.wifimaster.ve.ay.FreeGuideActivity;
import com.aldenex.wifimaster.ve.ay.NotificationManageActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationCleanFragment extends BaseFragment {
    // set while the user is sent away to grant notification access
    private boolean permissionPending;
    /**
     * The view fields below are filled by NotificationCleanFragment_ViewBinding's constructor and
     * set back to null by its unbind.
     */
    @BindView(R.id.cl_permission)
    ConstraintLayout mClPermission;
    @BindView(R.id.tv_action)
    TextView mTvAction;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.lottie_animation)
    SafeLottieAnimationView mLottieAnimationView;


    /**
     * Posts event code 264 before animating, and the finished animation moves the host to the
     * result screen, so every path that cleans ends here.
     */
    private void playCleanAnimation() {
        EventBusUtils.postEvent(new MessageEvent<>(264));
        // one listener, however often the animation is started
        mLottieAnimationView.removeAllAnimatorListeners();
        mLottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // The cast requires the host to be NotificationManageActivity, and requireActivity
            // throws if the fragment is detached by the time the animation ends.
            @Override
            public void onAnimationEnd(Animator animation) {
                ((NotificationManageActivity)requireActivity()).showCleanResult();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mLottieAnimationView.setVisibility(View.VISIBLE);
        mLottieAnimationView.playAnimation();
    }

    /**
     * Opens the system settings first and then the guide activity over them, and sets the flag
     * last so that onResume picks the flow up again when the user comes back.
     */
    private void openPermissionFlow() {
        OptNotificationService.openPermissionSettings(requireActivity());
        FreeGuideActivity.startSelf(requireActivity());
        StatEvent.create("show_notice_clean_Permission").send();
        permissionPending = true;
    }

    @OnClick(R.id.tv_action)
    public void onAction() {
        // Access is checked on every tap rather than cached, so a grant made outside this screen
        // takes effect at once; the click is tracked in both branches.
        if (OptNotificationService.isPermissionGranted(requireContext())) {
            playCleanAnimation();
        } else {
            openPermissionFlow();
        }
        StatisticTracker.trackElementClick(AppSaPage.NOTIFICATION_CLEAN_DETAIL, "");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so count events arrive for the fragment's whole
        // lifetime.
        EventBusUtils.register(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        boolean hasPermission = OptNotificationService.isPermissionGranted(requireContext());
        mClPermission.setActivated(hasPermission);
        mTvAction.setText(hasPermission ? "" : "");
        mTvState.setText(hasPermission ? "" : "");
        // Worked cases: access granted with a count of 0 plays the animation straight away;
        // granted with a count of 5 formats 5 into the title; no access shows the permission title
        // whatever the count is.
        if (hasPermission && OptNotificationService.notificationCount == 0) {
            playCleanAnimation();
        } else if (hasPermission) {
            mTvTitle.setText(Html.fromHtml(getString(R.string.notification_clear_title, OptNotificationService.notificationCount)));
        } else {
            mTvTitle.setText(Html.fromHtml(getString(R.string.notification_clear_title_permission)));
        }
    }

    /**
     * Runs on the main thread because it writes to a view. The fragment itself posts MessageEvent
     * code 264, and every other code also reaches this method, so only code 263 is used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCount(MessageEvent<Integer> event) {
        if (event.getCode() != 263) return;
        mTvTitle.setText(Html.fromHtml(getString(R.string.notification_clear_title, event.getData())));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Leaves at once unless openPermissionFlow set the flag. While the service is not yet
        // running, the flag stays set so that a later resume retries.
        if (!permissionPending) return;
        if (!AppUtils.isServiceRunning(requireContext(), OptNotificationService.class.getName())) return;
        // The flag is cleared before access is checked, so a user who returns without granting
        // access is not prompted again on the next resume.
        permissionPending = false;
        if (OptNotificationService.isPermissionGranted(requireContext())) {
            StatEvent.create("click_permission_visit_app_succeed").send();
            startCleanService(true);
        }
    }
    /**
     * Starts the service before the optional animation; the only caller here passes true.
     */
    private void startCleanService(boolean withAnimation) {
        requireActivity().startService(new Intent(requireContext(), OptNotificationService.class));
        if (withAnimation)
            playCleanAnimation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notification_clean;
    }

}
