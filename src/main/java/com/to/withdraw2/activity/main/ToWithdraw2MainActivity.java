/*
 * Main withdrawal screen: two balance tabs at the top switch between a red-packet fragment and a
 * card fragment that share one container. Both fragments stay alive, and switching only toggles
 * which one is visible. Balances come from UserInfoManager and are refreshed from the server on
 * create, and again whenever a local broadcast reports a user-info change or a successful
 * withdrawal application. Closing the screen by back key or back button goes through finish, which
 * notifies WithdrawManager's callback once.
 */
package com.to.withdraw2.activity.main;

import app.core.user.UserInfoManager;
import withdraw.sdk.WithdrawManager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApiClient;
import com.to.base.network2.UserResponse;
import com.to.tosdk.R;

public class ToWithdraw2MainActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mTvCardBalance;
    private TextView mTvRedPacketBalance;
    private RedPacketFragment mRedPacketFragment;
    private CardFragment mCardFragment;
    /**
     * Holds the fragment currently shown; switchFragment compares against it and hides it.
     */
    private Fragment mFragment;
    private BroadcastReceiver mReceiver;

    @Override
    public void finish() {
        super.finish();
        // The callback is cleared after onClose, so a second call to finish does not notify it
        // again.
        if(WithdrawManager.withdrawCallback != null) {
            WithdrawManager.withdrawCallback.onClose();
            WithdrawManager.withdrawCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Routed through finish so the back key also reaches the close callback.
        finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_card_balance) {
            switchFragment(mCardFragment);
        } else if (id == R.id.tv_red_packet_balance) {
            switchFragment(mRedPacketFragment);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting no title has to happen before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.to_activity_withdraw2_main);
        findViewById(R.id.iv_back).setOnClickListener(this);
        mTvCardBalance = findViewById(R.id.tv_card_balance);
        mTvCardBalance.setOnClickListener(this);
        mTvRedPacketBalance = findViewById(R.id.tv_red_packet_balance);
        mTvRedPacketBalance.setOnClickListener(this);
        // Shows the cached balances right away. refreshUserInfo replaces them when the server
        // answers.
        updateBalance();
        refreshUserInfo();
        initFragment();
        registerReceiver();
    }

    private void initFragment() {
        // Both fragments are added up front with the card one hidden, or taken back when the
        // fragment manager restored them. mFragment tracks the one shown, for switchFragment.
        mRedPacketFragment = (RedPacketFragment) getSupportFragmentManager().findFragmentByTag("red_packet");
        mCardFragment = (CardFragment) getSupportFragmentManager().findFragmentByTag("card");
        // Finding both tags means the fragment manager restored them, for example after
        // recreation. The shown fragment is whichever of the two is not hidden.
        if (mRedPacketFragment != null && mCardFragment != null) {
            mFragment = mCardFragment.isHidden() ? mRedPacketFragment : mCardFragment;
            return;
        }
        mFragment = mRedPacketFragment = new RedPacketFragment();
        mCardFragment = new CardFragment();
        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost that it may not be restored.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, mFragment, "red_packet")
                .add(R.id.fl_content, mCardFragment, "card")
                .hide(mCardFragment)
                .commitAllowingStateLoss();
    }

    private void refreshUserInfo() {
        SdkApiClient.getSysUserInfo(new ResultCallback<String>() {
            @Override
            public void onSuccess(int code, String result) {
                UserResponse userInfo = UserResponse.parse(result);
                if (userInfo != null) {
                    UserInfoManager.getInstance().setUserInfo(userInfo);
                }
                // Runs even when parsing fails, redrawing the balances from whatever
                // UserInfoManager holds.
                updateBalance();
            }

            @Override
            public void onFailure(int errorCode, String error) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same activity-context instance that registered mReceiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    private void registerReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshUserInfo();
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        // Listens for both a user-info refresh and a successful withdrawal application. Either one
        // refetches user info and updates both balances.
        intentFilter.addAction("action_refresh_user_ino");
        intentFilter.addAction("action_wd_apply_success");
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mReceiver, intentFilter);
    }

    public static void startSelf(Activity context) {
        context.startActivity(new Intent(context, ToWithdraw2MainActivity.class));
    }

    private void switchFragment(Fragment fragment) {
        if(mFragment == fragment) {
            return;
        }

        // initFragment normally adds both fragments, so this branch only runs for a fragment that
        // is not yet attached, and it adds that fragment without a tag.
        if(!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.to_dialog_custom_center_in, R.anim.to_dialog_custom_center_out, R.anim.to_dialog_custom_center_in, R.anim.to_dialog_custom_center_out)
                    .hide(mFragment)
                    .add(R.id.fl_content, fragment)
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.to_dialog_custom_center_in, R.anim.to_dialog_custom_center_out, R.anim.to_dialog_custom_center_in, R.anim.to_dialog_custom_center_out)
                    .hide(mFragment)
                    .show(fragment)
                    .commitAllowingStateLoss();
        }


        // Updated after the transaction so the next call hides the right fragment.
        mFragment = fragment;
    }

    private void updateBalance() {
        // The card tab shows withdrawable money and the red-packet tab shows the cash value, each
        // through the to_wd_x_rmb format.
        mTvCardBalance.setText(getString(R.string.to_wd_x_rmb, String.valueOf(UserInfoManager.getInstance().getWithdrawableMoney())));
        mTvRedPacketBalance.setText(getString(R.string.to_wd_x_rmb, String.valueOf(UserInfoManager.getInstance().getCashValue())));
    }
}
