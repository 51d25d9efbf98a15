/*
 * Stand-in for the one-key-login SDK's PhoneNumberAuthHelper (the SDK and its carrier gateway are not
 * served; a sign-in service). No number can be had from the gateway here: every token request is
 * answered, on the main thread, with a failure result, so the app falls back to its other logins.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {
    /** The result code of a request that reached no carrier gateway. */
    public static final String CODE_GATEWAY_UNAVAILABLE = "600008";
    private static PhoneNumberAuthHelper instance;
    private TokenResultListener listener;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper();
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /** Takes the app's login page; no page is shown, as no gateway answers. */
    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    /** Asks for a login token; the login page would show first, but no gateway answers here. */
    public void getLoginToken(Context context, int timeoutMillis) {
        new Handler(Looper.getMainLooper()).post(() -> {
            TokenResultListener l = listener;
            if (l == null) return;
            try {
                l.onTokenFailed(new JSONObject().put("code", CODE_GATEWAY_UNAVAILABLE)
                        .put("msg", "carrier gateway unavailable").toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public void quitLoginPage() {
    }
}
