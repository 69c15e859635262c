/*
 * Shows the deep-clean category grid: five fixed entries (pictures, videos, music, documents,
 * install packages), each with its total size, and opens the matching detail page on tap.
 * onViewCreated rebuilds the entry list and the adapter, then observeData subscribes to the
 * activity-scoped FileCleanViewModel. Each file-list LiveData rewrites the size text of one entry
 * by fixed position, while cleanType refreshes whichever entry has that type code. Detail pages
 * open through the FragmentNavigator singleton: DeepFileDetailFragment for the four file
 * categories and ApkFileDetailFragment for packages.
 */
package com.aldenex.wifimaster.ve.fragment.deepclean;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lib.common.base.BaseFragment;
import com.lib.common.base.adapter.CommonViewHolder;
import com.lib.common.base.adapter.ItemAdapter;
import com.lib.common.utils.FileSizeUtil;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.viewmodel.FileCleanViewModel;
import com.aldenex.wifimaster.clean.chat.ChatItemInfo;
import com.aldenex.wifimaster.ve.fragment.main.FragmentNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 深度清理功能入口列表
 */
public class DeepFuncFragment extends BaseFragment {

    @BindView(R.id.recycler_view2)
    RecyclerView mRecyclerView;

    /**
     * Scoped to the activity, so totals changed on the detail pages show up here.
     */
    FileCleanViewModel viewModel;

    /**
     * Order matters, because observeData writes sizes by index: 0 pictures, 1 videos, 2 music, 3
     * documents, 4 packages, as added in onViewCreated.
     */
    private List<ChatItemInfo> mFuncItems = new ArrayList<>();

    DeepFuncAdapter mFuncAdapter;

