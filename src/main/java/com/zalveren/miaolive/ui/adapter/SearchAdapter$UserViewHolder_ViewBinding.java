/*
 * Finds the eight views of a search result row by id in the given view and assigns them to the
 * holder's fields, and unbind nulls the same fields. Every lookup is required and type-checked, so
 * the row layout must provide each id with a matching view class, including the custom grade level
 * view.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.view.GradeLevelView;

import butterknife.internal.Utils;

public class SearchAdapter$UserViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.UserViewHolder target;

  public SearchAdapter$UserViewHolder_ViewBinding(SearchAdapter.UserViewHolder target, View source) {
    this.target = target;

    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", SimpleDraweeView.class);
    target.useHeadFrame = Utils.findRequiredViewAsType(source, R.id.user_head_frame, "field 'useHeadFrame'", ImageView.class);
    target.userNick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'userNick'", TextView.class);
    target.userSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'userSex'", ImageView.class);
    target.userGradeLevel = Utils.findRequiredViewAsType(source, R.id.user_grade_level, "field 'userGradeLevel'", GradeLevelView.class);
    target.userSign = Utils.findRequiredViewAsType(source, R.id.user_sign, "field 'userSign'", TextView.class);
    target.userLiveType = Utils.findRequiredViewAsType(source, R.id.user_livetype, "field 'userLiveType'", TextView.class);
    target.liveAnimationIv = Utils.findRequiredViewAsType(source, R.id.liveAnimationIv, "field 'liveAnimationIv'", ImageView.class);
  }

  @Override
  public void unbind() {
     SearchAdapter.UserViewHolder target = this.target;
   // Clearing target before the fields are nulled means a repeated unbind throws instead of
   // clearing them a second time.
   if (target == null) throw new IllegalStateException("Bindings already cleared.");
     this.target = null;

    target.userHead = null;
    target.useHeadFrame = null;
    target.userNick = null;
    target.userSex = null;
    target.userGradeLevel = null;
    target.userSign = null;
    target.userLiveType = null;
    target.liveAnimationIv = null;
  }
}
