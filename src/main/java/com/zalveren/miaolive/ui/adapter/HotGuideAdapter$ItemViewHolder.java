/*
 * RecyclerView holder type whose one protected constructor passes a null item view.
 */
package com.zalveren.miaolive.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

class HotGuideAdapter$ItemViewHolder extends RecyclerView.ViewHolder {
    protected HotGuideAdapter$ItemViewHolder() {
        super(null);
    }
}
