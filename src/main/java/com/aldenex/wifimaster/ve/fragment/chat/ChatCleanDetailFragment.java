/*
 * Detail page for one chat-file group. newInstance stores the group position, and initView fetches
 * that group from the activity-scoped ChatCleanViewModel and lists its files with tick marks. Taps
 * go through viewModel.toggle, and each selectionChanged event recomputes the selected size for
 * the delete label and redraws the list. Delete hands the group position to deleteSelected.
 */
package com.aldenex.wifimaster.ve.fragment.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.clean.chat.CacheFile;
import com.aldenex.wifimaster.clean.chat.CleanGroup;
import com.aldenex.wifimaster.logic.viewmodel.ChatCleanViewModel;
import com.lib.common.base.BaseFragment;
import com.lib.common.base.adapter.CommonViewHolder;
import com.lib.common.base.adapter.ItemAdapter;
import com.lib.common.utils.FileSizeUtil;

/**
 * The files of a kind of chat files; the ticked ones are deleted.
 */
public class ChatCleanDetailFragment extends BaseFragment {

    private static final String ARG_TYPE = "type";
    private static final String ARG_POSITION = "position";

    public static ChatCleanDetailFragment newInstance(int type, int position) {
        ChatCleanDetailFragment fragment = new ChatCleanDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_detail;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        int position = requireArguments().getInt(ARG_POSITION);
        ChatCleanViewModel viewModel = ViewModelProviders.of(requireActivity()).get(ChatCleanViewModel.class);
        // The position must be a valid index into the view model's groups, the same index
        // ChatCategoryFragment passed to openDetail.
        CleanGroup kind = viewModel.getCategory(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(kind.title);
        TextView delete = view.findViewById(R.id.tv_delete);
        ItemAdapter<CacheFile> adapter = new ItemAdapter<CacheFile>(requireContext(), R.layout.item_settings_switch, kind.files) {
            @Override
            public void convert(CommonViewHolder holder, CacheFile item) {
                holder.setText(R.id.tv_title, item.name + "  " + FileSizeUtil.formatSize(item.size));
                // The tick icon reflects each file's selected flag at bind time.
                holder.setImageRes(R.id.iv_switch, item.selected ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
            }
        };
        // The adapter only asks the view model to toggle. The row redraws when selectionChanged
        // fires.
        adapter.setOnItemClickListener((pos, item) -> viewModel.toggle(item));
        // Bound to the view's lifecycle, so no updates arrive after the view is destroyed. If
        // selectionChanged already holds a value, the label is filled at once; otherwise it keeps
        // the layout text until the first toggle.
        viewModel.selectionChanged.observe(getViewLifecycleOwner(), file -> {
            // Sums only ticked files. For example, ticked files of 1 MB and 3 MB next to an
            // unticked one of 2 MB give 4 MB.
            long size = 0;
            for (CacheFile item : kind.files) {
                size += item.selected ? item.size : 0;
            }
            delete.setText(getString(R.string.cleaner_delete_size, FileSizeUtil.formatSize(size)));
            // The event's file is ignored and every row is redrawn.
            adapter.notifyDataSetChanged();
        });
        // Passes the group index, not the files, so the view model decides what to delete.
        delete.setOnClickListener(v -> viewModel.deleteSelected(position));
        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
    }
}
