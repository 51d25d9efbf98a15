// Stand-in for the one-key-login SDK's TokenResultListener (the SDK is not served): the token result callbacks.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String json);

    void onTokenFailed(String json);
}
