/*
 * Wires the back and switch buttons of the custom one-click login view. Back quits the auth page.
 * Switch opens LoginActivity and then quits the auth page.
 */
package app.login.ui;

import android.content.Intent;
import android.view.View;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.activity.LoginActivity;

public class AuthViewDelegate extends AbstractPnsViewDelegate {

    public final AuthPage page;

    public AuthViewDelegate(AuthPage page) {
        this.page = page;
    }

    @Override
    public void onViewCreated(View pnsView) {
        findViewById(R.id.btn_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.tv_switch).setOnClickListener(this::onSwitchClick);
    }

    public void onBackClick(View view) {
        page.authHelper.quitLoginPage();
    }

    public void onSwitchClick(View view) {
        // The new screen is started from the page's activity before the auth page is dismissed.
        Intent intent = new Intent(page.activity, LoginActivity.class);
        page.activity.startActivity(intent);
        page.authHelper.quitLoginPage();
    }
}
