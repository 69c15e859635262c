/*
 * Hosts the red-packet withdrawal page layout. Once layout has run, it pushes its content area
 * down so the content starts 12dp below the activity's top background image. The remaining
 * lifecycle overrides only pass their events on to the analytics auto-track helper after the
 * normal Fragment handling.
 */
package com.to.withdraw2.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.device.base.common.ScreenUtils;
import com.to.tosdk.R;

public class RedPacketFragment extends Fragment {


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_fragment_withdraw2_red_packet, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up in the host activity rather than in this fragment's view, so the activity
        // layout must contain iv_top_bg.
        final View topBg = getActivity().findViewById(R.id.iv_top_bg);
        // Posting waits until topBg has been laid out, so getHeight and the screen location return
        // real values rather than 0.
        topBg.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup fragmentContent = view.findViewById(R.id.fragment_content);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragmentContent.getLayoutParams();
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // The margin is measured against this view's own screen position. For example,
                // with topBg 600px high, 12dp as 36px and the view starting at y=200, topMargin is
                // 600+36-200=436.
                params.topMargin = topBg.getHeight() + ScreenUtils.dp2px(12f) - location[1];
                fragmentContent.setLayoutParams(params);
            }
        });
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
