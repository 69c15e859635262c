/*
 * A row holder whose setters look up a child by id, set text or an image on it, and return the
 * holder so calls chain, e.g. setText(a, s).setImageRes(b, r).
 */
package com.lib.common.base.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    public CommonViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V getView(int id) {
        // Nothing is cached, so each setter searches the row again. A missing id gives null, and a
        // view of the wrong type fails with a ClassCastException at the caller's cast.
        return (V) itemView.findViewById(id);
    }

    public CommonViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public CommonViewHolder setTextRes(int id, int textRes) {
        ((TextView) getView(id)).setText(textRes);
        return this;
    }

    public CommonViewHolder setImageRes(int id, int imageRes) {
        ((ImageView) getView(id)).setImageResource(imageRes);
        return this;
    }
}
