/*
 * Carries one call's data from LoggingInterceptor to HttpLogger, plus a helper that writes one
 * debug line.
 */
package app.net.http.client;

import android.util.Log;

import java.util.Locale;

import okhttp3.Headers;
import okhttp3.Protocol;

/** One request and its reply, as LoggingInterceptor saw them, for HttpLogger to print. */
public final class RequestLog {
    public String url;
    public Protocol protocol;
    public String method;
    public long durationMs;
    public int responseCode;
    public String responseMessage;
    public Headers requestHeaders;
    public Headers responseHeaders;
    public String requestBodyText;
    public String responseBody;

    public String requestBody() {
        return requestBodyText;
    }

    public void print(String format, Object... args) {
        // With no arguments the format is logged as it is, so a percent sign in a URL or a body is
        // not read as a format specifier.
        Log.d("http_okhttp", args.length == 0 ? format : String.format(Locale.US, format, args));
    }
}
