/*
 * Shows a Lottie animation and switches the host NotificationManageActivity to its clean page when
 * the animation ends. The listener is attached in initView. No code in this class starts the
 * animation, so the switch happens whenever the animation view reaches its end.
 */
package com.aldenex.wifimaster.ve.fragment.notification;

import android.animation.Animator;
import android.view.View;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.lib.common.base.BaseFragment;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.ve.ay.NotificationManageActivity;

public class NotificationFragment extends BaseFragment {

    @BindView(R.id.lottie_animation)
    LottieAnimationView mLottieAnimationView;

    @Override
    protected void initView(View view) {
        super.initView(view);
        mLottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {}

            // The cast requires the host to be NotificationManageActivity; a different host throws
            // ClassCastException here.
            @Override
            public void onAnimationEnd(Animator animation) {
                ((NotificationManageActivity)requireActivity()).showCleanPage();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationStart(Animator animation) {}
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notification;
    }
}
