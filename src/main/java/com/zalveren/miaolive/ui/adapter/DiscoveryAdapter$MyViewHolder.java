/*
 * RecyclerView holder type whose one protected constructor passes a null item view.
 */
package com.zalveren.miaolive.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

class DiscoveryAdapter$MyViewHolder extends RecyclerView.ViewHolder {
    protected DiscoveryAdapter$MyViewHolder() {
        super(null);
    }
}
