/*
 * Connects a VIPExpiredDialogFragment's annotated fields to views found by id in its layout and
 * routes the close and renew taps to its onClick. The constructor does the lookups and attaches
 * the listeners. unbind, allowed once per binding, removes those listeners and nulls the
 * fragment's fields.
 */
package com.zalveren.miaolive.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.view.ImageTextButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VIPExpiredDialogFragment_ViewBinding implements Unbinder {
    private VIPExpiredDialogFragment target;

    /**
     * These are kept so unbind can detach the listeners from the very views they were set on.
     */
    private View closeView;
    private View renewView;

    /**
     * A missing id or a view of the wrong type throws at bind time. Only the two views that also
     * have a listener are looked up first and then cast.
     */
    public VIPExpiredDialogFragment_ViewBinding(final VIPExpiredDialogFragment target, View source) {
        this.target = target;

        target.vipExpiredImg = Utils.findRequiredViewAsType(source, R.id.vip_expired_img, "field 'vipExpiredImg'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.vip_expired_close, "field 'vipExpiredClose' and method 'onClick'");
        target.vipExpiredClose = Utils.castView(view, R.id.vip_expired_close, "field 'vipExpiredClose'", ImageView.class);
        closeView = view;
        // Debounced, so a fast second tap on either button is dropped while an earlier click is
        // still pending, and onClick does not run twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.renew, "field 'renew' and method 'onClick'");
        target.renew = Utils.castView(view, R.id.renew, "field 'renew'", ImageTextButton.class);
        renewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.vipExpiredTip = Utils.findRequiredViewAsType(source, R.id.vip_expired_tip, "field 'vipExpiredTip'", TextView.class);
        target.vipDayLeft = Utils.findRequiredViewAsType(source, R.id.vip_day_left, "field 'vipDayLeft'", TextView.class);
        target.vipFlag = Utils.findRequiredViewAsType(source, R.id.vip_flag, "field 'vipFlag'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second call finds target already null and throws instead of nulling the fields again.
        VIPExpiredDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.vipExpiredImg = null;
        target.vipExpiredClose = null;
        target.renew = null;
        target.vipExpiredTip = null;
        target.vipDayLeft = null;
        target.vipFlag = null;

        // The anonymous listeners hold the fragment, so they are cleared to keep the views from
        // retaining it.
        closeView.setOnClickListener(null);
        closeView = null;
        renewView.setOnClickListener(null);
        renewView = null;
    }
}
