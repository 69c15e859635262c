/*
 * Lists installed apps from AppCacheViewModel so the user can select and delete them. The delete
 * button shows the total size of the current selection. initView starts a loading animation, asks
 * the view model to load apps and observes three LiveData streams. The app list hides the loader
 * and fills or refreshes the adapter and title count. Both the finished-clean event and the
 * app-removed event recompute the size label, and a removal also posts a MessageEvent on the event
 * bus. Tapping delete asks the view model to remove the selection and records click statistics.
 */
package com.aldenex.wifimaster.ve.ay;

import app.sdk.umeng.StatEvent;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseActivity;
import app.eventbus.MessageEvent;
import app.eventbus.EventBusUtils;
import com.lib.common.utils.FileSizeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.viewmodel.AppCacheViewModel;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.StatisticTracker;
import com.aldenex.wifimaster.clean.adapter.AppDeleteAdapter;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;

/**
 * 应用删除页
 */

public class AppsDeleteActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.header_view)
    CommonHeaderView mCommonHeaderView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.lottie_loading)
    LottieAnimationView mLottieLoading;

    /**
     * Set in initView. refreshDeleteSize and the delete button both read it, so neither may run
     * before initView.
     */
    AppCacheViewModel viewModel;
    /**
     * Stays null until the first list arrives and is created only once after that.
     */
    AppDeleteAdapter adapter;


    /**
     * The size comes from the view model's current selection. Only a positive total is formatted
     * into the label, so a size of zero takes the else branch.
     */
    private void refreshDeleteSize() {
        long deleteSize = viewModel.getSelectedSize();
        if(deleteSize>0){
            mTvDelete.setText(""+ FileSizeUtil.formatSize(deleteSize));
        }else{
            mTvDelete.setText("");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apps_delete;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        StatusBarUtil.I1IILIIL(this, mCommonHeaderView);
        mCommonHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onIconClick(View icon) {
                finish();
            }
        });
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The label is not updated here. It changes when cleanFinishedEvent or
                // appRemovedEvent fires and calls refreshDeleteSize.
                viewModel.cleanSelected();
                StatEvent.create("click_software_delete_btn").send();
                StatisticTracker.trackElementClick(AppSaPage.APP_MANAGER_DETAIL,"");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        // Started before loading so it plays until the first app list arrives.
        mLottieLoading.playAnimation();
        viewModel = new ViewModelProvider(this).get(AppCacheViewModel.class);
        // loadApps runs before the observers are added. This is safe because LiveData hands an
        // active observer its latest value when it subscribes.
        viewModel.loadApps();
        viewModel.appList.observe(this,list -> {
            // Guards against the bound view having already been cleared when a late emission
            // arrives.
            if (mLottieLoading != null) {
                mLottieLoading.cancelAnimation();
                mLottieLoading.setVisibility(View.GONE);
            }

            // The first emission builds the adapter with the view model, presumably for selection
            // state. Later emissions only replace its items and redraw the whole list.
            if(adapter==null){
                adapter = new AppDeleteAdapter(this, viewModel,
                        R.layout.item_apps_delete, list);
                mRecyclerView.setAdapter(adapter);
            }else {
                adapter.setItems(list);
                adapter.notifyDataSetChanged();
            }
            // The size of the emitted list is formatted into the string resource, and the result
            // is parsed as HTML before display.
            mTvTitle.setText(Html.fromHtml(getString(R.string.apps_installed_count,list.size())));
        });
        viewModel.cleanFinishedEvent.observe(this,ret ->{
            refreshDeleteSize();
        });
        viewModel.appRemovedEvent.observe(this,path->{
            refreshDeleteSize();
            // Other event-bus subscribers are notified each time an app is removed.
            EventBusUtils.postEvent(new MessageEvent(262));
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The page exposure is recorded once per initView, whether or not any apps load.
        StatEvent.create("show_software_manage_list").send();
        StatisticTracker.trackPageExposure(AppSaPage.APP_MANAGER_DETAIL);
    }
}
