/*
 * A ButterKnife view binding for MeFollowActivity: the constructor looks up each annotated view in
 * the source view by id and assigns it to the activity's field, and unbind later sets those fields
 * back to null. unbind must run at most once per binding.
 */
package com.zalveren.miaolive.ui.activity;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.shejiao.liveup.R;

public class MeFollowActivity_ViewBinding implements Unbinder {
    private MeFollowActivity target;

    /**
     * Each lookup casts to the field's type, and the quoted field name is what ButterKnife reports
     * if a required view is missing.
     */
    public MeFollowActivity_ViewBinding(MeFollowActivity target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noDataLayout'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'recyclerView'", RecyclerView.class);
        target.deleteIv = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'deleteIv'", ImageView.class);
        target.textInputEditText = Utils.findRequiredViewAsType(source, R.id.username, "field 'textInputEditText'", TextInputEditText.class);
    }

    @Override
    public void unbind() {
        MeFollowActivity target = this.target;
        // A second call to unbind throws, because the target reference was already cleared by the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference before clearing the views, so the activity is no
        // longer held through it.
        this.target = null;

        target.swipeRefreshLayout = null;
        target.noDataLayout = null;
        target.recyclerView = null;
        target.deleteIv = null;
        target.textInputEditText = null;
    }
}
