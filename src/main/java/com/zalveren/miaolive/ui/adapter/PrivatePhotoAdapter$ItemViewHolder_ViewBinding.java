/*
 * Looks up the photo row's three views by id in the given row view and stores them in the holder's
 * fields, and unbind later clears them. findRequiredViewAsType fails when an id is absent or has
 * the wrong view class, so the item layout has to contain all three.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;

import butterknife.internal.Utils;

/** PrivatePhotoAdapter$ItemViewHolder_ViewBinding 实现 Unbinder，负责 view ViewHolder 的 View 表/绑定关系。 */
public class PrivatePhotoAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PrivatePhotoAdapter.ItemViewHolder target;

  public PrivatePhotoAdapter$ItemViewHolder_ViewBinding(PrivatePhotoAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.sdLogo = Utils.findRequiredViewAsType(source, R.id.sv_logo, "field 'sdLogo'", SimpleDraweeView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvWorthLook = Utils.findRequiredViewAsType(source, R.id.tv_worth_look, "field 'tvWorthLook'", TextView.class);
  }

  @Override
  public void unbind() {
     PrivatePhotoAdapter.ItemViewHolder target = this.target;
   // Because target is nulled right after this check, a second unbind throws, so each binding can
   // be released only once.
   if (target == null) throw new IllegalStateException("Bindings already cleared.");
     this.target = null;

    target.sdLogo = null;
    target.tvIncome = null;
    target.tvWorthLook = null;
  }
}
