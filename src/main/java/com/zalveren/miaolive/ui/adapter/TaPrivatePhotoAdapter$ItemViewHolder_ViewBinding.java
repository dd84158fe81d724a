/*
 * Attaches and detaches the three views of a TaPrivatePhotoAdapter row holder. The constructor
 * resolves them by id in source, checks their classes and stores them in the holder fields, with
 * rl_logo stored as ivPrivateLogo. unbind clears the holder reference and the fields; calling it
 * again throws IllegalStateException.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;

import butterknife.internal.Utils;

public class TaPrivatePhotoAdapter$ItemViewHolder_ViewBinding implements Unbinder {
   private TaPrivatePhotoAdapter.ItemViewHolder target;

   public TaPrivatePhotoAdapter$ItemViewHolder_ViewBinding(TaPrivatePhotoAdapter.ItemViewHolder target, View source) {
      this.target = target;
      // Each lookup fails with the quoted field description if the id is missing or has the wrong
      // class.
      target.sdLogo = Utils.findRequiredViewAsType(source, R.id.sv_logo, "field 'sdLogo'", SimpleDraweeView.class);
      target.ivPrivateLogo = Utils.findRequiredViewAsType(source, R.id.rl_logo, "field 'ivPrivateLogo'", RelativeLayout.class);
      target.tvWorthLook = Utils.findRequiredViewAsType(source, R.id.tv_worth_look, "field 'tvWorthLook'", TextView.class);
   }

   @Override
   public void unbind() {
      TaPrivatePhotoAdapter.ItemViewHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.sdLogo = null;
         target.ivPrivateLogo = null;
         target.tvWorthLook = null;
      }
   }
}
