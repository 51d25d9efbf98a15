/*
 * Public entry point for authenticating an access key and token. A lazily created single instance
 * forwards every call to its own internal implementation, which does the work on a background
 * thread and reports back through AuthCallBack. The negative constants are the error codes that
 * callback can receive, alongside non-success status values from the server.
 */
package com.dravilix.auth;

import com.dravilix.auth.interfaces.IYfAuthentication;
import com.dravilix.auth.internal.YfAuthenticationInternal;

public class YfAuthentication implements IYfAuthentication{
    public static final int ERROR_NO_ACCEPTABLE_LIST = -1;
    public static final int ERROR_INVALID_LIST = -2;
    public static final int ERROR_UNKNOWN_RESULT = -3;
    /**
     * Each instance owns its internal object, so the stored key, token and success flag live there
     * and not in static state.
     */
    public IYfAuthentication mYfAuthInternal = new YfAuthenticationInternal();
    public static YfAuthentication mYfAuth;
    public interface AuthCallBack{
        public void onAuthenticateSuccess();
        public void onAuthenticateError(int errorCode);
    }
    public static final YfAuthentication getInstance() {
        if(mYfAuth == null)
            mYfAuth = new YfAuthentication();
        return mYfAuth;
    }
    
    @Override
    public void authenticate(String accessKey, String token, AuthCallBack callback) {
        mYfAuthInternal.authenticate(accessKey, token, callback);
    }

    @Override
    public boolean isAuthenticateSucceed() {
        return mYfAuthInternal.isAuthenticateSucceed();
    }

    @Override
    public void refresh() {
        mYfAuthInternal.refresh();
    }
}
