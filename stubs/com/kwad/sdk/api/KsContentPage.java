// Stand-in for the KS ad SDK: the short-video content feed, a fragment of placeholder videos page by page, into which the app inserts its own items.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import standin.PlaceholderAd;

public class KsContentPage {

    public interface OnPageLoadListener {
        void onLoadError(KsContentPage contentPage);

        void onLoadFinish(KsContentPage contentPage, int position);

        void onLoadStart(KsContentPage contentPage, int pageIndex);
    }

    /** An item the app shows in the feed. */
    public abstract static class SubShowItem {
        public abstract View instantiateItem();

        public void onPageCreate() {
        }

        public void onPageDestroy() {
        }

        public void onPagePause() {
        }

        public void onPageResume() {
        }

        public void onPageVisibleChange(boolean isVisible) {
        }

        public abstract int getItemViewType();
    }

    private static final int VIDEOS_PER_PAGE = 3;

    private final List<OnPageLoadListener> listeners = new ArrayList<>();
    private boolean addSubEnable;
    private LinearLayout feed;
    private int pages;

    public void setAddSubEnable(boolean enable) {
        addSubEnable = enable;
    }

    public void addPageLoadListener(OnPageLoadListener listener) {
        listeners.add(listener);
    }

    /** How many of the app's items a page takes. */
    public int getSubCountInPage() {
        return addSubEnable ? 1 : 0;
    }

    public void addSubItem(List<SubShowItem> items) {
        for (SubShowItem item : items) {
            feed.addView(item.instantiateItem(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
            item.onPageCreate();
            item.onPageVisibleChange(true);
        }
    }

    /**
     * Here one page of three text placeholders is loaded, once, when the fragment's view is made;
     * the SDK's feed plays fetched short videos and loads further pages as it scrolls.
     */
    private void loadPage() {
        int page = pages++;
        for (OnPageLoadListener listener : listeners) {
            listener.onLoadStart(this, page);
        }
        for (int i = 1; i <= VIDEOS_PER_PAGE; i++) {
            TextView video = new TextView(feed.getContext());
            video.setText("短视频 " + (page * VIDEOS_PER_PAGE + i));
            video.setGravity(Gravity.CENTER);
            video.setBackgroundColor(0xFF263238);
            video.setTextColor(0xFFFFFFFF);
            feed.addView(video, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        }
        for (OnPageLoadListener listener : listeners) {
            listener.onLoadFinish(this, page);
        }
    }

    public Fragment getFragment() {
        ContentFragment fragment = new ContentFragment();
        fragment.page = this;
        return fragment;
    }

    public static class ContentFragment extends Fragment {
        KsContentPage page;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ScrollView scroll = new ScrollView(inflater.getContext());
            scroll.setBackgroundColor(0xFF000000);
            page.feed = new LinearLayout(inflater.getContext());
            page.feed.setOrientation(LinearLayout.VERTICAL);
            scroll.addView(page.feed);
            PlaceholderAd.post(page::loadPage);
            return scroll;
        }
    }
}
