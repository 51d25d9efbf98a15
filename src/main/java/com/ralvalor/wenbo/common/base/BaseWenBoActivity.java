/*
 * Sets up every screen in a fixed order: onCreate colours the status bar, then setContentView(int)
 * finds the layout root, the top bar, its title and its right-hand text and paints them through
 * overridable colour hooks. Subclasses change behaviour by overriding those hooks and the empty
 * click callbacks. checkLogin guards actions that need a user; without a token it opens the
 * one-key login and shows the shared loading dialog until closeLoginPage hides it.
 */
package com.ralvalor.wenbo.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.ralvalor.framework.common.BaseActivity;

import com.ralvalor.wenbo.R;

import app.login.token.TokenResultHandler;
import app.login.ui.AuthPage;
import app.login.ui.AuthViewDelegate;
import app.skin.UserManager;
import app.util.StatusBarHelper;

/**
 * The app's activity: status-bar colour hooks, the title and share/back hooks of the top bar, a
 * loading dialog, and the login check.
 */
public class BaseWenBoActivity extends BaseActivity {
    public final String TAG = getClass().getSimpleName();
    /**
     * Built by the first showLoading and reused after that; null until then.
     */
    public Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isImmersiveEnabled is inherited; only the non-immersive branch applies
        // getStatusBarColor, while the icon mode below is applied either way.
        if (isImmersiveEnabled()) {
            StatusBarHelper.setup(this);
        } else {
            StatusBarHelper.setColor(this, getStatusBarColor());
        }
        StatusBarHelper.isLightMode(this, isLightStatusBar());
    }

    /** The layout's root view. */
    public View rootView;
    /** The top bar, its title and its right-hand text, when the layout has them. */
    public View topBar;
    public TextView tvTitle;
    public TextView tvRight;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // android.R.id.content is the frame the layout is inflated into, so its first child is
        // this layout's root; only this overload of setContentView fills these fields.
        rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        rootView.setBackgroundColor(getBackgroundColor());
        topBar = findViewById(R.id.top_bar_layout);
        if (topBar != null) {
            topBar.setBackgroundColor(getTopBarColor());
        }
        tvTitle = findViewById(R.id.tv_page_title);
        tvRight = findViewById(R.id.tv_right);
        if (tvRight != null) {
            // Every layout with a tv_right gets the same listener; a screen reacts by overriding
            // jumpToExchangeList, which does nothing here.
            tvRight.setOnClickListener(v -> jumpToExchangeList());
        }
    }

    /** The page's background colour. */
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    /** The top bar's colour; it follows the status bar unless a screen says otherwise. */
    public int getTopBarColor() {
        // Deferring to getStatusBarColor means a screen that overrides only the status bar colour
        // also gets a matching top bar.
        return getStatusBarColor();
    }

    /** The top bar's right-hand text was tapped (the score screens open the exchange records). */
    public void jumpToExchangeList() {
    }

    /** The status bar's colour when the screen is not immersive. */
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    /** Dark status-bar icons, for light bars. */
    public boolean isLightStatusBar() {
        return true;
    }

    /** The page title; screens with a top bar show it there. */
    public void setTitle(String title) {
        // Only calls resolved to this String overload update the top bar, and only after
        // setContentView has set tvTitle; setTitle(int) skips it.
        super.setTitle(title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /** The share icon of the top bar was tapped. */
    public void onShareClick() {
    }

    /** The back icon of the top bar was tapped, before the screen closes. */
    public void onBackClick2() {
    }

    public void launchActivity(Class<? extends Activity> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    /** The one-key login of the login gate, while its page is open. */
    public PhoneNumberAuthHelper phoneNumberAuthHelper;

    /**
     * The login gate: true when a user is logged in, i.e. the stored user has a token; otherwise
     * the login starts and this returns false.
     */
    public boolean checkLogin() {
        if (UserManager.getInstance().hasToken()) {
            return true;
        }
        // The caller gets false at once, before login finishes, so the guarded action does not run
        // now and nothing here resumes it after login.
        startLogin();
        return false;
    }

    /**
     * Opens the one-key login page (the app's own part of it is AuthViewDelegate); its token result
     * goes to TokenResultHandler, which logs in with the token or falls back to LoginActivity.
     */
    public void startLogin() {
        // Each call creates a new token handler and page delegate bound to this activity and keeps
        // the returned helper so closeLoginPage can quit the page.
        phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, new TokenResultHandler(this));
        phoneNumberAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.one_key_login_page, new AuthViewDelegate(new AuthPage(this, phoneNumberAuthHelper)))
                .build());
        showLoading(getString(R.string.loading));
        // 5000 is the token request's timeout in milliseconds.
        phoneNumberAuthHelper.getLoginToken(this, 5000);
    }

    /** Closes the one-key login page. */
    public void closeLoginPage() {
        if (phoneNumberAuthHelper != null) {
            phoneNumberAuthHelper.quitLoginPage();
        }
        hideLoading();
    }

    public void showLoading(String message) {
        if (loadingDialog == null) {
            // A spinner and a text view; giving the text view android.R.id.message lets later
            // calls find it again to change the message.
            LinearLayout content = new LinearLayout(this);
            content.setPadding(48, 48, 48, 48);
            content.addView(new ProgressBar(this));
            TextView text = new TextView(this);
            text.setId(android.R.id.message);
            content.addView(text);
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(content);
            // Not cancelable, so back presses and outside taps leave it up; only hideLoading or
            // onDestroy close it.
            loadingDialog.setCancelable(false);
        }
        ((TextView) loadingDialog.findViewById(android.R.id.message)).setText(message);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving the activity whose
        // window it uses.
        hideLoading();
        super.onDestroy();
    }
}
