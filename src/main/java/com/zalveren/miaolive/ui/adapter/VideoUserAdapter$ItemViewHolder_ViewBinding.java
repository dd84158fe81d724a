/*
 * Binding class for the VideoUserAdapter item holder. Its constructor resolves the required
 * iv_user_logo view from source and then ends by throwing; unbind throws IllegalStateException on
 * every call.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;

import butterknife.internal.Utils;

public class VideoUserAdapter$ItemViewHolder_ViewBinding implements Unbinder {

   public VideoUserAdapter$ItemViewHolder_ViewBinding(VideoUserAdapter$ItemViewHolder target, View source) {
      SimpleDraweeView cover = Utils.findRequiredViewAsType(source, R.id.iv_user_logo, "field 'ivCover'", SimpleDraweeView.class);
      throw null;
   }

   @Override
   public void unbind() {
      throw new IllegalStateException("Bindings already cleared.");
   }
}
