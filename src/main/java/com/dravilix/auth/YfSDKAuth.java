/*
 * Public face of the permission checks made after authentication. A lazily created single instance
 * forwards the app-ID, config-bit and URL checks to the shared YfSDKAuthInternal, which answers
 * from the last saved server result.
 */
package com.dravilix.auth;

import android.content.Context;

import com.dravilix.auth.interfaces.IYfSDKAuth;
import com.dravilix.auth.internal.YfSDKAuthInternal;

public class YfSDKAuth implements IYfSDKAuth{
    public static YfSDKAuth mYfAuth;
    /**
     * This is the same instance that YfAuthAnalyser.saveResult writes into, so each check sees the
     * latest published result.
     */
    public IYfSDKAuth mYfSDKAuthInternal = YfSDKAuthInternal.getInstance();
    public static final YfSDKAuth getInstance() {
        if(mYfAuth == null)
            mYfAuth = new YfSDKAuth();
        return mYfAuth;
    }
    @Override
    public boolean appIDAuthSuccess(Context context) {
        return mYfSDKAuthInternal.appIDAuthSuccess(context);
    }
    @Override
    public boolean configAuthSuccess(int position) {
        return mYfSDKAuthInternal.configAuthSuccess(position);
    }
    @Override
    public boolean urlAuthSuccess(String url) {
        return mYfSDKAuthInternal.urlAuthSuccess(url);
    }

}
