package app.api.service;

import android.text.TextUtils;

import app.common.AppGlobals;

import h.a0;
import h.c0;
import h.v;

import java.io.IOException;

public class TokenInterceptor implements v {

    @Override
    public c0 intercept(a_2 chain) throws IOException {
        a0 oldRequest = chain.request();
        String token = AppGlobals.getPrefs().preferences.getString("token", null);
        if (!TextUtils.isEmpty(token)) {
            a0.a_2 newBuilder = new a0.a_2(oldRequest);
            newBuilder.c.a("Authorization", token);
            return chain.proceed(newBuilder.a());
        }

        return chain.proceed(oldRequest);
    }
}
