/*
 * Called by ItemAdapter with the tapped row's current position and item.
 */
package com.lib.common.base.adapter;

public interface OnItemClickListener<T> {
    void onItemClicked(int position, T item);
}
