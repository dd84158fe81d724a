/*
 * Empty RecyclerView view holder whose only constructor passes a null item view to its superclass.
 */
package com.zalveren.miaolive.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

class VideoUserAdapter$ItemViewHolder extends RecyclerView.ViewHolder {
   protected VideoUserAdapter$ItemViewHolder() {
      super(null);
   }
}
