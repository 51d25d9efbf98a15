/*
 * Connects AboutUsActivity to its layout: finds the version label and check-version row and puts
 * debounced click listeners on four rows that call the activity's handlers. unbind undoes this by
 * clearing the activity's view fields and listeners, and it may run only once; a second call
 * throws IllegalStateException.
 */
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

public class AboutUsActivity_ViewBinding implements Unbinder {
	private AboutUsActivity target;
	private View viewItemCheckVersion;
	private View viewItemUserRule;
	private View viewItemPrivacyRule;
	private View viewItemShare;

	public AboutUsActivity_ViewBinding(final AboutUsActivity target, View source) {
		this.target = target;
		target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_versionCode, "field 'tvVersionCode'", TextView.class);
		// Only looked up, so the layout must still contain these views
		Spinner spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
		ConstraintLayout ctlDebug = Utils.findRequiredViewAsType(source, R.id.ctl_debug, "field 'ctlDebug'", ConstraintLayout.class);
		// One view serves as both the ctlCheckUpdate field and the onCheckVersion click target, so
		// it is found once and then cast.
		View checkVersionView = Utils.findRequiredView(source, R.id.item_check_version, "field 'ctlCheckUpdate' and method 'onCheckVersion'");
		target.ctlCheckUpdate = Utils.castView(checkVersionView, R.id.item_check_version, "field 'ctlCheckUpdate'", CustomItemLayout.class);
		viewItemCheckVersion = checkVersionView;
		// The debouncing listener suppresses rapid repeat clicks, so a double tap does not send
		// two version requests.
		checkVersionView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCheckVersion(v);
			}
		});
		// The user-rule and privacy rows both call onViewClick, which tells them apart by view id.
		viewItemUserRule = Utils.findRequiredView(source, R.id.item_user_rule, "method 'onViewClick'");
		viewItemUserRule.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClick(v);
			}
		});
		viewItemPrivacyRule = Utils.findRequiredView(source, R.id.item_privacy_rule, "method 'onViewClick'");
		viewItemPrivacyRule.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClick(v);
			}
		});
		viewItemShare = Utils.findRequiredView(source, R.id.item_share, "method 'onShareToFriend'");
		viewItemShare.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onShareToFriend(v);
			}
		});
	}

	@Override
	public void unbind() {
		AboutUsActivity target = this.target;
		// Guards against a second unbind, which would otherwise hit the view fields already set to
		// null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvVersionCode = null;
		target.ctlCheckUpdate = null;

		// Listeners are removed because they capture the activity; dropping them lets the views
		// stop referencing it.
		viewItemCheckVersion.setOnClickListener(null);
		viewItemCheckVersion = null;
		viewItemUserRule.setOnClickListener(null);
		viewItemUserRule = null;
		viewItemPrivacyRule.setOnClickListener(null);
		viewItemPrivacyRule = null;
		viewItemShare.setOnClickListener(null);
		viewItemShare = null;
	}
}
