/*
 * Shows CacheGroup entries as a two-level list, an app header with its name and total size, then
 * one row per RubbishFile. A group's ticked files are the ones in its checked list. Every tick
 * change goes through changed(), which redraws everything and reports to the Listener whether all
 * bytes are ticked and how many. Tapping a row outside its tick asks the Listener to play that
 * file's path.
 */
package com.aldenex.wifimaster.clean.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.clean.rubbish.CacheGroup;
import com.aldenex.wifimaster.clean.rubbish.RubbishFile;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.lib.common.base.adapter.CommonViewHolder;
import com.lib.common.utils.FileSizeUtil;

import java.util.List;

/**
 * The short videos by app: a header with the app's tick, then its videos with their ticks.
 */
public class ShortVideoGroupAdapter extends GroupedRecyclerViewAdapter {

    /** What the selection and the videos do. */
    public interface Listener {
        /**
         * allChecked is true when the ticked bytes equal the total bytes; with no files both are
         * 0, so it is true.
         */
        void onSelectionChanged(boolean allChecked, long selectedSize);

        void onPlay(String path);
    }

    private final List<CacheGroup> groups;
    /**
     * May stay null; ticks and plays then work without any callback.
     */
    private Listener listener;

    public ShortVideoGroupAdapter(FragmentActivity activity, List<CacheGroup> groups) {
        super(activity);
        this.groups = groups;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Whether anything is ticked. */
    public boolean hasSize() {
        // Goes by bytes, so ticking only zero-byte files still counts as nothing ticked.
        return selectedSize() > 0;
    }

    public long getTotalSize() {
        long size = 0;
        for (CacheGroup group : groups) {
            size += group.getTotalSize();
        }
        return size;
    }

    /**
     * Redraws but does not call the listener, so the caller must update its own totals afterwards.
     */
    public void setAllChecked(boolean check) {
        for (CacheGroup group : groups) {
            group.setChecked(check);
        }
        notifyDataSetChanged();
    }

    private long selectedSize() {
        long size = 0;
        for (CacheGroup group : groups) {
            for (RubbishFile file : group.checked) {
                size += file.size;
            }
        }
        return size;
    }

    /**
     * The bind-time values in the click lambdas go stale after a change; the full redraw here
     * rebinds every row with fresh ones.
     */
    private void changed() {
        notifyDataSetChanged();
        if (listener != null) {
            // Sums the ticked files again for each argument; e.g. 30 of 50 bytes ticked gives
            // (false, 30).
            listener.onSelectionChanged(selectedSize() == getTotalSize(), selectedSize());
        }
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
        CacheGroup group = groups.get(groupPosition);
        // Compares counts only, so it relies on checked holding just files of this group, each
        // once.
        boolean all = group.checked.size() == group.files.size();
        holder.setText(R.id.tv_name, group.name + "  " + FileSizeUtil.formatSize(group.getTotalSize()));
        holder.setImageRes(R.id.iv_check, all ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
        holder.itemView.findViewById(R.id.iv_check).setOnClickListener(v -> {
            // A full group is cleared; a partly or wholly unticked group is ticked whole, e.g. 2
            // of 3 ticked becomes 3 of 3.
            group.setChecked(!all);
            changed();
        });
    }

    @Override
    public void onBindChildViewHolder(CommonViewHolder holder, int groupPosition, int childPosition) {
        CacheGroup group = groups.get(groupPosition);
        RubbishFile file = group.files.get(childPosition);
        // The membership test uses RubbishFile's equals, which this class does not override, so it
        // matches by identity.
        boolean checked = group.checked.contains(file);
        holder.setText(R.id.tv_name, FileSizeUtil.formatSize(file.size));
        ImageView check = holder.itemView.findViewById(R.id.iv_check);
        check.setImageResource(checked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
        check.setOnClickListener(v -> {
            // Uses the state seen at bind time; changed() rebinds right away, so the next tap sees
            // the new state.
            if (checked) {
                group.checked.remove(file);
            } else {
                group.checked.add(file);
            }
            changed();
        });
        // Tapping the row body plays the file; only the tick view changes the selection.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPlay(file.path);
            }
        });
    }
}
