/*
 * Binds the split-task dialog's views into its fields and routes taps on the OK button to the
 * fragment's onClick; unbind later clears those fields and the listener. The constructor needs the
 * inflated layout as source, since each required lookup fails if its id is missing, and unbind may
 * run only once per binding.
 */
package com.zalveren.miaolive.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.view.SBRedPacketRelativeLayout;

public class RoomTaskSplitDialogFragment_ViewBinding implements Unbinder {
  private RoomTaskSplitDialogFragment target;

  /**
   * Kept so unbind can detach the click listener from the same button view after the field is
   * cleared.
   */
  private View viewBtnOk;

  @UiThread
  public RoomTaskSplitDialogFragment_ViewBinding(final RoomTaskSplitDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.rl_red = Utils.findRequiredViewAsType(source, R.id.rl_red, "field 'rl_red'", RelativeLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.rlSdAnim = Utils.findRequiredViewAsType(source, R.id.rl_sdAnim, "field 'rlSdAnim'", SBRedPacketRelativeLayout.class);
    // One lookup serves both the field and the click handler, so the button is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    viewBtnOk = view;
    // ButterKnife's debouncing listener ignores a further tap that arrives before it re-enables
    // itself, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomTaskSplitDialogFragment target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_red = null;
    target.tvMoney = null;
    target.rlSdAnim = null;
    target.btnOk = null;

    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
