/*
 * Shows the files of one deep-clean category (6 audio, 7 video, 8 document, 9 image) and lets the
 * user select and delete them. The category and title arrive through the newInstance arguments.
 * The file list is read once from the activity-scoped FileCleanViewModel.
 * CleanerGroupViewModel.loadingState acts as a refresh signal: each emission recounts the
 * selection and redraws the delete button, the count label and the check-all icon. Toggling
 * check-all writes to the model and posts to that signal, and confirming the delete swaps in
 * DeepCleanResultFragment.
 */
package com.aldenex.wifimaster.ve.fragment.deepclean;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sdk.umeng.StatEvent;

import butterknife.BindView;
import butterknife.OnClick;

import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.lib.common.base.BaseFragment;
import com.lib.common.utils.FileSizeUtil;
import com.lib.common.utils.ScreenUtils;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.viewmodel.CleanerGroupViewModel;
import com.aldenex.wifimaster.viewmodel.FileCleanViewModel;
import com.aldenex.wifimaster.clean.chat.CacheFile;
import com.aldenex.wifimaster.clean.chat.CleanGroup;
import com.aldenex.wifimaster.clean.adapter.CleanDateAdapter;
import com.aldenex.wifimaster.clean.adapter.ResidueSelectAdapter;
import com.aldenex.wifimaster.ve.dialog.AlertDialogFragment;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;

import java.util.List;

/**
 * 深度清理：按文件类型展示的文件详情页
 */
public class DeepFileDetailFragment extends BaseFragment {
    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;
    @BindView(R.id.lay_content)
    ViewGroup mContentLay;
    @BindView(R.id.rcv_detail)
    RecyclerView mDetailRcv;
    @BindView(R.id.lay_empty)
    ViewGroup mEmptyLay;
    @BindView(R.id.tv_selected_count)
    TextView mSelectedCountTv;
    @BindView(R.id.tv_delete)
    TextView mDeleteTv;
    @BindView(R.id.iv_check_all)
    ImageView mCheckIv;
    /**
     * Shared with the activity; its loadingState triggers the selection recount, and resultState
     * also receives the check-all value.
     */
    private CleanerGroupViewModel cleanState;
    private FileCleanViewModel deepCleanModel;
    /**
     * Mirrors the check-all icon and is set both by the user's toggle and by each recount, so the
     * next tap inverts whatever the counter last reported.
     */
    private boolean allChecked;
    /**
     * Formatted size of the current selection, or null when nothing is selected; showDeleteConfirm
     * treats null or empty as nothing to delete.
     */
    private String selectedSize;
    /**
     * Category code read from the arguments in onViewCreated; it picks the list source in
     * refreshList and the layout in setupList.
     */
    private int fileType;

    private static final String ARGS_TITLE = "args_title";
    private static final String ARGS_FILE_TYPE = "args_file_type";

    /**
     * The dialog opens only while a selection size is set; otherwise the click does nothing.
     */
    private void showDeleteConfirm() {
        String sizeStr = selectedSize;
        if (TextUtils.isEmpty(sizeStr))
            return;

        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder()
                .setTitle(getString(R.string.cleaner_delete_confirm_title))
                .setMessage(getString(R.string.cleaner_delete_confirm_tips))
                .setPositiveText(getString(R.string.cleaner_delete_size, sizeStr));

        // The dialog lives in the child fragment manager, but on confirm the activity's
        // fl_deep_clean_detail container is replaced with DeepCleanResultFragment for the same
        // fileType; commitAllowingStateLoss keeps the swap from throwing if the activity state was
        // already saved.
        AlertDialogFragment.showDialog(getChildFragmentManager(), builder, new AlertDialogFragment.ButtonCallback() {
            @Override
            public void onPositive() {
                super.onPositive();
                requireActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                        .replace(R.id.fl_deep_clean_detail, DeepCleanResultFragment.newInstance(fileType))
                        .commitAllowingStateLoss();
            }
        });


        // The event is sent as soon as the dialog is shown, before the user answers.
        StatEvent.create("click_clean_trash_file").send();
    }

