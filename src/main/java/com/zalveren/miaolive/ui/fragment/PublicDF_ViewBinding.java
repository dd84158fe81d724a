/*
 * Fills PublicDF's four text views and divider from its layout for ButterKnife.bind, failing on a
 * missing id. unbind clears them once, and a second call throws. No click listeners are set here;
 * PublicDF wires its buttons itself.
 */
package com.zalveren.miaolive.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.shejiao.liveup.R;

import butterknife.internal.Utils;

public class PublicDF_ViewBinding implements Unbinder {
  private PublicDF target;

  public PublicDF_ViewBinding(PublicDF target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.btLeft = Utils.findRequiredViewAsType(source, R.id.bt_left, "field 'btLeft'", TextView.class);
    target.btRight = Utils.findRequiredViewAsType(source, R.id.bt_right, "field 'btRight'", TextView.class);
    // The divider is only shown or hidden, so it is bound as a plain View.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    PublicDF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.btLeft = null;
    target.btRight = null;
    target.viewLine = null;
  }
}
