/*
 * Attaches and detaches the views of a TaPhotoAdapter row holder. The constructor resolves five
 * child views of source by id, checks their classes and assigns them to the holder fields; the
 * rl_logo view is stored as ivPrivateLogo. unbind nulls the holder reference and all five fields,
 * and any second call throws IllegalStateException.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;

import butterknife.internal.Utils;

public class TaPhotoAdapter$ItemViewHolder_ViewBinding implements Unbinder {
   private TaPhotoAdapter.ItemViewHolder target;

   public TaPhotoAdapter$ItemViewHolder_ViewBinding(TaPhotoAdapter.ItemViewHolder target, View source) {
      this.target = target;
      // Each lookup fails with the quoted field description when the id is missing or the view has
      // the wrong class.
      target.sdLogo = Utils.findRequiredViewAsType(source, R.id.sv_logo, "field 'sdLogo'", SimpleDraweeView.class);
      target.ivPrivateLogo = Utils.findRequiredViewAsType(source, R.id.rl_logo, "field 'ivPrivateLogo'", RelativeLayout.class);
      target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
      target.tvWorthLook = Utils.findRequiredViewAsType(source, R.id.tv_worth_look, "field 'tvWorthLook'", TextView.class);
      target.ivStart = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'ivStart'", ImageView.class);
   }

   @Override
   public void unbind() {
      TaPhotoAdapter.ItemViewHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing the stored target first is what turns a later unbind into an error.
         this.target = null;
         target.sdLogo = null;
         target.ivPrivateLogo = null;
         target.tvIncome = null;
         target.tvWorthLook = null;
         target.ivStart = null;
      }
   }
}
