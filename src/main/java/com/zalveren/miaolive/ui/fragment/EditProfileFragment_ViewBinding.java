/*
 * Wires an EditProfileFragment to its inflated layout. The constructor looks up each required view
 * in source, stores most of them in the fragment's fields, and attaches a click listener to seven
 * row layouts. Every one of those listeners forwards to the single target.onClick, which must tell
 * the rows apart by view id. Layouts that carry a listener are also kept in this object's own
 * fields so that unbind can detach them later. unbind must run once, after the constructor, and
 * clears both the fragment's view fields and the listeners.
 */
package com.zalveren.miaolive.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditProfileFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. unbind sets it to null, which is how a second unbind call is detected.
     */
    private EditProfileFragment target;

    /**
     * Layouts with a click listener, kept so unbind can remove it, since each anonymous listener
     * captures the target. The user_head, nickname, sign, idx and sex layouts are bound for clicks
     * only and have no field on the fragment, so these are their only references.
     */
    private View phoneLayoutView;
    private View realNameLayoutView;
    private View userHeadLayoutView;
    private View nicknameLayoutView;
    private View signLayoutView;
    private View idxLayoutView;
    private View sexLayoutView;

    public EditProfileFragment_ViewBinding(final EditProfileFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with a message naming the quoted field when the id is
        // absent from source or the view is not of the given class. A layout change that drops one
        // of these ids therefore fails here, during binding.
        target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
        target.sign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'sign'", TextView.class);
        // One lookup serves both the realNameLayout field and the click handler. castView checks
        // that the view is a RelativeLayout before it is stored.
        view = Utils.findRequiredView(source, R.id.real_name_layout, "field 'realNameLayout' and method 'onClick'");
        target.realNameLayout = Utils.castView(view, R.id.real_name_layout, "field 'realNameLayout'", RelativeLayout.class);
        realNameLayoutView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. Each row
        // passes the clicked view unchanged to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.realNameAuth = Utils.findRequiredViewAsType(source, R.id.realNameAuth, "field 'realNameAuth'", TextView.class);
        view = Utils.findRequiredView(source, R.id.phone_layout, "field 'phoneLayout' and method 'onClick'");
        target.phoneLayout = Utils.castView(view, R.id.phone_layout, "field 'phoneLayout'", RelativeLayout.class);
        phoneLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", SimpleDraweeView.class);
        target.liveTime = Utils.findRequiredViewAsType(source, R.id.liveTime, "field 'liveTime'", TextView.class);
        target.idx = Utils.findRequiredViewAsType(source, R.id.idx, "field 'idx'", TextView.class);
        target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
        target.checkHeadStatusTv = Utils.findRequiredViewAsType(source, R.id.check_head_status, "field 'checkHeadStatusTv'", TextView.class);
        target.bindPhoneTip = Utils.findRequiredViewAsType(source, R.id.bindPhoneTip, "field 'bindPhoneTip'", TextView.class);
        // These two are kept as plain View with no type check, so the layout may use any view
        // class for them.
        target.realNameLine = Utils.findRequiredView(source, R.id.real_name_line, "field 'realNameLine'");
        target.liveTimeLine = Utils.findRequiredView(source, R.id.live_time_line, "field 'liveTimeLine'");
        // Bound for its click only; the fragment gets no field for this row.
        view = Utils.findRequiredView(source, R.id.user_head_layout, "method 'onClick'");
        userHeadLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.nickname_layout, "method 'onClick'");
        nicknameLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_layout, "method 'onClick'");
        signLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.idx_layout, "method 'onClick'");
        idxLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.sex_layout, "method 'onClick'");
        sexLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before the field is cleared. This lets the fragment's
        // views still be nulled below while this object already counts as unbound.
        EditProfileFragment target = this.target;
        if (target == null) {
            // A second unbind throws instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fragment's view fields stops it from holding views once its hierarchy is
        // gone. Any fragment code that reads these fields afterwards sees null.
        target.nickname = null;
        target.sign = null;
        target.realNameLayout = null;
        target.realNameAuth = null;
        target.phoneLayout = null;
        target.phone = null;
        target.userHead = null;
        target.liveTime = null;
        target.idx = null;
        target.sex = null;
        target.checkHeadStatusTv = null;
        target.bindPhoneTip = null;
        target.realNameLine = null;
        target.liveTimeLine = null;

        // Removing each listener drops the view's reference to the captured target. The View
        // fields are then cleared so this object holds no views either.
        realNameLayoutView.setOnClickListener(null);
        realNameLayoutView = null;
        phoneLayoutView.setOnClickListener(null);
        phoneLayoutView = null;
        userHeadLayoutView.setOnClickListener(null);
        userHeadLayoutView = null;
        nicknameLayoutView.setOnClickListener(null);
        nicknameLayoutView = null;
        signLayoutView.setOnClickListener(null);
        signLayoutView = null;
        idxLayoutView.setOnClickListener(null);
        idxLayoutView = null;
        sexLayoutView.setOnClickListener(null);
        sexLayoutView = null;
    }
}
