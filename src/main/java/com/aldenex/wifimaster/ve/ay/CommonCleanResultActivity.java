/*
 * Shows the result page after a cleanup. It reads the cleaned size, an ad description and a source
 * code from the launch intent and passes them into a CommonCleanResultFragment placed in the
 * result container. Any path that calls finish first launches a full-screen native ad page.
 */
package com.aldenex.wifimaster.ve.ay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lib.common.base.BaseActivity;
import com.lib.common.utils.FileSizeUtil;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.ve.ay.ad.NativeAdWithFullScreenActivity;
import com.aldenex.wifimaster.ve.fragment.CommonCleanResultFragment;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;

public class CommonCleanResultActivity extends BaseActivity {

    /**
     * Intent keys shared by startSelfWithFrom and initView; they must match for the extras to be
     * read back.
     */
    private static final String EXTRA_CLEAN_SIZE = "intent_key_clean_size";
    private static final String EXTRA_NATIVE_AD_DESC = "intent_key_native_ad_desc";
    private static final String EXTRA_FROM = "intent_key_from";

    @BindView(R.id.tool_bar)
    CommonHeaderView mCommonHeaderView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_clean_result;
    }

    @Override
    protected View getHeaderView() {
        return mCommonHeaderView;
    }

    /**
     * Shortcut that passes 0 as the source value.
     */
    public static void startSelf(Activity activity, long cleanSize, String nativeAdDesc) {
        startSelfWithFrom(activity, cleanSize, nativeAdDesc, 0);
    }

    public static void startSelfWithFrom(Activity activity, long cleanSize, String nativeAdDesc, int from) {
        Intent starter = new Intent(activity, CommonCleanResultActivity.class);
        starter.putExtra(EXTRA_CLEAN_SIZE, cleanSize);
        starter.putExtra(EXTRA_NATIVE_AD_DESC, nativeAdDesc);
        starter.putExtra(EXTRA_FROM, from);
        activity.startActivity(starter);
    }

    @Override
    public void finish() {
        // Opens the full-screen ad page before finishing, so the header icon and every other
        // caller of finish go through it.
        NativeAdWithFullScreenActivity.startSelf(CommonCleanResultActivity.this, 0);
        super.finish();
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Missing extras fall back to a size of 0, a null ad description and a source of 0.
        long cleanSize = getIntent().getLongExtra(EXTRA_CLEAN_SIZE, 0);
        String nativeAdDesc = getIntent().getStringExtra(EXTRA_NATIVE_AD_DESC);
        int from = getIntent().getIntExtra(EXTRA_FROM, 0);

        mCommonHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onIconClick(View view) {
                finish();
            }
        });
        String desc = getString(R.string.clean_result_completed_subtitle);
        // A positive size gives an HTML title with the formatted size inserted. A size of 0 or
        // less, for example 0 when the extra is missing, gives the plain completed title.
        CommonCleanResultFragment cleanResultFragment = CommonCleanResultFragment.newInstance(cleanSize > 0 ? Html.fromHtml(getString(R.string.main_clean_result_title, FileSizeUtil.formatSize(cleanSize))) : getString(R.string.clean_result_completed_title), desc, AdScene.createAdScene(nativeAdDesc), from);
        // a page made again keeps the result its fragment manager restored
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out).add(R.id.fl_result, cleanResultFragment).commitAllowingStateLoss();
        }
    }
}
