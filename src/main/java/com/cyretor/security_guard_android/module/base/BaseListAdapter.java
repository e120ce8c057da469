/*
 * Base for list adapters in which each row's layout comes from the subclass. getItemViewType
 * returns the layout resource id itself, RecyclerView passes it back to onCreateViewHolder as the
 * view type, and that id is inflated directly. Binding then hands each row's item and position to
 * bindItem.
 */
package com.cyretor.security_guard_android.module.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list whose row layout may differ by position.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {

    protected Context mContext;
    /**
     * The adapter keeps the caller's list reference, so later changes to that list show once the
     * caller notifies the adapter.
     */
    protected List<T> dataList;

    public BaseListAdapter(Context context, List<T> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    /**
     * Must return a real layout resource id, because the value is inflated as-is. Rows that return
     * the same id share recycled holders.
     */
    protected abstract int getLayoutId(int position);

    protected abstract void bindItem(ItemViewHolder holder, T data, int position);

    @Override
    public int getItemViewType(int position) {
        // A layout id doubles as the view type, which makes two rows share a view type exactly
        // when they share a layout.
        return getLayoutId(position);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int layoutId) {
        // Inflating with attachToRoot false applies the parent's layout params without adding the
        // view, because RecyclerView attaches it itself.
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        bindItem(holder, dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound until a list is supplied.
        return dataList == null ? 0 : dataList.size();
    }
}
