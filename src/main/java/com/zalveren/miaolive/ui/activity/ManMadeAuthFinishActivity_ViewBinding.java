/*
 * Connects the auth activity's fields and click handler to the views under a given root. The
 * constructor finds each required view by id, casts it to the field's type, and on six clickable
 * views sets a debouncing listener that forwards to target.onClick. unbind reverses this: it nulls
 * the activity's fields, removes the listeners and drops its own references, and a second call
 * throws.
 */
package com.zalveren.miaolive.ui.activity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;

public class ManMadeAuthFinishActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private ManMadeAuthFinishActivity target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View idCardTypeRlView;
    private View ivFrontView;
    private View ivBehindView;
    private View ivEndView;
    private View submitAuthView;
    private View determineView;

    /**
     * Each required lookup fails with an exception if the id is missing from source; the
     * description string names the field or method in that error.
     */
    public ManMadeAuthFinishActivity_ViewBinding(ManMadeAuthFinishActivity target, View source) {
        this.target = target;

        target.idCardType = Utils.findRequiredViewAsType(source, R.id.idcard_type, "field 'idCardType'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.rl_idcardtype, "field 'idCardTypeRl' and method 'onClick'");
        target.idCardTypeRl = Utils.castView(view, R.id.rl_idcardtype, "field 'idCardTypeRl'", RelativeLayout.class);
        idCardTypeRlView = view;
        // The debouncing listener drops clicks that come too close together; the activity also
        // throttles taps with ClickTimer.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.idCardEt = Utils.findRequiredViewAsType(source, R.id.edit_idcard, "field 'idCardEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_front, "field 'ivFront' and method 'onClick'");
        target.ivFront = Utils.castView(view, R.id.iv_front, "field 'ivFront'", SimpleDraweeView.class);
        ivFrontView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_behind, "field 'ivBehind' and method 'onClick'");
        target.ivBehind = Utils.castView(view, R.id.iv_behind, "field 'ivBehind'", SimpleDraweeView.class);
        ivBehindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_end, "field 'ivEnd' and method 'onClick'");
        target.ivEnd = Utils.castView(view, R.id.iv_end, "field 'ivEnd'", SimpleDraweeView.class);
        ivEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.inAuthLayout = Utils.findRequiredViewAsType(source, R.id.ll_inauth, "field 'inAuthLayout'", LinearLayout.class);
        target.authSuccessLayout = Utils.findRequiredViewAsType(source, R.id.ll_authsuccess, "field 'authSuccessLayout'", LinearLayout.class);
        // submitAuth and determine have no fields in the activity, so only their listeners are
        // bound.
        view = Utils.findRequiredView(source, R.id.submitAuth, "method 'onClick'");
        submitAuthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.determine, "method 'onClick'");
        determineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ManMadeAuthFinishActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that any later call trips the guard above.
        this.target = null;

        target.idCardType = null;
        target.idCardTypeRl = null;
        target.idCardEt = null;
        target.ivFront = null;
        target.ivBehind = null;
        target.ivEnd = null;
        target.inAuthLayout = null;
        target.authSuccessLayout = null;

        // Removing the listeners means these views no longer hold references to the activity
        // through this binding.
        idCardTypeRlView.setOnClickListener(null);
        idCardTypeRlView = null;
        ivFrontView.setOnClickListener(null);
        ivFrontView = null;
        ivBehindView.setOnClickListener(null);
        ivBehindView = null;
        ivEndView.setOnClickListener(null);
        ivEndView = null;
        submitAuthView.setOnClickListener(null);
        submitAuthView = null;
        determineView.setOnClickListener(null);
        determineView = null;
    }
}
