/*
 * Runs the clean step for short videos through the ShortVideoViewModel that is scoped to the host
 * activity. startScan subscribes to the total size and to removed items, then calls
 * deleteSelected. The latest total is both shown as the cleaned size and stored for onCleanDone,
 * which passes it to ShortVideoCleanActivity.showResult. The activity must be
 * ShortVideoCleanActivity for that cast to succeed.
 */
package com.aldenex.wifimaster.ve.fragment.shortvideo;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.aldenex.wifimaster.clean.rubbish.RubbishFile;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.viewmodel.ShortVideoViewModel;
import com.aldenex.wifimaster.ve.ay.ShortVideoCleanActivity;
import com.aldenex.wifimaster.ve.fragment.CommonCleanFragment;

public class ShortVideoCleanFragment extends CommonCleanFragment {
	private ShortVideoViewModel viewModel;
	/**
	 * Holds the last value from totalSizeLive; it stays 0 if no value arrives before onCleanDone.
	 */
	private long totalSize;

	public static ShortVideoCleanFragment newInstance() {
		Bundle args = new Bundle();
		ShortVideoCleanFragment fragment = new ShortVideoCleanFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void startScan() {
		// An activity-scoped provider returns the same ViewModel instance that
		// ShortVideoListFragment used, so deleteSelected acts on the selection made there.
		viewModel = new ViewModelProvider(getActivity()).get(ShortVideoViewModel.class);
		viewModel.totalSizeLive.observe(this, new Observer<Long>() {
			@Override
			public void onChanged(final Long totalSize) {
				ShortVideoCleanFragment.this.totalSize = totalSize;
				ShortVideoCleanFragment.this.setCleanedSize(totalSize);
			}
		});

		// Each removed file is reported with its path and the view model's totalSize field, not
		// the locally stored total.
		viewModel.removedItemLive.observe(this, new Observer<RubbishFile>() {
			@Override
			public void onChanged(final RubbishFile rubbishFile) {
				showRubbish(rubbishFile.path, viewModel.totalSize);
			}
		});

		// The observers are attached before the deletion starts.
		viewModel.deleteSelected();
	}

	@Override
	public AdScene getAdScene() {
		return AdScene.INTERACTION_VIDEO_INTERNAL;
	}

	@Override
	public void onCleanDone() {
		((ShortVideoCleanActivity) getActivity()).showResult(totalSize);
	}

	@Override
	public String getFeatureName() {
		return "key_main_entry_short_video";
	}
}
