/*
 * Binds the tourist-tip dialog's text view and sends taps on the login button to the fragment's
 * onClick, which compares the view id with room_tourist_login. The login button gets no field,
 * only a listener, so unbind clears the text field and detaches that listener. Calling unbind
 * twice throws.
 */
package com.zalveren.miaolive.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shejiao.liveup.R;

public class RoomTouristLoginTipDialogFragment_ViewBinding implements Unbinder {
  private RoomTouristLoginTipDialogFragment target;

  /**
   * Holds the login button only so unbind can remove its listener.
   */
  private View viewRoomTouristLogin;

  @UiThread
  public RoomTouristLoginTipDialogFragment_ViewBinding(
      final RoomTouristLoginTipDialogFragment target, View source) {
    this.target = target;

    View view;
    target.touristTip = Utils.findRequiredViewAsType(source, R.id.room_tourist_tip, "field 'touristTip'", TextView.class);
    // The lookup is still required, so a layout without room_tourist_login fails binding even
    // though no field is set.
    view = Utils.findRequiredView(source, R.id.room_tourist_login, "method 'onClick'");
    viewRoomTouristLogin = view;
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
    RoomTouristLoginTipDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.touristTip = null;

    viewRoomTouristLogin.setOnClickListener(null);
    viewRoomTouristLogin = null;
  }
}