    /**
     * Must run after mFuncItems is filled and mFuncAdapter created, since the observers index into
     * the list and notify the adapter. They are tied to the view lifecycle owner, so they are
     * dropped with the view and registered again for the next one.
     */
    private void observeData() {
        viewModel = new ViewModelProvider(requireActivity())
                .get(FileCleanViewModel.class);

        // The emitted value is unused; the total is recomputed from the model for code 3, and only
        // cell 4 is redrawn.
        viewModel.apkGroups.observe(getViewLifecycleOwner(), apkGroup -> {
            String sizeStr = FileSizeUtil.formatSize(viewModel.getTotalSize(3));
            mFuncItems.get(4).sizeText = sizeStr;
            mFuncAdapter.notifyItemChanged(4);
        });

        viewModel.documentFiles.observe(getViewLifecycleOwner(), docField -> {
            String sizeStr = FileSizeUtil.formatSize(viewModel.getTotalSize(8));
            mFuncItems.get(3).sizeText = sizeStr;
            mFuncAdapter.notifyItemChanged(3);
        });

        viewModel.audioFiles.observe(getViewLifecycleOwner(), voiceField -> {
            String sizeStr = FileSizeUtil.formatSize(viewModel.getTotalSize(6));
            mFuncItems.get(2).sizeText = sizeStr;
            mFuncAdapter.notifyItemChanged(2);
        });

        viewModel.videoFiles.observe(getViewLifecycleOwner(), videoField -> {
            String sizeStr = FileSizeUtil.formatSize(viewModel.getTotalSize(7));
            mFuncItems.get(1).sizeText = sizeStr;
            mFuncAdapter.notifyItemChanged(1);
        });

        viewModel.imageFiles.observe(getViewLifecycleOwner(), imageField -> {
            String sizeStr = FileSizeUtil.formatSize(viewModel.getTotalSize(9));
            mFuncItems.get(0).sizeText = sizeStr;
            mFuncAdapter.notifyItemChanged(0);
        });

        // Matches by type code, not by position, so any change refreshes the entry with that code;
        // a code with no entry updates nothing.
        viewModel.cleanType.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer cleanType) {
                for (int i = 0; i < mFuncItems.size(); i++) {
                    ChatItemInfo item = mFuncItems.get(i);

                    if (item.type == cleanType) {
                        String sizeStr = FileSizeUtil.formatSize(viewModel.getTotalSize(cleanType));
                        item.sizeText = sizeStr;
                        mFuncAdapter.notifyItemChanged(i);
                    }
                }
            }
        });

    }


    /**
     * The package page takes no arguments, unlike the file-category pages.
     */
    private void openApkPage() {
        FragmentNavigator.getInstance().showMainDetailFragment(ApkFileDetailFragment.newInstance());
    }

    /**
     * Video (7) and picture (9) pages show date-grouped grids, while document (8) and music (6)
     * pages show plain lists.
     */
    private void openVideoPage() {
        FragmentNavigator.getInstance().showMainDetailFragment(
                DeepFileDetailFragment.newInstance("视频管理", 7));
    }

    private void openPicturePage() {
        FragmentNavigator.getInstance().showMainDetailFragment(
                DeepFileDetailFragment.newInstance("图片管理", 9));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onViewCreated(View containerView) {
        super.onViewCreated(containerView);
        // The list field outlives the view, so clearing it keeps a recreated view from doubling
        // the entries.
        mFuncItems.clear();

        // 最后一个参数为文件类型：9 图片、7 视频、6 音频、8 文档、3 安装包
        mFuncItems.add(new ChatItemInfo(R.drawable.ic_deepclean_tab3_img, R.string.deep_function_picture, "", 9));
        mFuncItems.add(new ChatItemInfo(R.drawable.ic_deepclean_tab3_video, R.string.deep_function_video, "", 7));
        mFuncItems.add(new ChatItemInfo(R.drawable.ic_deepclean_tab3_music, R.string.deep_function_music, "", 6));
        mFuncItems.add(new ChatItemInfo(R.drawable.ic_deepclean_tab3_file, R.string.deep_function_file, "", 8));
        mFuncItems.add(new ChatItemInfo(R.drawable.ic_deepclean_tab3_apk, R.string.deep_function_pkg, "", 3));


        mFuncAdapter = new DeepFuncAdapter(getContext(), R.layout.item_deep_func, mFuncItems);
        // Five columns place all five entries on a single row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mRecyclerView.setAdapter(mFuncAdapter);
        // Dispatch uses the tapped item's title resource, not its position; a title with no
        // matching case does nothing.
        mFuncAdapter.setOnItemClickListener((position, item) -> {
            int titleRes = item.titleRes;
            switch (titleRes) {
                case R.string.deep_function_file:
                    openDocumentPage();
                    break;
                case R.string.deep_function_music:
                    openMusicPage();
                    break;
                case R.string.deep_function_picture:
                    openPicturePage();
                    break;
                case R.string.deep_function_pkg:
                    openApkPage();
                    break;
                case R.string.deep_function_video:
                    openVideoPage();
                    break;
            }
        });


        observeData();


    }


    private void openDocumentPage() {
        FragmentNavigator.getInstance().showMainDetailFragment(
                DeepFileDetailFragment.newInstance("文档管理", 8));
    }

    private void openMusicPage() {
        FragmentNavigator.getInstance().showMainDetailFragment(
                DeepFileDetailFragment.newInstance("音乐管理", 6));
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_deep_function;
    }

    /**
     * sizeText starts as an empty string, so each size line stays blank until its observer fills
     * it.
     */
    private class DeepFuncAdapter extends ItemAdapter<ChatItemInfo> {
        public DeepFuncAdapter(Context context, int layoutResId, List<ChatItemInfo> data) {
            super(context, layoutResId, data);
        }

        @Override
        public void convert(CommonViewHolder holder, ChatItemInfo item) {
            holder.setImageRes(R.id.iv_img, item.iconRes);
            holder.setTextRes(R.id.tv_title, item.titleRes);
            holder.setText(R.id.tv_size, item.sizeText);
        }

    }
}
