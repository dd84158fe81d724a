/*
 * Links MainDialogFragment's fields to the views in its inflated layout and sends clicks on the id
 * text, close button, preview and private-anchor button to its onClick. A lookup throws if a
 * required id is missing or the view has the wrong type. The four clickable views are kept in
 * private fields so that unbind can remove their listeners.
 */
package com.zalveren.miaolive.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.view.AnchorView;
import com.zalveren.miaolive.ui.view.CountAnimatorView;

public class MainDialogFragment_ViewBinding implements Unbinder {
  private MainDialogFragment target;

  public MainDialogFragment_ViewBinding(MainDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_userIdx, "field 'tv_userIdx' and method 'onClick'");
    target.tv_userIdx = Utils.castView(view, R.id.tv_userIdx, "field 'tv_userIdx'", TextView.class);
    userIdxView = view;
    // The debouncing listener ignores a tap that follows another too closely and then forwards the
    // view to the fragment's onClick.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llWater = Utils.findRequiredViewAsType(source, R.id.ll_water, "field 'llWater'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sd_public_anchor, "field 'anchorView' and method 'onClick'");
    target.anchorView = Utils.castView(view, R.id.sd_public_anchor, "field 'anchorView'", AnchorView.class);
    publicAnchorView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.anchorRecycleView = Utils.findRequiredViewAsType(source, R.id.anchor_recycleView, "field 'anchorRecycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_private_anchor, "field 'ivPrivateAnchor' and method 'onClick'");
    target.ivPrivateAnchor = Utils.castView(view, R.id.iv_private_anchor, "field 'ivPrivateAnchor'", ImageView.class);
    privateAnchorView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.countAnimatorView = Utils.findRequiredViewAsType(source, R.id.count_view, "field 'countAnimatorView'", CountAnimatorView.class);
  }

  @Override
  public void unbind() {
    MainDialogFragment target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled, which is why its callbacks check views such as
    // tv_userIdx and countAnimatorView before using them.
    target.tv_userIdx = null;
    target.llWater = null;
    target.ivClose = null;
    target.anchorView = null;
    target.anchorRecycleView = null;
    target.ivPrivateAnchor = null;
    target.countAnimatorView = null;

    // Removing each listener stops the views from calling back into the released fragment.
    userIdxView.setOnClickListener(null);
    userIdxView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    publicAnchorView.setOnClickListener(null);
    publicAnchorView = null;
    privateAnchorView.setOnClickListener(null);
    privateAnchorView = null;
  }

  private View userIdxView;

  private View closeView;

  private View publicAnchorView;

  private View privateAnchorView;
}
