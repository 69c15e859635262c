/*
 * Shows a seven-day check-in strip for a lottery activity and lets the user claim the next day.
 * When the view is created, it gathers the day image and text views in day order, reads the
 * activity config from the hosting ToLotteryActivity and requests the check-in list. The response
 * repaints each day and the button. A button click takes the first unchecked item in the last
 * loaded list and checks it in; on success it shows the prize dialog, reloads the list and asks
 * the host to update its lottery progress. The stored list is shared between the load callback and
 * the click handler, so no check-in is sent until a list has loaded.
 */
package com.to.withdraw.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.device.base.common.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.network2.CheckInInfo;
import com.to.base.network2.CheckInItem;
import com.to.base.network2.EventReport;
import com.to.base.network2.LotteryActivityConfig;
import com.to.base.network2.LotteryPrizeConfigBean;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApiClient;
import com.to.tosdk.R;
import com.to.withdraw.dialog.LotteryPrizeDialog;

import java.util.ArrayList;
import java.util.List;

public class ToLotteryCheckInFragment extends Fragment implements View.OnClickListener {

    /**
     * Day views in display order, filled in onViewCreated; the view at index i is painted from the
     * checkInConfigs item at the same index.
     */
    private List<ImageView> mImageViewList = new ArrayList<>();
    private List<TextView> mTextViewList = new ArrayList<>();
    private ImageView mBtnCheckIn;
    /**
     * Taken from the host activity in onViewCreated; it stays null when the context is not a
     * ToLotteryActivity, and then no list is requested.
     */
    private LotteryActivityConfig mActivityConfig;
    /**
     * Last parsed check-in list; onClick reads it to choose which item to check in, and it is null
     * until a load succeeds.
     */
    private CheckInInfo mLotteryCheckInList;

