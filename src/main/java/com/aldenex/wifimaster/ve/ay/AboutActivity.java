/*
 * Shows the app's version and a five-row list of agreement and privacy entries, and opens the page
 * for whichever entry the user taps. initView styles the status bar, makes the header icon close
 * the screen, formats the version label and attaches a SettingsAdapter that reports taps back to
 * this activity. onItemClicked turns the tapped entry's title resource id into a URL. The user
 * agreement and privacy policy URLs come from AppStatementHelper, and the other three entries use
 * fixed constants. A non-empty URL is opened in ToWebViewActivity with the entry's title, and
 * anything else shows a toast.
 */
package com.aldenex.wifimaster.ve.ay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseActivity;
import com.lib.common.base.adapter.ItemAdapter;
import com.lib.common.base.adapter.OnItemClickListener;
import com.lib.common.utils.AppUtils;
import com.lib.common.utils.ScreenUtils;
import com.device.base.common.ToastUtils;
import com.to.base.activity.ToWebViewActivity;
import com.to.tosdk.statement.AppStatementHelper;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.clean.ResourceEntry;
import com.aldenex.wifimaster.clean.adapter.SettingsAdapter;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * The bound view fields are assigned by AboutActivity_ViewBinding from the layout returned by
 * getLayoutId.
 */
public class AboutActivity extends BaseActivity implements OnItemClickListener<ResourceEntry> {

    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;
    @BindView(R.id.tv_version_name)
    TextView mTvVersionName;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * These three fixed page addresses back the setting_extra_* rows. The two agreement rows get
     * their URLs from AppStatementHelper when they are tapped.
     */
    private static final String technicalMeasuresUrl =
            "https://cdn.app.example/html/policy/technicalMeasuresForPrivacyProtection.html";
    private static final String privacyValuesUrl =
            "https://cdn.app.example/html/policy/privacyValues.html";
    private static final String productPrivacyGuideUrl =
            "https://cdn.app.example/html/policy/productPrivacyProtectionGuide.html";

    /**
     * The list order sets the row order on screen. onItemClicked matches rows by title resource id
     * rather than by position, so reordering these rows needs no change there.
     */
    private List<ResourceEntry> buildSettingItems() {

        List<ResourceEntry> items = new ArrayList<>();
        items.add(new ResourceEntry(R.string.user_agreement));
        items.add(new ResourceEntry(R.string.privacy_policy));
        items.add(new ResourceEntry(R.string.setting_extra_1));
        items.add(new ResourceEntry(R.string.setting_extra_2));
        items.add(new ResourceEntry(R.string.setting_extra_3));

        return items;
    }

    /**
     * The screen takes no intent extras, so a plain explicit intent from the calling activity is
     * enough.
     */
    public static void startSelf(Activity activity) {

        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isSwipeBackEnabled() {

        return false;
    }


    @Override
    protected int getLayoutId() {

        return R.layout.activity_about;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        super.initView(savedInstanceState);

        StatusBarUtil.ILL(this, 0, 0);
        StatusBarUtil.IIillI(this);
        ScreenUtils.fitStatusBar(this, mHeaderView);

        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onIconClick(View icon) {

                finish();
            }
        });

        // The version_name string takes the current version name as its format argument.
        mTvVersionName.setText(getString(R.string.version_name,
                AppUtils.getVersionName(this)));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Registering this activity as the listener routes every row tap into onItemClicked.
        ItemAdapter<ResourceEntry> adapter = new SettingsAdapter(this, buildSettingItems());
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * The binding class attaches this method to the app icon through a debouncing click listener.
     */
    @OnClick(R.id.iv_app_icon)
    public void onIconClick() {

    }

    @Override
    public void onItemClicked(int position, ResourceEntry item) {

        // Stays null when the tapped title id matches none of the five branches, which sends the
        // code to the toast path.
        String contentUrl = null;
        int resId = item.titleResId;
        // The mapping is not in list order. For example, tapping the row titled setting_extra_2
        // gives productPrivacyGuideUrl, while setting_extra_3 gives privacyValuesUrl.
        if (R.string.user_agreement == resId) {
            contentUrl = AppStatementHelper.getUserAgreementUrl();
        } else if (R.string.privacy_policy == resId) {
            contentUrl = AppStatementHelper.getPrivacyPolicyUrl();
        } else if (R.string.setting_extra_1 == resId) {
            contentUrl = technicalMeasuresUrl;
        } else if (R.string.setting_extra_2 == resId) {
            contentUrl = productPrivacyGuideUrl;
        } else if (R.string.setting_extra_3 == resId) {
            contentUrl = privacyValuesUrl;
        }

        // TextUtils.isEmpty is true for both null and a zero-length string, so a helper URL that
        // is missing or empty is also routed to the toast.
        if (!TextUtils.isEmpty(contentUrl)) {
            // The page title is the same string resource that labels the tapped row.
            ToWebViewActivity.start(this, contentUrl,
                    getString(item.titleResId));
        } else {
            ToastUtils.show("");
        }
    }
}
