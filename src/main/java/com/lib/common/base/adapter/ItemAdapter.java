/*
 * Holds the rows in a list and inflates layoutId for each view holder. On bind, it calls convert
 * and sets a click listener that forwards the row's current position and item to whichever
 * listeners are set.
 */
package com.lib.common.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of one item layout; subclasses fill a row in convert. A tap on a row reaches both the
 * item listener and the child listener (with the row's view).
 */
public abstract class ItemAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    protected final Context context;
    protected final int layoutId;
    protected List<T> items;
    private OnItemClickListener<T> onItemClickListener;
    private OnItemChildClickListener<T> onItemChildClickListener;

    public ItemAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.layoutId = layoutId;
        // A null list is replaced by an empty one, so getItemCount and get never see null; a list
        // that is given is kept by reference, not copied.
        this.items = items != null ? items : new ArrayList<>();
    }

    public abstract void convert(CommonViewHolder holder, T item);

    public void setItems(List<T> items) {
        this.items = items != null ? items : new ArrayList<>();
        // Rebinds every row, since no finer change is known.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener<T> listener) {
        onItemChildClickListener = listener;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed for its layout params but the view is not attached to it;
        // RecyclerView adds the view itself.
        return new CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        T item = items.get(position);
        convert(holder, item);
        // Set on every bind, replacing the listener left from the view's previous row.
        holder.itemView.setOnClickListener(v -> {
            // Read at click time rather than captured at bind, because rows may have moved since;
            // NO_POSITION means the row was removed or a layout is pending.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemClicked(pos, items.get(pos));
            }
            // Both listeners fire on the same tap, the item listener first; the child listener
            // gets the whole row view.
            if (onItemChildClickListener != null) {
                onItemChildClickListener.onItemChildClick(v, pos, items.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
