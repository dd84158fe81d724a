/*
 * Connects an inflated login layout to LoginFragment. The constructor assigns the fragment's three
 * view fields and sends clicks from the five login rows to its onClick through debouncing
 * listeners. unbind clears those fields and listeners and throws if it is called a second time.
 */
package com.zalveren.miaolive.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.login.widget.LoginButton;
import com.shejiao.liveup.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View view9158;

  private View viewFacebook;

  private View viewTwitter;

  private View viewGoogle;

  private View viewSnap;

  /**
   * Each findRequired call throws if its id is missing from source or the view has the wrong type,
   * so the layout must contain all eight ids.
   */
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    target.facebookLoginBtn = Utils.findRequiredViewAsType(source, R.id.facebook, "field 'facebookLoginBtn'", LoginButton.class);
    target.userAgreement = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'userAgreement'", TextView.class);
    target.portrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'portrait'", ImageView.class);
    // The row views are kept so that unbind can remove their listeners.
    view9158 = Utils.findRequiredView(source, R.id.ll_9158, "method 'onClick'");
    view9158.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every row sends clicks to the same onClick, which chooses the provider by view id.
        target.onClick(v);
      }
    });
    viewFacebook = Utils.findRequiredView(source, R.id.ll_facebook, "method 'onClick'");
    viewFacebook.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewTwitter = Utils.findRequiredView(source, R.id.ll_twitter, "method 'onClick'");
    viewTwitter.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewGoogle = Utils.findRequiredView(source, R.id.ll_google, "method 'onClick'");
    viewGoogle.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewSnap = Utils.findRequiredView(source, R.id.ll_snap, "method 'onClick'");
    viewSnap.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // Nulling target makes a second unbind fail here instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so lifecycle code that uses them, such as
    // onResume setting portrait, must not run again.
    target.facebookLoginBtn = null;
    target.userAgreement = null;
    target.portrait = null;

    view9158.setOnClickListener(null);
    view9158 = null;
    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
    viewTwitter.setOnClickListener(null);
    viewTwitter = null;
    viewGoogle.setOnClickListener(null);
    viewGoogle = null;
    viewSnap.setOnClickListener(null);
    viewSnap = null;
  }
}
