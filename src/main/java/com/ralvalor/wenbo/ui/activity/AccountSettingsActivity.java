/*
 * Account settings screen showing whether a mobile number is bound; the click handling for its
 * rows lives in the view binding, which reads isBound. The bound state and labels are refreshed in
 * onResume rather than onCreate.
 */
package com.ralvalor.wenbo.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.base.BaseTopBarActivity;

import app.skin.UserManager;

public class AccountSettingsActivity extends BaseTopBarActivity {

	@BindView(R.id.tv_bound)
	public TextView tvBound;
	@BindView(R.id.tv_bound_status)
	public TextView tvBoundStatus;

	/**
	 * Written in onResume and read by the binding's mobile-row click to choose the extras for
	 * VerifyMobileActivity.
	 */
	public boolean isBound = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_settings);
		setTopBarTitle(R.string.account_settings);
		ButterKnife.bind(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Done in onResume so binding or changing a number on another screen shows up on return.
		isBound = UserManager.getInstance().hasMobile();
		if (isBound) {
			tvBound.setText(R.string.switch_bind_mobile);
			// Shows the value from userInfo.getProguardMobile() instead of a fixed label.
			tvBoundStatus.setText(UserManager.getInstance().userInfo.getProguardMobile());
		} else {
			tvBound.setText(R.string.bind_mobile);
			tvBoundStatus.setText(R.string.no_bound);
		}
	}

	@Override
	public int getTopBarColor() {
		return ContextCompat.getColor(this, R.color.default_top_bar_background_color);
	}

	/** Forward for AccountSettingsCallback. */
	public static void showToast(AccountSettingsActivity activity, String message) {
		activity.showToast(message);
	}
}
