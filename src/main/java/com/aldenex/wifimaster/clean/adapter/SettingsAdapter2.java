/*
 * Binds CheckableResourceEntry rows: icon, title from a string resource, and an on or off switch
 * image drawn from checked. The adapter only draws the flag, so whoever flips checked must redraw
 * the row.
 */
package com.aldenex.wifimaster.clean.adapter;

import android.content.Context;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.clean.CheckableResourceEntry;
import com.lib.common.base.adapter.CommonViewHolder;
import com.lib.common.base.adapter.ItemAdapter;

import java.util.List;

/**
 * Settings rows with a switch (iv_switch) showing on or off.
 */
public class SettingsAdapter2 extends ItemAdapter<CheckableResourceEntry> {

    public SettingsAdapter2(Context context, List<CheckableResourceEntry> items) {
        super(context, R.layout.item_settings_switch, items);
    }

    @Override
    public void convert(CommonViewHolder holder, CheckableResourceEntry item) {
        holder.setImageRes(R.id.iv_icon, item.iconRes);
        holder.setTextRes(R.id.tv_title, item.stringRes);
        // Only the image follows checked; tapping the row changes nothing here.
        holder.setImageRes(R.id.iv_switch, item.checked ? R.drawable.ic_setting_switch_on : R.drawable.ic_setting_switch_off);
    }
}
