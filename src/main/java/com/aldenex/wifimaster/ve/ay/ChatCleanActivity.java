/*
 * Runs the chat cleanup screen for one clean type taken from the launch intent. It hands that type
 * to a ChatCleanViewModel, starts the scan, and redraws itself from the view model's LiveData
 * streams. The scanned size goes to a text view and list changes go to the RecyclerView adapter.
 * Category and detail fragments are swapped into two containers. A back press or the view model's
 * close signal first removes an open detail fragment, and only otherwise does the activity close.
 */
package com.aldenex.wifimaster.ve.ay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sdk.umeng.StatEvent;

import butterknife.BindView;

import com.lib.common.base.BaseActivity;
import com.lib.common.utils.FileSizeUtil;
import com.lib.common.utils.ScreenUtils;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.StatisticTracker;
import com.aldenex.wifimaster.logic.viewmodel.ChatCleanViewModel;
import com.aldenex.wifimaster.clean.adapter.ChatCleanAdapter;
import com.aldenex.wifimaster.ve.fragment.chat.ChatCategoryFragment;
import com.aldenex.wifimaster.ve.fragment.chat.ChatCleanDetailFragment;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;

public class ChatCleanActivity extends BaseActivity {

    /**
     * Intent key for the clean type; startSelf writes it and initView reads it back, falling back
     * to 0 when it is absent.
     */
    private static final String EXTRA_CLEAN_TYPE = "CLEAN_TYPE";

    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;
    @BindView(R.id.tv_scan_result)
    TextView mScanResultTv;
    @BindView(R.id.rcv_cleaner)
    RecyclerView mCleanerRcv;

    private ChatCleanViewModel viewModel;
    private ChatCleanAdapter adapter;
    /**
     * The last detail fragment shown, kept so a back press and the close signal can remove it; it
     * is not cleared after removal, so callers check isAdded before using it.
     */
    private ChatCleanDetailFragment detailFragment;
    private int cleanType;

    /**
     * Launches this screen with the given clean type, which also decides which analytics event
     * reportPageView sends.
     */
    public static void startSelf(Activity activity, int type) {
        Intent starter = new Intent(activity, ChatCleanActivity.class);
        starter.putExtra(EXTRA_CLEAN_TYPE, type);
        activity.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_clean;
    }

    @Override
    public void onBackPressed() {
        // A back press first closes an open detail page and stops there; the activity handles it
        // only when no detail page is attached.
        if (closeDetailFragment()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Read before the view model is set up, because setCleanType and each new detail fragment
        // use it.
        cleanType = getIntent().getIntExtra(EXTRA_CLEAN_TYPE, 0);
        ScreenUtils.fitStatusBar(this, mHeaderView);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onIconClick(View view) {
                finish();
            }
        });
        // Scoped to this activity, so the same view model instance is returned while the activity
        // is kept across configuration changes.
        viewModel = ViewModelProviders.of(this).get(ChatCleanViewModel.class);
        viewModel.setCleanType(cleanType);
        viewModel.scanSize.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long value) {
                showScanSize(value);
            }
        });
        // These observers call adapter, which is only created in initViews further down; it must
        // exist before any of these values are delivered.
        viewModel.refreshTrigger.observe(this, obj -> {
            adapter.refreshList();
        });
        viewModel.junkChanged.observe(this, type -> {
            adapter.notifyDataSetChanged();
        });
        viewModel.selectionChanged.observe(this, obj -> {
            adapter.notifyDataSetChanged();
        });
        // Removes whatever occupies the category container, if anything; commitAllowingStateLoss
        // lets the removal run even after state was saved, but the change may then be lost when
        // the activity is restored.
        viewModel.clearFragment.observe(this, obj -> {
            Fragment fgt = getSupportFragmentManager().findFragmentById(R.id.fragment_clean);
            if (fgt != null && fgt.isAdded()) {
                getSupportFragmentManager().beginTransaction()
                        .remove(fgt)
                        .commitAllowingStateLoss();
            }
        });
        // Each new category list replaces the previous category fragment instead of stacking on
        // top of it.
        viewModel.categoryList.observe(this, list -> {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_clean, ChatCategoryFragment.newInstance(list))
                    .commitAllowingStateLoss();
        });
        // Builds a fresh detail fragment for the chosen position, slides it in from the right, and
        // stores it in detailFragment so it can be removed later.
        viewModel.detailPosition.observe(this, pos -> {
            detailFragment = ChatCleanDetailFragment.newInstance(cleanType, pos);
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.anim_right_in, R.anim.anim_right_out)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.fragment_detail, detailFragment)
                    .commitAllowingStateLoss();
        });
        viewModel.closeDetail.observe(this, obj -> {
            closeDetailFragment();
        });
        // Views are set up before the scan starts, so the label first reads a size of 0 and later
        // updates reach a ready adapter.
        initViews();
        startScan();
        reportPageView();
    }

    private void initViews() {
        mHeaderView.setTitle(viewModel.getTitle());
        showScanSize(0L);
        mCleanerRcv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatCleanAdapter(this);
        mCleanerRcv.setAdapter(adapter);
    }

    /**
     * Returns true when a detail fragment was attached and its removal was committed, with no
     * enter animation and a slide out to the right. Returns false otherwise, leaving the back
     * press to the caller.
     */
    private boolean closeDetailFragment() {
        if (detailFragment != null && detailFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(0, R.anim.anim_right_out)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                    .remove(detailFragment)
                    .commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    /**
     * Shows the size as formatted by FileSizeUtil.formatSize; initViews calls this with 0 to reset
     * the label.
     */
    private void showScanSize(long size) {
        mScanResultTv.setText(FileSizeUtil.formatSize(size));
    }

    private void reportPageView() {
        // Both values stay null for any other type, such as the default 0, so nothing is reported.
        // For type 2 the event is show_qq_rubbish and the page is QQ_CLEAN_DETAIL.
        String eventName = null;
        AppSaPage appSaPage = null;
        // clean type 1 is WeChat, 2 is QQ
        switch (cleanType) {
            case 1:
                eventName = "show_wechat_rubbish";
                appSaPage = AppSaPage.WX_CLEAN_DETAIL;
                break;
            case 2:
                eventName = "show_qq_rubbish";
                appSaPage = AppSaPage.QQ_CLEAN_DETAIL;
                break;
        }
        if (eventName != null) {
            StatEvent.create(eventName).send();
        }
        if (appSaPage != null) {
            StatisticTracker.trackPageExposure(appSaPage);
        }
    }

    private void startScan() {
        viewModel.startChatScan();
    }

}
