/*
 * Called by ItemAdapter on a row tap, after any OnItemClickListener.
 */
package com.lib.common.base.adapter;

import android.view.View;

/**
 * A click inside an item; view is the item's view, so its children can be looked up.
 */
public interface OnItemChildClickListener<T> {
    void onItemChildClick(View view, int position, T item);
}
