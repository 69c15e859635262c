/*
 * Lists CacheFile rows, name and formatted size in one title, with a tick drawn from selected. A
 * tap flips the flag, redraws only that row, and sets the activity-scoped CleanerGroupViewModel's
 * loadingState to true so the page's observers can redo their totals.
 */
package com.aldenex.wifimaster.clean.adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.clean.chat.CacheFile;
import com.aldenex.wifimaster.viewmodel.CleanerGroupViewModel;
import com.lib.common.base.adapter.CommonViewHolder;
import com.lib.common.base.adapter.ItemAdapter;
import com.lib.common.utils.FileSizeUtil;

import java.util.List;

/**
 * Files as rows of name, size and tick; a tap ticks and has the page count again.
 */
public class ResidueSelectAdapter extends ItemAdapter<CacheFile> {

    public ResidueSelectAdapter(FragmentActivity activity, List<CacheFile> files) {
        // Reuses the switch row layout; its iv_switch view holds the tick image rather than a
        // switch.
        super(activity, R.layout.item_settings_switch, files);
        CleanerGroupViewModel state = new ViewModelProvider(activity).get(CleanerGroupViewModel.class);
        setOnItemClickListener((position, item) -> {
            item.selected = !item.selected;
            // Redraws the single row first; the shared loadingState then tells the page to
            // recompute.
            notifyItemChanged(position);
            state.loadingState.setValue(true);
        });
    }

    @Override
    public void convert(CommonViewHolder holder, CacheFile item) {
        holder.setText(R.id.tv_title, item.name + "  " + FileSizeUtil.formatSize(item.size));
        holder.setImageRes(R.id.iv_switch, item.selected ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
    }
}
