// Stand-in for the ksyun streamer SDK's licence check (its native library is not served). No
// key is had and none is made: every check is refused and no feature is granted, so the kits
// refuse what the licence gates, as they report it.
package com.ksyun.media.streamer.util;

import android.content.Context;

public class AuthInfoParser {
    public static final int RESULT_DENIED = 0;
    public static final int RESULT_AUTHORIZED = 1;
    public static final int RESULT_FAILED = -1;

    public static Context context;
    public String authInfo;

    public AuthInfoParser(Context context) {
        AuthInfoParser.context = context;
    }

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    public int checkAuth() {
        return RESULT_DENIED;
    }

    /** No feature bit is granted. */
    public int getAuthFeature() {
        return 0;
    }

    public void release() {
    }
}
