/*
 * A dialog built by show from one WithdrawConfigBean. Only the bean's id and income are kept, in
 * the fragment arguments, so they survive the fragment being recreated. The view shows the income
 * and closes on its close button. Its withdraw button sends the withdraw with the current user's
 * id and session key. On success the dialog broadcasts, opens the done page and dismisses itself;
 * on failure it shows the server's message as a toast and stays open.
 */
package app.withdraw.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.device.base.common.ToastUtils;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApiClient;
import com.to.base.network2.WithdrawApplyResult;
import com.to.base.network2.WithdrawConfigBean;
import com.to.tosdk.R;
import com.to.withdraw.activity.ToWithdrawApplyDoneActivity;

import app.core.user.UserInfoManager;
import app.dialog.BaseRedPacketDialog;

/**
 * Confirms a red packet withdraw and applies for it; once the server takes it, the pages reload
 * (action_wd_apply_success) and the application's progress shows.
 */
public class RedPacketWithdrawDialog extends BaseRedPacketDialog {

    /**
     * Argument keys: show writes them, and onViewCreated and apply read them back.
     */
    private static final String ARG_ID = "config_id";
    private static final String ARG_INCOME = "income";

    public static void show(FragmentManager fragmentManager, WithdrawConfigBean item) {
        RedPacketWithdrawDialog dialog = new RedPacketWithdrawDialog();
        Bundle args = new Bundle();
        args.putString(ARG_ID, item.getId());
        args.putString(ARG_INCOME, item.getIncome());
        dialog.setArguments(args);
        dialog.show(fragmentManager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_red_packet_withdraw;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_amount)).setText(getString(R.string.to_wd_x_rmb, requireArguments().getString(ARG_INCOME)));
        view.findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_withdraw).setOnClickListener(v -> apply());
    }

    private void apply() {
        UserInfoManager user = UserInfoManager.getInstance();
        // When no user is set, UserInfoManager returns empty strings, and those are what get sent.
        SdkApiClient.applyWithdraw(user.getUserId(), user.getSessionKey(), requireArguments().getString(ARG_ID),
                new ResultCallback<String>() {
                    @Override
                    public void onSuccess(int code, String data) {
                        WithdrawApplyResult result = WithdrawApplyResult.parse(data);
                        // Returns with no broadcast, navigation or dismissal when the inherited
                        // activity is null or the data cannot be parsed, so the dialog stays up.
                        if (activity == null || result == null) {
                            return;
                        }
                        // Only receivers registered with LocalBroadcastManager in this process get
                        // action_wd_apply_success.
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_wd_apply_success"));
                        ToWithdrawApplyDoneActivity.startSelf(activity, result);
                        dismiss();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Only the toast reports the failure; the dialog stays open and the button
                        // can be tapped again.
                        ToastUtils.show(msg);
                    }
                });
    }
}
