/*
 * Connects a UserCenterActivity to the views under a given root view, and routes clicks on ten of
 * those views to the activity's single onClick method. The constructor does all the work. It looks
 * up each view by resource id, checks its type and stores it in a field of the activity. For
 * clickable views it also attaches a debouncing listener and keeps its own reference to that view.
 * unbind may be called once after construction: it clears the activity's fields and then detaches
 * every listener through those kept references.
 */
package com.zalveren.miaolive.ui.activity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.view.AnchorLevelView;
import com.zalveren.miaolive.ui.view.GradeLevelView;
import com.zalveren.miaolive.ui.view.TwoLineTextView;

/**
 * Each instance serves one view tree. After unbind it holds no references, and a second unbind
 * throws.
 */
public class UserCenterActivity_ViewBinding implements Unbinder {

    /**
     * Holds the bound activity. unbind reads it to find the target and then sets it to null, which
     * is how a repeated unbind is detected.
     */
    private UserCenterActivity fragment;
    /**
     * Each of these fields keeps one clickable view so unbind can remove its listener. This
     * includes the three views for which the activity has no field of its own.
     */
    private View viewImgMore;
    private View viewIvPhoto2;
    private View viewLlLiving;
    private View viewTvFollow;
    private View viewRlUserGuar;
    private View viewIvPhoto1;
    private View viewIvPhoto3;
    private View viewTvPhoto4;
    private View viewIvVideoExit;
    private View viewIdxLayout;

