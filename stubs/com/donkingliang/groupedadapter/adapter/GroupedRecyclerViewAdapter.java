// Replacement for the grouped RecyclerView adapter library (not served here): groups of a header and children, as the code's adapters use them.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.base.adapter.CommonViewHolder;

/**
 * Every group has exactly one header and no footer, and each kind has one layout, whereas the
 * library lets groups drop headers or add footers and picks layouts by view type.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_CHILD = 2;

    protected final Context mContext;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract int getHeaderLayout();

    public abstract int getChildLayout();

    public abstract void onBindHeaderViewHolder(CommonViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(CommonViewHolder holder, int groupPosition, int childPosition);

    /** Whether the adapter position is a group's header. */
    public boolean isHeader(int position) {
        return locate(position)[1] < 0;
    }

    /** {group, child} of an adapter position; child -1 for the header. */
    private int[] locate(int position) {
        for (int group = 0; group < getGroupCount(); group++) {
            if (position == 0) {
                return new int[]{group, -1};
            }
            position--;
            if (position < getChildrenCount(group)) {
                return new int[]{group, position};
            }
            position -= getChildrenCount(group);
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            count += 1 + getChildrenCount(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? TYPE_HEADER : TYPE_CHILD;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? getHeaderLayout() : getChildLayout();
        return new CommonViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[1] < 0) {
            onBindHeaderViewHolder(holder, at[0]);
        } else {
            onBindChildViewHolder(holder, at[0], at[1]);
        }
    }
}
