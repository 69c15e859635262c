/*
 * Binds ResourceEntry rows: the title from a string resource and an optional icon. An iconRes of 0
 * means no icon and hides the view. Subclasses choose the row layout, which must hold tv_title and
 * iv_icon.
 */
package com.aldenex.wifimaster.clean.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.clean.ResourceEntry;
import com.lib.common.base.adapter.CommonViewHolder;
import com.lib.common.base.adapter.ItemAdapter;

import java.util.List;

/**
 * Settings rows: icon and text.
 */
public class ToolListAdapter extends ItemAdapter<ResourceEntry> {

    public ToolListAdapter(Context context, int layoutId, List<ResourceEntry> items) {
        super(context, layoutId, items);
    }

    @Override
    public void convert(CommonViewHolder holder, ResourceEntry item) {
        holder.setTextRes(R.id.tv_title, item.stringRes);
        ImageView icon = holder.itemView.findViewById(R.id.iv_icon);
        // Recycled rows may still show an earlier icon, so the visibility is set in both cases,
        // not only when hiding.
        icon.setVisibility(item.iconRes == 0 ? View.GONE : View.VISIBLE);
        if (item.iconRes != 0) {
            icon.setImageResource(item.iconRes);
        }
    }
}