    /**
     * target receives the views and source is the root searched for every id. Each required lookup
     * throws if the id is absent or the view has another type, and the quoted description names
     * the field or method in that error. So a layout missing any one of these ids fails here, not
     * later with a null field.
     */
    public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
        this.fragment = target;

        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_video_head, "field 'ivHead'", SimpleDraweeView.class);
        target.alvAnchorLevel = Utils.findRequiredViewAsType(source, R.id.alv_anchor_level, "field 'alvAnchorLevel'", AnchorLevelView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvName'", TextView.class);
        target.glvLevel = Utils.findRequiredViewAsType(source, R.id.glv_user_level, "field 'glvLevel'", GradeLevelView.class);
        target.ivSigning = Utils.findRequiredViewAsType(source, R.id.iv_user_signing, "field 'ivSigning'", ImageView.class);
        target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_user_signature, "field 'tvSignature'", TextView.class);
        // A view that needs both a field and a click is fetched untyped first. That one object is
        // then cast for the field, kept for unbind and given a listener.
        View tvFollow = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onClick'");
        target.tvFollow = Utils.castView(tvFollow, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        viewTvFollow = tvFollow;
        // DebouncingOnClickListener drops further clicks until the main thread runs its posted
        // re-enable, so a fast double tap reaches onClick once. Every listener here forwards the
        // clicked view, so onClick must tell the views apart by id.
        tvFollow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Views bound only as fields get no listener and no kept reference, so unbind clears just
        // the activity's field for them.
        target.rlUserBg = Utils.findRequiredViewAsType(source, R.id.rl_user_bg, "field 'rlUserBg'", ConstraintLayout.class);
        target.llPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
        View ivPhoto1 = Utils.findRequiredView(source, R.id.iv_photo1, "field 'ivPhoto1' and method 'onClick'");
        target.ivPhoto1 = Utils.castView(ivPhoto1, R.id.iv_photo1, "field 'ivPhoto1'", SimpleDraweeView.class);
        viewIvPhoto1 = ivPhoto1;
        ivPhoto1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View ivPhoto2 = Utils.findRequiredView(source, R.id.iv_photo2, "field 'ivPhoto2' and method 'onClick'");
        target.ivPhoto2 = Utils.castView(ivPhoto2, R.id.iv_photo2, "field 'ivPhoto2'", SimpleDraweeView.class);
        viewIvPhoto2 = ivPhoto2;
        ivPhoto2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View ivPhoto3 = Utils.findRequiredView(source, R.id.iv_photo3, "field 'ivPhoto3' and method 'onClick'");
        target.ivPhoto3 = Utils.castView(ivPhoto3, R.id.iv_photo3, "field 'ivPhoto3'", SimpleDraweeView.class);
        viewIvPhoto3 = ivPhoto3;
        ivPhoto3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View tvPhoto4 = Utils.findRequiredView(source, R.id.tv_photo4, "field 'tvPhoto4' and method 'onClick'");
        // Assigned without a castView check, unlike the neighbouring photos, so any view type
        // under tv_photo4 is accepted.
        target.tvPhoto4 = tvPhoto4;
        viewTvPhoto4 = tvPhoto4;
        tvPhoto4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View llLiving = Utils.findRequiredView(source, R.id.ll_living, "field 'llLiving' and method 'onClick'");
        target.llLiving = Utils.castView(llLiving, R.id.ll_living, "field 'llLiving'", LinearLayout.class);
        viewLlLiving = llLiving;
        llLiving.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.ivLive = Utils.findRequiredViewAsType(source, R.id.iv_live, "field 'ivLive'", ImageView.class);
        target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
        View imgMore = Utils.findRequiredView(source, R.id.img_more, "field 'imgMore' and method 'onClick'");
        target.imgMore = Utils.castView(imgMore, R.id.img_more, "field 'imgMore'", ImageView.class);
        viewImgMore = imgMore;
        imgMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.imgAreaId = Utils.findRequiredViewAsType(source, R.id.img_areaId, "field 'imgAreaId'", ImageView.class);
        target.userFollow = Utils.findRequiredViewAsType(source, R.id.tv_user_follow, "field 'userFollow'", TwoLineTextView.class);
        target.userFans = Utils.findRequiredViewAsType(source, R.id.tv_user_fans, "field 'userFans'", TwoLineTextView.class);
        target.tvFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_family, "field 'tvFamilyName'", TextView.class);
        target.rlFamily = Utils.findRequiredViewAsType(source, R.id.rl_family, "field 'rlFamily'", RelativeLayout.class);

        // These three ids are bound only for clicks. The activity gets no field for them, so the
        // kept reference here is the only handle unbind has to detach their listeners.
        View rlUserGuar = Utils.findRequiredView(source, R.id.rl_user_guar, "method 'onClick'");
        viewRlUserGuar = rlUserGuar;
        rlUserGuar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        View iniVideoExit = Utils.findRequiredView(source, R.id.iv_video_exit, "method 'onClick'");
        viewIvVideoExit = iniVideoExit;
        iniVideoExit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        View idxLayout = Utils.findRequiredView(source, R.id.idx_layout, "method 'onClick'");
        viewIdxLayout = idxLayout;
        idxLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        // The guard views are looked up in order, guard1 to guard3, and each lookup is required.
        // So the array always has exactly three entries in that order: arrayFilteringNull would
        // drop null entries, but a required lookup never yields one.
        target.guardView = Utils.arrayFilteringNull(new SimpleDraweeView[] {
                Utils.findRequiredViewAsType(source, R.id.guard1, "field 'guardView'", SimpleDraweeView.class),
                Utils.findRequiredViewAsType(source, R.id.guard2, "field 'guardView'", SimpleDraweeView.class),
                Utils.findRequiredViewAsType(source, R.id.guard3, "field 'guardView'", SimpleDraweeView.class)
        });

    }

    @Override
    public void unbind() {
        // Read into a local so the shared field can be cleared before the activity's fields are
        // touched.
        UserCenterActivity target = this.fragment;
        // A repeated call finds null here and throws IllegalStateException instead of detaching
        // listeners a second time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            fragment = null;
            // Nulling the activity's fields lets these views be garbage-collected even if the
            // activity outlives its layout. Any code that reads them after unbind sees null.
            target.ivHead = null;
            target.alvAnchorLevel = null;
            target.tvName = null;
            target.glvLevel = null;
            target.ivSigning = null;
            target.tvSignature = null;
            target.tvFollow = null;
            target.rlUserBg = null;
            target.llPhoto = null;
            target.ivPhoto1 = null;
            target.ivPhoto2 = null;
            target.ivPhoto3 = null;
            target.tvPhoto4 = null;
            target.llLiving = null;
            target.ivLive = null;
            target.tvSign = null;
            target.imgMore = null;
            target.imgAreaId = null;
            target.userFollow = null;
            target.userFans = null;
            target.tvFamilyName = null;
            target.rlFamily = null;
            target.guardView = null;
            // Listeners are removed through the kept references because the activity's fields are
            // already null and three of these views never had fields. Clearing each listener also
            // drops its hold on target, since every listener captures it.
            viewTvFollow.setOnClickListener(null);
            viewTvFollow = null;
            viewIvPhoto1.setOnClickListener(null);
            viewIvPhoto1 = null;
            viewIvPhoto2.setOnClickListener(null);
            viewIvPhoto2 = null;
            viewIvPhoto3.setOnClickListener(null);
            viewIvPhoto3 = null;
            viewTvPhoto4.setOnClickListener(null);
            viewTvPhoto4 = null;
            viewLlLiving.setOnClickListener(null);
            viewLlLiving = null;
            viewImgMore.setOnClickListener(null);
            viewImgMore = null;
            viewRlUserGuar.setOnClickListener(null);
            viewRlUserGuar = null;
            viewIvVideoExit.setOnClickListener(null);
            viewIvVideoExit = null;
            viewIdxLayout.setOnClickListener(null);
            // Once this runs, the binding keeps no view or activity references, matching the state
            // the null check above treats as already unbound.
            viewIdxLayout = null;

        }
    }

}
