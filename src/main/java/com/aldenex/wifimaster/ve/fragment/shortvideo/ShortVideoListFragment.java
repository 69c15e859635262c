/*
 * Lists short-video folders from the activity-scoped ShortVideoViewModel in a three-column grouped
 * grid. Every folder starts out selected. The select-all checkbox and the adapter's selection
 * callbacks keep the delete-size label and the checkbox in step with each other. The clean button
 * opens the host's clean page only when something with size is selected, and otherwise shows a
 * toast. onPlay opens a single video.
 */
package com.aldenex.wifimaster.ve.fragment.shortvideo;

import app.sdk.umeng.StatEvent;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.lib.common.base.BaseFragment;
import com.lib.common.utils.AppUtils;
import com.lib.common.utils.FileSizeUtil;
import com.device.base.common.ToastUtils;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.clean.rubbish.CacheGroup;
import com.aldenex.wifimaster.viewmodel.ShortVideoViewModel;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.StatisticTracker;
import com.aldenex.wifimaster.clean.adapter.ShortVideoGroupAdapter;
import com.aldenex.wifimaster.ve.ay.ShortVideoCleanActivity;

import java.io.File;
import java.util.List;

public class ShortVideoListFragment extends BaseFragment implements ShortVideoGroupAdapter.Listener {
	/**
	 * Stays null until a folder list with a non-zero total arrives, so every handler checks for
	 * null first.
	 */
	private ShortVideoGroupAdapter adapter;

	@BindView(R.id.rcv)
	RecyclerView mRecyclerView;
	@BindView(R.id.tv_clean)
	TextView mTvClean;
	@BindView(R.id.checkbox)
	CheckBox mCBAllCheck;

	private void goToCleanPage() {
		((ShortVideoCleanActivity) getActivity()).showCleanFragment();
	}

	public static ShortVideoListFragment newInstance() {
		return new ShortVideoListFragment();
	}

	/**
	 * Does nothing while the adapter is null; once it exists, an empty selection only shows a
	 * toast.
	 */
	@OnClick(R.id.tv_clean)
	public void onClean() {
		if (adapter != null) {
			if (adapter.hasSize()) {
				StatEvent.create("click_video_clean_btn").send();
				StatisticTracker.trackElementClick(AppSaPage.SHORT_VIDEO_CLEAN_DETAIL, "");
				goToCleanPage();
			} else {
				ToastUtils.show(getString(R.string.video_delete_no_select_tips));
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_short_video_list;
	}

	@Override
	protected void initView(View rootView) {
		super.initView(rootView);
		ShortVideoViewModel viewModel = new ViewModelProvider(getActivity()).get(ShortVideoViewModel.class);
		// Each folder list marks every folder checked and sums the sizes. For example, folders of
		// 10 MB and 0 bytes give 10 MB, so the checkbox is set, the label shows 10 MB and a new
		// adapter replaces the old one. A list totalling 0, or an empty list, builds nothing.
		viewModel.folders.observe(this, new Observer<List<CacheGroup>>() {
			@Override
			public void onChanged(final List<CacheGroup> folderList) {
				long size = 0;
				for (CacheGroup folder : folderList) {
					size += folder.getTotalSize();
					folder.setChecked(true);
				}
				if (size != 0) {
					setAllChecked(true);
					updateDeleteSize(size);
					setupAdapter(folderList);
				}
			}
		});

		// A click listener rather than a checked-change listener, so the setChecked calls made by
		// setAllChecked do not loop back here. The label is computed from the adapter's total
		// before the adapter applies the new state.
		mCBAllCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adapter != null) {
					updateDeleteSize(mCBAllCheck.isChecked() ? adapter.getTotalSize() : 0);
					adapter.setAllChecked(mCBAllCheck.isChecked());
				}
			}
		});
	}

	private void setupAdapter(List<CacheGroup> folders) {
		adapter = new ShortVideoGroupAdapter(getActivity(), folders);
		// The grid uses three columns, with the adapter supplying the group layout.
		GroupedGridLayoutManager manager = new GroupedGridLayoutManager(getActivity(), 3, adapter);
		mRecyclerView.setItemAnimator(null);
		mRecyclerView.setLayoutManager(manager);
		mRecyclerView.setAdapter(adapter);
		adapter.setListener(this);
	}

	private void updateDeleteSize(long size) {
		mTvClean.setText(getString(R.string.cleaner_delete_size, FileSizeUtil.formatSize(size)));
	}

	private void setAllChecked(boolean isChecked) {
		mCBAllCheck.setChecked(isChecked);
	}

	/**
	 * Called by the adapter after the user changes the selection; the label and the checkbox are
	 * updated together.
	 */
	@Override
	public void onSelectionChanged(boolean isAllChecked, long selectedSize) {
		updateDeleteSize(selectedSize);
		setAllChecked(isAllChecked);
	}

	@Override
	public void onPlay(String path) {
		// Opens the file at the given path as video/mp4 through AppUtils.openFile.
		AppUtils.openFile(getActivity(), new File(path), "video/mp4", ".to.fileprovider");
	}
}
