/*
 * Runs the short video cleaning flow. While a looping Lottie animation plays, a
 * ShortVideoViewModel loads cache groups, and the list or an empty view appears only once the data
 * has arrived and the animation has finished its first loop. Three boolean fields record these
 * events, and both callbacks call updateViewsIfReady, so whichever finishes second reveals the
 * content and the header. Hosted fragments call showCleanFragment, hideCleanFragment and
 * showResult. showResult replaces fragment_container's content with a result fragment titled by
 * the cleaned size.
 */
package com.aldenex.wifimaster.ve.ay;

import app.sdk.umeng.StatEvent;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.lib.common.anim.SimpleAnimatorListener;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.FileSizeUtil;
import com.aldenex.wifimaster.clean.rubbish.CacheGroup;
import com.aldenex.wifimaster.viewmodel.ShortVideoViewModel;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.StatisticTracker;
import com.aldenex.wifimaster.ve.fragment.CommonCleanResultFragment;
import com.aldenex.wifimaster.ve.fragment.shortvideo.ShortVideoCleanFragment;
import com.aldenex.wifimaster.ve.fragment.shortvideo.ShortVideoListFragment;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;

import java.util.List;

public class ShortVideoCleanActivity extends BaseActivity {
    /**
     * Kept so hideCleanFragment removes the same instance that showCleanFragment added.
     */
    private ShortVideoCleanFragment cleanFragment;

    /**
     * dataLoaded and animationFinished start false and are only ever set to true; hasVideos is
     * recomputed on each data update.
     */
    private boolean dataLoaded = false;//数据是否加载完成
    private boolean animationFinished = false;//空页面动画是否完成
    private boolean hasVideos = false;//是否有视频

    //更新视图
    private void updateViewsIfReady() {
        //如果数据加载完成,且空页面动画播放完成,则显示列表或者空页面
        if (this.dataLoaded && this.animationFinished) {
            // Reached only after both events. Example: if data arrives at 0.5 s and the first loop
            // ends at 2 s, this runs from the repeat callback at 2 s; if the data comes last, it
            // runs from the observer instead. The animation is stopped and hidden before any
            // content is shown.
            mLottieAnimationView.cancelAnimation();//动画停止
            mLottieAnimationView.setVisibility(View.GONE);//隐藏lottie
            if (hasVideos) {
                //显示列表
                showVideoList();
            } else {
                //显示空页面
                mEmptyView.setVisibility(View.VISIBLE);
            }
            //显示标题栏
            mCommonHeaderView.setVisibility(View.VISIBLE);
        }
    }

    //显示视频列表
    private void showVideoList() {
        // Adds ShortVideoListFragment to fragment_container with enter and exit animations.
        // commitAllowingStateLoss lets the commit proceed even after state has been saved, though
        // the change may then be lost on restore.
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.anim_acc_result_in,
                        R.anim.anim_acc_result_out)
                .add(R.id.fragment_container, ShortVideoListFragment.newInstance())
                .commitAllowingStateLoss();
    }

    @BindView(R.id.tool_bar)
    CommonHeaderView mCommonHeaderView;
    @BindView(R.id.lottie_animation)
    LottieAnimationView mLottieAnimationView;
    @BindView(R.id.lay_empty)
    View mEmptyView;

    /**
     * Static launcher; no extras are put on the intent.
     */
    public static void startSelf(Activity activity) {
        Intent intent = new Intent(activity, ShortVideoCleanActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected View getHeaderView() {
        return mCommonHeaderView;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_clean;
    }

    public void showCleanFragment() {
        // Creates a new instance on each call and stores it in cleanFragment. It goes into
        // fragment_clean, a container separate from the list's.
        cleanFragment = ShortVideoCleanFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.anim_acc_result_in,
                        R.anim.anim_acc_result_out)
                .add(R.id.fragment_clean, cleanFragment)
                .commitAllowingStateLoss();
    }

    public void hideCleanFragment() {
        // Removes the instance stored by showCleanFragment, so that method must have run first.
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.anim_acc_result_in,
                        R.anim.anim_acc_result_out)
                .remove(cleanFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // -1 is ValueAnimator.INFINITE, so the animation loops until updateViewsIfReady cancels
        // it.
        mLottieAnimationView.setRepeatCount(-1);
        //设置动画监听
        mLottieAnimationView.addAnimatorListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                //每当无限循环一次 就表示这个动画播放完成了1次
                animationFinished = true;
                // The listener is removed after the first repeat, so later loops neither set the
                // flag nor call updateViewsIfReady again.
                mLottieAnimationView.removeAnimatorListener(this);//移除当前监听器
                updateViewsIfReady();
            }
        });
        //启动动画
        mLottieAnimationView.playAnimation();

        //先隐藏标题栏
        mCommonHeaderView.setVisibility(View.INVISIBLE);

        //设置标题栏
        mCommonHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onIconClick(View icon) {
                finish();
            }
        });

        // The ViewModel is scoped to this activity, so fragments that ask the same provider
        // through this activity get the same instance.
        ShortVideoViewModel viewModel = new ViewModelProvider(this).get(ShortVideoViewModel.class);
        viewModel.folders.observe(this, new Observer<List<CacheGroup>>() {

            @Override
            public void onChanged(List<CacheGroup> folders) {
                //数据加载完成
                dataLoaded = true;
                // Sums the sizes of all groups. For example, sizes 0 and 2048 give 2048, so
                // hasVideos is true; an empty list or all-zero sizes leads to the empty view.
                long totalCount = 0;
                for (CacheGroup folder : folders) {
                    totalCount += folder.getTotalSize();
                }
                hasVideos = totalCount > 0;
                updateViewsIfReady();
            }
        });
        // Loading starts only after the observer is registered, so the first result reaches
        // onChanged while the activity is at least started.
        viewModel.loadFolders();


        // Both exposure events are recorded each time initView runs.
        StatEvent.create("show_video_rubbish").send();
        StatisticTracker.trackPageExposure(AppSaPage.SHORT_VIDEO_CLEAN_DETAIL);

    }

    public void showResult(long cleanSize) {
        hideCleanFragment();
        String messageText = getString(R.string.clean_result_completed_subtitle);

        CharSequence titleText;
        // With cleanSize 0, the plain completed title is used. A positive size is formatted, put
        // into main_clean_result_title and parsed as HTML, so that string may carry markup.
        if (cleanSize > 0) {
            String sizeStr = FileSizeUtil.formatSize(cleanSize);
            String text = getString(R.string.main_clean_result_title, sizeStr);
            titleText = Html.fromHtml(text);
        } else {
            titleText = getString(R.string.clean_result_completed_title);
        }
        // replace swaps out whatever fragment_container holds, such as the video list, for the
        // result fragment; hideCleanFragment has already requested removal of the clean fragment.
        CommonCleanResultFragment fragment = CommonCleanResultFragment.newInstance(titleText, messageText, AdScene.NATIVE_INTERNAL, 11);
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.anim_acc_result_in,
                        R.anim.anim_acc_result_out)
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }
}
