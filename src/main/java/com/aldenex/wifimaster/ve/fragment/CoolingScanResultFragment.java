/*
 * Shows the app list held in an activity-scoped AppListViewModel and runs a cooling action that
 * slides the visible rows off to the left before emptying the list. onViewCreated sets up the
 * adapter and observes the model. Each emission replaces items and, when the auto-cooling argument
 * is set, posts pulseRunnable, whose button pulse ends by calling onClick itself. onClick tags the
 * button so that its work runs only once. When the animation ends, it clears items, refreshes the
 * adapter and posts a count of zero back to the model. onDestroy removes a pending runnable and
 * cancels the pulse.
 */
package com.aldenex.wifimaster.ve.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.common.base.BaseFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.aldenex.wifimaster.viewmodel.AppListViewModel;
import com.aldenex.wifimaster.clean.PackageEntry;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.StatisticTracker;
import com.aldenex.wifimaster.clean.adapter.InstalledAppAdapter;

import java.util.ArrayList;
import java.util.List;

public class CoolingScanResultFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_cooling)
    TextView mBtnCooling;

    private AppListViewModel viewModel;
    private LinearLayoutManager layoutManager;
    private InstalledAppAdapter adapter;
    /**
     * Starts empty and is passed to the adapter at creation. Each model emission replaces this
     * reference and hands the new list to the adapter.
     */
    private List<PackageEntry> items = new ArrayList<>();
    public static final String ARG_AUTO_COOLING = "args_auto_cooling";
    private boolean autoCooling;
    /**
     * With a 50 ms step, the fourth animated row starts at 150 ms and, after its 250 ms slide,
     * finishes at 400 ms.
     */
    private static final long STAGGER_DELAY = 50;
    private static final long ANIMATION_DURATION = 250;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cooling_scan_result;
    }

    @OnClick(R.id.btn_cooling)
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The tag marks that cooling has already started. Later calls, including the one made at
        // the end of the pulse, only report the click and return.
        if (view.getTag() != null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        } else {
            view.setTag(1);
        }

        long delay = 0;
        AnimatorSet rootAnimatorSet = new AnimatorSet();
        List<Animator> list = new ArrayList<>();
        // for循环对每个item设置动画
        for (int i = 0; i <= items.size(); i++) {
            View childViewAt = layoutManager.getChildAt(i);
            // Positions past the attached children return null and are skipped without advancing
            // the delay, so the stagger stays even across the rows that do animate.
            if (childViewAt == null) {
                continue;
            }
            // Slides from rest to minus the list's width, fully past the left edge; for a 1080 px
            // wide list the end value is -1080.
            ObjectAnimator animator = ObjectAnimator.ofFloat(childViewAt, View.TRANSLATION_X,
                    0F, -layoutManager.getWidth());
            animator.setDuration(ANIMATION_DURATION);
            animator.setStartDelay(delay);
            delay += STAGGER_DELAY;
            list.add(animator);
        }
        // Start delays are set on each animator, so playing them together still gives the
        // staggered cascade.
        rootAnimatorSet.playTogether(list);
        rootAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Runs only after the whole set ends, so the rows leave the screen before the
                // adapter is told that the data changed. The zero count is published through the
                // shared model so other observers of appCount see the empty state.
                items.clear();
                adapter.notifyDataSetChanged();
                viewModel.appCount.postValue(0);
            }
        });
        rootAnimatorSet.start();
        StatisticTracker.trackElementClick(AppSaPage.COOLING_DETAIL, "");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private AnimatorSet animatorSet;
    /**
     * Each run builds a fresh set and stores it in animatorSet so onDestroy can cancel it. After a
     * 2 s wait the button shrinks to 70% and back over 400 ms. The end listener then triggers the
     * same onClick that a user tap would.
     */
    private Runnable pulseRunnable = new Runnable() {
        @Override
        public void run() {
            animatorSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(mBtnCooling, "scaleX", 1f, 0.7f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(mBtnCooling, "scaleY", 1f, 0.7f, 1f);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The button field becomes null once the view binding is undone, so the click
                    // is skipped in that case.
                    if (CoolingScanResultFragment.this.mBtnCooling != null) {
                        CoolingScanResultFragment.this.onClick(mBtnCooling);
                    }
                }
            });
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.setStartDelay(2_000L);
            animatorSet.setDuration(400L);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.start();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBtnCooling != null) {
            // Drops a run still queued by the observer's post so that it cannot start a pulse
            // after destruction.
            mBtnCooling.removeCallbacks(pulseRunnable);
        }
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet.removeAllListeners();
        }
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // Defaults to false when the argument is absent.
        autoCooling = getArguments().getBoolean(ARG_AUTO_COOLING, false);
        // Scoped to the activity, so this fragment shares appItems and appCount with anything else
        // in that activity that uses the same model.
        viewModel = ViewModelProviders.of(requireActivity()).get(AppListViewModel.class);
        viewModel.appItems.observe(this, value -> {
            items = value;
            adapter.setItems(items);
            if (autoCooling) {
                // Posted to the button's message queue, so the pulse is built on a later pass of
                // the main loop rather than inside the observer.
                mBtnCooling.post(pulseRunnable);
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // Created after the observer is registered. This order works because LiveData delivers to
        // an observer only once the owner's lifecycle is at least started.
        adapter = new InstalledAppAdapter(getContext(), R.layout.item_installed_app, items, false);
        mRecyclerView.setAdapter(adapter);
    }
}
