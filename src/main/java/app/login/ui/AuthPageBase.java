/*
 * Holds the activity, its application context and the phone-number auth helper that auth page code
 * shares.
 */
package app.login.ui;

import android.app.Activity;
import android.content.Context;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

public abstract class AuthPageBase {

    public Activity activity;
    public Context context;
    public PhoneNumberAuthHelper authHelper;

    public AuthPageBase(Activity activity, PhoneNumberAuthHelper authHelper) {
        this.activity = activity;
        // The application context is stored apart from the activity reference.
        this.context = activity.getApplicationContext();
        this.authHelper = authHelper;
    }

}
