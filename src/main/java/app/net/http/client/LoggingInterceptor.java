/*
 * Times each OkHttp call through the rest of the chain, copies its request and reply into a
 * RequestLog, and posts the printing to the logger's handler so the network thread does no
 * printing.
 */
package app.net.http.client;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Records each request with its reply and hands the record to the logger's thread, where
 * HttpLogger prints it.
 */
public class LoggingInterceptor implements Interceptor {
    public HttpLogger logger;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        RequestLog log = new RequestLog();
        log.url = request.url().toString();
        log.method = request.method();
        log.protocol = response.protocol();
        // Covers everything downstream of this interceptor; for example, 250,000,000 ns becomes
        // 250 ms.
        log.durationMs = (System.nanoTime() - start) / 1_000_000L;
        log.responseCode = response.code();
        log.responseMessage = response.message();
        log.requestHeaders = request.headers();
        log.responseHeaders = response.headers();
        // Calls without a body leave requestBodyText null.
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            log.requestBodyText = buffer.readUtf8();
        }
        // peekBody leaves the reply's own body unread for the converter.
        log.responseBody = response.peekBody(1024 * 1024).string();
        // With no logger the record is still built but never printed.
        if (logger != null) {
            logger.handler.post(() -> HttpLogger.logRequest(log));
        }
        return response;
    }
}
