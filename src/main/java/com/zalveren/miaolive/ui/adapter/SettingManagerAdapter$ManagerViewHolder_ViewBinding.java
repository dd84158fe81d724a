/*
 * Attaches and detaches the views of a SettingManagerAdapter row holder. The constructor resolves
 * five child views of source by id, checks each against its expected class and stores it in the
 * holder's package-visible fields. unbind clears the stored holder and those fields; a second call
 * throws IllegalStateException, so each instance can be unbound once.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.view.GradeLevelView;

import butterknife.internal.Utils;

public class SettingManagerAdapter$ManagerViewHolder_ViewBinding implements Unbinder {
   private SettingManagerAdapter.ManagerViewHolder target;

   public SettingManagerAdapter$ManagerViewHolder_ViewBinding(SettingManagerAdapter.ManagerViewHolder target, View source) {
      this.target = target;
      // findRequiredViewAsType fails when the id is absent or the view has another class; the
      // quoted field description is used in that error message.
      target.managerLayout = Utils.findRequiredViewAsType(source, R.id.manager_layout, "field 'managerLayout'", LinearLayout.class);
      target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", SimpleDraweeView.class);
      target.userNick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'userNick'", TextView.class);
      target.userSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'userSex'", ImageView.class);
      target.userLevel = Utils.findRequiredViewAsType(source, R.id.user_grade_level, "field 'userLevel'", GradeLevelView.class);
   }

   @Override
   public void unbind() {
      SettingManagerAdapter.ManagerViewHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing the stored target is what makes any later unbind throw.
         this.target = null;
         target.managerLayout = null;
         target.userHead = null;
         target.userNick = null;
         target.userSex = null;
         target.userLevel = null;
      }
   }
}
