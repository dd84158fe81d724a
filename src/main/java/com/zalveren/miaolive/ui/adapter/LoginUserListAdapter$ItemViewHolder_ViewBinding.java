/*
 * Fills and clears the two view fields of a LoginUserListAdapter item holder. The constructor
 * looks up the user_name TextView and the delete ImageView in source and assigns them to the
 * holder. unbind later nulls both fields so the holder no longer references the views.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.shejiao.liveup.R;

import butterknife.internal.Utils;

public class LoginUserListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the holder; null after the first unbind.
     */
    private LoginUserListAdapter.ItemViewHolder target;

    public LoginUserListAdapter$ItemViewHolder_ViewBinding(LoginUserListAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing or the view has a
        // different type, so a layout without these ids fails at bind time.
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.deleteImg = Utils.findRequiredViewAsType(source, R.id.delete, "field 'deleteImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        LoginUserListAdapter.ItemViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.userName = null;
            target.deleteImg = null;
        }
    }
}
