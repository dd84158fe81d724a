/*
 * Connects PhoneBindFragment to its layout for ButterKnife.bind. The constructor fills the two
 * input views and two buttons, and routes taps on the resend and bind-phone buttons to the
 * fragment's onClick. unbind clears those fields and listeners and can run only once per instance.
 */
package com.zalveren.miaolive.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.view.LoginEditView;
import com.zalveren.miaolive.ui.view.LoginEditView1;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PhoneBindFragment_ViewBinding implements Unbinder {
  private PhoneBindFragment target;

  private View viewResend;

  private View viewBindPhone;

  public PhoneBindFragment_ViewBinding(final PhoneBindFragment target, View source) {
    this.target = target;

    View view;
    target.phoneEditView = Utils.findRequiredViewAsType(source, R.id.phone_edit_view, "field 'phoneEditView'", LoginEditView1.class);
    target.codeEditView = Utils.findRequiredViewAsType(source, R.id.sms_code_edit, "field 'codeEditView'", LoginEditView.class);
    // The resend view serves as both the btnGetCode field and a click source, so it is looked up
    // once and then cast to Button.
    view = Utils.findRequiredView(source, R.id.resend, "field 'btnGetCode' and method 'onClick'");
    target.btnGetCode = Utils.castView(view, R.id.resend, "field 'btnGetCode'", Button.class);
    viewResend = view;
    // Debounced, so quick repeat taps are dropped before onClick's own ClickTimer check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_phone, "field 'btnBindPhone' and method 'onClick'");
    target.btnBindPhone = Utils.castView(view, R.id.btn_bind_phone, "field 'btnBindPhone'", Button.class);
    viewBindPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneBindFragment target = this.target;
    // Throws on a second call because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEditView = null;
    target.codeEditView = null;
    target.btnGetCode = null;
    target.btnBindPhone = null;

    // Removing the listeners drops the buttons' references to the fragment.
    viewResend.setOnClickListener(null);
    viewResend = null;
    viewBindPhone.setOnClickListener(null);
    viewBindPhone = null;
  }
}
