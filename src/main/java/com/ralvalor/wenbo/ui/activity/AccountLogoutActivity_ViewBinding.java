package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomWebView;
import com.ralvalor.wenbo.R;

/**
 * Binds the web view and checkbox and routes bt_logout clicks to onLogoutClick.
 */
public class AccountLogoutActivity_ViewBinding implements Unbinder {
	public AccountLogoutActivity_ViewBinding(final AccountLogoutActivity target, View source) {
		target.mWebView = Utils.b(source, R.id.web_view, "field 'mWebView'", CustomWebView.class);
		target.cbAgree = Utils.b(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
		// Debounced so a quick double tap opens one confirmation dialog.
		Utils.findRequiredView(source, R.id.bt_logout, "method 'onLogoutClick'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onLogoutClick(v);
			}
		});
	}
}
