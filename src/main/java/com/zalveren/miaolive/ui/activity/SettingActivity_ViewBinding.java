/*
 * Binds the settings screen's views to its activity. The constructor looks up required views in
 * the given source view, stores the switch and the about text view on the activity, and sends
 * clicks on five views to the activity's single onClick handler through debouncing listeners. Each
 * clickable view is kept in a field so unbind can later detach its listener. unbind clears the
 * activity's view fields and works only once.
 */
package com.zalveren.miaolive.ui.activity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.shejiao.liveup.R;

public class SettingActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind; a null target marks the bindings as already cleared.
	 */
	private SettingActivity target;

	private View aboutLayoutView;
	private View notifyLiveLayoutView;
	private View clearCacheLayoutView;
	private View voteLayoutView;
	private View logoutView;

	public SettingActivity_ViewBinding(final SettingActivity target, View source) {
		this.target = target;

		View view;
		target.notifyLive = Utils.findRequiredViewAsType(source, R.id.notify_live, "field 'notifyLive'", SwitchCompat.class);
		// The about view is both stored on the activity and given a click listener, so it is
		// looked up once and then cast, keeping one instance for both roles.
		view = Utils.findRequiredView(source, R.id.about_layout, "field 'aboutLayout' and method 'onClick'");
		target.aboutLayout = Utils.castView(view, R.id.about_layout, "field 'aboutLayout'", TextView.class);
		aboutLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// This row and the ones after it are bound only for clicks; the activity gets no field for
		// them.
		view = Utils.findRequiredView(source, R.id.rl_notify_live, "method 'onClick'");
		notifyLiveLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.clear_cache_layout, "method 'onClick'");
		clearCacheLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.vote_layout, "method 'onClick'");
		voteLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.logout, "method 'onClick'");
		logoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		SettingActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Cleared before the views are released, so a second unbind call fails the null check
		// above and throws.
		this.target = null;

		target.notifyLive = null;
		target.aboutLayout = null;

		// Removing each listener drops the view's reference to the anonymous listener, which holds
		// the activity.
		aboutLayoutView.setOnClickListener(null);
		aboutLayoutView = null;
		notifyLiveLayoutView.setOnClickListener(null);
		notifyLiveLayoutView = null;
		clearCacheLayoutView.setOnClickListener(null);
		clearCacheLayoutView = null;
		voteLayoutView.setOnClickListener(null);
		voteLayoutView = null;
		logoutView.setOnClickListener(null);
		logoutView = null;
	}
}
