package com.aldenex.wifimaster.ve.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.constant.AdScene;
import com.google.android.material.appbar.AppBarLayout;
import com.lib.common.base.BaseFragment;

/**
 * The result page of a function: its title and subtitle.
 */
public class CommonCleanResultFragment extends BaseFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_SUBTITLE = "subtitle";
    private static final String ARG_SCENE = "scene";
    private static final String ARG_FROM = "from";

    TextView mTvTitle;
    TextView mTvSubtitle;
    ViewGroup mAdLayout;
    RecyclerView mRecyclerView;
    CoordinatorLayout mCoordinatorLayout;
    AppBarLayout mAppBarLayout;
    ImageView mIvRefresh;
    FrameLayout mFlRefresh;
    View mRefreshingView;

    /**
     * @param from the function: 1 speed-up, 2 cooling, 4 WiFi optimize, 6 speed test, 8 camera
     *             detect, 11 short-video clean
     */
    public static CommonCleanResultFragment newInstance(CharSequence title, CharSequence subtitle, AdScene scene, int from) {
        CommonCleanResultFragment fragment = new CommonCleanResultFragment();
        Bundle args = new Bundle();
        args.putCharSequence(ARG_TITLE, title);
        args.putCharSequence(ARG_SUBTITLE, subtitle);
        args.putString(ARG_SCENE, scene.getAdSceneDesc());
        args.putInt(ARG_FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_clean_result;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mTvTitle.setText(requireArguments().getCharSequence(ARG_TITLE));
        mTvSubtitle.setText(requireArguments().getCharSequence(ARG_SUBTITLE));
    }
}
