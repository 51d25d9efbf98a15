/*
 * Carries the envelope code beside the message. Because it is an IOException, it travels the same
 * error paths as network failures, and isNetworkError tells the two apart.
 */
package com.ralvalor.framework.network;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import app.json.ApiResponse;

/** A reply whose envelope code is not 0, or one that cannot be read. */
public class ApiException extends IOException {
    public final int code;

    public ApiException(ApiResponse response) {
        this(response.code, response.message);
    }

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    /** True when the server could not be reached at all. */
    public static boolean isNetworkError(Throwable e) {
        // Only these three types count, so an ApiException or any other IOException gives false.
        return e instanceof UnknownHostException || e instanceof ConnectException || e instanceof SocketTimeoutException;
    }
}
