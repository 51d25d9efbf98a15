/*
 * Shows the account-cancellation terms page in a WebView and deletes the account once the
 * agreement box is ticked and a confirm dialog is accepted. The delete result goes to
 * AccountLogoutCallback, which gets the activity and can reach its toasts through the static
 * forwards at the end. Views are bound in onCreate before the WebView is set up.
 */
package com.ralvalor.wenbo.ui.activity;

import links.WebLinks;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.framework.widgets.CustomWebView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.base.BaseTopBarActivity;

import app.api.service.ApiClient;
import app.ui.callback.AccountLogoutCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 注销账号
 */
public class AccountLogoutActivity extends BaseTopBarActivity {

	@BindView(R.id.web_view)
	public CustomWebView mWebView;

	@BindView(R.id.cb_agree)
	public CheckBox cbAgree;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_logout);
		ButterKnife.bind(this);
		setTopBarTitle(R.string.delete_account);

		// Remote WebView debugging is turned on only when the app is built debuggable.
		if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
			WebView.setWebContentsDebuggingEnabled(true);//打开调试
		mWebView.loadUrl(WebLinks.H5_BASE + "/cancellation");
		mWebView.requestFocusFromTouch();
		mWebView.getSettings().setSupportZoom(true);//支持放大，缩小
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setDisplayZoomControls(false);
		// Wide viewport mode lets the page's own viewport settings control its width.
		mWebView.getSettings().setUseWideViewPort(true);
		// Compatibility mode lets some plain http content load inside an https page.
		mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
				super.doUpdateVisitedHistory(view, url, isReload);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning the default result keeps navigation inside this WebView instead of
				// handing links to another app.
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Leaves the request unanswered instead of proceeding
			}
		});

	}

	@OnClick(R.id.bt_logout)
	public void onLogoutClick(View v) {
		// 注销
		if (cbAgree.isChecked()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示").setMessage("注销后你的账户数据将不再被保留\n是否确认注销?").setPositiveButton(R.string.sure, (DialogInterface dialog, int which) -> {
				// The dialog is dismissed right after the delete request starts; the request keeps
				// running and its result arrives on the main thread, tied to the activity
				// lifecycle.
				ApiClient.getCommonService().delAccount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new AccountLogoutCallback(this));
				dialog.dismiss();
			}).setNegativeButton(R.string.cancel, (DialogInterface dialog, int which) -> {
				dialog.dismiss();
			}).create().show();
		}else
			showToast("未同意注销条件");

	}

	/** Forwards for AccountLogoutCallback. */
	public static void showToast(AccountLogoutActivity activity, String message) {
		activity.showToast(message);
	}

	/**
	 * Same effect as showToast above; both forwards call the instance showToast.
	 */
	public static void showTip(AccountLogoutActivity activity, String message) {
		activity.showToast(message);
	}
}
