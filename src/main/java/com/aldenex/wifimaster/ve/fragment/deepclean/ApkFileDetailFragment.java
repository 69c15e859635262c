/*
 * Page listing the installation packages taken from the activity-scoped FileCleanViewModel.
 * Whenever CleanerGroupViewModel.loadingState changes, the delete label is recomputed through
 * countSelected with type 3. A delete tap with at least one file ticked replaces the detail area
 * with DeepCleanResultFragment for the same type 3. The header's back icon removes this fragment.
 */
package com.aldenex.wifimaster.ve.fragment.deepclean;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.clean.adapter.ResidueSelectAdapter;
import com.aldenex.wifimaster.clean.chat.CacheFile;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;
import com.aldenex.wifimaster.viewmodel.CleanerGroupViewModel;
import com.aldenex.wifimaster.viewmodel.FileCleanViewModel;
import com.lib.common.base.BaseFragment;
import com.lib.common.utils.FileSizeUtil;
import com.lib.common.utils.ScreenUtils;

import java.util.List;

/**
 * The installation packages on the storage; the ticked ones are deleted.
 */
public class ApkFileDetailFragment extends BaseFragment {

    public static ApkFileDetailFragment newInstance() {
        return new ApkFileDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apk_detail;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        CommonHeaderView header = view.findViewById(R.id.tool_bar);
        // Lets the header sit below the status bar.
        ScreenUtils.fitStatusBar(requireActivity(), header);
        // Removes this fragment directly from its parent manager rather than going through any
        // back stack.
        header.setOnIconClickListener(icon ->
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss());
        FileCleanViewModel files = new ViewModelProvider(requireActivity()).get(FileCleanViewModel.class);
        // Read once, so later changes to apkGroups do not reach this list.
        List<CacheFile> apks = files.apkGroups.getValue();
        // The empty view shows for both a null and an empty list.
        view.findViewById(R.id.lay_empty).setVisibility(apks == null || apks.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView list = view.findViewById(R.id.rcv_detail);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new ResidueSelectAdapter(requireActivity(), apks));
        TextView delete = view.findViewById(R.id.tv_delete);
        // The loadingState value itself is ignored; each change only triggers a recount of the
        // selection.
        new ViewModelProvider(requireActivity()).get(CleanerGroupViewModel.class).loadingState.observe(getViewLifecycleOwner(),
                changed -> files.countSelected(3, (count, size, all) ->
                        delete.setText(count > 0 ? getString(R.string.cleaner_delete_size, FileSizeUtil.formatSize(size)) : getString(R.string.cleaner_delete))));
        // Counts again at tap time, so a tap with nothing ticked does nothing.
        delete.setOnClickListener(v -> files.countSelected(3, (count, size, all) -> {
            if (count > 0) {
                // commitAllowingStateLoss lets the switch go through even after the activity has
                // saved its state.
                requireActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_deep_clean_detail, DeepCleanResultFragment.newInstance(3)).commitAllowingStateLoss();
            }
        }));
    }
}
