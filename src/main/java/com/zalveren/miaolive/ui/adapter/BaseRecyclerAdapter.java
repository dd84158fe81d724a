/*
 * Base for list-backed RecyclerView adapters that sends taps on an item's root view to one
 * ItemClickListener, with the parent, the tapped view, the item and its position. Subclasses must
 * call bindClickListener while binding, after setOnItemClickListener, for taps to be wired.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter.ItemClickListener;

/**
 * 抽取RecyclerAdapter外部点击事件
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> items;
    protected ItemClickListener<T> listener;

    public BaseRecyclerAdapter(List<T> items) {
        this.items = items;
    }

    /**
     * The position is read at tap time, not bind time. Taps on holders that have left the adapter,
     * or that point past the current list, are dropped.
     */
    private void onItemClick(VH holder, ViewGroup parent, View view) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || position >= items.size())
            return;

        listener.onItemClick(parent, view, items.get(position), position);
    }

    protected final void bindClickListener(final ViewGroup parent, final VH holder) {
        // A listener set after a holder is bound reaches that holder only when it is bound again.
        if (listener == null) return;
        holder.itemView.setOnClickListener(v -> onItemClick(holder, parent, v));
    }

    public void setOnItemClickListener(ItemClickListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }
}
