/*
 * Binds four views of a GoogleRechargeActivity, found by resource id in a source view, into the
 * activity's fields, and clears them again on unbind. The constructor needs the fully inflated
 * layout, because each lookup is a required one that throws when the id is absent or the view has
 * another type.
 */
package com.zalveren.miaolive.googleRecharge;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.shejiao.liveup.R;

public class GoogleRechargeActivity_ViewBinding implements Unbinder {

    private GoogleRechargeActivity target;

    public GoogleRechargeActivity_ViewBinding(GoogleRechargeActivity target, View source) {
        this.target = target;

        target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", SimpleDraweeView.class);
        target.coinNum = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'coinNum'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        GoogleRechargeActivity target = this.target;
        // Nulling this.target before the fields are cleared means a second unbind finds null and
        // throws instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userHead = null;
        target.coinNum = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
