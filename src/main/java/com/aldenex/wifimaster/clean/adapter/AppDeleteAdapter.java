/*
 * Binds PackageEntry rows: icon, label, formatted size, and a ticked or unticked check image
 * chosen from selected. A tap on a row asks AppCacheViewModel to toggle that entry and then
 * redraws only that row.
 */
package com.aldenex.wifimaster.clean.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.clean.PackageEntry;
import com.aldenex.wifimaster.viewmodel.AppCacheViewModel;
import com.lib.common.base.adapter.CommonViewHolder;
import com.lib.common.base.adapter.ItemAdapter;
import com.lib.common.utils.FileSizeUtil;

import java.util.List;

/**
 * Installed apps with their size and tick for removal.
 */
public class AppDeleteAdapter extends ItemAdapter<PackageEntry> {

    public AppDeleteAdapter(Context context, AppCacheViewModel viewModel, int layoutId, List<PackageEntry> apps) {
        super(context, layoutId, apps);
        setOnItemClickListener((position, item) -> {
            viewModel.toggle(item);
            // The adapter hears of the toggle no other way; this rebind makes convert read
            // selected again.
            notifyItemChanged(position);
        });
    }

    @Override
    public void convert(CommonViewHolder holder, PackageEntry item) {
        ((ImageView) holder.itemView.findViewById(R.id.iv_icon)).setImageDrawable(item.icon);
        holder.setText(R.id.tv_name, item.label);
        holder.setText(R.id.tv_size, FileSizeUtil.formatSize(item.size));
        holder.setImageRes(R.id.iv_check, item.selected ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
    }
}
