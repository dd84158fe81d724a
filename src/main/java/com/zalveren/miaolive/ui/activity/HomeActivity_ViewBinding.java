/*
 * ButterKnife view binder for HomeActivity: the constructor finds each required view by id in the
 * given source view and stores it in the activity's fields, and unbind clears those fields again.
 */
package com.zalveren.miaolive.ui.activity;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.facebook.login.widget.LoginButton;
import com.shejiao.liveup.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    /**
     * Each lookup is a required one, so a view id missing from the layout makes binding fail here.
     */
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
        target.ivRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'ivRank'", ImageView.class);
        target.ivFind = Utils.findRequiredViewAsType(source, R.id.iv_find, "field 'ivFind'", ImageView.class);
        target.ivMe = Utils.findRequiredViewAsType(source, R.id.iv_me, "field 'ivMe'", ImageView.class);
        target.ivLive = Utils.findRequiredViewAsType(source, R.id.iv_live, "field 'ivLive'", ImageView.class);
        target.facebookLoginBtn = Utils.findRequiredViewAsType(source, R.id.facebookLogin, "field 'facebookLoginBtn'", LoginButton.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // A second call to unbind throws, since the target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHome = null;
        target.ivRank = null;
        target.ivFind = null;
        target.ivMe = null;
        target.ivLive = null;
        target.facebookLoginBtn = null;
    }
}
