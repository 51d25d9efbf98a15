/*
 * Writes a summary of each finished request. In debug mode, RequestLog.print emits a framed block
 * with the URL, protocol, method, duration, status, and the headers and body of both request and
 * response. Otherwise only the URL, request body and response body are logged at info level under
 * the tag "http_okhttp".
 */
package app.net.http.client;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralvalor.framework.GlobalConfig;

public final class HttpLogger implements LogListener {

    public Handler handler;

    public HttpLogger() {
        // The handler is bound to the looper of the thread that creates the logger; the static
        // logRequest does not use it.
        handler = new Handler(Looper.myLooper());
    }

    public static void logRequest(RequestLog log) {
        if (GlobalConfig.isDebugMode()) {
            log.print("----------------------------");
            log.print("url: " + log.url);
            log.print("protocol: %s,  method: %s", log.protocol, log.method);
            log.print("request took time: %d ms", log.durationMs);
            log.print("response code: %d,  message: %s", log.responseCode, log.responseMessage);

            log.print("----------request-----------");
            log.print("Headers:");
            for (String name : log.requestHeaders.names()) {
                log.print("%s : %s", name, log.requestHeaders.get(name));
            }
            log.print("Body:");
            // The request body comes from a method call, while the response body is read from a
            // field.
            log.print(log.requestBody());

            log.print("----------response----------");
            log.print("Headers:");
            for (String name : log.responseHeaders.names()) {
                log.print("%s : %s", name, log.responseHeaders.get(name));
            }
            log.print("Body:");
            log.print(log.responseBody);

            log.print("----------------------------");
        } else {
            // Outside debug mode, headers, timing and status are not logged.
            Log.i("http_okhttp", "request url: " + log.url);
            Log.i("http_okhttp", "params: " + log.requestBody());
            Log.i("http_okhttp", "response: " + log.responseBody);
        }
    }
}
