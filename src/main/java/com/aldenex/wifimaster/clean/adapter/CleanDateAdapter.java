/*
 * Shows scanned files as a two-level list, a titled header per CleanGroup and a row per CacheFile,
 * each with a tick. Ticks live only in each file's selected flag. Every tap changes flags and sets
 * loadingState of the activity-scoped CleanerGroupViewModel to true. The adapter's own observer of
 * that value then redraws the whole list, and anything else observing it on the same activity is
 * told as well.
 */
package com.aldenex.wifimaster.clean.adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.clean.chat.CacheFile;
import com.aldenex.wifimaster.clean.chat.CleanGroup;
import com.aldenex.wifimaster.viewmodel.CleanerGroupViewModel;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.lib.common.base.adapter.CommonViewHolder;
import com.lib.common.utils.FileSizeUtil;

import java.util.List;

/**
 * Pictures (9) or videos (7) by day: a day's header ticks the day, each file ticks itself; every
 * tick has the page count again.
 */
public class CleanDateAdapter extends GroupedRecyclerViewAdapter {

    private final List<CleanGroup> groups;
    private final CleanerGroupViewModel state;

    public CleanDateAdapter(FragmentActivity activity, int type, List<CleanGroup> groups) {
        super(activity);
        this.groups = groups;
        // Scoped to the activity, so every adapter and screen built on that activity shares this
        // one loadingState.
        state = new ViewModelProvider(activity).get(CleanerGroupViewModel.class);
        // Redraws on any posted value, including the true this adapter sets itself; the observer
        // stops with the activity's lifecycle.
        state.loadingState.observe(activity, changed -> notifyDataSetChanged());
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).files.size();
    }

    @Override
    public int getHeaderLayout() {
        return R.layout.item_video_group_header;
    }

    @Override
    public int getChildLayout() {
        return R.layout.item_video_child;
    }

    @Override
    public void onBindHeaderViewHolder(CommonViewHolder holder, int groupPosition) {
        CleanGroup group = groups.get(groupPosition);
        // Starts true, so an empty group shows as ticked; one unticked file makes it false, e.g.
        // ticks true, false, true give false.
        boolean all = true;
        for (CacheFile file : group.files) {
            all &= file.selected;
        }
        // Taken at bind time: a tap on a fully ticked header unticks every file, any other tap
        // ticks every file; the redraw after the tap rebinds with a fresh value.
        boolean tickAll = !all;
        holder.setText(R.id.tv_name, group.title);
        holder.setImageRes(R.id.iv_check, all ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
        holder.itemView.findViewById(R.id.iv_check).setOnClickListener(v -> {
            for (CacheFile file : group.files) {
                file.selected = tickAll;
            }
            state.loadingState.setValue(true);
        });
    }

    @Override
    public void onBindChildViewHolder(CommonViewHolder holder, int groupPosition, int childPosition) {
        CacheFile file = groups.get(groupPosition).files.get(childPosition);
        holder.setText(R.id.tv_name, FileSizeUtil.formatSize(file.size));
        holder.setImageRes(R.id.iv_check, file.selected ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
        holder.itemView.setOnClickListener(v -> {
            // The flag is flipped directly; the redraw comes only through the loadingState
            // observer.
            file.selected = !file.selected;
            state.loadingState.setValue(true);
        });
    }
}
