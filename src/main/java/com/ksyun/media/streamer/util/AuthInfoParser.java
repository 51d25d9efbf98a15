/*
 * Wraps a native authorization check. A handle from _init is used with the stored authInfo string
 * and a Context to get a raw result, which checkAuth maps to the RESULT_ constants.
 */
package com.ksyun.media.streamer.util;

import android.content.Context;

public class AuthInfoParser {
	public static final String logTag = "AuthInfoParser";

	static {
		LibraryLoader.load();
	}

    public static final int RESULT_DENIED = 0;
    public static final int RESULT_AUTHORIZED = 1;
    public static final int RESULT_FAILED = -1;

	/**
	 * Static, so all instances share it, and each new AuthInfoParser replaces the Context used by
	 * every one of them.
	 */
	public static Context context;
    public long nativeHandle;
    public long extraHandle;
    public String authInfo;

    public AuthInfoParser(Context context) {
    	AuthInfoParser.context = context;
        nativeHandle = _init();
    }

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    /**
     * A positive native result maps to RESULT_AUTHORIZED, zero to RESULT_DENIED, and a negative
     * result or a zero handle to RESULT_FAILED. Without an earlier setAuthInfo, null is passed as
     * the auth info.
     */
    public int checkAuth() {
		if (nativeHandle != 0) {
			int result = _check_auth(nativeHandle, authInfo, context);
			if (result > 0)
				return RESULT_AUTHORIZED;
			else if (result == 0)
				return RESULT_DENIED;
		}

		return RESULT_FAILED;
    }

	/**
	 * Returns 0 when there is no native handle.
	 */
	public int getAuthFeature() {
		if (nativeHandle != 0) {
			return _get_auth_feature(nativeHandle);
		}
		return 0;
	}

    public void release() {
        _release(nativeHandle);
    }

    private native long _init();
	private native int _check_auth(long nativeHandle, String auth_info, Context context);
	private native int _get_auth_feature(long nativeHandle);
	private native int _release(long handle);
}
