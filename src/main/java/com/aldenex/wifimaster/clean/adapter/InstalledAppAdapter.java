/*
 * Binds one installed app per row: its label, its icon drawable, and a select or unselect tick
 * taken from the entry's selected flag. The adapter never changes selected itself, so whoever
 * flips it must redraw the list.
 */
package com.aldenex.wifimaster.clean.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.clean.PackageEntry;
import com.lib.common.base.adapter.CommonViewHolder;
import com.lib.common.base.adapter.ItemAdapter;

import java.util.List;

/**
 * Installed apps with their icon and name; selectable rows show their tick.
 */
public class InstalledAppAdapter extends ItemAdapter<PackageEntry> {

    /**
     * Fixed per adapter: false hides the tick on every row, whatever the item's selected flag
     * says.
     */
    private final boolean selectable;

    public InstalledAppAdapter(Context context, int layoutId, List<PackageEntry> items, boolean selectable) {
        super(context, layoutId, items);
        this.selectable = selectable;
    }

    @Override
    public void convert(CommonViewHolder holder, PackageEntry item) {
        holder.setText(R.id.tv_name, item.label);
        ((ImageView) holder.itemView.findViewById(R.id.iv_icon)).setImageDrawable(item.icon);
        ImageView check = holder.itemView.findViewById(R.id.iv_check);
        // The tick image is still set while hidden, so a row shows its current state once the tick
        // becomes visible.
        check.setVisibility(selectable ? View.VISIBLE : View.GONE);
        check.setImageResource(item.selected ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
    }
}
