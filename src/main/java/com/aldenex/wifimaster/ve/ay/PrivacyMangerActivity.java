/*
 * Lists three privacy rows: the user agreement, the privacy policy and the system page of the
 * app's permissions. One click handler picks the action by the row's string resource. The first
 * two open a web page titled with the row's text; any other row opens the system's detail settings
 * for this package.
 */
package com.aldenex.wifimaster.ve.ay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.clean.ResourceEntry;
import com.aldenex.wifimaster.clean.adapter.SettingsAdapter;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;
import com.lib.common.base.BaseActivity;
import com.to.base.activity.ToWebViewActivity;
import com.to.tosdk.statement.AppStatementHelper;

import java.util.Arrays;

/**
 * Privacy: the user agreement, the privacy policy, and the system page of the app's permissions.
 */
public class PrivacyMangerActivity extends BaseActivity {

    public static void startSelf(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyMangerActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        CommonHeaderView header = findViewById(R.id.tool_bar);
        header.setTitle(getString(R.string.setting_privacy_manager));
        header.setOnIconClickListener(icon -> finish());
        // Row order is set by this list, and the click handler compares string resources rather
        // than positions, so reordering does not change what a row does.
        SettingsAdapter adapter = new SettingsAdapter(this, Arrays.asList(new ResourceEntry(R.string.user_agreement),
                new ResourceEntry(R.string.privacy_policy), new ResourceEntry(R.string.privacy_permissions)));
        adapter.setOnItemClickListener((position, item) -> {
            if (item.stringRes == R.string.user_agreement) {
                // The addresses come from AppStatementHelper, and the title is the row's own label
                // text.
                ToWebViewActivity.start(this, AppStatementHelper.getUserAgreementUrl(), getString(item.stringRes));
            } else if (item.stringRes == R.string.privacy_policy) {
                ToWebViewActivity.start(this, AppStatementHelper.getPrivacyPolicyUrl(), getString(item.stringRes));
            } else {
                // Any row that is not the agreement or the policy lands here.
                // Uri.fromParts("package", name, null) gives a "package:" URI naming this app for
                // the detail settings page.
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
            }
        });
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }
}
