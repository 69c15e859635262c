/*
 * Lists the chat-file groups given to newInstance, each row showing the group title and its
 * formatted size with the row icon hidden. A tap passes the row position to
 * ChatCleanViewModel.openDetail. That view model is scoped to the activity, so it is shared with
 * the detail page that later reads the group back by the same index.
 */
package com.aldenex.wifimaster.ve.fragment.chat;

import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.clean.chat.CleanGroup;
import com.aldenex.wifimaster.logic.viewmodel.ChatCleanViewModel;
import com.lib.common.base.BaseFragment;
import com.lib.common.base.adapter.CommonViewHolder;
import com.lib.common.base.adapter.ItemAdapter;
import com.lib.common.utils.FileSizeUtil;

import java.util.List;

/**
 * The chat files by kind, each with its size; a kind opens its files.
 */
public class ChatCategoryFragment extends BaseFragment {

    /**
     * Set only by newInstance and read by the adapter in initView.
     */
    private List<CleanGroup> categories;

    public static ChatCategoryFragment newInstance(List<CleanGroup> categories) {
        ChatCategoryFragment fragment = new ChatCategoryFragment();
        fragment.categories = categories;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_category;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        ChatCleanViewModel viewModel = ViewModelProviders.of(requireActivity()).get(ChatCleanViewModel.class);
        ItemAdapter<CleanGroup> adapter = new ItemAdapter<CleanGroup>(requireContext(), R.layout.item_settings, categories) {
            @Override
            public void convert(CommonViewHolder holder, CleanGroup item) {
                // Two spaces separate the title from the size, for example a title followed by "12
                // MB".
                holder.setText(R.id.tv_title, item.title + "  " + FileSizeUtil.formatSize(item.getSize()));
                // The shared item_settings row has an icon slot, which this list does not use.
                holder.itemView.findViewById(R.id.iv_icon).setVisibility(View.GONE);
            }
        };
        // The position indexes the list given to newInstance. ChatCleanDetailFragment later
        // fetches the group through getCategory with that same index.
        adapter.setOnItemClickListener((position, item) -> viewModel.openDetail(position));
        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
    }
}
