/*
 * Binds the views of a user-card layout to the fields of a UserDialogFragment and routes their
 * taps to that fragment. The constructor looks up each view by id inside the given root, assigns
 * it to the matching fragment field, and attaches listeners. Every tappable view forwards to the
 * fragment's single onClick, and the id view forwards long presses to onLongClick. The binding
 * keeps its own references to each view that has a listener, so that unbind can detach those
 * listeners. unbind then clears every fragment field and may be called only once per binding.
 */
package com.zalveren.miaolive.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.view.AnchorLevelView;
import com.zalveren.miaolive.ui.view.FamilyLevel;
import com.zalveren.miaolive.ui.view.GradeLevelView;
import com.zalveren.miaolive.ui.view.RoundProgressBar;
import com.zalveren.miaolive.ui.view.TwoLineTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UserDialogFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; it stays set until unbind, and null afterwards marks
     * the binding as already cleared.
     */
    private UserDialogFragment target;

    /**
     * These references exist only so unbind can remove the listeners from the views they were set
     * on; the fragment's own fields are nulled independently.
     */
    private View ivHeadView;
    private View ivFollowView;
    private View ivGiftView;
    private View ivAtView;
    private View ivMoreView;
    private View giftBgView;
    private View userIdxView;
    private View policeSealView;
    private View firstFanView;
    private View secondFanView;
    private View thirdFanView;
    private View closeView;

    /**
     * Each required lookup fails with an exception when the id is missing from source or the view
     * has a different type. A layout change therefore breaks here, at bind time, instead of later
     * as a null field. The description strings only feed those error messages.
     */
    public UserDialogFragment_ViewBinding(final UserDialogFragment target, View source) {
        this.target = target;

        target.ivWeekStarDesc = Utils.findRequiredViewAsType(source, R.id.iv_week_star_desc, "field 'ivWeekStarDesc'", ImageView.class);
        target.ivWeekStar = Utils.findRequiredViewAsType(source, R.id.iv_week_star, "field 'ivWeekStar'", SimpleDraweeView.class);
        target.weekStarBg = Utils.findRequiredViewAsType(source, R.id.week_star_bg, "field 'weekStarBg'", RoundProgressBar.class);
        View view;
        // Views that need both a field and a listener are fetched once and then cast, so the field
        // and the listener are on the same instance.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onClick'");
        target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", SimpleDraweeView.class);
        ivHeadView = view;
        // The debouncing listener drops a click that arrives while an earlier debounced click is
        // still pending, so a quick double tap does not run the fragment's handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All tappable views share one handler, which must tell them apart by v's id; a
                // new clickable id has to be handled there too.
                target.onClick(v);
            }
        });
        target.iv_sex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'iv_sex'", ImageView.class);
        target.tv_username = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'tv_username'", TextView.class);
        target.iv_living = Utils.findRequiredViewAsType(source, R.id.iv_card_living, "field 'iv_living'", ImageView.class);
        target.tv_signature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tv_signature'", TextView.class);
        target.userFans = Utils.findRequiredViewAsType(source, R.id.user_fans, "field 'userFans'", TwoLineTextView.class);
        target.userCatFood = Utils.findRequiredViewAsType(source, R.id.user_cat_food, "field 'userCatFood'", TwoLineTextView.class);
        target.userFollow = Utils.findRequiredViewAsType(source, R.id.user_follow, "field 'userFollow'", TwoLineTextView.class);
        target.userSpent = Utils.findRequiredViewAsType(source, R.id.user_spent, "field 'userSpent'", TwoLineTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'onClick'");
        target.ivFollow = Utils.castView(view, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
        ivFollowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_gift, "field 'ivGift' and method 'onClick'");
        target.ivGift = Utils.castView(view, R.id.iv_gift, "field 'ivGift'", ImageView.class);
        ivGiftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_at, "field 'ivAt' and method 'onClick'");
        target.ivAt = Utils.castView(view, R.id.iv_at, "field 'ivAt'", ImageView.class);
        ivAtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        ivMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvMineGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tvMineGift'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_gift_bg, "field 'llGiftBg' and method 'onClick'");
        target.llGiftBg = Utils.castView(view, R.id.ll_gift_bg, "field 'llGiftBg'", RelativeLayout.class);
        giftBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The id view takes a long press instead of a tap, and it is not debounced.
        view = Utils.findRequiredView(source, R.id.idx, "field 'tv_userIdx' and method 'onLongClick'");
        target.tv_userIdx = Utils.castView(view, R.id.idx, "field 'tv_userIdx'", TextView.class);
        userIdxView = view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The fragment's boolean is passed back to the framework and decides whether the
                // long press counts as consumed.
                return target.onLongClick(v);
            }
        });
        target.location = Utils.findRequiredViewAsType(source, R.id.user_location, "field 'location'", TextView.class);
        target.gradeLevelView = Utils.findRequiredViewAsType(source, R.id.user_grade_level, "field 'gradeLevelView'", GradeLevelView.class);
        view = Utils.findRequiredView(source, R.id.iv_police_seal, "field 'imgPoliceSeal' and method 'onClick'");
        target.imgPoliceSeal = Utils.castView(view, R.id.iv_police_seal, "field 'imgPoliceSeal'", ImageView.class);
        policeSealView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivFamily = Utils.findRequiredViewAsType(source, R.id.iv_family, "field 'ivFamily'", ImageView.class);
        target.tvFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_family_name, "field 'tvFamilyName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_fan_first, "field 'iv_firstFan' and method 'onClick'");
        target.iv_firstFan = Utils.castView(view, R.id.iv_fan_first, "field 'iv_firstFan'", SimpleDraweeView.class);
        firstFanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_fan_second, "field 'iv_secondFan' and method 'onClick'");
        target.iv_secondFan = Utils.castView(view, R.id.iv_fan_second, "field 'iv_secondFan'", SimpleDraweeView.class);
        secondFanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_fan_third, "field 'iv_thirdFan' and method 'onClick'");
        target.iv_thirdFan = Utils.castView(view, R.id.iv_fan_third, "field 'iv_thirdFan'", SimpleDraweeView.class);
        thirdFanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.headAnimLiving = Utils.findRequiredViewAsType(source, R.id.iv_head_anim_living, "field 'headAnimLiving'", ImageView.class);
        target.anchorLevelView = Utils.findRequiredViewAsType(source, R.id.alv_anchor_level, "field 'anchorLevelView'", AnchorLevelView.class);
        target.tv_familylevel_title = Utils.findRequiredViewAsType(source, R.id.tv_familylevel_title, "field 'tv_familylevel_title'", TextView.class);
        target.familyLevel = Utils.findRequiredViewAsType(source, R.id.familyLevel, "field 'familyLevel'", FamilyLevel.class);
        target.userHeadFrame = Utils.findRequiredViewAsType(source, R.id.user_head_frame, "field 'userHeadFrame'", ImageView.class);
        // The close button has a listener but no fragment field, which is why closeView is its
        // only stored reference.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local first lets the cleanup below work on the fragment after the instance
        // field has been reset.
        UserDialogFragment target = this.target;
        if (target == null) {
            // A second unbind on the same binding lands here, because the first call already set
            // target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Reset before clearing the fields, so any later call fails through the check above and
        // does not repeat the cleanup.
        this.target = null;

        // The fragment's fields are nulled so it no longer refers to a destroyed view hierarchy;
        // code that reads them after unbind must expect null.
        target.ivWeekStarDesc = null;
        target.ivWeekStar = null;
        target.weekStarBg = null;
        target.iv_head = null;
        target.iv_sex = null;
        target.tv_username = null;
        target.iv_living = null;
        target.tv_signature = null;
        target.userFans = null;
        target.userCatFood = null;
        target.userFollow = null;
        target.userSpent = null;
        target.ivFollow = null;
        target.ivGift = null;
        target.ivAt = null;
        target.ivMore = null;
        target.tvMineGift = null;
        target.llGiftBg = null;
        target.tv_userIdx = null;
        target.location = null;
        target.gradeLevelView = null;
        target.imgPoliceSeal = null;
        target.ivFamily = null;
        target.tvFamilyName = null;
        target.iv_firstFan = null;
        target.iv_secondFan = null;
        target.iv_thirdFan = null;
        target.headAnimLiving = null;
        target.anchorLevelView = null;
        target.tv_familylevel_title = null;
        target.familyLevel = null;
        target.userHeadFrame = null;

        // Each anonymous listener captures the fragment, so removing it breaks the link from a
        // surviving view back to the fragment.
        ivHeadView.setOnClickListener(null);
        ivHeadView = null;
        ivFollowView.setOnClickListener(null);
        ivFollowView = null;
        ivGiftView.setOnClickListener(null);
        ivGiftView = null;
        ivAtView.setOnClickListener(null);
        ivAtView = null;
        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
        giftBgView.setOnClickListener(null);
        giftBgView = null;
        // The id view's long-press listener is cleared through the long-click setter, matching the
        // way it was attached.
        userIdxView.setOnLongClickListener(null);
        userIdxView = null;
        policeSealView.setOnClickListener(null);
        policeSealView = null;
        firstFanView.setOnClickListener(null);
        firstFanView = null;
        secondFanView.setOnClickListener(null);
        secondFanView = null;
        thirdFanView.setOnClickListener(null);
        thirdFanView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
