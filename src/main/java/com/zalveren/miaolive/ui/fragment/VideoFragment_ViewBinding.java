/*
 * Looks up five views of VideoFragment's layout by id and stores them in its fields, failing at
 * once if a view is missing or of the wrong type. The fragment keeps this object from
 * ButterKnife.bind and calls unbind in onDestroyView. After that the fields are null, which
 * updateState and showCover check before touching views.
 */
package com.zalveren.miaolive.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;

import butterknife.internal.Utils;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.ivWaiting = Utils.findRequiredViewAsType(source, R.id.iv_waiting, "field 'ivWaiting'", ImageView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    target.llRoomManagerBg = Utils.findRequiredViewAsType(source, R.id.ll_room_manager_bg, "field 'llRoomManagerBg'", LinearLayout.class);
    target.sdCover = Utils.findRequiredViewAsType(source, R.id.sd_bgView, "field 'sdCover'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoading = null;
    target.ivWaiting = null;
    target.llLoading = null;
    target.llRoomManagerBg = null;
    target.sdCover = null;
  }
}
