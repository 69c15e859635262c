/*
 * Lists the scanned apps and plays an "accelerate" animation in which the rows slide off screen
 * and the count of selected entries is then published. Items come from the activity-scoped
 * AppListViewModel through appItems, and the observer replaces the list, the adapter data and the
 * title. The slide-out starts from the button, or in auto mode after a pulse of the button.
 * animationStarted makes sure it runs at most once. When it ends, the list is emptied and the
 * selected count is posted to appCount.
 */
package com.aldenex.wifimaster.ve.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.common.base.BaseFragment;
import com.lib.common.base.adapter.OnItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.clean.PackageEntry;
import com.aldenex.wifimaster.clean.adapter.InstalledAppAdapter;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.StatisticTracker;
import com.aldenex.wifimaster.viewmodel.AppListViewModel;

import app.sdk.umeng.StatEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键加速扫描结果和加速动画
 */
public class AccelerateScanResultFragment extends BaseFragment implements OnItemClickListener<PackageEntry> {


    private static final String AUTO_KEY = "IS_AUTO";
    /**
     * Each row slides for 250 ms, and each next attached row starts 50 ms later. The third row
     * (index 2) starts at 100 ms and ends at 350 ms.
     */
    private static final long ANIM_DURATION = 250L;
    private static final long ANIM_STAGGER_DELAY = 50L;

    /**
     * Starts empty and is replaced by the list the observer receives.
     */
    private List<PackageEntry> results = new ArrayList<>();

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_acc)
    TextView mAccBtn;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private InstalledAppAdapter adapter;
    private AppListViewModel viewModel;
    /**
     * Once true, neither the pulse nor the slide-out runs again in this instance.
     */
    private boolean animationStarted;
    private boolean isAuto;
    private LinearLayoutManager layoutManager;

    /**
     * Counts entries whose selected flag is set. A null or empty list gives 0.
     */
    private int countSelected() {
        int i = 0;
        if (results != null && !results.isEmpty()) {
            for (PackageEntry item : results) {
                if (item.selected) {
                    i++;
                }
            }
        }

        return i;
    }

    @OnClick(R.id.btn_acc)
    @SensorsDataInstrumented
    public void onClick(View view) {
        // 埋点：点击【一键加速】
        StatEvent.create("click_phone_speed_btn").send();

          StatisticTracker.trackElementClick(AppSaPage.ACC_DETAIL, "点击一键加速");

        // Does nothing if the slide-out has already started, for example from the auto pulse.
        slideOutItems();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static AccelerateScanResultFragment newInstance(boolean isAuto) {
        AccelerateScanResultFragment fragment = new AccelerateScanResultFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(AUTO_KEY, isAuto);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_accelerate_scan_result;
    }

    private void startPulseAnimation() {
        // Pulses only in auto mode, and only if no slide-out has begun yet.
        if (!isAuto || animationStarted) {
            return;
        }

        AnimatorSet set = new AnimatorSet();
        // Both axes shrink to 70% and return to full size together.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mAccBtn, "scaleX", 1F, 0.7F, 1F);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mAccBtn, "scaleY", 1F, 0.7F, 1F);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                slideOutItems();
            }
        });
        set.playTogether(animatorX, animatorY);
        // The 1200 ms delay plus the 400 ms run means the auto slide-out begins about 1.6 s after
        // initView.
        set.setStartDelay(1200L);
        set.setDuration(400L);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.start();
    }

    private void slideOutItems() {
        if (animationStarted) {
            return;
        }

        animationStarted = true;

        long startDelay = 0L;

        AnimatorSet set = new AnimatorSet();
        List<Animator> animList = new ArrayList<>();
        for (int i = 0; i <= results.size(); i++) {
            // Only rows currently attached to the layout exist here. Null children are skipped, so
            // rows off screen get no animation and add no delay.
            View child = layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }

            // Slides the row left by the list's full width, which takes it fully out of view.
            ObjectAnimator anim = ObjectAnimator.ofFloat(child, View.TRANSLATION_X, 0, -layoutManager.getWidth());
            anim.setDuration(ANIM_DURATION);
            anim.setStartDelay(startDelay);

            startDelay += ANIM_STAGGER_DELAY;
            animList.add(anim);
        }

        set.playTogether(animList);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The count is taken before clear(), because clearing removes the entries the
                // count is based on.
                int count = countSelected();
                results.clear();
                adapter.notifyDataSetChanged();
                // postValue hands the count to appCount observers through the main thread.
                viewModel.appCount.postValue(count);
            }
        });
        set.start();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Arguments are expected to be set, as newInstance does.
        isAuto = getArguments().getBoolean(AUTO_KEY);
        viewModel = ViewModelProviders.of(requireActivity()).get(AppListViewModel.class);
        // The observer is tied to this fragment's lifecycle, and each new list replaces results
        // and the adapter data.
        viewModel.appItems.observe(this, items -> {
            // The title is an HTML-formatted string with the item count filled in.
            mTvTitle.setText(Html.fromHtml(getString(R.string.acc_scan_result_title,
                    items.size())));
            this.results = items;
            adapter.setItems(items);
        });

        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with the empty initial list until the first emission arrives.
        adapter = new InstalledAppAdapter(getContext(), R.layout.item_installed_app,
                results, true);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

        // In auto mode the pulse may start before any data arrives. The slide-out then animates
        // whatever rows are attached when it fires.
        startPulseAnimation();
    }

    @Override
    public void onItemClicked(int position, PackageEntry t) {
        // Flips selection and redraws only that row. countSelected reads these flags when the
        // slide-out ends.
        t.setSelected(!t.selected);
        adapter.notifyItemChanged(position);
    }

}
