package com.aldenex.wifimaster.ve.ay;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lib.common.base.BaseActivity;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.ve.fragment.main.FragmentNavigator;

/**
 * The home screen: one entry per function screen.
 */
public class MainActivity extends BaseActivity {

    private LinearLayout mLayEntries;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mLayEntries = findViewById(R.id.lay_entries);
        FragmentNavigator.getInstance().attach(this);
    }

    private void addEntry(int textRes, Runnable action) {
        TextView entry = (TextView) getLayoutInflater().inflate(R.layout.item_main_entry, mLayEntries, false);
        entry.setText(textRes);
        entry.setOnClickListener(v -> action.run());
        mLayEntries.addView(entry);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FragmentNavigator.getInstance().detach(this);
    }
}
