/*
 * Data-binding RecyclerView adapter base for rows whose layouts differ by view type, looked up in
 * a type-to-layout map that subclasses fill through addItemType. Row creation inflates the layout
 * registered for the view type, wraps the untyped binding and calls the inherited
 * bindClickListener. Binding is final and forwards binding, item and position to bindItem.
 */
package com.zalveren.miaolive.ui.adapter;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.List;

public abstract class MultiItemBindingAdapter<T> extends BaseRecyclerAdapter<T, BindingViewHolder> {
    private SparseIntArray itemTypes;

    /**
     * The map is created on the first registration, so this must run before any holder is created;
     * registering a type again replaces its layout.
     */
    protected void addItemType(int type, int layoutResId) {
        if (itemTypes == null) {
            itemTypes = new SparseIntArray();
        }
        itemTypes.put(type, layoutResId);
    }

    /**
     * A view type with no registered layout yields -404 as the layout id handed to inflate.
     */
    private int getLayoutId(int viewType) {
        return itemTypes.get(viewType, -404);
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                getLayoutId(viewType), parent, false);
        BindingViewHolder holder = new BindingViewHolder<>(binding);
        bindClickListener(parent, holder);
        return holder;
    }

    protected abstract void bindItem(ViewDataBinding binding, T item, int position);

    @Override
    public final void onBindViewHolder(BindingViewHolder holder, int position) {
        bindItem(holder.getBinding(), items.get(position), position);
    }

    public MultiItemBindingAdapter(List<T> data) {
        super(data);
    }
}
