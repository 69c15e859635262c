/*
 * Shows a settings screen as a vertical list of three icon-and-text rows and opens another screen
 * when a row is tapped. initView wraps the rows from buildMenuItems in a ToolListAdapter and
 * registers this activity as its click listener. onItemClicked then picks the target by the row's
 * string resource, so that resource id is the key that ties a row to its action. The header icon
 * closes the screen.
 */
package com.aldenex.wifimaster.ve.ay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseActivity;
import com.lib.common.base.adapter.ItemAdapter;
import com.lib.common.base.adapter.OnItemClickListener;
import com.lib.common.utils.ScreenUtils;
import com.to.withdraw.activity.ToWithdrawFeedbackActivity;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.clean.ResourceEntry;
import com.aldenex.wifimaster.clean.adapter.ToolListAdapter;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;

import java.util.ArrayList;
import java.util.List;

//设置
public class SettingsActivity extends BaseActivity implements OnItemClickListener<ResourceEntry> {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Static launcher so callers need only their own activity; no extras are put on the intent.
     */
    public static void startSelf(Activity activity) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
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


        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ItemAdapter<ResourceEntry> adapter = new ToolListAdapter(this, R.layout
                .item_settings, buildMenuItems());
        // The activity itself is the listener, so taps arrive in onItemClicked together with the
        // tapped row's entry.
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClicked(int position, ResourceEntry item) {
        // Dispatch is by string resource, not by position, so reordering buildMenuItems does not
        // change which screen a row opens. An entry whose string matches no case does nothing.
        switch (item.stringRes) {
            case R.string.about:
                openAbout();
                break;
            case R.string.feedback:
                openFeedback();
                break;
            case R.string.notification:
                openNotificationSettings();
                break;
        }
    }

    /**
     * Rows appear in this order: notification, feedback, about. Each string resource used here
     * must also appear as a case in onItemClicked, or its row will not react.
     */
    private List<ResourceEntry> buildMenuItems() {
        ArrayList<ResourceEntry> items = new ArrayList<>();
        items.add(new ResourceEntry(R.drawable.ic_setting_notification2, R.string.notification));
        items.add(new ResourceEntry(R.drawable.ic_setting_feedback, R.string.feedback));
        items.add(new ResourceEntry(R.drawable.ic_setting_about, R.string.about));
        return items;
    }

    private void openNotificationSettings() {
        NotificationSettingActivity.startSelf(this);
    }

    private void openAbout() {
        AboutActivity.startSelf(this);
    }

    private void openFeedback() {
        ToWithdrawFeedbackActivity.startSelf(this);
    }
}
