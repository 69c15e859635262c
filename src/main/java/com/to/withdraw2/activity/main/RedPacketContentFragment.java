/*
 * Shows the user's red-packet withdrawal options as a three-column grid and lets an open option
 * start a withdrawal dialog. initData fetches the option list from SdkApiClient and refills the
 * shared mList that the adapter renders. It then registers a local broadcast receiver, so a
 * successful withdrawal application triggers the same fetch again. The receiver lives on the
 * application's LocalBroadcastManager and is removed in onDestroy.
 */
package com.to.withdraw2.activity.main;

import app.config.ActivityStackManager;
import app.core.user.UserInfoManager;
import app.withdraw.redpacket.RedPacketWithdrawDialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.device.base.common.ScreenUtils;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApiClient;
import com.to.base.network2.WithdrawConfigBean;
import com.to.base.network2.WithdrawConfigList;
import com.to.base.ui.widget.adapter.AdapterViewHolder;
import com.to.base.ui.widget.adapter.BaseRecyclerAdapter;
import com.lib.common.base.adapter.OnItemClickListener;
import com.to.tosdk.R;

import java.util.ArrayList;
import java.util.List;

public class RedPacketContentFragment extends ContentFragment implements OnItemClickListener<WithdrawConfigBean> {

    private RedPacketAdapter mAdapter;
    /**
     * Backing list shared by reference with mAdapter. It is cleared and refilled in place, never
     * replaced, so the adapter always sees the current data.
     */
    private List<WithdrawConfigBean> mList = new ArrayList<>();
    private BroadcastReceiver mReceiver;

    private void registerReceiver() {
        // initData() runs again on every broadcast; register only once
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                initData();
            }
        };
        // Uses the application context, so onDestroy must unregister through the same
        // application-level instance.
        LocalBroadcastManager.getInstance(ActivityStackManager.getApplication())
                .registerReceiver(mReceiver, new IntentFilter("action_wd_apply_success"));
    }

    @Override
    public void initData() {
        String sessionValue = UserInfoManager.getInstance().getSessionKey();
        SdkApiClient.getWithdrawConfigList(UserInfoManager.getInstance().getUserId(), sessionValue,
                4, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(int code, String result) {
                        WithdrawConfigList configList = WithdrawConfigList.parse(result);
                        // A null parse result, a null option list or a missing adapter leaves the
                        // current list untouched. The adapter only exists after initViews has run.
                        if (configList != null && configList.withdrawConfigs != null && mAdapter != null) {
                            // Clearing before addAll makes a refetch replace the entries rather
                            // than append duplicates.
                            mList.clear();
                            mList.addAll(configList.withdrawConfigs);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String error) {

                    }
                });
        // Called after each fetch request. The null check inside registerReceiver keeps repeated
        // calls from adding a second receiver.
        registerReceiver();
    }

    @Override
    public void initViews() {
        mTvTitle.setText(R.string.to_wd2_red_packet_title2);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
        // Gives the grid 9dp of space above it and 14dp on each side.
        layoutParams.topMargin = ScreenUtils.dp2px(9f);
        layoutParams.leftMargin = layoutParams.rightMargin = ScreenUtils.dp2px(14f);
        mRecyclerView.setLayoutParams(layoutParams);
        mAdapter = new RedPacketAdapter(getContext(), R.layout.to_recycler_item_withdraw2_red_packet, mList);
        mAdapter.setItemClickListener(this);
        // Lays out three items per row, scrolling vertically.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mBtnCheckIn.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mReceiver != null) {
            LocalBroadcastManager.getInstance(ActivityStackManager.getApplication()).unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onItemClicked(int position, WithdrawConfigBean item) {
        // Only status 0 opens the withdrawal dialog. Items in any other status, which the adapter
        // marks as checking or done, ignore clicks.
        if(item.getOrderStatus() == 0) {
            RedPacketWithdrawDialog.show(getFragmentManager(), item);
        }
    }


    class RedPacketAdapter extends BaseRecyclerAdapter<WithdrawConfigBean> {

        public RedPacketAdapter(Context context, int layoutId, List<WithdrawConfigBean> list) {
            super(context, layoutId, list);
        }

        @Override
        public void convert(AdapterViewHolder holder, WithdrawConfigBean item, int position) {
            holder.setText(R.id.tv_amount, getString(R.string.to_wd_x_rmb, item.getIncome()));
            // statusRes picks the badge: 2 shows the done image, 0 uses -1 as a marker for no
            // image, and any other value shows the checking image. For example, status 1 falls
            // through to the checking image.
            int statusRes = 0;
            if(item.getOrderStatus() == 2) {
                statusRes = R.drawable.to_img_wd2_money_withdraw_done;
            } else if(item.getOrderStatus() == 0) {
                statusRes = -1;
            } else {
                statusRes = R.drawable.to_img_wd2_money_withdraw_checking;
            }
            ImageView ivStatus = (ImageView) holder.getView(R.id.iv_status);
            if(statusRes == -1) {
                // The drawable must be cleared because a recycled holder may still show the badge
                // of an earlier item.
                ivStatus.setImageDrawable(null);
            } else {
                ivStatus.setImageResource(statusRes);
            }
        }
    }
}
