/*
 * Adds the stored login token, read from preferences on every request, as the Authorization
 * header. A missing or empty token lets the request pass through unchanged.
 */
package app.api.service;

import android.text.TextUtils;

import app.util.AppGlobals;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        String token = AppGlobals.getConfigPrefs().preferences.getString("token", null);
        if (!TextUtils.isEmpty(token)) {
            Request.Builder newBuilder = oldRequest.newBuilder();
            // addHeader appends, so an Authorization header already on the request is sent
            // alongside this one.
            newBuilder.addHeader("Authorization", token);
            return chain.proceed(newBuilder.build());
        }

        return chain.proceed(oldRequest);
    }
}
