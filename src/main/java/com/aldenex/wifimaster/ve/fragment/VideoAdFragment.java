/*
 * Builds a scrolling short-video content page from the ad SDK and returns its Fragment, inserting
 * a draw-style ad into a page when that page finishes loading. The load listener records the index
 * from onLoadStart in startedPageIndex. When onLoadFinish reports the same index, insertDrawAd
 * runs and the index resets to -1. insertDrawAd asks the page how many sub items it can take and,
 * if at least one, loads a draw ad. The rendered ad view is wrapped in a DrawAdSubItem and added
 * to the page. Despite its name, the class is not itself a Fragment.
 */
package com.aldenex.wifimaster.ve.fragment;

import adsdk.core.api.AdError;
import adsdk.core.api.DrawAdLoader;
import adsdk.core.api.listener.DrawAdListener;
import app.sdk.ad.AdRequest;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.device.base.common.LogUtils;
import com.aldenex.wifimaster.constant.AdScene;

import java.util.ArrayList;
import java.util.List;

public class VideoAdFragment {
    private static final int DRAW_ITEM_TYPE = 1;
    private static final String TAG = "VIDEO_CONTENT";
    /**
     * -1 means no load is pending. Only a finish that matches the last started index inserts an
     * ad, so a finish for an earlier page is ignored.
     */
    private int startedPageIndex = -1;
    private static final AdScene AD_SCENE = AdScene.DRAW_VIDEO_SHORT_VIDEO;


    public Fragment getFragment(final Activity activity) {
        LogUtils.d(TAG, "getFragment");
        KsScene scene = new KsScene.Builder(0L)
                .build(); // 此为场景配置类，传入相应的快手上申请的posId可获取对应广告。
        KsContentPage page = KsAdSDK.getLoadManager().loadContentPage(scene);
        // Turns on adding sub items to the page, which insertDrawAd depends on.
        page.setAddSubEnable(true);
        page.addPageLoadListener(new KsContentPage.OnPageLoadListener() {
            @Override
            public void onLoadError(KsContentPage contentPage) {
                LogUtils.d(TAG, "onLoadError");
            }

            @Override
            public void onLoadFinish(KsContentPage contentPage, int position) {
                LogUtils.d(TAG, "onLoadFinish", position);
                if (startedPageIndex == position) {
                    insertDrawAd(activity, contentPage, position);
                    startedPageIndex = -1;
                }
            }

            @Override
            public void onLoadStart(KsContentPage contentPage, int pageIndex) {
                LogUtils.d(TAG, "onLoadStart", pageIndex);
                startedPageIndex = pageIndex;
            }
        });
        return page.getFragment();
    }

    private void insertDrawAd(Activity activity, KsContentPage contentPage, int pageIndex) {
        final KsContentPage page = contentPage;
        int index = contentPage.getSubCountInPage();
        LogUtils.d(TAG, "pageCount", pageIndex, "\u83b7\u53d6\u4e0b\u2f00\u6b21\u53ef\u2f64\u7684\u2f34\u544a\u4f4d\u4e2a\u6570", index);
        // A count of 0 means no slot is free in this page, so no ad is requested.
        if (index >= 1) {
            AdRequest request = new AdRequest.Builder().setSceneId(AD_SCENE.getAdSceneId())
                    .setSceneDesc(AD_SCENE.getAdSceneDesc())
                    .build();
            DrawAdLoader.getInstance().loadDrawAd(activity, request, new DrawAdListener() {

                @Override
                public void onError(AdError error) {

                }

                @Override
                public void onViewRender(View view) {
                    LogUtils.d(TAG, "onViewRender");
                    // Only a non-null rendered view is wrapped and added, as a single-item list
                    // per loaded ad.
                    if (view != null) {
                        List<KsContentPage.SubShowItem> itemList = new ArrayList<>();
                        itemList.add(new DrawAdSubItem(view));
                        page.addSubItem(itemList);// 请在onViewRender回调后调用添加。
                        LogUtils.d(TAG, "onViewRender", "\u63d2\u5165\u4e00\u4e2adraw\u5e7f\u544a");
                    }
                }

                @Override
                public void onAdShow(View view) {

                }
            });

        }
    }

    /**
     * Wraps an already rendered ad view as one page item. instantiateItem returns that same view
     * each time, and the lifecycle callbacks only log.
     */
    private class DrawAdSubItem extends KsContentPage.SubShowItem {

        private final View view;

        DrawAdSubItem(View view) {
            this.view = view;
        }

        @Override
        public View instantiateItem() {
            return view;
        }

        @Override
        public void onPageCreate() {
            super.onPageCreate();
            LogUtils.d(TAG, "", "onPageCreate", hashCode());
        }

        @Override
        public void onPageDestroy() {
            LogUtils.d(TAG, "", "onPageDestroy", hashCode());
        }

        @Override
        public void onPagePause() {
            LogUtils.d(TAG, "", "onPagePause", hashCode());
        }

        @Override
        public void onPageResume() {
            LogUtils.d(TAG, "", "onPageResume", hashCode());
        }

        @Override
        public void onPageVisibleChange(boolean isVisible) {
            LogUtils.d(TAG, "draw\u5e7f\u544a\u662f\u5426\u53ef\u89c1:" + isVisible, hashCode());
        }

        /**
         * Returns type 1 for every ad item this class adds to the page.
         */
        @Override
        public int getItemViewType() {
            return DRAW_ITEM_TYPE;
        }
    }
}
