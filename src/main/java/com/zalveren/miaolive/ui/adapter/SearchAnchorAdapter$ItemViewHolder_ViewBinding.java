/*
 * Binds the anchor row's cover image and area text by id into the holder, and unbind nulls both
 * fields. Both lookups are required, so the layout has to define sd_anchor_cover and tv_area with
 * those view types.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;

import butterknife.internal.Utils;

/** SearchAnchorAdapter$ItemViewHolder_ViewBinding 实现 Unbinder，负责 view ViewHolder 的 View 表/绑定关系。 */
public class SearchAnchorAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SearchAnchorAdapter.ItemViewHolder target;

  public SearchAnchorAdapter$ItemViewHolder_ViewBinding(SearchAnchorAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.userHead = Utils.findRequiredViewAsType(source, R.id.sd_anchor_cover, "field 'userHead'", SimpleDraweeView.class);
    target.cityView = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'cityView'", TextView.class);
  }

  @Override
  public void unbind() {
     SearchAnchorAdapter.ItemViewHolder target = this.target;
   // target is already null after a first unbind, so a second call throws here.
   if (target == null) throw new IllegalStateException("Bindings already cleared.");
     this.target = null;

    target.userHead = null;
    target.cityView = null;
  }
}
