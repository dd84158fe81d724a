/*
 * ButterKnife Unbinder for the DiscoveryAdapter$MyViewHolder type. The constructor requires a
 * SimpleDraweeView with id iv_campaign_logo in source, without storing it, and unbind always
 * throws IllegalStateException.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;

import butterknife.internal.Utils;

public class DiscoveryAdapter$MyViewHolder_ViewBinding implements Unbinder {

    public DiscoveryAdapter$MyViewHolder_ViewBinding(DiscoveryAdapter$MyViewHolder target, View source) {

        // ButterKnife fails with an IllegalStateException carrying the field description when the
        // id is absent or the view has another type.
        Utils.findRequiredViewAsType(source, R.id.iv_campaign_logo, "field 'iv_campaign_logo'", SimpleDraweeView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
