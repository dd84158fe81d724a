/*
 * Connects WatchEndFragment's layout to the fragment: three display views go into its fields, and
 * the follow, watch-other and back buttons get click listeners that all call target.onClick with
 * the clicked view. The follow and watch-other buttons are stored in target fields; the back
 * button only gets its listener. unbind reverses the setup by nulling the fields, removing the
 * listeners and dropping its own view references, and a second unbind throws.
 */
package com.zalveren.miaolive.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.view.TwoLineTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WatchEndFragment_ViewBinding implements Unbinder {
  private WatchEndFragment target;

  /**
   * The button views are kept here so unbind can remove their listeners after the target's fields
   * are cleared.
   */
  private View btFollowView;

  private View btStayView;

  private View btnBackView;

  public WatchEndFragment_ViewBinding(final WatchEndFragment target, View source) {
    this.target = target;

    target.anchorCover = Utils.findRequiredViewAsType(source, R.id.anchor_cover, "field 'anchorCover'", SimpleDraweeView.class);
    target.tvViewers = Utils.findRequiredViewAsType(source, R.id.tv_viewers, "field 'tvViewers'", TwoLineTextView.class);
    target.tvLiveLen = Utils.findRequiredViewAsType(source, R.id.tv_live_length, "field 'tvLiveLen'", TwoLineTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_follow, "field 'btFollow' and method 'onClick'");
    target.btFollow = Utils.castView(view, R.id.bt_follow, "field 'btFollow'", Button.class);
    btFollowView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before doClick; onClick then
    // applies its own ClickTimer check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_watch_other, "field 'btStay' and method 'onClick'");
    target.btStay = Utils.castView(view, R.id.bt_watch_other, "field 'btStay'", Button.class);
    btStayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no field on the target, only the click binding, so this is its only
    // reference.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WatchEndFragment target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.anchorCover = null;
    target.tvViewers = null;
    target.tvLiveLen = null;
    target.btFollow = null;
    target.btStay = null;

    // The listeners are removed so the views no longer hold a reference to the fragment through
    // the anonymous classes.
    btFollowView.setOnClickListener(null);
    btFollowView = null;
    btStayView.setOnClickListener(null);
    btStayView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
