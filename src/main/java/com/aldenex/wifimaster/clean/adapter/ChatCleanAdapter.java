/*
 * Shows one row once the scan is done, with the junk size from ChatCleanViewModel and a clean
 * button. The view model comes from ViewModelProviders on the activity, so it is the activity's
 * own instance, and the context must be a FragmentActivity. refreshList switches from zero rows to
 * one and rebinds, reading the size again.
 */
package com.aldenex.wifimaster.clean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.logic.viewmodel.ChatCleanViewModel;
import com.lib.common.utils.FileSizeUtil;

/**
 * The junk row of a chat clean: its size and the button that cleans it.
 */
public class ChatCleanAdapter extends RecyclerView.Adapter<ChatCleanAdapter.Holder> {

    private final Context context;
    private final ChatCleanViewModel viewModel;
    private boolean scanned;

    public ChatCleanAdapter(Context context) {
        this.context = context;
        // The cast throws ClassCastException for any context that is not a FragmentActivity.
        viewModel = ViewModelProviders.of((FragmentActivity) context).get(ChatCleanViewModel.class);
    }

    /** The scan is done: the row shows. */
    public void refreshList() {
        scanned = true;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_chat_junk, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The size is read at bind time, so a later change appears only after refreshList or
        // another notify.
        long size = viewModel.getJunkSize();
        holder.size.setText(FileSizeUtil.formatSize(size));
        // A size of 0 leaves the button disabled, so an empty result cannot start a clean.
        holder.clean.setEnabled(size > 0);
        holder.clean.setOnClickListener(v -> viewModel.cleanJunk());
    }

    @Override
    public int getItemCount() {
        // Before refreshList the list is empty; after it there is exactly one row, bound the same
        // whatever the position.
        return scanned ? 1 : 0;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView size;
        final View clean;

        Holder(View itemView) {
            super(itemView);
            size = itemView.findViewById(R.id.tv_size);
            clean = itemView.findViewById(R.id.tv_clean);
        }
    }
}
