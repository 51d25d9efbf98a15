/*
 * Connects AccountSettingsActivity to its layout and holds the row actions: the mobile row opens
 * VerifyMobileActivity, the delete row opens AccountLogoutActivity, the shield row opens
 * ShieldUserListActivity, and the logout button sends a logout request handled by
 * AccountSettingsCallback. Each click is debounced. unbind clears the two text fields and four
 * listeners and throws IllegalStateException if it has already run.
 */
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

public class AccountSettingsActivity_ViewBinding implements Unbinder {
	private AccountSettingsActivity target;
	private View viewCtlMobileBind;
	private View viewCtlDeleteAccount;
	private View viewCtlShield;
	private View viewBtLoginOut;

	public AccountSettingsActivity_ViewBinding(final AccountSettingsActivity target, View source) {
		this.target = target;
		target.tvBound = Utils.findRequiredViewAsType(source, R.id.tv_bound, "field 'tvBound'", TextView.class);
		target.tvBoundStatus = Utils.findRequiredViewAsType(source, R.id.tv_bound_status, "field 'tvBoundStatus'", TextView.class);
		viewCtlMobileBind = Utils.findRequiredView(source, R.id.ctl_mobile_bind, "method 'onItemClick'");
		viewCtlMobileBind.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				Intent intent = new Intent();
				intent.setClass(target, VerifyMobileActivity.class);
				// isBound comes from the activity's last onResume; mobileNum is added only when a
				// number is bound, while isMobileBound and showJump false are always sent.
				if (target.isBound) {
					intent.putExtra("mobileNum", UserManager.getInstance().userInfo.getProguardMobile());
				}
				intent.putExtra("isMobileBound", target.isBound);
				intent.putExtra("showJump", false);
				target.startActivity(intent);
			}
		});
		viewCtlDeleteAccount = Utils.findRequiredView(source, R.id.ctl_delete_account, "method 'showDeleteAlert'");
		viewCtlDeleteAccount.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				Intent intent = new Intent();
				intent.setClass(target, AccountLogoutActivity.class);
				target.startActivity(intent);
			}
		});
		viewCtlShield = Utils.findRequiredView(source, R.id.ctl_shield, "method 'onShieldClick'");
		viewCtlShield.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				Intent intent = new Intent();
				intent.setClass(target, ShieldUserListActivity.class);
				target.startActivity(intent);
			}
		});
		viewBtLoginOut = Utils.findRequiredView(source, R.id.bt_loginOut, "method 'loginOut'");
		viewBtLoginOut.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// The request is tied to the activity's lifecycle through target.bindToLifecycle,
				// and its result is handled on the main thread by a callback that receives the
				// activity.
				ApiClient.getCommonService().logout().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(target.bindToLifecycle()).subscribe(new AccountSettingsCallback(target));
			}
		});
	}

	@Override
	public void unbind() {
		AccountSettingsActivity target = this.target;
		// A repeated unbind fails here before touching views already set to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvBound = null;
		target.tvBoundStatus = null;

		viewCtlMobileBind.setOnClickListener(null);
		viewCtlMobileBind = null;
		viewCtlDeleteAccount.setOnClickListener(null);
		viewCtlDeleteAccount = null;
		viewCtlShield.setOnClickListener(null);
		viewCtlShield = null;
		viewBtLoginOut.setOnClickListener(null);
		viewBtLoginOut = null;
	}
}
