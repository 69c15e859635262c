/*
 * Camera scan screen. It reads the devices on the network from the activity-scoped WifiViewModel
 * and writes a count line followed by one device per line. It then plays the scan animation. When
 * the animation ends and the fragment is still alive, it asks the host CctvDetectActivity to show
 * the result.
 */
package com.aldenex.wifimaster.ve.fragment.cctv;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.ve.ay.CctvDetectActivity;
import com.aldenex.wifimaster.viewmodel.WifiViewModel;
import com.lib.common.base.BaseFragment;

import java.util.List;

/**
 * The camera scan: the devices seen on the network go by while the scan animation plays, then the
 * page shows its result.
 */
public class CctvDetectFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cctv_detect;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Scoped to the activity, so the list comes from the same WifiViewModel the host and its
        // other fragments use.
        List<String> devices = new ViewModelProvider(requireActivity()).get(WifiViewModel.class).devicesOnNetwork();
        ((TextView) view.findViewById(R.id.tv_devices)).setText(
                getString(R.string.cctv_scanning, devices.size()) + "\n" + TextUtils.join("\n", devices));
        LottieAnimationView scan = view.findViewById(R.id.lottie_scan);
        // This listener starts the switch to the result, so the scan page lasts exactly as long as
        // the animation.
        scan.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The cast requires the host to be CctvDetectActivity; any other host throws.
                if (isAlive()) {
                    ((CctvDetectActivity) requireActivity()).showResultFragment();
                }
            }
        });
        scan.playAnimation();
    }
}
