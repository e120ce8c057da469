/*
 * Binds a list to RecyclerView rows: onCreateViewHolder inflates the subclass's layout into a
 * CommonViewHolder, and onBindViewHolder passes each position's item to convert and then sets the
 * optional row click listener. Changes to the list need notify calls from the caller.
 */
package com.cyretor.security_guard_android.module.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list: subclasses give the row layout and fill a row in convert.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    protected Context mContext;
    protected Context context;
    protected Activity activity;
    /**
     * This is the caller's own list, not a copy, and null counts as empty.
     */
    protected List<T> dataList;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public CommonAdapter(Context context, List<T> dataList) {
        this.mContext = context;
        this.context = context;
        this.dataList = dataList;
    }

    public CommonAdapter(Context context, Activity activity, List<T> dataList) {
        this(context, dataList);
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * viewType is 0 for every row unless a subclass overrides getItemViewType.
     */
    protected abstract int getLayoutId(int viewType);

    protected abstract void convert(CommonViewHolder holder, T data, int position);

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against parent so it gets its layout params, but it is not attached
        // here because RecyclerView attaches it.
        return new CommonViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        convert(holder, dataList.get(position), position);
        // A listener set after rows are bound reaches them only when they are bound again.
        if (onItemClickListener != null) {
            // The position is read at click time, so it follows moves made since binding, and it
            // can be NO_POSITION (-1) while the row is being removed.
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, holder.getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
