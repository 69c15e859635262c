/*
 * Binds ResourceEntry rows through ToolListAdapter's icon-and-title binding, fixed to the
 * item_settings layout.
 */
package com.aldenex.wifimaster.clean.adapter;

import android.content.Context;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.clean.ResourceEntry;

import java.util.List;

/**
 * Settings rows in the settings row layout.
 */
public class SettingsAdapter extends ToolListAdapter {

    public SettingsAdapter(Context context, List<ResourceEntry> items) {
        super(context, R.layout.item_settings, items);
    }
}
