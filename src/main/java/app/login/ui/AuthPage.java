/*
 * Concrete auth page that adds nothing to AuthPageBase and only forwards the activity and auth
 * helper.
 */
package app.login.ui;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

public class AuthPage extends AuthPageBase {

    public AuthPage(Activity activity, PhoneNumberAuthHelper authHelper) {
        super(activity, authHelper);
    }

}
