/*
 * Binds a dialog fragment's views from a source view into the fragment's fields, routes taps on
 * five of them to the fragment's one onClick method, and undoes all of this in unbind. The
 * constructor looks up each id in the source, casts the view to the field's declared type and
 * assigns it. For each clickable view it also keeps its own reference, so unbind can detach the
 * listener after the fragment's fields are cleared. Call unbind once after construction; a second
 * call throws because target is already null.
 */
package com.zalveren.miaolive.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.shejiao.liveup.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SuperTubeKitDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then marks this binding as already cleared.
   */
  private SuperTubeKitDialogFragment target;

  /**
   * Kept apart from target.closeTv because unbind nulls the fragment's fields before it removes
   * listeners, so these private copies are the only way back to the views.
   */
  private View closeTvView;

  private View refreshTvView;

  private View changePushNodeTvView;

  private View changeCdnTvView;

  private View inputIpNodeTvView;

  /**
   * The source must contain every id listed below; findRequiredView fails when an id is missing,
   * and the description string names the field and method in that error.
   */
  public SuperTubeKitDialogFragment_ViewBinding(final SuperTubeKitDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.closeTv, "field 'closeTv' and method 'onClick'");
    target.closeTv = Utils.castView(view, R.id.closeTv, "field 'closeTv'", TextView.class);
    closeTvView = view;
    // All five listeners call the same onClick, so the fragment must tell the buttons apart by the
    // id of v. DebouncingOnClickListener calls doClick and drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.refreshTv, "field 'refreshTv' and method 'onClick'");
    target.refreshTv = Utils.castView(view, R.id.refreshTv, "field 'refreshTv'", TextView.class);
    refreshTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one step.
    target.currenPushNodeTv = Utils.findRequiredViewAsType(source, R.id.currenPushNodeTv, "field 'currenPushNodeTv'", TextView.class);
    target.streamNameTv = Utils.findRequiredViewAsType(source, R.id.streamNameTv, "field 'streamNameTv'", TextView.class);
    target.uploadedTrafficTv = Utils.findRequiredViewAsType(source, R.id.uploadedTrafficTv, "field 'uploadedTrafficTv'", TextView.class);
    target.currentCodeRateTv = Utils.findRequiredViewAsType(source, R.id.currentCodeRateTv, "field 'currentCodeRateTv'", TextView.class);
    target.anchorIpTv = Utils.findRequiredViewAsType(source, R.id.anchorIpTv, "field 'anchorIpTv'", TextView.class);
    target.ipAttributionTv = Utils.findRequiredViewAsType(source, R.id.ipAttributionTv, "field 'ipAttributionTv'", TextView.class);
    target.delayTv = Utils.findRequiredViewAsType(source, R.id.delayTv, "field 'delayTv'", TextView.class);
    target.onlinePopulationTv = Utils.findRequiredViewAsType(source, R.id.onlinePopulationTv, "field 'onlinePopulationTv'", TextView.class);
    target.frameLossRateTv = Utils.findRequiredViewAsType(source, R.id.frameLossRateTv, "field 'frameLossRateTv'", TextView.class);
    target.resolvingPowerTv = Utils.findRequiredViewAsType(source, R.id.resolvingPowerTv, "field 'resolvingPowerTv'", TextView.class);
    target.framesNumberTv = Utils.findRequiredViewAsType(source, R.id.framesNumberTv, "field 'framesNumberTv'", TextView.class);
    target.currentAppTv = Utils.findRequiredViewAsType(source, R.id.currentAppTv, "field 'currentAppTv'", TextView.class);
    target.currentVersionTv = Utils.findRequiredViewAsType(source, R.id.currentVersionTv, "field 'currentVersionTv'", TextView.class);
    target.liveDurationTv = Utils.findRequiredViewAsType(source, R.id.liveDurationTv, "field 'liveDurationTv'", TextView.class);
    target.availableTimeTv = Utils.findRequiredViewAsType(source, R.id.availableTimeTv, "field 'availableTimeTv'", TextView.class);
    target.shareTimesTv = Utils.findRequiredViewAsType(source, R.id.shareTimesTv, "field 'shareTimesTv'", TextView.class);
    target.roomIpTv = Utils.findRequiredViewAsType(source, R.id.roomIpTv, "field 'roomIpTv'", TextView.class);
    target.agentIpTv = Utils.findRequiredViewAsType(source, R.id.agentIpTv, "field 'agentIpTv'", TextView.class);
    // The change-node and change-CDN views follow the same pattern as closeTv: the field gets the
    // cast view and a private copy keeps it for listener removal.
    view = Utils.findRequiredView(source, R.id.changePushNodeTv, "field 'changePushNodeTv' and method 'onClick'");
    target.changePushNodeTv = Utils.castView(view, R.id.changePushNodeTv, "field 'changePushNodeTv'", TextView.class);
    changePushNodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeCdnTv, "field 'changeCdnTv' and method 'onClick'");
    target.changeCdnTv = Utils.castView(view, R.id.changeCdnTv, "field 'changeCdnTv'", TextView.class);
    changeCdnTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.deviceNameTv, "field 'deviceNameTv'", TextView.class);
    // The field and its id differ here: scrollView is bound to kitScrollView.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.kitScrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.inputIpNodeTv, "field 'inputIpNodeTv' and method 'onClick'");
    // This view is cast to EditText, not TextView, and a tap on it also goes to onClick.
    target.inputIpNodeTv = Utils.castView(view, R.id.inputIpNodeTv, "field 'inputIpNodeTv'", EditText.class);
    inputIpNodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.currenPushNodeRl = Utils.findRequiredViewAsType(source, R.id.currenPushNodeRl, "field 'currenPushNodeRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SuperTubeKitDialogFragment target = this.target;
    // Reading target into a local before clearing it lets the null check and the field cleanup use
    // one snapshot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call hits the guard above.
    this.target = null;

    // Nulling each field stops the fragment from holding views from this layout after unbind.
    target.closeTv = null;
    target.refreshTv = null;
    target.currenPushNodeTv = null;
    target.streamNameTv = null;
    target.uploadedTrafficTv = null;
    target.currentCodeRateTv = null;
    target.anchorIpTv = null;
    target.ipAttributionTv = null;
    target.delayTv = null;
    target.onlinePopulationTv = null;
    target.frameLossRateTv = null;
    target.resolvingPowerTv = null;
    target.framesNumberTv = null;
    target.currentAppTv = null;
    target.currentVersionTv = null;
    target.liveDurationTv = null;
    target.availableTimeTv = null;
    target.shareTimesTv = null;
    target.roomIpTv = null;
    target.agentIpTv = null;
    target.changePushNodeTv = null;
    target.changeCdnTv = null;
    target.deviceNameTv = null;
    target.scrollView = null;
    target.inputIpNodeTv = null;
    target.currenPushNodeRl = null;

    // Removing each listener drops the anonymous class, which captures the fragment, from the
    // view, so the view no longer keeps the fragment reachable.
    closeTvView.setOnClickListener(null);
    closeTvView = null;
    refreshTvView.setOnClickListener(null);
    refreshTvView = null;
    changePushNodeTvView.setOnClickListener(null);
    changePushNodeTvView = null;
    changeCdnTvView.setOnClickListener(null);
    changeCdnTvView = null;
    inputIpNodeTvView.setOnClickListener(null);
    inputIpNodeTvView = null;
  }
}
