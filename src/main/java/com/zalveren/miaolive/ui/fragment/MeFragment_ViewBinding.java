/*
 * Connects MeFragment's @BindView fields to views in the inflated layout and sends their clicks to
 * MeFragment.onClick. The constructor looks up each id in the source view and casts it to the
 * field's declared type. Clickable views get a debouncing listener and are also kept in private
 * fields, because unbind needs them to remove the listeners. unbind nulls every target field and
 * listener, so it must run exactly once, when the fragment's view is destroyed.
 */
package com.zalveren.miaolive.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.view.GradeLevelView;
import com.zalveren.miaolive.ui.view.TwoLineTextView;

/**
 * Created by ButterKnife.bind in MeFragment.onCreateView and returned there as the Unbinder that
 * onDestroyView calls.
 */
public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A null value is the sign that the bindings are already cleared.
     */
    private MeFragment target;

    /**
     * These fields exist only so unbind can detach the listeners. The last five (member, cash,
     * level, package and clan charm layouts) have no matching field on MeFragment.
     */
    private View userHeadView;
    private View guestLoginView;
    private View editView;
    private View settingView;
    private View fansView;
    private View followView;
    private View clanView;
    private View memberLayoutView;
    private View cashLayoutView;
    private View levelLayoutView;
    private View packageLayoutView;
    private View clanCharmView;

    /**
     * The source is the inflated root view. Any missing id or wrong view type makes the
     * construction fail through ButterKnife's Utils, naming the field in the message.
     */
    public MeFragment_ViewBinding(MeFragment target, View source) {
        this.target = target;

        View view;
        // The description string names both the field and the method, so a missing view reports
        // which binding needed it.
        view = Utils.findRequiredView(source, R.id.user_head, "field 'userHead' and method 'onClick'");
        // castView checks that the found view is a SimpleDraweeView before assigning it to the
        // field.
        target.userHead = Utils.castView(view, R.id.user_head, "field 'userHead'", SimpleDraweeView.class);
        userHeadView = view;
        // The debouncing listener drops a repeated click that comes before the previous one is
        // handled, so a quick double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views are looked up and cast in one call and get no click listener.
        target.userNick = Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'userNick'", TextView.class);
        target.tvIdx = Utils.findRequiredViewAsType(source, R.id.tv_idx, "field 'tvIdx'", TextView.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        target.userCashValue = Utils.findRequiredViewAsType(source, R.id.user_cash_value, "field 'userCashValue'", TextView.class);
        target.memberPrivilege = Utils.findRequiredViewAsType(source, R.id.member_privilege_img, "field 'memberPrivilege'", ImageView.class);
        target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);

        view = Utils.findRequiredView(source, R.id.me_guest_login, "field 'tvGuestLogin' and method 'onClick'");
        target.tvGuestLogin = Utils.castView(view, R.id.me_guest_login, "field 'tvGuestLogin'", TextView.class);
        guestLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // clUserContent is only looked up here, with no listener; bindUserInfo toggles its
        // visibility.
        target.clUserContent = Utils.findRequiredViewAsType(source, R.id.me_user_content, "field 'clUserContent'", ConstraintLayout.class);

        view = Utils.findRequiredView(source, R.id.tv_me_edit, "field 'tvEdit' and method 'onClick'");
        target.tvEdit = Utils.castView(view, R.id.tv_me_edit, "field 'tvEdit'", ImageView.class);
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_me_setting, "field 'tvSetting' and method 'onClick'");
        target.tvSetting = Utils.castView(view, R.id.tv_me_setting, "field 'tvSetting'", ImageView.class);
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tltv_fans, "field 'tvFans' and method 'onClick'");
        target.tvFans = Utils.castView(view, R.id.tltv_fans, "field 'tvFans'", TwoLineTextView.class);
        fansView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tltv_follow, "field 'tvFollow' and method 'onClick'");
        target.tvFollow = Utils.castView(view, R.id.tltv_follow, "field 'tvFollow'", TwoLineTextView.class);
        followView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tvCharm and tvLength are display-only; bindUserInfo writes charm and live time to them.
        target.tvCharm = Utils.findRequiredViewAsType(source, R.id.tltv_charm, "field 'tvCharm'", TwoLineTextView.class);
        target.tvLength = Utils.findRequiredViewAsType(source, R.id.tltv_length, "field 'tvLength'", TwoLineTextView.class);
        target.tvLevelValue = Utils.findRequiredViewAsType(source, R.id.tv_level_value, "field 'tvLevelValue'", TextView.class);
        target.userSex = Utils.findRequiredViewAsType(source, R.id.iv_me_sex, "field 'userSex'", ImageView.class);
        target.gradeLevelView = Utils.findRequiredViewAsType(source, R.id.v_me_level, "field 'gradeLevelView'", GradeLevelView.class);

        // userClan is both a field and a click source. MeFragment treats its null state as the
        // sign that the views are no longer bound.
        view = Utils.findRequiredView(source, R.id.user_clan, "field 'userClan' and method 'onClick'");
        target.userClan = Utils.castView(view, R.id.user_clan, "field 'userClan'", RelativeLayout.class);
        clanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv_guanfang = Utils.findRequiredViewAsType(source, R.id.iv_guanfang, "field 'iv_guanfang'", ImageView.class);
        // userHeadFrame receives frame images from loadUserInfo and the head-frame event.
        target.userHeadFrame = Utils.findRequiredViewAsType(source, R.id.user_head_frame, "field 'userHeadFrame'", ImageView.class);

        // Method-only binding: the view gets the shared onClick but is not stored on MeFragment.
        view = Utils.findRequiredView(source, R.id.user_member_layout, "method 'onClick'");
        memberLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.user_cash_layout, "method 'onClick'");
        cashLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.user_level_layout, "method 'onClick'");
        levelLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.user_package_layout, "method 'onClick'");
        packageLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The last method-only binding. It routes user_clan_charm taps to the same onClick, which
        // opens the clan screen.
        view = Utils.findRequiredView(source, R.id.user_clan_charm, "method 'onClick'");
        clanCharmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MeFragment target = this.target;
        if (target == null) {
            // A second unbind throws instead of passing silently.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before its fields, so the null check above catches any repeated
        // call.
        this.target = null;

        // Nulling these fields is what MeFragment's null checks on userHead and userClan rely on
        // after onDestroyView.
        target.userHead = null;
        target.userNick = null;
        target.tvIdx = null;
        target.tvPosition = null;
        target.userCashValue = null;
        target.memberPrivilege = null;
        target.tvSign = null;
        target.tvGuestLogin = null;
        target.clUserContent = null;
        target.tvEdit = null;
        target.tvSetting = null;
        target.tvFans = null;
        target.tvFollow = null;
        target.tvCharm = null;
        target.tvLength = null;
        target.tvLevelValue = null;
        target.userSex = null;
        target.gradeLevelView = null;
        target.userClan = null;
        target.iv_guanfang = null;
        target.userHeadFrame = null;

        // Removing each listener drops the views' references back to the fragment. Each view field
        // is then cleared.
        userHeadView.setOnClickListener(null);
        userHeadView = null;
        guestLoginView.setOnClickListener(null);
        guestLoginView = null;
        editView.setOnClickListener(null);
        editView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        fansView.setOnClickListener(null);
        fansView = null;
        followView.setOnClickListener(null);
        followView = null;
        clanView.setOnClickListener(null);
        clanView = null;
        memberLayoutView.setOnClickListener(null);
        memberLayoutView = null;
        cashLayoutView.setOnClickListener(null);
        cashLayoutView = null;
        levelLayoutView.setOnClickListener(null);
        levelLayoutView = null;
        packageLayoutView.setOnClickListener(null);
        packageLayoutView = null;
        clanCharmView.setOnClickListener(null);
        clanCharmView = null;
    }
}
