package com.ralvalor.wenbo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

import app.api.service.ApiClient;
import app.skin.UserManager;
import app.ui.callback.AccountSettingsCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Besides finding views, this binding holds the click logic for each account item: every listener
 * starts its screen or request on the target directly.
 */
public class AccountSettingsActivity_ViewBinding implements Unbinder {
	public AccountSettingsActivity_ViewBinding(final AccountSettingsActivity target, View source) {
		target.tvBound = Utils.b(source, R.id.tv_bound, "field 'tvBound'", TextView.class);
		target.tvBoundStatus = Utils.b(source, R.id.tv_bound_status, "field 'tvBoundStatus'", TextView.class);
		// The method names in these messages appear only in lookup error text; the click handling
		// is written inline below.
		Utils.findRequiredView(source, R.id.ctl_mobile_bind, "method 'onItemClick'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				Intent intent = new Intent();
				intent.setClass(target, VerifyMobileActivity.class);
				// The number is passed only when a mobile is bound; isBound reflects the last
				// onResume.
				if (target.isBound) {
					intent.putExtra("mobileNum", UserManager.getInstance().userInfo.getProguardMobile());
				}
				intent.putExtra("isMobileBound", target.isBound);
				intent.putExtra("showJump", false);
				target.startActivity(intent);
			}
		});
		Utils.findRequiredView(source, R.id.ctl_delete_account, "method 'showDeleteAlert'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				Intent intent = new Intent();
				intent.setClass(target, AccountLogoutActivity.class);
				target.startActivity(intent);
			}
		});
		Utils.findRequiredView(source, R.id.ctl_shield, "method 'onShieldClick'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				Intent intent = new Intent();
				intent.setClass(target, ShieldUserListActivity.class);
				target.startActivity(intent);
			}
		});
		Utils.findRequiredView(source, R.id.bt_loginOut, "method 'loginOut'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// The logout request is bound to the target's lifecycle; AccountSettingsCallback
				// handles the result.
				ApiClient.getCommonService().logout().b(Schedulers.c).a(AndroidSchedulers.mainThread()).a(target.bindToLifecycle()).a(new AccountSettingsCallback(target));
			}
		});
	}
}
