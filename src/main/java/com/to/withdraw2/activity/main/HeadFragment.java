/*
 * Binds the head layout's views into protected fields and sends the withdraw button's clicks to
 * this fragment's onClick, which a subclass writes. It then runs initData and updateBalance.
 * Finally it observes UserInfoManager's changes for the life of the view, so every change to the
 * user redraws the balance.
 */
package com.to.withdraw2.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.to.base.network2.WithdrawConfigBean;
import com.to.tosdk.R;
import com.to.withdraw.widget.AnimLineView;

import app.core.user.UserInfoManager;

/**
 * The head of a withdraw tab: the big amount, the balance toward it, and the withdraw button.
 * Subclasses load the amount (initData) and draw the balance (updateBalance), again whenever the
 * user info changes.
 */
public abstract class HeadFragment extends Fragment implements View.OnClickListener {

    protected TextView mTvAmount;
    protected TextView mTvAmount2;
    protected TextView mTvBalance;
    protected TextView mTvFakeSuccess;
    protected TextView mTvTitle;
    protected TextView mTvType;
    protected TextView mBtnWdNow;
    protected ImageView mIvBanner;
    protected AnimLineView mProgressView;
    /**
     * Not set here; a subclass fills it in.
     */
    protected WithdrawConfigBean mConfigBean;

    protected abstract void initData();

    protected abstract void updateBalance();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_fragment_withdraw2_head, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvAmount = view.findViewById(R.id.tv_amount);
        mTvAmount2 = view.findViewById(R.id.tv_amount2);
        mTvBalance = view.findViewById(R.id.tv_balance);
        mTvFakeSuccess = view.findViewById(R.id.tv_fake_success);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvType = view.findViewById(R.id.tv_type);
        mBtnWdNow = view.findViewById(R.id.btn_wd_now);
        mIvBanner = view.findViewById(R.id.iv_banner);
        mProgressView = view.findViewById(R.id.progress_view);
        mBtnWdNow.setOnClickListener(this);
        // All views are bound before these calls, so both can use every field.
        initData();
        updateBalance();
        // Tied to getViewLifecycleOwner, so the observing stops when the view is destroyed and
        // starts again with the next view.
        UserInfoManager.getInstance().changes.observe(getViewLifecycleOwner(), user -> updateBalance());
    }
}
