/*
 * Caches each row's child views by id so repeated binds skip findViewById; getView casts to
 * whatever type the caller asks for, and setText builds on it.
 */
package com.cyretor.security_guard_android.module.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of CommonAdapter; looks views up once and keeps them.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public void setText(int id, CharSequence text) {
        // The id must name a TextView inside this row, otherwise the cast or the call fails.
        this.<TextView>getView(id).setText(text);
    }
}
