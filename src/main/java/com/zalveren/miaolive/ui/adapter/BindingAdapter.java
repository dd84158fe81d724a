/*
 * Base RecyclerView adapter that inflates one data-binding layout for every row and hands each
 * row's binding, item and position to a subclass. onCreateViewHolder inflates layoutId without
 * attaching it to the parent, wraps the binding and passes the holder to the inherited
 * bindClickListener. onBindViewHolder is final, so subclasses fill rows only through bindItem.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import listener.OnItemChildClickListener;

import java.util.List;

public abstract class BindingAdapter<T, VB extends ViewDataBinding> extends BaseRecyclerAdapter<T, BindingViewHolder<VB>> {
    /**
     * A single layout is used for every view type; onCreateViewHolder ignores viewType.
     */
    private int layoutId;
    protected OnItemChildClickListener itemListener;

    public BindingAdapter(List<T> data, int layoutId) {
        super(data);
        this.layoutId = layoutId;
    }

    @Override
    public BindingViewHolder<VB> onCreateViewHolder(ViewGroup parent, int viewType) {
        VB binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                layoutId, parent, false);
        BindingViewHolder<VB> holder = new BindingViewHolder<>(binding);
        bindClickListener(parent, holder);
        return holder;
    }

    protected abstract void bindItem(VB binding, T item, int position);

    @Override
    public final void onBindViewHolder(BindingViewHolder<VB> holder, int position) {
        bindItem(holder.getBinding(), items.get(position), position);
    }

    public void setItemListener(OnItemChildClickListener itemListener) {
        this.itemListener = itemListener;
    }
}
