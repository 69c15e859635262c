/*
 * Result page of a finished function. newInstance packs the title, subtitle, ad scene description
 * and function code into the arguments. initView reads them back, so the fragment must be created
 * through newInstance. It loads a native ad for the scene and renders it into mAdLayout, and
 * onDestroy releases it. It also lists every function except the current one, and a tap posts an
 * event carrying that function's key.
 */
package com.aldenex.wifimaster.ve.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.clean.ResourceEntry;
import com.aldenex.wifimaster.clean.adapter.ToolListAdapter;
import com.aldenex.wifimaster.constant.AdScene;
import com.google.android.material.appbar.AppBarLayout;
import com.lib.common.base.BaseFragment;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.cache.AdLoadListener;
import com.to.adsdk.nativead.wrap.AdCallback;
import com.to.adsdk.nativead.wrap.NativeAdWrap;

import java.util.ArrayList;
import java.util.List;

import app.eventbus.EventBusUtils;
import app.eventbus.MessageEvent;
import app.sdk.ad.AdError2;
import app.sdk.ad.AdResponse;

/**
 * The result page of a function: its title and subtitle, the native ad of its scene, and the other
 * functions, each opened as the home's guide opens it.
 */
public class CommonCleanResultFragment extends BaseFragment {

    /**
     * Argument keys, shared by newInstance and initView.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_SUBTITLE = "subtitle";
    private static final String ARG_SCENE = "scene";
    private static final String ARG_FROM = "from";

    /** The functions the home's guide opens: their keys, titles and the from of their pages (-1: none). */
    private static final String[] FUNCTION_KEYS = {"key_main_entry_deep_clean", "key_main_entry_speedup",
            "key_main_entry_we_chat", "key_main_entry_short_video", "key_main_entry_cooling",
            "key_entry_speed_test", "key_entry_wifi_anti_rub"};
    /**
     * Parallel to FUNCTION_KEYS and FUNCTION_FROMS: the same index describes the same function in
     * all three arrays.
     */
    private static final int[] FUNCTION_TITLES = {R.string.deep_clean_title, R.string.acc_title,
            R.string.wechat_clean_title, R.string.short_video_title, R.string.cooling_title,
            R.string.speed_test_title, R.string.anti_rub_title};
    /**
     * -1 never equals a passed from, so those entries always show. With from 1 only index 1 is
     * dropped and six remain; with from 4 or 8 nothing matches and all seven show.
     */
    private static final int[] FUNCTION_FROMS = {-1, 1, -1, 11, 2, 6, -1};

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
     * Kept so onDestroy can release the loaded ad; it stays null until an ad arrives.
     */
    private NativeAdWrap nativeAd;

    /**
     * @param from the function: 1 speed-up, 2 cooling, 4 WiFi optimize, 6 speed test, 8 camera
     *             detect, 11 short-video clean
     */
    public static CommonCleanResultFragment newInstance(CharSequence title, CharSequence subtitle, AdScene scene, int from) {
        CommonCleanResultFragment fragment = new CommonCleanResultFragment();
        Bundle args = new Bundle();
        args.putCharSequence(ARG_TITLE, title);
        args.putCharSequence(ARG_SUBTITLE, subtitle);
        // Only the scene's description goes into the Bundle. initView turns it back into a scene
        // with AdScene.createAdScene.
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
        loadAd(AdScene.createAdScene(requireArguments().getString(ARG_SCENE)));
        showFunctions(requireArguments().getInt(ARG_FROM));
    }

    private void loadAd(AdScene scene) {
        AdRequest request = new AdRequest.Builder("11").setSceneId(scene.getAdSceneId())
                .setAdType(scene.getAdSceneDesc()).build();
        AdManager.getInstance().loadAd(requireActivity(), request, new AdLoadListener<NativeAdWrap>() {
            @Override
            public void onAdRequest(AdResponse response) {
            }

            @Override
            public void onAdLoaded(NativeAdWrap ad, AdResponse response, boolean cache) {
                // With no container there is nowhere to show the ad, so the loaded ad is neither
                // kept nor rendered.
                if (mAdLayout == null) {
                    return;
                }
                nativeAd = ad;
                // Rendering reports back later through the callback, and only then is the view
                // added.
                ad.renderView(requireActivity(), new AdCallback() {
                    @Override
                    public void onRendered(View view, int adType) {
                        // Checked again because the container may have changed since the load
                        // callback.
                        if (mAdLayout != null) {
                            mAdLayout.addView(view);
                        }
                    }

                    @Override
                    public void onClick(View view) {
                    }

                    @Override
                    public void onClose() {
                        // Closing the ad empties the container, leaving the space blank.
                        if (mAdLayout != null) {
                            mAdLayout.removeAllViews();
                        }
                    }

                    @Override
                    public void onAdError(AdError2 error) {
                    }
                });
            }

            @Override
            public void onAdError(AdError2 error, AdResponse response) {
            }
        });
    }

    /** The functions other than the one of this page. */
    private void showFunctions(int from) {
        // Both lists grow together, so an adapter position also indexes the matching key.
        List<ResourceEntry> items = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < FUNCTION_KEYS.length; i++) {
            if (FUNCTION_FROMS[i] != from) {
                items.add(new ResourceEntry(FUNCTION_TITLES[i]));
                keys.add(FUNCTION_KEYS[i]);
            }
        }
        ToolListAdapter adapter = new ToolListAdapter(requireContext(), R.layout.item_settings, items);
        // Posts a MessageEvent with code 267 and the key at the tapped position.
        adapter.setOnItemClickListener((position, item) -> EventBusUtils.postEvent(new MessageEvent<>(267, keys.get(position))));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases only an ad that was actually stored by onAdLoaded.
        if (nativeAd != null) {
            nativeAd.destroyAd();
        }
    }
}
