/*
 * Connects ModifySexDialogFragment to its inflated layout; this is the path ButterKnife.bind takes
 * for this class. The constructor fills the three radio fields and routes taps on the ok and
 * cancel views to the fragment's onClick through debouncing listeners. unbind reverses this and
 * may run only once.
 */
package com.zalveren.miaolive.ui.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import com.shejiao.liveup.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ModifySexDialogFragment_ViewBinding implements Unbinder {
  private ModifySexDialogFragment target;

  private View viewOk;

  private View viewCancel;

  public ModifySexDialogFragment_ViewBinding(final ModifySexDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field when the id is absent or of
    // another type, so a layout change shows up at bind time.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.radioMale = Utils.findRequiredViewAsType(source, R.id.radioMale, "field 'radioMale'", RadioButton.class);
    target.radioFemale = Utils.findRequiredViewAsType(source, R.id.radioFemale, "field 'radioFemale'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.ok, "method 'onClick'");
    viewOk = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onClick, which also
    // checks ClickTimer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ModifySexDialogFragment target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.radioMale = null;
    target.radioFemale = null;

    // Clearing the listeners drops the views' references to the fragment.
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
