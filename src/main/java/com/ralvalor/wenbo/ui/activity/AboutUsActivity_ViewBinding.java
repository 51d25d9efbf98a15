package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.CustomItemLayout;

/**
 * Looks up the views of AboutUsActivity and routes its clicks; every id used here must exist in
 * the bound layout.
 */
public class AboutUsActivity_ViewBinding implements Unbinder {
	public AboutUsActivity_ViewBinding(final AboutUsActivity target, View source) {
		target.tvVersionCode = Utils.b(source, R.id.tv_versionCode, "field 'tvVersionCode'", TextView.class);
		// Only looked up, so the layout must still contain these views
		Spinner spinner = Utils.b(source, R.id.spinner, "field 'spinner'", Spinner.class);
		ConstraintLayout ctlDebug = Utils.b(source, R.id.ctl_debug, "field 'ctlDebug'", ConstraintLayout.class);
		// One view serves both as the ctlCheckUpdate field and as the click target for
		// onCheckVersion.
		View checkVersionView = Utils.findRequiredView(source, R.id.item_check_version, "field 'ctlCheckUpdate' and method 'onCheckVersion'");
		target.ctlCheckUpdate = Utils.a(checkVersionView, R.id.item_check_version, "field 'ctlCheckUpdate'", CustomItemLayout.class);
		// Debouncing drops a second tap that comes before the first is handled, so one quick
		// double tap starts one version check.
		checkVersionView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCheckVersion(v);
			}
		});
		// Both policy items go to onViewClick, which picks the page by view id.
		Utils.findRequiredView(source, R.id.item_user_rule, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClick(v);
			}
		});
		Utils.findRequiredView(source, R.id.item_privacy_rule, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClick(v);
			}
		});
		Utils.findRequiredView(source, R.id.item_share, "method 'onShareToFriend'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onShareToFriend(v);
			}
		});
	}
}
