/*
 * Inflates one layout per row and leaves filling it to the subclass's convert. The list is kept by
 * reference, not copied, so changes to it show only after the caller notifies the adapter. Each
 * bind installs a click listener that reads the holder's current position and hands that
 * position's item to the listener set by setItemClickListener.
 */
package com.to.base.ui.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.base.adapter.OnItemClickListener;

import java.util.List;

/**
 * A list of one item layout; subclasses fill a row in convert, a tap reaches the item listener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<AdapterViewHolder> {

    private final Context context;
    private final int layoutId;
    private final List<T> list;
    private OnItemClickListener<T> itemClickListener;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> list) {
        this.context = context;
        this.layoutId = layoutId;
        this.list = list;
    }

    public abstract void convert(AdapterViewHolder holder, T item, int position);

    /**
     * Can be set or replaced at any time, because each tap reads the field when it happens.
     */
    public void setItemClickListener(OnItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    @NonNull
    @Override
    public AdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        return new AdapterViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterViewHolder holder, int position) {
        convert(holder, list.get(position), position);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind, because rows can
            // move after binding. NO_POSITION means the row is leaving the list, so that tap is
            // dropped.
            int pos = holder.getAdapterPosition();
            if (itemClickListener != null && pos != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClicked(pos, list.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