    /**
     * Requests the check-ins for the current activity id and repaints the strip; it runs when the
     * view is created and again after each successful check-in, so the strip follows the server
     * state.
     */
    private void getLotteryCheckInList() {
        if (mActivityConfig != null) {
            SdkApiClient.getCheckIns(mActivityConfig.getActivityId(), new ResultCallback<String>() {
                @Override
                public void onSuccess(int code, String data) {
                    // A null parse result also clears the stored list, so later clicks send no
                    // check-in until a load succeeds.
                    mLotteryCheckInList = CheckInInfo.parse(data);
                    if (mLotteryCheckInList == null) {
                        return;
                    }
                    // Starts true and turns false on any unchecked day, e.g. days 1-3 checked and
                    // 4-7 not gives false.
                    boolean allChecked = true;
                    // Walks the seven views and reads the config item at the same index, so the
                    // response must hold at least seven items.
                    for (int i = 0; i < mImageViewList.size(); i++) {
                        ImageView ivCheck = mImageViewList.get(i);
                        TextView tvPrice = mTextViewList.get(i);
                        CheckInItem item = mLotteryCheckInList.checkInConfigs.get(i);
                        boolean isChecked = item.isChecked();
                        LotteryPrizeConfigBean prizeConfig = item.getDrawPrizeConfig();
                        // Checked days show the done image; an unchecked day shows its prize image
                        // from the URL, or a placeholder when it has no prize or no URL.
                        if (isChecked) {
                            ivCheck.setImageResource(R.drawable.to_lt_img_checkin_done);
                        } else {
                            if (prizeConfig == null || TextUtils.isEmpty(prizeConfig.getImageUrl())) {
                                ivCheck.setImageResource(R.drawable.to_lt_img_checkin_none);
                            } else {
                                new ImageLoader().load(ivCheck, prizeConfig.getImageUrl());
                            }
                            allChecked = false;
                        }
                        // The label is set only when a prize exists, so a day without one keeps
                        // the layout's text.
                        if (prizeConfig != null) {
                            tvPrice.setText("碎片*" + prizeConfig.getFragmentCount());
                        }
                    }
                    // When all days are checked, the button shows the all-done image and is
                    // disabled; otherwise it is enabled only if today is not yet checked in, with
                    // a separate image for the already-checked-today case.
                    if (allChecked) {
                        mBtnCheckIn.setImageResource(R.drawable.to_lt_btn_cheatin_all);
                        mBtnCheckIn.setEnabled(false);
                    } else {
                        mBtnCheckIn.setImageResource(mLotteryCheckInList.todayIsCheckIn ? R.drawable.to_lt_btn_check_in_tomorrow : R.drawable.to_lt_btn_cheatin);
                        mBtnCheckIn.setEnabled(!mLotteryCheckInList.todayIsCheckIn);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Uses the list from the last load; a click before any load reaches only the tracking
        // call.
        if (mLotteryCheckInList != null) {
            List<CheckInItem> checkInList = mLotteryCheckInList.checkInConfigs;
            if (checkInList != null) {
                // Items are claimed in list order, e.g. with days 1 and 2 checked, day 3's item id
                // is sent.
                CheckInItem firstUnchecked = null;
                for (CheckInItem checkInConfig : checkInList) {
                    //找到第一个未签到的
                    if (!checkInConfig.isChecked()) {
                        firstUnchecked = checkInConfig;
                        break;
                    }
                }
                if (firstUnchecked != null) {
                    // Read before the request so the dialog shows the prize of the item being
                    // claimed.
                    LotteryPrizeConfigBean prizeConfig = firstUnchecked.getDrawPrizeConfig();
                    //签到
                    SdkApiClient.checkIn(mActivityConfig.getActivityId(), firstUnchecked.getId(), new ResultCallback<String>() {
                        @Override
                        public void onSuccess(int code, String response) {
                            // After a successful check-in: show the prize, reload the list to
                            // repaint the strip and button, then let the host refresh its progress
                            // if it is a ToLotteryActivity.
                            LotteryPrizeDialog.showPrizeDialog(getFragmentManager(), prizeConfig);
                            getLotteryCheckInList();
                            if (getContext() instanceof ToLotteryActivity) {
                                ((ToLotteryActivity) getContext()).updateLotteryProgress();
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });
                }
                // Sent whenever a list with items is loaded, even when every item is already
                // checked and no check-in request is made.
                SdkApiClient.reportDotAction("", new EventReport.Builder().setEventId("9000000069").build(), null);
            }
        }
        // Auto-track hook for the click; it runs on every click, loaded list or not.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.to_layout_lottery_check_in, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Insertion order maps day 1..7 to index 0..6, the same index used into checkInConfigs.
        // The lists hold the views of this view only.
        mImageViewList.clear();
        mTextViewList.clear();
        mImageViewList.add((ImageView) view.findViewById(R.id.iv_day_1));
        mImageViewList.add((ImageView) view.findViewById(R.id.iv_day_2));
        mImageViewList.add((ImageView) view.findViewById(R.id.iv_day_3));
        mImageViewList.add((ImageView) view.findViewById(R.id.iv_day_4));
        mImageViewList.add((ImageView) view.findViewById(R.id.iv_day_5));
        mImageViewList.add((ImageView) view.findViewById(R.id.iv_day_6));
        mImageViewList.add((ImageView) view.findViewById(R.id.iv_day_7));

        mTextViewList.add((TextView) view.findViewById(R.id.tv_day_1));
        mTextViewList.add((TextView) view.findViewById(R.id.tv_day_2));
        mTextViewList.add((TextView) view.findViewById(R.id.tv_day_3));
        mTextViewList.add((TextView) view.findViewById(R.id.tv_day_4));
        mTextViewList.add((TextView) view.findViewById(R.id.tv_day_5));
        mTextViewList.add((TextView) view.findViewById(R.id.tv_day_6));
        mTextViewList.add((TextView) view.findViewById(R.id.tv_day_7));

        mBtnCheckIn = view.findViewById(R.id.btn_check_in);
        mBtnCheckIn.setOnClickListener(this);
        // The config must be read before getLotteryCheckInList, which does nothing without it.
        if (getContext() instanceof ToLotteryActivity) {
            mActivityConfig = ((ToLotteryActivity) getContext()).getActivityConfig();
        }
        getLotteryCheckInList();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * This override and the next two call the parent first and then report the change to the
     * auto-track helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