    /**
     * Title and category go into the arguments so they survive fragment recreation; a fileType
     * that refreshList does not handle ends on the empty layout.
     */
    public static DeepFileDetailFragment newInstance(String title, int fileType) {
        Bundle args = new Bundle();
        args.putString(ARGS_TITLE, title);
        args.putInt(ARGS_FILE_TYPE, fileType);

        DeepFileDetailFragment fragment = new DeepFileDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        ScreenUtils.fitStatusBar(requireActivity(), mHeaderView);

        String title = getArguments().getString(ARGS_TITLE);
        fileType = getArguments().getInt(ARGS_FILE_TYPE);
        mHeaderView.setTitle(title);
        // The header icon closes this page by removing it from the parent fragment manager.
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onIconClick(View v) {
                getParentFragmentManager().beginTransaction()
                        .remove(DeepFileDetailFragment.this)
                        .commitAllowingStateLoss();
            }
        });

        // Both view models are scoped to the activity, so the lists and selection state are shared
        // with other fragments of the same activity.
        deepCleanModel = new ViewModelProvider(requireActivity())
                .get(FileCleanViewModel.class);

        cleanState = new ViewModelProvider(requireActivity())
                .get(CleanerGroupViewModel.class);

        // Observed with the fragment itself as owner, and the posted value is ignored: every
        // change asks the model to recount the selected files of this category. For example, a
        // count of 0 clears selectedSize, shows the plain delete label and disables the button at
        // 40% opacity, so a later tap on delete does nothing.
        cleanState.loadingState.observe(DeepFileDetailFragment.this, loading -> {
            deepCleanModel.countSelected(fileType, (totalFiles, totalSize, isAllSelect) -> {
                if (totalFiles > 0) {
                    selectedSize = FileSizeUtil.formatSize(totalSize);
                    mDeleteTv.setText(getString(R.string.cleaner_delete_size, selectedSize));
                    mDeleteTv.setEnabled(true);
                    mDeleteTv.setAlpha(1);
                } else {
                    selectedSize = null;
                    mDeleteTv.setText(R.string.cleaner_delete);
                    mDeleteTv.setEnabled(false);
                    mDeleteTv.setAlpha(0.4f);
                }
                mSelectedCountTv.setText(getString(R.string.cleaner_selected_count, totalFiles));
                updateCheckIcon(isAllSelect);


            });
        });
        // refreshList ends by posting to loadingState, which fires the observer above and fills in
        // the first counts.
        refreshList(fileType);
    }

    /**
     * Both clicks arrive through the view binder; the check-all row flips the current state, and
     * delete opens the confirmation.
     */
    @OnClick({R.id.lay_check_all, R.id.tv_delete})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lay_check_all) {
            setAllChecked(!allChecked);
        } else if (id == R.id.tv_delete) {
            showDeleteConfirm();
        }
    }

    /**
     * Keeps allChecked and the icon in step, whether the value comes from a tap or from the
     * recount callback.
     */
    private void updateCheckIcon(boolean isAllSelect) {
        allChecked = isAllSelect;
        mCheckIv.setImageResource(isAllSelect
                ? R.drawable.ic_fast_items_select
                : R.drawable.ic_fast_items_unselect);
    }

    /**
     * Images and videos are sorted largest first, grouped by date and shown in a 3-column grouped
     * grid. Documents and audio use a plain vertical list. Any other fileType leaves the
     * RecyclerView without an adapter. Item animations are off in both layouts.
     */
    private void setupList(List<CacheFile> files) {
        switch (fileType) {

            case 9: // 图片
            case 7: // 视频
                List<CacheFile> sortedFiles = deepCleanModel.sortBySizeDesc(files);
                List<CleanGroup> groups = deepCleanModel.groupByDate(sortedFiles);
                CleanDateAdapter adapter = new CleanDateAdapter(requireActivity(), fileType, groups);
                mDetailRcv.setLayoutManager(new GroupedGridLayoutManager(getActivity(), 3, adapter));
                mDetailRcv.setItemAnimator(null);
                mDetailRcv.setAdapter(adapter);
                break;
            case 8: // 文档
            case 6: // 音频
                mDetailRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
                ResidueSelectAdapter residueAdapter = new ResidueSelectAdapter(requireActivity(), files);
                mDetailRcv.setItemAnimator(null);
                mDetailRcv.setAdapter(residueAdapter);
                break;
        }
    }

    /**
     * Updates the icon at once, writes the selection for this category to the model, then posts to
     * both signals; the loadingState post makes the observer recount, which sets the icon to what
     * the model reports.
     */
    private void setAllChecked(boolean checked) {
        updateCheckIcon(checked);
        deepCleanModel.setSelected(fileType, checked);

        cleanState.resultState.postValue(checked);
        cleanState.loadingState.postValue(checked);
    }

    /**
     * Takes the category LiveData's current value once, so later changes to that list are not
     * picked up here; a null or empty list, or an unknown fileType, shows the empty layout
     * instead.
     */
    private void refreshList(int fileType) {
        List<CacheFile> files;
        switch (fileType) {

            case 6: // 音频
                files = deepCleanModel.audioFiles.getValue();
                break;
            case 7: // 视频
                files = deepCleanModel.videoFiles.getValue();
                break;
            case 8: // 文档
                files = deepCleanModel.documentFiles.getValue();
                break;
            case 9: // 图片
                files = deepCleanModel.imageFiles.getValue();
                break;

            default:
                files = null;
        }

        if (files == null || files.isEmpty()) {
            setContentVisible(false);
        } else {
            setContentVisible(true);
            setupList(files);
        }
        // Posted in both branches so the selection bar always gets its first recount.
        cleanState.loadingState.postValue(false);
    }

    /**
     * The content and empty layouts are shown one at a time, never both.
     */
    private void setContentVisible(boolean visible) {
        mContentLay.setVisibility(visible ? View.VISIBLE : View.GONE);
        mEmptyLay.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_deep_file_detail;
    }
}
