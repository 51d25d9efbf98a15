/*
 * Connects AccountLogoutActivity to its layout: finds the WebView and agreement checkbox and gives
 * the logout button a debounced click that calls onLogoutClick. unbind clears the fields and
 * listener and throws IllegalStateException if called twice.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomWebView;
import com.ralvalor.wenbo.R;

public class AccountLogoutActivity_ViewBinding implements Unbinder {
	private AccountLogoutActivity target;
	private View viewBtLogout;

	public AccountLogoutActivity_ViewBinding(final AccountLogoutActivity target, View source) {
		this.target = target;
		target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", CustomWebView.class);
		target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
		viewBtLogout = Utils.findRequiredView(source, R.id.bt_logout, "method 'onLogoutClick'");
		// Debouncing stops a quick double tap from opening two confirm dialogs.
		viewBtLogout.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onLogoutClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		AccountLogoutActivity target = this.target;
		// A second unbind fails here instead of on the already cleared button.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mWebView = null;
		target.cbAgree = null;

		viewBtLogout.setOnClickListener(null);
		viewBtLogout = null;
	}
}
